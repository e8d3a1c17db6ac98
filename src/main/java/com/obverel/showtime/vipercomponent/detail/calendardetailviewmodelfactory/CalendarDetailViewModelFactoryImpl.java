/*
 * Adapts the shared card detail view model for calendar entries. It builds the model through the
 * parent factory and then makes the first date the default. It also clears the bottom widget type
 * and the secondary call-to-action's performed-action title. addDateWidget is overridden with an
 * empty body, so any call to it from the parent adds nothing.
 */
package com.obverel.showtime.vipercomponent.detail.calendardetailviewmodelfactory;

import android.os.Bundle;

import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailPresenterModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailCtaViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;
import com.obverel.showtime.vipercomponent.detail.carddetailviewmodelfactory.CardDetailViewModelFactoryImpl;

import java.util.Date;
import java.util.List;

public class CalendarDetailViewModelFactoryImpl extends CardDetailViewModelFactoryImpl {

    public CalendarDetailViewModelFactoryImpl(ResourceManager resourceManager,
                                              ThemeManager themeManager,
                                              ViewModelConfigurationManager viewModelConfigurationManager) {
        super(resourceManager, themeManager, viewModelConfigurationManager);
    }

    @Override
    public CardDetailViewModel create(CardDetailPresenterModel presenterModel,
                                      Bundle requestParams,
                                      boolean isInWishList,
                                      boolean isCustomerLoggedIn,
                                      boolean isLocationPermissionGranted) {
        // The parent does the full build first, and the calendar changes below overwrite its
        // results, so they must come after this call.
        CardDetailViewModel viewModel = super.create(presenterModel, requestParams, isInWishList, isCustomerLoggedIn, isLocationPermissionGranted);
        // getDates must not return null here, and an empty list leaves the default date as the
        // parent set it. With dates [d1, d2], d1 becomes the default.
        List<Date> dates = presenterModel.getDates();
        if (!dates.isEmpty()) {
            viewModel.setDefaultDate(dates.get(0));
        }
        // Null removes whatever bottom widget type the parent chose.
        viewModel.setBottomWidgetType(null);
        CardDetailCtaViewModel secondaryCta = viewModel.getSecondaryCta();
        // When no secondary CTA is set there is no title to clear, and this check avoids a
        // NullPointerException.
        if (secondaryCta != null) {
            secondaryCta.setPerformedActionTitle(null);
        }
        return viewModel;
    }

    // Calendar details add no date widget
    @Override
    protected void addDateWidget(CardDetailViewModel viewModel, List<Date> list) {

    }

}
