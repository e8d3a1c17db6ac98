/*
 * Supplies the user area DataValidator by calling UserModule.provideValidator on every get().
 */
package com.obverel.showtime.di;

import com.obverel.showtime.common.customer.DataValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserModule_ProvideValidatorFactory implements Factory<DataValidator> {
  private final UserModule module;

  public UserModule_ProvideValidatorFactory(UserModule module) {
    this.module = module;
  }

  /**
   * Keeps nothing between calls. A null from the module throws NullPointerException with the
   * message below.
   */
  @Override
  public DataValidator get() {
    return Preconditions.checkNotNull(
        module.provideValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataValidator> create(UserModule module) {
    return new UserModule_ProvideValidatorFactory(module);
  }
}
