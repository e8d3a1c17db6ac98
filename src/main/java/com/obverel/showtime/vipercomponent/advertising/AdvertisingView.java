/*
 * Single rendering entry point through which the presenter pushes each advertising to the banner.
 */
package com.obverel.showtime.vipercomponent.advertising;

import com.obverel.showtime.vipercomponent.advertising.advertisingview.model.AdvertisingViewModel;

/**
 * The advertising banner above the main menu.
 */
public interface AdvertisingView {

    void renderViewModel(AdvertisingViewModel viewModel);
}
