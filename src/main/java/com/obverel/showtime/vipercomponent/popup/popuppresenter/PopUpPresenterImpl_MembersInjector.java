/*
 * Fills the four @Inject fields of PopUpPresenterImpl from Dagger providers. An instance keeps one
 * provider per field and assigns all four in injectMembers, while each static injectM method sets
 * a single field. The fields are package-private in PopUpPresenterImpl, so this class has to share
 * its package.
 */
package com.obverel.showtime.vipercomponent.popup.popuppresenter;

import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractor;
import com.obverel.showtime.vipercomponent.popup.PopUpRouter;
import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unused")
public final class PopUpPresenterImpl_MembersInjector
        implements MembersInjector<PopUpPresenterImpl> {
    /**
     * Kept for the injector's lifetime and asked again on each injectMembers call, so whether the
     * presenter gets a shared or fresh object depends on the provider.
     */
    private final Provider<PopUpInteractor> mInteractorProvider;
    private final Provider<PopUpViewModelFactory> mViewModelFactoryProvider;
    private final Provider<PopUpRouter> mRouterProvider;
    private final Provider<ThemeManager> mThemeManagerProvider;

    public PopUpPresenterImpl_MembersInjector(
            Provider<PopUpInteractor> mInteractorProvider,
            Provider<PopUpViewModelFactory> mViewModelFactoryProvider,
            Provider<PopUpRouter> mRouterProvider,
            Provider<ThemeManager> mThemeManagerProvider) {
        this.mInteractorProvider = mInteractorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.mRouterProvider = mRouterProvider;
        this.mThemeManagerProvider = mThemeManagerProvider;
    }

    /**
     * Same as calling the constructor; the providers are stored without checks.
     */
    public static MembersInjector<PopUpPresenterImpl> create(
            Provider<PopUpInteractor> mInteractorProvider,
            Provider<PopUpViewModelFactory> mViewModelFactoryProvider,
            Provider<PopUpRouter> mRouterProvider,
            Provider<ThemeManager> mThemeManagerProvider) {
        return new PopUpPresenterImpl_MembersInjector(
                mInteractorProvider,
                mViewModelFactoryProvider,
                mRouterProvider,
                mThemeManagerProvider);
    }

    @Override
    public void injectMembers(PopUpPresenterImpl instance) {
        // A null instance fails at once with a clear message instead of on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in declaration order, so a provider that throws leaves the later fields
        // unset.
        instance.mInteractor = mInteractorProvider.get();
        instance.mViewModelFactory = mViewModelFactoryProvider.get();
        instance.mRouter = mRouterProvider.get();
        instance.mThemeManager = mThemeManagerProvider.get();
    }

    /**
     * Each static helper sets one field from one provider, without the null check that
     * injectMembers performs.
     */
    public static void injectMInteractor(
            PopUpPresenterImpl instance, Provider<PopUpInteractor> mInteractorProvider) {
        instance.mInteractor = mInteractorProvider.get();
    }

    public static void injectMViewModelFactory(
            PopUpPresenterImpl instance, Provider<PopUpViewModelFactory> mViewModelFactoryProvider) {
        instance.mViewModelFactory = mViewModelFactoryProvider.get();
    }

    public static void injectMRouter(
            PopUpPresenterImpl instance, Provider<PopUpRouter> mRouterProvider) {
        instance.mRouter = mRouterProvider.get();
    }

    public static void injectMThemeManager(
            PopUpPresenterImpl instance, Provider<ThemeManager> mThemeManagerProvider) {
        instance.mThemeManager = mThemeManagerProvider.get();
    }
}
