/*
 * The class has two roles. Instances are ratings parsed from the rate service's JSON. Static
 * methods keep a per-process map of the signed-in customer's ratings and read two configuration
 * switches. The map lives only as long as the process; rate fills it, getRating reads it, and
 * clearUserRatings empties it.
 */
package com.obverel.juice.model.custom;

import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.service.metadata.MetaData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A rating of the rate web service: the value (1 to 5 stars) given to the content with a social
 * id. The class also keeps, for this process, the ratings of the signed-in customer by social id.
 * Whether ratings are likes and whether they are anonymous is configured by the settings
 * socialRatingsAsLike and socialRatingsAnonymous; missing means no.
 */
public class Rating {

    /**
     * Maps social id to rating value. ConcurrentHashMap allows reads and writes from several
     * threads without locking, but it rejects null keys and values, which is why rate and
     * getRating test for null first.
     */
    private static final Map<String, Integer> USER_RATINGS = new ConcurrentHashMap<>();

    /**
     * Fields are set only by fromJSON; there are no setters.
     */
    private int applicationPk;
    private String socialId;
    private int rating;

    public int getApplicationPk() {
        return applicationPk;
    }

    public String getSocialId() {
        return socialId;
    }

    public int getRating() {
        return rating;
    }

    /**
     * @return true when ratings are likes (value 1) rather than stars
     */
    public static boolean isLike() {
        return isEnabled(MetaData.Keys.SOCIAL_RATINGS_AS_LIKE);
    }

    /**
     * @return true when ratings are not tied to the customer, so they outlive a logout
     */
    public static boolean isAnonymous() {
        return isEnabled(MetaData.Keys.SOCIAL_RATINGS_ANONYMOUS);
    }

    /**
     * Before the app has read its configuration every setting counts as missing.
     */
    private static boolean isEnabled(String key) {
        ManagerFactory managerFactory = ManagerFactory.getInstance();
        // Both the factory and its metadata are checked for null, so calling this before they
        // exist gives false instead of throwing.
        MetaData metaData = managerFactory != null ? managerFactory.getMetaData() : null;
        // Boolean.TRUE.equals treats a null value and false alike. Only a stored true enables the
        // switch; a missing or false value disables it.
        return metaData != null && Boolean.TRUE.equals(metaData.getValue(key, Boolean.class));
    }

    /**
     * @return the user's rating of the content with this social id, 0 when not rated
     */
    public static int getRating(String socialId) {
        if (socialId == null) {
            return 0;
        }
        // Reaching here means socialId is non-null, which ConcurrentHashMap.get requires.
        Integer value = USER_RATINGS.get(socialId);
        // A social id with no entry gives 0, the same as not rated.
        return value != null ? value : 0;
    }

    /**
     * Records the user's rating of the content; a null value or social id records nothing.
     */
    public static void rate(String socialId, Integer value) {
        if (socialId != null && value != null) {
            // A later rating of the same content replaces the earlier one.
            USER_RATINGS.put(socialId, value);
        }
    }

    /**
     * After this, getRating returns 0 for every social id until rate is called again.
     */
    public static void clearUserRatings() {
        USER_RATINGS.clear();
    }

    /**
     * Reads {"applicationPk": 1, "socialId": "...", "rating": 4}; missing fields stay 0 or null.
     */
    public static Rating fromJSON(JSONObject json) {
        Rating result = new Rating();
        // optInt gives 0 when the field is missing or not a number, so a 0 here cannot be told
        // apart from an absent value.
        result.applicationPk = json.optInt("applicationPk");
        // With null as the fallback, a missing socialId key leaves the field null.
        result.socialId = json.optString("socialId", null);
        result.rating = json.optInt("rating");
        return result;
    }

    public static Rating[] fromJSON(JSONArray json) throws JSONException {
        // The array has one slot per element. getJSONObject throws JSONException when an element
        // is not an object, and then no array is returned at all.
        Rating[] result = new Rating[json.length()];
        for (int i = 0; i < json.length(); i++) {
            result[i] = fromJSON(json.getJSONObject(i));
        }
        return result;
    }
}
