/*
 * Builds a BookingManager for the dependency graph from the booking web service, customer store
 * and content store, each taken from its provider when get() runs. The module method's result is
 * null-checked before it is returned, and nothing is kept between calls.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.BookingWebService;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for BookingManager, asking ApplicationModule.provideBookingManager for one on every
 * get() with the values of the given providers.
 */
public final class ApplicationModule_ProvideBookingManagerFactory implements Factory<BookingManager> {
  private final ApplicationModule module;

  private final Provider<BookingWebService> bookingWebServiceProvider;

  private final Provider<CustomerStore> customerStoreProvider;

  private final Provider<ContentStore> contentStoreProvider;

  /**
   * Providers are kept unresolved, so constructing the factory creates no dependency; null
   * arguments are not checked here and fail only at get().
   */
  public ApplicationModule_ProvideBookingManagerFactory(
      ApplicationModule module,
      Provider<BookingWebService> bookingWebServiceProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    this.module = module;
    this.bookingWebServiceProvider = bookingWebServiceProvider;
    this.customerStoreProvider = customerStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public BookingManager get() {
    // Providers are queried in argument order, web service first; a throwing provider stops the
    // chain before the module runs, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideBookingManager(
            bookingWebServiceProvider.get(),
            customerStoreProvider.get(),
            contentStoreProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BookingManager> create(
      ApplicationModule module,
      Provider<BookingWebService> bookingWebServiceProvider,
      Provider<CustomerStore> customerStoreProvider,
      Provider<ContentStore> contentStoreProvider) {
    return new ApplicationModule_ProvideBookingManagerFactory(
        module,
        bookingWebServiceProvider,
        customerStoreProvider,
        contentStoreProvider);
  }
}
