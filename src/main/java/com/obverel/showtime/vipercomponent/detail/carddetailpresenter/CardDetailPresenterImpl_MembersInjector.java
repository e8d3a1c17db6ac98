/*
 * Fills the four injected fields of CardDetailPresenterImpl from the providers given at
 * construction. injectMembers rejects null and then sets every field from a fresh get() on its
 * provider. Each static helper sets a single field the same way.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailpresenter;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.detail.CardDetailInteractor;
import com.obverel.showtime.vipercomponent.detail.CardDetailViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailPresenterImpl_MembersInjector implements MembersInjector<CardDetailPresenterImpl> {
  private final Provider<CardDetailInteractor> mInteractorProvider;

  private final Provider<CardDetailViewModelFactory> mViewModelFactoryProvider;

  private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

  private final Provider<ThemeManager> mThemeManagerProvider;

  /**
   * The providers are kept and queried on each injection, not resolved once here.
   */
  public CardDetailPresenterImpl_MembersInjector(
      Provider<CardDetailInteractor> mInteractorProvider,
      Provider<CardDetailViewModelFactory> mViewModelFactoryProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mAnalyticsManagerProvider = mAnalyticsManagerProvider;
    this.mThemeManagerProvider = mThemeManagerProvider;
  }

  public static MembersInjector<CardDetailPresenterImpl> create(
      Provider<CardDetailInteractor> mInteractorProvider,
      Provider<CardDetailViewModelFactory> mViewModelFactoryProvider,
      Provider<AnalyticsManager> mAnalyticsManagerProvider,
      Provider<ThemeManager> mThemeManagerProvider) {
    return new CardDetailPresenterImpl_MembersInjector(mInteractorProvider, mViewModelFactoryProvider, mAnalyticsManagerProvider, mThemeManagerProvider);
  }

  @Override
  public void injectMembers(CardDetailPresenterImpl instance) {
    if (instance == null) {
      // Nothing is assigned when the target is null, because the exception comes first.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order does not matter, because each field comes from its own provider.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
    instance.mThemeManager = mThemeManagerProvider.get();
  }

  /**
   * These static helpers let one field be set without a MembersInjector instance.
   */
  public static void injectMInteractor(CardDetailPresenterImpl instance,
      Provider<CardDetailInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(CardDetailPresenterImpl instance,
      Provider<CardDetailViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMAnalyticsManager(CardDetailPresenterImpl instance,
      Provider<AnalyticsManager> mAnalyticsManagerProvider) {
    instance.mAnalyticsManager = mAnalyticsManagerProvider.get();
  }

  public static void injectMThemeManager(CardDetailPresenterImpl instance,
      Provider<ThemeManager> mThemeManagerProvider) {
    instance.mThemeManager = mThemeManagerProvider.get();
  }
}
