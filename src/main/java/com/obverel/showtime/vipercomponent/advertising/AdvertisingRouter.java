package com.obverel.showtime.vipercomponent.advertising;

import com.obverel.juice.util.Log;

/**
 * Handles interactions with other layers. In particular, displays the advertisement banner and full page.
 */
public interface AdvertisingRouter {

    /**
     * Used as the log tag by DUMMY_ROUTER.
     */
    String TAG = AdvertisingRouter.class.getSimpleName();

    /**
     * an empty instance of AdvertisingRouter
     */
    AdvertisingRouter DUMMY_ROUTER = new AdvertisingRouter() {
        // Every method of DUMMY_ROUTER only logs at info level and ignores its arguments. It can
        // be handed out where no real router is available, so callers need no null check.
        @Override
        public void showAdvertisingPage(String URL) {
            Log.i(TAG, "called DUMMY showAdvertisingPage method!");
        }

        @Override
        public void showAdvertisingBanner() {
            Log.i(TAG, "called DUMMY showAdvertisingBanner method!");
        }

        @Override
        public void hideAdvertisingBanner() {
            Log.i(TAG, "called DUMMY hideAdvertisingBanner method!");
        }
    };

    /**
     * Called to display the advertising fullscreen page.
     *
     * @param URL link to the webpage to show in fullscreen view.
     */
    void showAdvertisingPage(String URL);

    /**
     * Shows the advertising banner.
     */
    void showAdvertisingBanner();

    /**
     * Hides the advertising banner.
     */
    void hideAdvertisingBanner();
}
