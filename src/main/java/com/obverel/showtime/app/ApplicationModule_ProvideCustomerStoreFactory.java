/*
 * Supplies the CustomerStore to the dependency graph through the stored ApplicationModule, whose
 * method needs no other dependency.
 */
package com.obverel.showtime.app;

import com.obverel.juice.store.CustomerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CustomerStore, asking ApplicationModule.provideCustomerStore for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideCustomerStoreFactory implements Factory<CustomerStore> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideCustomerStoreFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CustomerStore get() {
    // checkNotNull throws NullPointerException carrying this message if provideCustomerStore
    // returns null, so get() never yields null.
    return Preconditions.checkNotNull(
        module.provideCustomerStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CustomerStore> create(ApplicationModule module) {
    return new ApplicationModule_ProvideCustomerStoreFactory(module);
  }
}
