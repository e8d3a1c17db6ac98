package com.obverel.showtime.vipercomponent.advertising;

import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.model.AdvertisingPresenterModel;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.model.AdvertisingViewModel;

/**
 * Builds the banner of one of the advertisings.
 */
public interface AdvertisingViewModelFactory {

    /**
     * @param position the index of the advertising in the model
     */
    AdvertisingViewModel create(AdvertisingPresenterModel model, int position);
}
