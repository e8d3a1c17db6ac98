/*
 * Wraps MainActivityModule's CalendarListBuilder method in a Factory that holds only the module
 * and calls the method again for every get().
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.calendarlist.CalendarListBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CalendarListBuilder, asking MainActivityModule.provideCalendarListBuilder for one on
 * every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvideCalendarListBuilderFactory implements Factory<CalendarListBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvideCalendarListBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  @Override
  public CalendarListBuilder get() {
    // If the module returns null, get() throws NullPointerException with the message below
    // instead.
    return Preconditions.checkNotNull(
        module.provideCalendarListBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CalendarListBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvideCalendarListBuilderFactory(module);
  }
}
