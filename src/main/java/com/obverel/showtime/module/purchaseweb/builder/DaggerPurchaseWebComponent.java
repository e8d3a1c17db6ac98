/*
 * Builder collects a PurchaseWebModule and a MainActivityComponent, and build checks them. The
 * constructor then runs initialize, which chains providers. Adapters read the setting store,
 * content store, analytics manager and theme manager from the parent. Module factories wrapped in
 * DoubleCheck build the interactor and the view model factory once per component. A members
 * injector combines these two, and inject hands each presenter to it.
 */
package com.obverel.showtime.module.purchaseweb.builder;

import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebInteractor;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebViewModelFactory;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebpresenter.PurchaseWebPresenterImpl;
import com.obverel.showtime.vipercomponent.purchaseweb.purchasewebpresenter.PurchaseWebPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires a PurchaseWebPresenterImpl from a PurchaseWebModule and a MainActivityComponent. The
 * interactor and the view model factory are scoped to this component instance.
 */
public final class DaggerPurchaseWebComponent implements PurchaseWebComponent {
  /**
   * The four parent adapters are unscoped, so every get asks the parent component again.
   */
  private Provider<SettingStore> getSettingStoreProvider;

  private Provider<ContentStore> getContentStoreProvider;

  private Provider<AnalyticsManager> getAnalyticsManagerProvider;

  /**
   * The first get builds the interactor, and later gets return that same instance; a second
   * component builds its own.
   */
  private Provider<PurchaseWebInteractor> provideInteractorProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<PurchaseWebViewModelFactory> provideViewModelFactoryProvider;

  private MembersInjector<PurchaseWebPresenterImpl> purchaseWebPresenterImplMembersInjector;

  /**
   * Private, so only Builder.build creates a component, after its checks.
   */
  private DaggerPurchaseWebComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each provider must be set before a factory takes it, or the factory
   * receives null and fails only when get runs.
   */
  private void initialize(final Builder builder) {
    this.getSettingStoreProvider =
        new MainActivityComponentSettingStoreProvider(builder.mainActivityComponent);
    this.getContentStoreProvider =
        new MainActivityComponentContentStoreProvider(builder.mainActivityComponent);
    this.getAnalyticsManagerProvider =
        new MainActivityComponentAnalyticsManagerProvider(builder.mainActivityComponent);
    // Nothing is asked of the parent here; the settings, content and analytics come from the
    // adapters on the first get.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            PurchaseWebModule_ProvideInteractorFactory.create(
                builder.purchaseWebModule,
                getSettingStoreProvider,
                getContentStoreProvider,
                getAnalyticsManagerProvider));
    this.getThemeManagerProvider =
        new MainActivityComponentThemeManagerProvider(builder.mainActivityComponent);
    // The view model factory depends only on the theme manager.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            PurchaseWebModule_ProvideViewModelFactoryFactory.create(
                builder.purchaseWebModule, getThemeManagerProvider));
    // Receives the DoubleCheck providers, so every presenter injected by this component shares one
    // interactor and one view model factory.
    this.purchaseWebPresenterImplMembersInjector =
        PurchaseWebPresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider);
  }

  @Override
  public void inject(PurchaseWebPresenterImpl presenter) {
    // Calling inject twice on a presenter sets its members again with the same scoped instances.
    purchaseWebPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * Each setter keeps the last value given and rejects null at once.
   */
  public static final class Builder {
    private PurchaseWebModule purchaseWebModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {
    }

    /**
     * A missing PurchaseWebModule is replaced with a default one; a missing
     * MainActivityComponent throws IllegalStateException naming that type.
     */
    public PurchaseWebComponent build() {
      // build changes the builder: the default module stays set, so a second build reuses that
      // same module object.
      if (purchaseWebModule == null) {
        this.purchaseWebModule = new PurchaseWebModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      // The new component reads the builder's fields in initialize, so both must be final by now.
      return new DaggerPurchaseWebComponent(this);
    }

    public Builder purchaseWebModule(PurchaseWebModule purchaseWebModule) {
      // A null module throws NullPointerException here, whereas a module left unset is replaced in
      // build.
      this.purchaseWebModule = Preconditions.checkNotNull(purchaseWebModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      // A null component throws NullPointerException here, whereas one left unset makes build
      // throw IllegalStateException.
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Each adapter asks the parent component on every get(); a null from the parent throws
   * NullPointerException rather than being injected.
   */
  private static class MainActivityComponentSettingStoreProvider implements Provider<SettingStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentSettingStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SettingStore get() {
      // The result is never stored, so a replaced setting store in the parent is seen on the next
      // get.
      return Preconditions.checkNotNull(
          mainActivityComponent.getSettingStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The content store, like the setting store, feeds only the interactor factory.
   */
  private static class MainActivityComponentContentStoreProvider implements Provider<ContentStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentContentStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ContentStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getContentStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The analytics manager reaches the presenter only through the interactor.
   */
  private static class MainActivityComponentAnalyticsManagerProvider
      implements Provider<AnalyticsManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentAnalyticsManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public AnalyticsManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getAnalyticsManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The theme manager feeds only the view model factory.
   */
  private static class MainActivityComponentThemeManagerProvider implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentThemeManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
