/*
 * Supplies the CustomerWebService to the dependency graph through the stored ApplicationModule,
 * whose method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.customer.CustomerWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CustomerWebService, asking ApplicationModule.provideCustomerWebService for one on
 * every get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideCustomerWebServiceFactory implements Factory<CustomerWebService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCustomerWebServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CustomerWebService get() {
    // A null from provideCustomerWebService makes checkNotNull throw NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideCustomerWebService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor; the module is not checked here either.
   */
  public static Factory<CustomerWebService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCustomerWebServiceFactory(module);
  }
}
