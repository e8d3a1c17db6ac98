/*
 * Takes the pop-up view's actions: calls to action by type with optional extras, showing the
 * privacy policy, turning off the view transition and closing, plus the content supply inherited
 * from ContentSupplier.
 */
package com.obverel.showtime.vipercomponent.popup;

import android.os.Bundle;

import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.vipercomponent.popup.popupview.model.PopUpCtaViewModel;

/**
 * Presenter shared by the push, terms, in-app disclosure and content download pop-ups.
 */
public interface PopUpPresenter extends ContentSupplier {

    /**
     * CONTINUE needs a Bundle carrying "tosAccepted" and, to send it, "ProfilePushAccepted".
     */
    void performCallToAction(PopUpCtaViewModel.Type ctaType, Bundle... extras);

    void performShowPrivacyPolicy();

    void disableViewTransition();

    void closePopUp();
}
