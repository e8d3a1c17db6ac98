/*
 * Copies the image and page URLs of the item at the given position into a new banner model. The
 * position must lie within the model's items, or the list lookup throws. The presenter keeps it in
 * range by wrapping it around the item count.
 */
package com.obverel.showtime.vipercomponent.advertising.advertisingviewmodelfactory;

import com.obverel.showtime.vipercomponent.advertising.AdvertisingViewModelFactory;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.model.AdvertisingPresenterModel;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.model.AdvertisingViewModel;

public class AdvertisingViewModelFactoryImpl implements AdvertisingViewModelFactory {

    @Override
    public AdvertisingViewModel create(AdvertisingPresenterModel model, int position) {
        AdvertisingPresenterModel.Item item = model.getItems().get(position);
        AdvertisingViewModel viewModel = new AdvertisingViewModel();
        viewModel.setImageUrl(item.getImageUrl());
        viewModel.setUrl(item.getUrl());
        return viewModel;
    }
}
