/*
 * Exposes the module's ThemeManager method as a Factory. Each get() is a new call into the module,
 * and nothing else is read.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.service.theme.ThemeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ThemeManager, asking ApplicationModule.provideThemeManager for one on every get();
 * caching is left to the component.
 */
public final class ApplicationModule_ProvideThemeManagerFactory implements Factory<ThemeManager> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideThemeManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ThemeManager get() {
    // Guards against a null ThemeManager by throwing NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideThemeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThemeManager> create(ApplicationModule module) {
    return new ApplicationModule_ProvideThemeManagerFactory(module);
  }
}
