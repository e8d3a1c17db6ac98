/*
 * Fills the three injected fields of ListMapPresenterImpl from their Providers. injectMembers sets
 * all three at once, and the static inject methods set a single field each. A
 * DaggerListMapComponent's inject call reaches the presenter through this class, so the
 * presenter's fields stay null until it runs. Writing the fields directly needs them to stay
 * non-private and in this package.
 */
package com.obverel.showtime.vipercomponent.listmap.listmappresenter;

import com.obverel.showtime.vipercomponent.listmap.ListMapInteractor;
import com.obverel.showtime.vipercomponent.listmap.ListMapRouter;
import com.obverel.showtime.vipercomponent.listmap.ListMapViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListMapPresenterImpl_MembersInjector implements MembersInjector<ListMapPresenterImpl> {
    public ListMapPresenterImpl_MembersInjector(
            Provider<ListMapInteractor> mInteractorProvider,
            Provider<ListMapViewModelFactory> mViewModelFactoryProvider,
            Provider<ListMapRouter> mRouterProvider) {
        this.mInteractorProvider = mInteractorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.mRouterProvider = mRouterProvider;
    }

    private final Provider<ListMapInteractor> mInteractorProvider;

    private final Provider<ListMapViewModelFactory> mViewModelFactoryProvider;

    private final Provider<ListMapRouter> mRouterProvider;

    public static MembersInjector<ListMapPresenterImpl> create(
            Provider<ListMapInteractor> mInteractorProvider,
            Provider<ListMapViewModelFactory> mViewModelFactoryProvider,
            Provider<ListMapRouter> mRouterProvider) {
        return new ListMapPresenterImpl_MembersInjector(
                mInteractorProvider,
                mViewModelFactoryProvider,
                mRouterProvider);
    }

    /**
     * Rejects a null target before touching the providers. Each provider's get is called once per
     * injection, so a provider that creates new objects gives each presenter its own instances.
     */
    @Override
    public void injectMembers(ListMapPresenterImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mInteractor = mInteractorProvider.get();
        instance.mViewModelFactory = mViewModelFactoryProvider.get();
        instance.mRouter = mRouterProvider.get();
    }

    /**
     * Sets one field on its own, drawing a value from the given provider at each call.
     */
    public static void injectMInteractor(
            ListMapPresenterImpl instance,
            Provider<ListMapInteractor> mInteractorProvider) {
        instance.mInteractor = mInteractorProvider.get();
    }

    public static void injectMViewModelFactory(
            ListMapPresenterImpl instance,
            Provider<ListMapViewModelFactory> mViewModelFactoryProvider) {
        instance.mViewModelFactory = mViewModelFactoryProvider.get();
    }

    public static void injectMRouter(
            ListMapPresenterImpl instance,
            Provider<ListMapRouter> mRouterProvider) {
        instance.mRouter = mRouterProvider.get();
    }
}
