/*
 * Wraps the module's SocialWebService method in a Factory with no provider inputs, so building one
 * needs only the module instance.
 */
package com.obverel.showtime.app;

import com.obverel.juice.service.social.SocialWebService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for SocialWebService, asking ApplicationModule.provideSocialWebService for one on every
 * get(); caching is left to the component.
 */
public final class ApplicationModule_ProvideSocialWebServiceFactory implements Factory<SocialWebService> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSocialWebServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public SocialWebService get() {
    // Any null the module returns is turned into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideSocialWebService(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SocialWebService> create(ApplicationModule module) {
    return new ApplicationModule_ProvideSocialWebServiceFactory(module);
  }
}
