/*
 * Supplies the review DataValidator by calling ReviewModule.provideValidator on every get().
 */
package com.obverel.showtime.di;

import com.obverel.showtime.common.customer.DataValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReviewModule_ProvideValidatorFactory implements Factory<DataValidator> {
  private final ReviewModule module;

  public ReviewModule_ProvideValidatorFactory(ReviewModule module) {
    this.module = module;
  }

  /**
   * Keeps no instance. A null from the module throws NullPointerException with the message below.
   */
  @Override
  public DataValidator get() {
    return Preconditions.checkNotNull(module.provideValidator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataValidator> create(ReviewModule module) {
    return new ReviewModule_ProvideValidatorFactory(module);
  }
}
