/*
 * Supplies the BookingWebService to the dependency graph by handing each get() to the stored
 * ApplicationModule, whose method takes no dependencies, and rejecting a null result.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.booking.BookingWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for BookingWebService, asking ApplicationModule.provideBookingWebService for one on
 * every get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideBookingWebServiceFactory implements Factory<BookingWebService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideBookingWebServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public BookingWebService get() {
    // checkNotNull throws NullPointerException with this message when provideBookingWebService
    // returns null.
    return Preconditions.checkNotNull(
        module.provideBookingWebService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor directly.
   */
  public static Factory<BookingWebService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideBookingWebServiceFactory(module);
  }
}
