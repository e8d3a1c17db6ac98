package com.obverel.showtime.vipercomponent.login;

import com.obverel.showtime.common.view.animator.TransitionAnimator;
import com.obverel.showtime.vipercomponent.login.loginview.model.LoginViewModel;

/**
 * LoginView defines an interface for rendering view models
 * on screen and animating between screens.
 */
public interface LoginView extends TransitionAnimator {

    /**
     * Implicitly public static final. It holds "LoginView" for use as a tag.
     */
    String TAG = LoginView.class.getSimpleName();

    /**
     * Renders the view model on screen.
     *
     * @param viewModel view model
     */
    void renderViewModel(final LoginViewModel viewModel);
}
