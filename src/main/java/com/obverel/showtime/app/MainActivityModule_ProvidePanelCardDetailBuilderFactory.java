/*
 * Exposes MainActivityModule.providePanelCardDetailBuilder as a Factory of
 * PanelCalendarDetailBuilder; the provides method and the produced type are named differently, so
 * searches for this binding must use both names.
 */
package com.obverel.showtime.app;

import com.obverel.showtime.module.panelcalendardetail.builder.PanelCalendarDetailBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for PanelCalendarDetailBuilder, asking MainActivityModule.providePanelCardDetailBuilder
 * for one on every get(); caching is left to the component.
 */
public final class MainActivityModule_ProvidePanelCardDetailBuilderFactory implements Factory<PanelCalendarDetailBuilder> {
  private final MainActivityModule module;

  public MainActivityModule_ProvidePanelCardDetailBuilderFactory(MainActivityModule module) {
    this.module = module;
  }

  /**
   * A null builder from the module becomes a NullPointerException with the message below rather
   * than being returned.
   */
  @Override
  public PanelCalendarDetailBuilder get() {
    return Preconditions.checkNotNull(
        module.providePanelCardDetailBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor.
   */
  public static Factory<PanelCalendarDetailBuilder> create(MainActivityModule module) {
    return new MainActivityModule_ProvidePanelCardDetailBuilderFactory(module);
  }
}
