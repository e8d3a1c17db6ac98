/*
 * Injects the review presenter from ReviewModule, plus only the bindings that
 * MainActivityComponent exposes.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.review.reviewpresenter.ReviewPresenterImpl;

import dagger.Component;

/**
 * Component of the review presenter: its interactor, view model factory and validator, and the
 * managers of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = ReviewModule.class)
public interface ReviewComponent {

    /**
     * The presenter's injected fields stay unset until this call has been made.
     */
    void inject(ReviewPresenterImpl presenter);
}
