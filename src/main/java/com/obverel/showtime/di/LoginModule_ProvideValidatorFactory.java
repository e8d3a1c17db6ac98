/*
 * Supplies the login DataValidator. Each get() calls LoginModule.provideValidator again and throws
 * NullPointerException if it returns null. No instance is kept here.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.common.customer.DataValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideValidatorFactory implements Factory<DataValidator> {
  private final LoginModule module;

  public LoginModule_ProvideValidatorFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public DataValidator get() {
    return Preconditions.checkNotNull(
        module.provideValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Does the same as the constructor. A null module is not checked here and only fails when get()
   * is called.
   */
  public static Factory<DataValidator> create(LoginModule module) {
    return new LoginModule_ProvideValidatorFactory(module);
  }
}
