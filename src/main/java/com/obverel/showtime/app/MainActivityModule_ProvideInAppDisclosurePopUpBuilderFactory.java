/*
 * Turns MainActivityModule.provideInAppDisclosurePopUpBuilder into a Factory that callers can hold
 * and call repeatedly, keeping only the module reference.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.inappdisclosurepopup.builder.InAppDisclosurePopUpBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for InAppDisclosurePopUpBuilder, asking
 * MainActivityModule.provideInAppDisclosurePopUpBuilder for one on every get(); caching is left to
 * the component.
 */
public final class MainActivityModule_ProvideInAppDisclosurePopUpBuilderFactory implements Factory<InAppDisclosurePopUpBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideInAppDisclosurePopUpBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * Each call goes to the module again; a null result is rejected with a NullPointerException
   * carrying the message below rather than passed on.
   */
  @Override
  public InAppDisclosurePopUpBuilder get() {
    return Preconditions.checkNotNull(
        module.provideInAppDisclosurePopUpBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as the Factory interface.
   */
  public static Factory<InAppDisclosurePopUpBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideInAppDisclosurePopUpBuilderFactory(module);
  }
}
