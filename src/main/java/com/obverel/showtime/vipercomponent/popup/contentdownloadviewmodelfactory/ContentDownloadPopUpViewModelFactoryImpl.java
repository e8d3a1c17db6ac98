/*
 * Builds the view model for the content download pop-up. A new PopUpViewModel is always returned,
 * and only a non-null presenter model fills it with the application name, one primary call to
 * action of type DOWNLOAD and the tour files dimension. The template, message, image URL and
 * campaign name arguments are not read.
 */
package com.obverel.showtime.vipercomponent.popup.contentdownloadviewmodelfactory;

import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

/**
 * {@link PopUpViewModelFactory} implementacja dla popapu pobierania zawartości.
 */
public class ContentDownloadPopUpViewModelFactoryImpl implements
        PopUpViewModelFactory {

    @Override
    public PopUpViewModel createViewModel(PopUpPresenterModel presenterModel, String contentTemplate, String message, String imageUrl, String campaignName, String applicationName, String tourFilesDimension) {
        PopUpViewModel viewModel = new PopUpViewModel();
        // With a null presenter model the caller still gets a non-null, empty view model.
        if (presenterModel != null) {
            viewModel.setAppName(applicationName);
            PopUpCtaViewModel primaryCtaViewModel = new PopUpCtaViewModel();
            primaryCtaViewModel.setType(PopUpCtaViewModel.Type.DOWNLOAD);
            viewModel.setPrimaryCtaViewModel(primaryCtaViewModel);
            viewModel.setTourFilesDimension(tourFilesDimension);
        }
        return viewModel;
    }
}
