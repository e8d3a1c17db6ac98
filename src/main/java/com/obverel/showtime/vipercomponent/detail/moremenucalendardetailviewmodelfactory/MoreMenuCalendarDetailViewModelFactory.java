/*
 * Builds the calendar detail view model through the parent factory, then replaces its secondary
 * title with the configured "moreMenuDetail.secondaryTitle" value for this card. Everything else
 * is left as the parent built it.
 */
package com.obverel.showtime.vipercomponent.detail.moremenucalendardetailviewmodelfactory;

import android.os.Bundle;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.calendardetailviewmodelfactory.CalendarDetailViewModelFactoryImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

/**
 * Calendar detail of a more menu entry: the secondary title is the configured
 * "moreMenuDetail.secondaryTitle" value, as in the more menu card detail.
 */
public class MoreMenuCalendarDetailViewModelFactory extends CalendarDetailViewModelFactoryImpl {

    public MoreMenuCalendarDetailViewModelFactory(ResourceManager resourceManager, ThemeManager themeManager,
                                                  ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    @Override
    public CardDetailViewModel create(CardDetailPresenterModel model, Bundle params,
                                      boolean isInWishList, boolean isCustomerLoggedIn,
                                      boolean isLocationPermissionGranted) {
        CardDetailViewModel vm = super.create(model, params, isInWishList, isCustomerLoggedIn, isLocationPermissionGranted);
        // The theme flag decides whether the configured title is upper-cased.
        boolean useCaps = mThemeManager.getBoolean("cardDetail_subtitle_textCaps");
        // Replaces the title even when the configuration has no value, which leaves it null rather
        // than falling back to the card's subtitle; upper-casing only touches non-empty text.
        vm.setSecondaryTitle(getViewModelConfigurationValue("moreMenuDetail.secondaryTitle", model, useCaps));
        return vm;
    }
}
