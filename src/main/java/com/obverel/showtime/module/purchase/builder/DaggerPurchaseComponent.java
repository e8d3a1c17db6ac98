/*
 * Wires the purchase screen's dependencies for injection into a PurchasePresenterImpl. A Builder
 * collects the required MainActivityComponent and an optional PurchaseModule, then build() hands
 * both to the constructor. initialize() turns each parent-component getter into a Provider, feeds
 * those Providers into the module's two factories, and wraps each factory in DoubleCheck so it
 * yields one memoized instance per component. Both scoped providers are then combined into a
 * members injector that inject() applies to a presenter. The parent getters are called only from
 * the providers' get(), not during initialize().
 */
package com.obverel.showtime.module.purchase.builder;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractor;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenterImpl;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenterImpl_MembersInjector;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModelFactory;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPurchaseComponent implements PurchaseComponent {
  /**
   * Holds the DoubleCheck-wrapped interactor factory, so every presenter injected through this
   * component shares one PurchaseInteractor.
   */
  private Provider<PurchaseInteractor> provideInteractorProvider;

  private Provider<PurchaseViewModelFactory> provideViewModelFactoryProvider;

  private MembersInjector<PurchasePresenterImpl> purchasePresenterImplMembersInjector;

  private Provider<Application> getApplicationProvider;

  private Provider<OrderManager> getOrderManagerProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<ViewModelConfigurationManager> getViewModelConfigurationManagerProvider;

  /**
   * Private, so the only way in is Builder.build(), which has already checked that
   * mainActivityComponent is set.
   */
  private DaggerPurchaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters. create() and the provider constructors capture field values
   * at the moment they run, so each getter provider must be assigned before the factory that uses
   * it. Moving a factory above its inputs would pass null providers.
   */
  private void initialize(final Builder builder) {

    this.getApplicationProvider =
        new MainActivityComponentApplicationProvider(builder.mainActivityComponent);

    this.getOrderManagerProvider =
        new MainActivityComponentOrderManagerProvider(builder.mainActivityComponent);

    // DoubleCheck calls the module factory once, on the first get(), and returns that same
    // interactor afterwards. Application and OrderManager are therefore read from the parent
    // component only once.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            PurchaseModule_ProvideInteractorFactory.create(
                builder.purchaseModule, getApplicationProvider, getOrderManagerProvider));

    this.getResourceManagerProvider =
        new MainActivityComponentResourceManagerProvider(builder.mainActivityComponent);

    this.getThemeManagerProvider =
        new MainActivityComponentThemeManagerProvider(builder.mainActivityComponent);

    this.getViewModelConfigurationManagerProvider =
        new MainActivityComponentViewModelConfigurationManagerProvider(
            builder.mainActivityComponent);

    // Memoized the same way as the interactor. Resource, theme and view-model configuration
    // managers are pulled from the parent component only when the first get() happens.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            PurchaseModule_ProvideViewModelFactoryFactory.create(
                builder.purchaseModule,
                getResourceManagerProvider,
                getThemeManagerProvider,
                getViewModelConfigurationManagerProvider));

    // Built last because it needs both scoped providers to already exist.
    this.purchasePresenterImplMembersInjector =
        PurchasePresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider);
  }

  @Override
  public void inject(PurchasePresenterImpl presenter) {
    // Fills the presenter's injectable members from the memoized providers. Injecting a second
    // presenter with the same component gives it the same interactor and view model factory
    // instances.
    purchasePresenterImplMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private MainActivityComponent mainActivityComponent;
    private PurchaseModule purchaseModule;

    private Builder() {
    }

    /**
     * A missing purchaseModule is replaced by a fresh PurchaseModule, which holds no state. A
     * missing mainActivityComponent cannot be defaulted and fails with IllegalStateException
     * naming the class.
     */
    public PurchaseComponent build() {
      if (this.purchaseModule == null) {
        this.purchaseModule = new PurchaseModule();
      }
      if (this.mainActivityComponent == null) {
        throw new IllegalStateException(MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPurchaseComponent(this);
    }

    public Builder purchaseModule(PurchaseModule purchaseModule) {
      // Passing null here throws right away rather than leaving the field null. That means a null
      // argument never falls through to the default module in build().
      this.purchaseModule = Preconditions.checkNotNull(purchaseModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Each adapter class asks the parent component on every get() and does no caching itself;
   * caching comes only from the DoubleCheck wrappers that consume it. A null from the parent
   * getter is turned into a NullPointerException carrying the message shown.
   */
  private static class MainActivityComponentViewModelConfigurationManagerProvider
      implements Provider<ViewModelConfigurationManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentViewModelConfigurationManagerProvider(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ViewModelConfigurationManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getViewModelConfigurationManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityComponentThemeManagerProvider
      implements Provider<ThemeManager> {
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

  private static class MainActivityComponentResourceManagerProvider
      implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentResourceManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getResourceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the interactor factory, together with the Application provider below.
   */
  private static class MainActivityComponentOrderManagerProvider
      implements Provider<OrderManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentOrderManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public OrderManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getOrderManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityComponentApplicationProvider
      implements Provider<Application> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityComponentApplicationProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
