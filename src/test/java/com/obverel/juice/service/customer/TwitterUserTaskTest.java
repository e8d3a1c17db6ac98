package com.obverel.juice.service.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TwitterUserTaskTest {

    private final String[] names = new String[3];

    @Before
    public void initTwitter() {
        Application application = RuntimeEnvironment.getApplication();
        Twitter.initialize(new TwitterConfig.Builder(application)
                .twitterAuthConfig(new TwitterAuthConfig("key", "secret"))
                .build());
    }

    private void runTask() throws Exception {
        TwitterUserTask task = new TwitterUserTask((screenName, name, location) -> {
            names[0] = screenName;
            names[1] = name;
            names[2] = location;
        });
        task.execute().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passesTheSignedInUsersNamesAndLocation() throws Exception {
        TwitterSession session = new TwitterSession(7L, "ada");
        TwitterCore.getInstance().setSignInAccount(session, new User(7L, "ada", "Ada Lovelace", "London"));
        TwitterCore.getInstance().getSessionManager().setActiveSession(session);

        runTask();

        assertArrayEquals(new String[]{"ada", "Ada Lovelace", "London"}, names);
    }

    @Test
    public void passesNullsWhenNobodyIsSignedIn() throws Exception {
        names[0] = "unset";

        runTask();

        assertArrayEquals(new String[3], names);
    }
}
