/*
 * Creates the advertising banner, its presenter and the web page fragment. Whether the banner is
 * on depends on the setting store. The banner and the presenter both receive a bundle holding the
 * view tag and the presenter tag. The web view receives only the bundle its caller passes in.
 */
package com.obverel.showtime.module.advertising;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.AdvertisingPresenterImpl;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.AdvertisingViewImpl;
import com.obverel.showtime.vipercomponent.advertising.advertisingview.AdvertisingWebViewImpl;

/**
 * The banner and its presenter find each other through the "modulePrimaryViewTag" and
 * "modulePresenterTag" arguments given here.
 */
public class AdvertisingBuilderImpl implements AdvertisingBuilder {

    private final SettingStore mSettingStore;

    public AdvertisingBuilderImpl(SettingStore settingStore) {
        mSettingStore = settingStore;
    }

    @Override
    public boolean isAdvertisingEnabled() {
        // Boolean.TRUE.equals treats a missing or null setting the same as false, so the banner
        // stays off unless the stored value is exactly true.
        return Boolean.TRUE.equals(mSettingStore.getValue(SettingStore.Key.ADVERTISING_ENABLED, Boolean.class));
    }

    @Override
    public String getViewTag() {
        return "AdvertisingView";
    }

    @Override
    public String getPresenterTag() {
        return "AdvertisingPresenter";
    }

    @Override
    public String getWebViewTag() {
        return "AdvertisingWebView";
    }

    @Override
    public Fragment createView() {
        // Each call builds a new bundle, so the view and the presenter never share one argument
        // object.
        return AdvertisingViewImpl.newInstance(createArguments());
    }

    @Override
    public Fragment createPresenter() {
        return AdvertisingPresenterImpl.newInstance(createArguments());
    }

    @Override
    public Fragment createWebView(Bundle params) {
        // Passes the caller's bundle on unchanged and adds no tags, so the web view is not given
        // the presenter tag.
        return AdvertisingWebViewImpl.newInstance(params);
    }

    /**
     * Both entries are fixed strings, so two calls produce equal bundles.
     */
    private Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("modulePrimaryViewTag", getViewTag());
        arguments.putString("modulePresenterTag", getPresenterTag());
        return arguments;
    }
}
