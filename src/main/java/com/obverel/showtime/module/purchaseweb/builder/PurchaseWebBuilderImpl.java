package com.obverel.showtime.module.purchaseweb.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebPresenter;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebView;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebpresenter.PurchaseWebPresenterImpl;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.PurchaseWebViewImpl;

/**
 * The presenter finds its view through "modulePrimaryViewTag", the view its presenter through
 * "modulePresenterTag".
 */
public class PurchaseWebBuilderImpl implements PurchaseWebBuilder {

    @Override
    public String getPresenterTag() {
        return PurchaseWebPresenter.TAG;
    }

    @Override
    public String getViewTag() {
        return PurchaseWebView.TAG;
    }

    @Override
    public Fragment createView(Bundle params) {
        return PurchaseWebViewImpl.newInstance(createArguments(params));
    }

    @Override
    public Fragment createPresenter(Bundle params) {
        return PurchaseWebPresenterImpl.newInstance(createArguments(params));
    }

    private Bundle createArguments(Bundle params) {
        Bundle arguments = new Bundle();
        if (params != null) {
            arguments.putAll(params);
        }
        arguments.putString("modulePrimaryViewTag", getViewTag());
        arguments.putString("modulePresenterTag", getPresenterTag());
        return arguments;
    }
}
