/*
 * Runs one web service call on an AsyncTask background thread and reports the outcome on the UI
 * thread. The request object is serialized to JSON with this task's mapper, and the subclass's
 * executeCommand sends it. The reply is parsed into the response class or into a server error.
 * doInBackground turns this into one of three results. onPostExecute maps them to
 * onTaskSuccessful, to onTaskFailed with the server's code and message, or to onTaskFailed with
 * GENERIC_ERROR.
 */
package com.obverel.juice.service.ws;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeType;
import com.obverel.juice.util.Log;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Abstract web service task for executing a
 * web service command in background thread.
 */
public abstract class AbstractWebServiceTask<COM extends WebServiceCommand, REQ, RES> extends
        AsyncTask<WebServiceTaskRequest<COM, REQ, RES>, Void, WebServiceTaskResult<RES>> {
	
	private static final String					TAG	= AbstractWebServiceTask.class.getSimpleName();
	
	private ObjectMapper						mapper;
	
	private WebServiceTaskCallback<RES>	callback;
	
	public AbstractWebServiceTask(final WebServiceTaskCallback<RES> callback) {
		this.callback = callback;
		this.mapper = new ObjectMapper();
	}
	
	@Override
	@SafeVarargs
	protected final WebServiceTaskResult<RES> doInBackground(final WebServiceTaskRequest<COM, REQ, RES>... requests) {
		// Only the first request is handled; any others are ignored.
		final WebServiceTaskRequest<COM, REQ, RES> task = requests[0];
		try {
			final WebServiceResultWrapper<RES> resultWrapper = executeRequest(task);
			if (resultWrapper == null) {
				// Null means a local failure that was already logged; onPostExecute reports it as
				// GENERIC_ERROR.
				return null;
			}
			return new WebServiceTaskResult<RES>(
			        resultWrapper, WebServiceResultCode.RESULT_OK);
		}
		catch (WebServiceException e) {
			final String errorMessage = e.getException().getMessage();
			final int errorCode = e.getException().getStatus();
			Log.e(TAG, "Server-side exception: %s (%d)", errorMessage, errorCode);
			// A null wrapper marks the result as failed and carries the server's status as the
			// error code.
			return new WebServiceTaskResult<RES>(null, errorCode, errorMessage);
		}
	}
	
	@Override
	protected void onPostExecute(final WebServiceTaskResult<RES> result) {
		if (result == null) {
			this.callback.onTaskFailed(WebServiceResultCode.GENERIC_ERROR, null);
		}
		else if (result.getResultWrapper() == null) {
			this.callback.onTaskFailed(result.getErrorCode(), result.getErrorMessage());
		}
		else {
			// Also reached for an empty body or an unusable array reply, and then the callback
			// gets null.
			this.callback.onTaskSuccessful(result.getResultWrapper().getResult());
		}
	}
	
	private WebServiceResultWrapper<RES> executeRequest(final WebServiceTaskRequest<COM, REQ, RES> task)
	        throws WebServiceException {
		final COM command = task.getCommand();
		final String payLoad = getPayload(task.getRequestData());
		if (payLoad == null) {
			return null;
		}
		String data = null;
		try {
			data = executeCommand(command, payLoad);
			if (data == null) {
				return null;
			}
			// An empty body counts as success with a null result, unlike a null body, which is a
			// failure.
			if (data.isEmpty()) {
				return new WebServiceResultWrapper<RES>(null);
			}
			
			final Class<RES> responseClass = task.getResponseClass();
			if (responseClass.isArray()) {
				return new WebServiceResultWrapper<RES>(getArrayResponse(data, responseClass));
			}
			
			// Object replies are read twice. They are read first as an error, which is thrown to
			// doInBackground when its exception is set, and then as the response class.
			final WebServiceException generalException = this.mapper.readValue(data, WebServiceException.class);
			if (generalException != null && generalException.getException() != null) {
				throw generalException;
			}
			final RES response = this.mapper.readValue(data, task.getResponseClass());
			return new WebServiceResultWrapper<RES>(response);
		}
		catch (JsonParseException | JsonMappingException e) {
			Log.e(TAG, e, "JSON error occurred while decoding response %s", data);
			return null;
		}
		catch (IOException e) {
			Log.e(TAG, e, "An error occurred while executing command " + command.getName() + " %s", payLoad);
			return null;
		}
		catch (GeneralSecurityException e) {
			Log.e(TAG, e, "A security error occurred while executing command " + command.getName() + " %s", payLoad);
			return null;
		}
	}
	
	/**
	 * An array node maps to the response class. An object is checked for a server error; otherwise
	 * it yields null, like any other node type, and executeRequest still wraps that null as
	 * success.
	 */
	private RES getArrayResponse(String data, final Class<RES> responseClass) throws IOException, WebServiceException {
		final JsonNode node = this.mapper.readTree(data);
		if (node.getNodeType() == JsonNodeType.ARRAY) {
			return this.mapper.treeToValue(node, responseClass);
		}
		else if (node.getNodeType() == JsonNodeType.OBJECT) {
			WebServiceException generalException = this.mapper.treeToValue(node, WebServiceException.class);
			if (generalException != null && generalException.getException() != null) {
				throw generalException;
			}
			
			Log.d(TAG, "Unexpected response: %s", data);
			return null;
		}
		else {
			Log.d(TAG, "Unexpected response: %s", data);
			return null;
		}
	}
	
	/**
	 * Runs on the background thread. It should return the reply text, an empty string for no
	 * content, or null for failure; any IOException or GeneralSecurityException it throws is
	 * logged and reported as GENERIC_ERROR.
	 */
	protected abstract String executeCommand(final COM command, final String payLoad) throws GeneralSecurityException, IOException;
	
	private String getPayload(final REQ requestData) {
		String payLoad = null;
		try {
			// Jackson writes a null request as the text null, so a payload is still produced.
			payLoad = this.mapper.writeValueAsString(requestData);
		}
		catch (JsonProcessingException e) {
			Log.e(TAG, e, "An error occurred while encoding object: %s", requestData);
		}
		return payLoad;
	}
	
}
