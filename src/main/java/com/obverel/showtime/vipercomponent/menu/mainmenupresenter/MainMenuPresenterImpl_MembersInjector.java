/*
 * Dagger members injector for MainMenuPresenterImpl. It holds one provider per injected field and,
 * on injectMembers, writes a value from each provider into the three package-private fields of an
 * existing presenter.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenupresenter;

import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.vipercomponent.menu.MainMenuInteractor;
import com.obverel.showtime.vipercomponent.menu.MainMenuViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainMenuPresenterImpl_MembersInjector
    implements MembersInjector<MainMenuPresenterImpl> {
  private final Provider<MainMenuBuilder> mMainMenuBuilderProvider;
  private final Provider<MainMenuInteractor> mInteractorProvider;
  private final Provider<MainMenuViewModelFactory> mViewModelFactoryProvider;

  public MainMenuPresenterImpl_MembersInjector(
      Provider<MainMenuBuilder> mMainMenuBuilderProvider,
      Provider<MainMenuInteractor> mInteractorProvider,
      Provider<MainMenuViewModelFactory> mViewModelFactoryProvider) {
    this.mMainMenuBuilderProvider = mMainMenuBuilderProvider;
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
  }

  /**
   * Static factory equivalent to the constructor. The providers are stored as given and are not
   * called until injection.
   */
  public static MembersInjector<MainMenuPresenterImpl> create(
      Provider<MainMenuBuilder> mMainMenuBuilderProvider,
      Provider<MainMenuInteractor> mInteractorProvider,
      Provider<MainMenuViewModelFactory> mViewModelFactoryProvider) {
    return new MainMenuPresenterImpl_MembersInjector(
        mMainMenuBuilderProvider, mInteractorProvider, mViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainMenuPresenterImpl instance) {
    // A null target fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks every provider again, so whether repeated injections share instances
    // depends on how the providers are scoped.
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  /**
   * Each single-field variant sets one field from one provider and, unlike injectMembers, has no
   * explicit null check on the instance.
   */
  public static void injectMMainMenuBuilder(
      MainMenuPresenterImpl instance, Provider<MainMenuBuilder> mMainMenuBuilderProvider) {
    instance.mMainMenuBuilder = mMainMenuBuilderProvider.get();
  }

  public static void injectMInteractor(
      MainMenuPresenterImpl instance, Provider<MainMenuInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      MainMenuPresenterImpl instance,
      Provider<MainMenuViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }
}
