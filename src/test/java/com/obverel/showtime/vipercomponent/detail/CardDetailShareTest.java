/*
 * Checks which link ends up in the share intents that the card detail presenter starts for each
 * platform. setUp opens the first show, takes its presenter from the fragment manager, and starts
 * a loopback ServerSocket on a free port, answered by a daemon thread. The http.proxyHost and
 * http.proxyPort system properties route the JVM's plain HTTP calls through that socket, so every
 * shortening request gets the same XML answer. share hands the presenter the result the share
 * dialog would return and waits for the next started activity. tearDown closes the socket and
 * clears the proxy properties so that later tests are not routed through it.
 */
package com.obverel.showtime.vipercomponent.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.openShow;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import androidx.fragment.app.Fragment;

import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.app.StandInBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sharing a show from its detail opened in the app, once the share dialog has answered the
 * presenter with the platform picked. The url shortener is a stand-in on localhost, reached as the
 * HTTP proxy of the shortening calls.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDetailShareTest {

    /**
     * The short link that every answered shortening returns; the assertions look for it in the
     * shared text.
     */
    private static final String SHORT_URL = "http://bit.ly/show21";
    /**
     * The unshortened link to item-21, expected in the text once the shortener socket is closed.
     */
    private static final String LONG_URL = "http://localhost:18080/tickets/item-21";

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;
    private Fragment presenter;
    private ServerSocket shortener;

    @Before
    public void setUp() throws Exception {
        // "Shows", then its first card
        activity = backend.startApp();
        openShow(activity, 0);
        waitFor(() -> activity.getView("CardDetailView-Item:21") != null && activity.getView("CardDetailView-Item:21").getView() != null);
        presenter = activity.getSupportFragmentManager().findFragmentByTag("CardDetailPresenter-Item:21");

        // Port 0 lets the system choose a free port, which is read back for the proxy property;
        // the backlog is 50 and the socket is bound to loopback only.
        shortener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread answering = new Thread(this::answerShortenings);
        // As a daemon the thread does not keep the JVM alive if accept is still blocked when the
        // tests end.
        answering.setDaemon(true);
        answering.start();
        // Set only after the socket is open, so the port is known; these properties are JVM-wide,
        // which is why tearDown clears them.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(shortener.getLocalPort()));
    }

    /**
     * Answers every shortening asked through it with SHORT_URL, as the shortener's XML answer.
     */
    private void answerShortenings() {
        // Built once for all requests; Content-Length below is this array's length, which counts
        // UTF-8 bytes and not characters.
        byte[] body = ("<response><status_code>200</status_code><status_txt>OK</status_txt><data><url>" + SHORT_URL
                + "</url><hash>show21</hash><global_hash>show21</global_hash><long_url>x</long_url><new_hash>0</new_hash></data></response>")
                .getBytes(StandardCharsets.UTF_8);
        // Runs until a test or tearDown closes the socket. accept then throws, the exception is
        // caught below, and the loop condition ends the thread.
        while (!shortener.isClosed()) {
            try (Socket client = shortener.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                // Reads the request line and headers up to the first blank line before answering;
                // any request body is left unread.
                for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                    // the request line and headers
                }
                OutputStream out = client.getOutputStream();
                // Connection: close, together with try-with-resources closing the socket, marks
                // the end of the response for the client.
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/xml\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // closed: the shortener no longer answers
            }
        }
    }

    @After
    public void tearDown() throws IOException {
        // Closing the socket also unblocks accept in the answering thread, which ends it.
        shortener.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    @Test
    public void emailCarriesTheShortUrlWhenTheShortenerAnswersAndTheLongOneWhenNot() throws Exception {
        // For EMAIL, the started intent carries the email intent as its EXTRA_INTENT extra, so it
        // is that inner intent that is checked.
        share(ShareManager.Platform.EMAIL);
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(SHORT_URL));

        // With the socket closed the proxied shortening call fails, and the shared text must then
        // fall back to LONG_URL.
        shortener.close();
        share(ShareManager.Platform.EMAIL);
        email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(LONG_URL));
    }

    @Test
    public void twitterAndWhatsAppGetTheShortUrlAndFacebookTheLongLink() throws Exception {
        // These registrations give the package manager shadow an activity for each intent, so the
        // later shares have an app to target and the package checks have a value to compare.
        install("com.twitter.android", new Intent(Intent.ACTION_SEND).setType("image/*"));
        install("com.whatsapp", new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp"));

        share(ShareManager.Platform.TWITTER);
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.twitter.android", tweet.getPackage());
        assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).contains(SHORT_URL));

        share(ShareManager.Platform.WHATSAPP);
        Intent message = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", message.getPackage());
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT).contains(SHORT_URL));

        // FACEBOOK is read through EXTRA_INTENT like EMAIL, while the TWITTER and WHATSAPP intents
        // are started directly with their package set.
        share(ShareManager.Platform.FACEBOOK);
        Intent post = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // the long link to the show's social card, not shortened
        assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).contains("http://localhost:18080/juicews/socialCardByPk?item_pk=21"));
    }

    /**
     * As the share dialog answers the presenter with the platform picked.
     */
    private void share(ShareManager.Platform platform) throws Exception {
        // Calls onActivityResult directly with SHARE_REQUEST, bypassing the dialog; the chosen
        // platform travels in the sharingPlatform extra.
        presenter.onActivityResult(CardDetailPresenter.SHARE_REQUEST, Activity.RESULT_OK,
                new Intent().putExtra("sharingPlatform", platform));
        // peek leaves the intent queued for the caller's getNextStartedActivity. If a share
        // started more than one activity, the next call's wait would pass early on the leftover
        // intent.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
    }

    /**
     * The activity name is the package plus .Share; the assertions check only the package name.
     */
    private void install(String packageName, Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Share";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }
}
