/*
 * Adds the banner tap handler to the content supplier's load and update operations.
 */
package com.obverel.showtime.vipercomponent.advertising;

import com.obverel.showtime.common.misc.ContentSupplier;

/**
 * Shows the advertisings of the application one after the other in the banner, each for the
 * advertising tick, and opens the page of the one tapped.
 */
public interface AdvertisingPresenter extends ContentSupplier {

    void onAdvertisingClick();
}
