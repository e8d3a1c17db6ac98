// Stands in for Firebase's com.google.firebase.messaging.RemoteMessage: a push message with its
// data map.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> mData;

    private RemoteMessage(Map<String, String> data) {
        mData = Collections.unmodifiableMap(data);
    }

    public Map<String, String> getData() {
        return mData;
    }

    public static final class Builder {
        private final Map<String, String> mData = new HashMap<>();

        // The address, as in Firebase's Builder; no one reads it here
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            mData.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            mData.clear();
            mData.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(new HashMap<>(mData));
        }
    }
}
