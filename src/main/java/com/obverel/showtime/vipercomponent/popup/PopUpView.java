/*
 * A pop-up screen the presenter fills by passing one PopUpViewModel; it is also a
 * TransitionAnimator.
 */
package com.obverel.showtime.vipercomponent.popup;

import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpViewModel;

public interface PopUpView extends TransitionAnimator {

    void renderViewModel(PopUpViewModel popUpViewModel);
}
