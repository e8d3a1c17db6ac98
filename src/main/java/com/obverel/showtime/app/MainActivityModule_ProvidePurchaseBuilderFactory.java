/*
 * Supplies a PurchaseWebBuilder through Dagger's Factory by calling the module's
 * providePurchaseBuilder on each get().
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.purchaseweb.builder.PurchaseWebBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainActivityModule_ProvidePurchaseBuilderFactory implements Factory<PurchaseWebBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvidePurchaseBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public PurchaseWebBuilder get() {
      // Nothing is cached, so each call reaches the module again. A null from the module becomes a
      // NullPointerException carrying this message.
      return Preconditions.checkNotNull(
          module.providePurchaseBuilder(), 
          "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseWebBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvidePurchaseBuilderFactory(module);
  }
}
