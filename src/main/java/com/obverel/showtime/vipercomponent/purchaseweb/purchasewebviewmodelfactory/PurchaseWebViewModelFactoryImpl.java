/*
 * Builds the purchase page model from the caller's title, ticket URL and completion flag, the
 * theme's capitals flag, and four settings fetched through the interactor for the two order page
 * rules. A new model is built on every call, so the fragment's URL comparison alone decides
 * whether the page reloads.
 */
package com.obverel.showtime.vipercomponent.purchaseweb.purchasewebviewmodelfactory;

import com.obverel.showtime.R;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebViewModelFactory;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebview.model.PurchaseWebViewModel;

/**
 * Implementation of {@link PurchaseWebViewModelFactory}.
 */
public class PurchaseWebViewModelFactoryImpl implements PurchaseWebViewModelFactory {

    /**
     * Read on every create, so a theme change applies to the next model built.
     */
    private ThemeManager mThemeManager;

    public PurchaseWebViewModelFactoryImpl(ThemeManager themeManager) {
        mThemeManager = themeManager;
    }

    /**
     * The title is in capitals when the purchase toolbar theme asks for it; the close button
     * reads "cancel" until the order is confirmed, then "done".
     */
    @Override
    public PurchaseWebViewModel create(String title, String ticketUrl, boolean purchaseCompleted,
                                       PurchaseWebInteractor interactor) {
        PurchaseWebViewModel viewModel = new PurchaseWebViewModel();
        // A null title becomes empty, so toUpperCase cannot fail and the toolbar shows nothing.
        String toolbarTitle = title != null ? title : "";
        // toUpperCase without a locale uses the device's default locale.
        viewModel.setTitle(mThemeManager.getBoolean("purchase_navigationBar_titleCaps")
                ? toolbarTitle.toUpperCase() : toolbarTitle);
        viewModel.setUrl(ticketUrl);
        viewModel.setCloseButtonTextRes(purchaseCompleted ? R.string.common_done : R.string.common_cancel);
        // Each setting may be missing. If both parts of a pair are empty, that rule never matches
        // and the presenter is never told of that stage.
        viewModel.setNewOrderPage(
                interactor.fetchSetting(SettingStore.Key.NEW_ORDER_LOADED_URL),
                interactor.fetchSetting(SettingStore.Key.NEW_ORDER_LOADED_SCRAPING_CONTENT));
        viewModel.setCompleteOrderPage(
                interactor.fetchSetting(SettingStore.Key.COMPLETE_ORDER_LOADED_URL),
                interactor.fetchSetting(SettingStore.Key.COMPLETE_ORDER_LOADED_SCRAPING_CONTENT));
        return viewModel;
    }
}
