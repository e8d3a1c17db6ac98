/*
 * Sets the interactor and view-model-factory fields of a TimedActionPresenterImpl from Providers
 * stored at construction. injectMembers fills both fields on a presenter that is already built,
 * asking each Provider for a value on every call. A Provider that returns new objects therefore
 * gives a fresh pair each time. The two static inject methods each set one field from a Provider
 * passed in directly, for callers that inject fields one at a time. create only forwards to the
 * constructor.
 */
package com.obverel.showtime.vipercomponent.timedaction.timedactionpresenter;

import com.obverel.showtime.vipercomponent.timedaction.TimedActionInteractor;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimedActionPresenterImpl_MembersInjector implements MembersInjector<TimedActionPresenterImpl> {
  private final Provider<TimedActionInteractor> mInteractorProvider;

  private final Provider<TimedActionViewModelFactory> mViewModelFactoryProvider;

  public TimedActionPresenterImpl_MembersInjector(Provider<TimedActionInteractor> mInteractorProvider, Provider<TimedActionViewModelFactory> mViewModelFactoryProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  public static MembersInjector<TimedActionPresenterImpl> create(Provider<TimedActionInteractor> mInteractorProvider, Provider<TimedActionViewModelFactory> mViewModelFactoryProvider) {
    return new TimedActionPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TimedActionPresenterImpl instance) {
    // Null is refused before any Provider is called, so a rejected call queries neither Provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMInteractor(TimedActionPresenterImpl instance, Provider<TimedActionInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(TimedActionPresenterImpl instance, Provider<TimedActionViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
