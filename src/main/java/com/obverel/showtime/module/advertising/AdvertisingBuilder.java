/*
 * Creates the advertising fragments and gives the tags under which they are placed and found.
 */
package com.obverel.showtime.module.advertising;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the advertising module: the banner above the main menu, its presenter and the page of
 * an advertising.
 */
public interface AdvertisingBuilder {

    /**
     * @return whether the "advertisingEnabled" setting turns the banner on
     */
    boolean isAdvertisingEnabled();

    /**
     * These tags identify the view and presenter fragments so that each can locate the other.
     */
    String getViewTag();

    String getPresenterTag();

    String getWebViewTag();

    Fragment createView();

    Fragment createPresenter();

    /**
     * @param params the page to show ("url")
     */
    Fragment createWebView(Bundle params);
}
