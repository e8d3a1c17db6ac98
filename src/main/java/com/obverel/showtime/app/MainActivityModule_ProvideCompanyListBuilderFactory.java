/*
 * Hands out CompanyListBuilder values to callers of get(), holding only a MainActivityModule
 * reference and no other state.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.companylist.CompanyListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CompanyListBuilder, asking MainActivityModule.provideCompanyListBuilder for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideCompanyListBuilderFactory implements Factory<CompanyListBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideCompanyListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null result from provideCompanyListBuilder becomes a NullPointerException with the message
   * below, so get() never returns null.
   */
  @Override
  public CompanyListBuilder get() {
    return Preconditions.checkNotNull(
        module.provideCompanyListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, returning the instance typed as the Factory interface.
   */
  public static Factory<CompanyListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideCompanyListBuilderFactory(module);
  }
}
