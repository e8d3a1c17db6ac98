/*
 * Adapts SeatsModule.provideInteractor to Dagger's Factory interface so a component can obtain a
 * SeatsInteractor on demand. The constructor or create stores the module and one Provider per
 * dependency, and each get call pulls the four dependencies and hands them to the module method,
 * rejecting a null result.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeatsModule_ProvideInteractorFactory implements Factory<SeatsInteractor> {
  /**
   * Module whose provideInteractor builds the result; only the reference is held, so any state it
   * keeps is shared by every get call.
   */
  private final SeatsModule module;

  private final Provider<SettingStore> settingStoreProvider;

  private final Provider<BookingManager> bookingManagerProvider;

  private final Provider<CustomerManager> customerManagerProvider;

  private final Provider<OrderManager> orderManagerProvider;

  public SeatsModule_ProvideInteractorFactory(SeatsModule module,
      Provider<SettingStore> settingStoreProvider,
      Provider<BookingManager> bookingManagerProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<OrderManager> orderManagerProvider) {
    this.module = module;
    this.settingStoreProvider = settingStoreProvider;
    this.bookingManagerProvider = bookingManagerProvider;
    this.customerManagerProvider = customerManagerProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  @Override
  public SeatsInteractor get() {
    // Arguments are evaluated left to right, so the providers are asked in the order setting
    // store, booking, customer, order. Nothing is cached here, so each get asks all four again and
    // calls the module anew; a null result makes checkNotNull throw NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        module.provideInteractor(
            settingStoreProvider.get(),
            bookingManagerProvider.get(),
            customerManagerProvider.get(),
            orderManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as Factory<SeatsInteractor> so callers depend only on the
   * interface.
   */
  public static Factory<SeatsInteractor> create(SeatsModule module,
      Provider<SettingStore> settingStoreProvider,
      Provider<BookingManager> bookingManagerProvider,
      Provider<CustomerManager> customerManagerProvider,
      Provider<OrderManager> orderManagerProvider) {
    return new SeatsModule_ProvideInteractorFactory(
        module,
        settingStoreProvider,
        bookingManagerProvider,
        customerManagerProvider,
        orderManagerProvider);
  }
}
