/*
 * Adjusts the shared card detail view model for cards opened from the more menu. The base factory
 * builds the whole view model first. Then only the secondary title is replaced, using the view
 * model configuration value stored under the moreMenuDetail.secondaryTitle key for the same
 * presenter model.
 */
package com.obverel.showtime.vipercomponent.detail.moremenucarddetailviewmodelfactory;

import android.os.Bundle;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailviewmodelfactory.CardDetailViewModelFactoryImpl;

public class MoreMenuCardDetailViewModelFactory extends CardDetailViewModelFactoryImpl
{

    public MoreMenuCardDetailViewModelFactory(ResourceManager resourceManager,
            ThemeManager themeManager,
            ViewModelConfigurationManager viewModelConfigurationManager)
    {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    @Override
    public CardDetailViewModel create(CardDetailPresenterModel model, Bundle params,
            boolean isInWishList, boolean isCustomerLoggedIn, boolean isLocationPermissionGranted)
    {
        // Every field other than the secondary title stays as the base factory set it, so changes
        // in the base class still apply here.
        CardDetailViewModel vm = super.create(model, params, isInWishList, isCustomerLoggedIn, isLocationPermissionGranted);

        // The theme flag is read again on each create call and passed into the configuration
        // lookup along with the presenter model.
        boolean useCaps = mThemeManager.getBoolean("cardDetail_subtitle_textCaps");
        vm.setSecondaryTitle(
                getViewModelConfigurationValue("moreMenuDetail.secondaryTitle", model, useCaps));
        return vm;
    }
}
