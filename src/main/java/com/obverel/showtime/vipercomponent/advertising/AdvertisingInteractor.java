/*
 * Declares one asynchronous load whose outcome arrives through the callback.
 */
package com.obverel.showtime.vipercomponent.advertising;

/**
 * Loads the advertisings of the application and how long each stays in the banner.
 */
public interface AdvertisingInteractor {

    void fetchContent(AdvertisingInteractorCallback callback);
}
