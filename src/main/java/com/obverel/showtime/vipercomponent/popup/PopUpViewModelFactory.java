/*
 * Builds a pop-up view model from the presenter's model plus the separate text values it needs:
 * template, message, image URL, campaign name, app name and the tour file size string.
 */
package com.obverel.showtime.vipercomponent.popup;

import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

public interface PopUpViewModelFactory {

  PopUpViewModel createViewModel(PopUpPresenterModel popUpPresenterModel,
                                 String contentTemplate,
                                 String message,
                                 String imageUrl,
                                 String campaignName,
                                 String applicationName,
                                 String tourFilesDimension);
}
