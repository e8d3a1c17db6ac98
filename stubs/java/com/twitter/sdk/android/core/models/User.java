// Stands in for Twitter Kit's com.twitter.sdk.android.core.models.User: a Twitter profile.
package com.twitter.sdk.android.core.models;

public class User {

    public final long id;
    public final String screenName;
    public final String name;
    public final String location;

    public User(long id, String screenName, String name, String location) {
        this.id = id;
        this.screenName = screenName;
        this.name = name;
        this.location = location;
    }
}
