/*
 * Builds the view model for the in-app disclosure pop-up. A new PopUpViewModel is always returned;
 * only with a non-null presenter model does it get the application name and one primary call to
 * action of type OK. PopUpPresenterImpl.performCallToAction handles OK by dismissing the pop-up
 * and then asking for location permissions. Content template, message, image, campaign name and
 * tour files dimension are ignored.
 */
package com.obverel.showtime.vipercomponent.popup.inappdisclosurepopupviewmodelfactory;

import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

/**
 * {@link PopUpViewModelFactory} implementacja dla popapu ujawniania w aplikacji.
 */
public class InAppDisclosurePopUpViewModelFactoryImpl implements
        PopUpViewModelFactory {

    @Override
    public PopUpViewModel createViewModel(PopUpPresenterModel presenterModel, String contentTemplate, String message, String imageUrl, String campaignName, String applicationName, String tourFilesDimension) {
        PopUpViewModel viewModel = new PopUpViewModel();
        if (presenterModel != null) {
            viewModel.setAppName(applicationName);
            PopUpCtaViewModel primaryCtaViewModel = new PopUpCtaViewModel();
            primaryCtaViewModel.setType(PopUpCtaViewModel.Type.OK);
            viewModel.setPrimaryCtaViewModel(primaryCtaViewModel);
        }
        return viewModel;
    }
}
