/*
 * Supplies the MainMenuInteractor by calling MainMenuModule.provideInteractor on every get().
 */
package com.obverel.showtime.di;

import com.obverel.showtime.vipercomponent.menu.MainMenuInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainMenuModule_ProvideInteractorFactory implements Factory<MainMenuInteractor> {
  private final MainMenuModule module;

  public MainMenuModule_ProvideInteractorFactory(MainMenuModule module) {
    this.module = module;
  }

  /**
   * Keeps no instance itself. A null result from the module raises NullPointerException with the
   * message below.
   */
  @Override
  public MainMenuInteractor get() {
    return Preconditions.checkNotNull(
        module.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MainMenuInteractor> create(MainMenuModule module) {
    return new MainMenuModule_ProvideInteractorFactory(module);
  }
}
