/*
 * Base for HTTP JSON service clients. A subclass gets the URL from getWebServiceEndpoint and opens
 * a connection. It calls configure before connecting, which sets headers, timeouts, TLS and basic
 * authentication. It then sends with writeStream or writeImage and reads the reply with
 * readStream. The two stores serve only configure, which builds the customer whose credentials go
 * into the Authorization header.
 */
package com.obverel.juice.service.ws;

import android.text.TextUtils;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Abstract web service proxy implementation, provides a convenient an
 * light-weight HTTP engine with IO helper methods.
 */
public abstract class AbstractWebService {
	
	/**
	 * Both timeouts are in milliseconds, so each is 30 seconds.
	 */
	private static final int HTTP_READ_TIMEOUT = 30000;
	
	private static final int HTTP_CONNECT_TIMEOUT = 30000;
	
	/**
	 * Sizes the char buffer in readStream, so each read takes up to 2048 characters, not bytes.
	 */
	private static final int TWO_KILOBYTES = 2048;
    protected static final String EOL = "\r\n";
    protected static final String HYPHENS = "--";
	private static final String IMAGE_CONTENT_TYPE = "image/png";
	
	private ContentStore					contentStore;
	
	private CustomerStore					customerStore;
	
	public AbstractWebService(final ContentStore contentStore, final CustomerStore customerStore) {
		this.contentStore = contentStore;
		this.customerStore = customerStore;
	}
	
	/**
	 * Must run before connecting, since request properties can't be set on a connected
	 * HttpURLConnection.
	 */
	protected final void configure(final HttpURLConnection connection) throws GeneralSecurityException {
		final Locale locale = Locale.getDefault();

		// Only the language code is sent, e.g. "it" for it_IT, with no country part.
		connection.setRequestProperty("Accept-Language", locale.getLanguage());
		connection.setRequestProperty("Content-Type", "application/json");
		connection.setDoOutput(true);
		connection.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
		connection.setReadTimeout(HTTP_READ_TIMEOUT);
		if (connection instanceof HttpsURLConnection) {
			final HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
			// TLS context backed by the platform's default trust managers
			final SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, null, null);
			httpsConnection.setSSLSocketFactory(sc.getSocketFactory());
		}
		// Every request carries the service's basic authentication header
		final Application application = this.contentStore.loadApplication();
		// create builds a fresh Customer without reading anything stored, so every request carries
		// the same credentials.
		final Customer customer  = this.customerStore.create(application);
		customer.setEmail("<BASIC_AUTH_USERNAME>");
		customer.setDigestedPassword("<BASIC_AUTH_PASSWORD>");
		// The two setters above must run first, because the header value comes from this customer.
		connection.setRequestProperty("Authorization", "Basic " +  customer.getBasicAuthCredentials());
	}
	
	/**
	 * Decodes with the platform default charset and appends exactly the count each read returns,
	 * stopping at -1. Closing the reader also closes the given stream, even when reading fails.
	 */
	protected final String readStream(final InputStream inputStream) throws java.io.IOException {
		final StringBuilder builder = new StringBuilder();
		final char[] cb = new char[TWO_KILOBYTES];
		Reader reader = null;
		try {
			reader = new InputStreamReader(inputStream);
			int nReaded;
			while ((nReaded = reader.read(cb, 0, cb.length)) != -1) {
				builder.append(cb, 0, nReaded);
			}
			return builder.toString();
		}
		finally {
			if (reader != null) {
				reader.close();
			}
		}
	}
	
	/**
	 * Closing flushes the buffer and also closes the given stream, so nothing more can be written
	 * to it afterwards.
	 */
	protected final void writeStream(final OutputStream outputStream, final String data) throws java.io.IOException {
		final BufferedOutputStream wr = new BufferedOutputStream(outputStream);
		wr.write(data.getBytes());
		wr.close();
	}
	
	/**
	 * Writes one part: its headers, a blank line, then the bytes in chunks of up to 1024. No
	 * boundary line is written and the stream stays open, so the caller frames the part.
	 */
	protected void writeImage(OutputStream outputStream, byte[] imgBitmap) throws IOException {
		outputStream.write(("Content-Disposition: form-data; name=\"image\"; filename=\"image\"" + this.EOL).getBytes());
		outputStream.write((String.format("Content-Type: %s%s%s", this.IMAGE_CONTENT_TYPE, this.EOL, this.EOL)).getBytes());
				
		InputStream in = new ByteArrayInputStream(imgBitmap);
		byte[] buffer = new byte[1024];
        int count = 0;
        while ((count = in.read(buffer, 0, buffer.length)) > 0) {
        	outputStream.write(buffer, 0, count);
        }
	}
	
	/**
	 * With port 8443, host h becomes h:8443 before it is joined to the scheme; a null or empty
	 * port leaves the host unchanged. The path is then resolved against that base.
	 */
	protected final URL getWebServiceEndpoint() throws MalformedURLException {
		final MetaData metaData = ManagerFactory.getInstance().getMetaData();
		final String scheme = metaData.getValue("com.obverel.juice.serviceScheme", String.class);
		String host = metaData.getValue("com.obverel.juice.serviceHost", String.class);
		final String port = metaData.getValue("com.obverel.juice.servicePort", String.class);
		if (!TextUtils.isEmpty(port)) {
			host = String.format("%s:%s", host, port);
		}
		final String path = metaData.getValue("com.obverel.juice.servicePath", String.class);
		return new URL(new URL(String.format("%s://%s", scheme, host)), path);
	}
	
}
