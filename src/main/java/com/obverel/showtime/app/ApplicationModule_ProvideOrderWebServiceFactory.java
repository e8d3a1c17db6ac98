/*
 * Supplies the OrderWebService to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.order.OrderWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for OrderWebService, asking ApplicationModule.provideOrderWebService for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideOrderWebServiceFactory implements Factory<OrderWebService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideOrderWebServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public OrderWebService get() {
    // checkNotNull throws NullPointerException with this message when provideOrderWebService
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(
        module.provideOrderWebService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderWebService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideOrderWebServiceFactory(module);
  }
}
