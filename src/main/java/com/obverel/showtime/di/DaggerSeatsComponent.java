/*
 * Builds the object graph for a seats presenter from a SeatsModule and a parent
 * MainActivityComponent. The Builder collects both, supplying a default module when none is set,
 * and build() passes them to initialize(). That method wraps each parent getter in a provider,
 * then feeds those providers to the module's factories for the interactor and the view model
 * factory, which are memoized per component. inject() then hands those two providers' results to a
 * SeatsPresenterImpl through its members injector.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractor;
import com.obverel.showtime.vipercomponent.seats.SeatsViewModelFactory;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.SeatsPresenterImpl;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.SeatsPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSeatsComponent implements SeatsComponent {
  /**
   * Each of these parent-backed providers calls the parent on every get(), so any caching of the
   * returned object is up to the parent component.
   */
  private Provider<SettingStore> getSettingStoreProvider;
  
  private Provider<BookingManager> getBookingManagerProvider;
  
  private Provider<CustomerManager> getCustomerManagerProvider;
  
  private Provider<OrderManager> getOrderManagerProvider;
  
  private Provider<SeatsInteractor> provideInteractorProvider;
  
  private Provider<ResourceManager> getResourceManagerProvider;
  
  private Provider<ThemeManager> getThemeManagerProvider;
  
  private Provider<ViewModelConfigurationManager> getViewModelConfigurationManagerProvider;
  
  private Provider<SeatsViewModelFactory> provideViewModelFactoryProvider;
  
  private MembersInjector<SeatsPresenterImpl> seatsPresenterImplMembersInjector;
  
  /**
   * The constructor is reachable only through Builder.build(), which has already checked that a
   * parent component is present.
   */
  private DaggerSeatsComponent(Builder builder) {
    initialize(builder);
  }
  
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Assignment order matters here: each provider field must be set before it is passed to a
   * factory below, or the factory would receive null.
   */
  private void initialize(final Builder builder) {
    this.getSettingStoreProvider =
        new Provider<SettingStore>() {
          // The parent reference is copied when the provider is created, so setting another parent
          // on the builder after build() does not affect this component.
          private final MainActivityComponent mainActivityComponent =
              builder.mainActivityComponent;

          @Override
          public SettingStore get() {
            // checkNotNull turns a null from the parent into a NullPointerException with this
            // message, instead of letting null reach the interactor.
            return Preconditions.checkNotNull(
                mainActivityComponent.getSettingStore(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getBookingManagerProvider =
        new Provider<BookingManager>() {
          private final MainActivityComponent mainActivityComponent =
              builder.mainActivityComponent;

          @Override
          public BookingManager get() {
            return Preconditions.checkNotNull(
                mainActivityComponent.getBookingManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getCustomerManagerProvider =
        new Provider<CustomerManager>() {
          private final MainActivityComponent mainActivityComponent =
              builder.mainActivityComponent;

          @Override
          public CustomerManager get() {
            return Preconditions.checkNotNull(
                mainActivityComponent.getCustomerManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getOrderManagerProvider =
        new Provider<OrderManager>() {
          private final MainActivityComponent mainActivityComponent =
              builder.mainActivityComponent;

          @Override
          public OrderManager get() {
            return Preconditions.checkNotNull(
                mainActivityComponent.getOrderManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // DoubleCheck memoizes the factory result, so one SeatsInteractor is created on the first
    // get() and reused for every later inject on this component. The four manager providers are
    // consulted only during that first creation.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            SeatsModule_ProvideInteractorFactory.create(
                builder.seatsModule,
                getSettingStoreProvider,
                getBookingManagerProvider,
                getCustomerManagerProvider,
                getOrderManagerProvider));
    this.getResourceManagerProvider =
        new Provider<ResourceManager>() {
          private final MainActivityComponent mainActivityComponent =
              builder.mainActivityComponent;

          @Override
          public ResourceManager get() {
            return Preconditions.checkNotNull(
                mainActivityComponent.getResourceManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getThemeManagerProvider =
        new Provider<ThemeManager>() {
          private final MainActivityComponent mainActivityComponent =
              builder.mainActivityComponent;

          @Override
          public ThemeManager get() {
            return Preconditions.checkNotNull(
                mainActivityComponent.getThemeManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.getViewModelConfigurationManagerProvider =
        new Provider<ViewModelConfigurationManager>() {
          private final MainActivityComponent mainActivityComponent =
              builder.mainActivityComponent;

          @Override
          public ViewModelConfigurationManager get() {
            return Preconditions.checkNotNull(
                mainActivityComponent.getViewModelConfigurationManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // Memoized the same way as the interactor, so every presenter injected by this component
    // shares one SeatsViewModelFactory.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            SeatsModule_ProvideViewModelFactoryFactory.create(
                builder.seatsModule,
                getResourceManagerProvider,
                getThemeManagerProvider,
                getViewModelConfigurationManagerProvider));
    // Built last because it needs both memoized providers above.
    this.seatsPresenterImplMembersInjector =
        SeatsPresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider);
  }

  @Override
  public void inject(SeatsPresenterImpl seatsPresenterImpl) {
    seatsPresenterImplMembersInjector.injectMembers(seatsPresenterImpl);
  }

  public static final class Builder {
    private SeatsModule seatsModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * A missing module is replaced by a fresh SeatsModule, but a missing parent cannot be
     * defaulted and raises IllegalStateException. The builder can be reused: each call yields a
     * new component with its own memoized objects, while sharing the same SeatsModule instance.
     */
    public SeatsComponent build() {
      if (seatsModule == null) {
        this.seatsModule = new SeatsModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSeatsComponent(this);
    }

    /**
     * Rejects null with a NullPointerException, so "not set" can only mean the setter was never
     * called, and build() then supplies a default module.
     */
    public Builder seatsModule(SeatsModule seatsModule) {
      this.seatsModule = Preconditions.checkNotNull(seatsModule);
      return this;
    }

    /**
     * Rejects null immediately, so the only way to reach the IllegalStateException in build() is
     * never calling this setter.
     */
    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
