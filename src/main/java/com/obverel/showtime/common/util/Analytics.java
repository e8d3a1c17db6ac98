/*
 * Names the analytics events as an enum that implements the library's AnalyticsManager.Event, so
 * callers pass a constant and the manager reads the name to send through getName.
 */
package com.obverel.showtime.common.util;

import com.obverel.juice.service.analytics.AnalyticsManager;

/**
 * The analytics events the application tracks. Where Firebase has a standard event for the same
 * action, its name is used, so the reports show it as such.
 */
public final class Analytics {

    public enum Event implements AnalyticsManager.Event {
        ADD_TO_WISH_LIST("add_to_wishlist"),
        AUDIO_SECONDS_LISTENED("audio_seconds_listened"),
        CHAT_NOTIFICATION_ENABLING_CHANGE("chat_notification_enabling_change"),
        DATABASE_CORRUPTED_FOUND("database_corrupted_found"),
        LOGIN("login"),
        REGION("region"),
        REMOTE_NOTIFICATION_OPENED("remote_notification_opened"),
        SEARCH("search"),
        SEASON_ALERT_OPENED("season_alert_opened"),
        SEASON_ALERT_RECEIVED("season_alert_received"),
        SEASON_ENTRANCE("season_entrance"),
        SEASON_OPEN_CHOOSABLE_SHOWS("season_open_choosable_shows"),
        SEASON_SHOW_ADDED("season_show_added"),
        SELECT_DEVELOPER("select_developer"),
        SELECT_MAP_ITEM("select_map_item"),
        SELECT_POI("select_poi"),
        SELECT_SOCIAL("select_social"),
        /**
         * The constant name and the sent name differ here: share attempts are reported under the
         * plain name share.
         */
        SHARE_ATTEMPT("share"),
        SIGN_ATTEMPT("sign_attempt"),
        SIGN_UP("sign_up"),
        VIEW_ITEM("view_item"),
        VIEW_ITEM_LIST("view_item_list"),
        VIEW_MAP("view_map"),
        WALK_TO("walk_to");

        private final String mName;

        /**
         * Each constant stores the lower snake case name that is sent; renaming a constant changes
         * nothing in the reports, while changing its string changes the event they receive.
         */
        Event(String name) {
            mName = name;
        }

        @Override
        public String getName() {
            return mName;
        }
    }

    /**
     * Private constructor: the class only holds the Event enum and is never instantiated.
     */
    private Analytics() {
    }
}
