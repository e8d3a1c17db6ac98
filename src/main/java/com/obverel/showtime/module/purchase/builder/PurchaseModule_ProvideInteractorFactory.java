/*
 * Adapts PurchaseModule.provideInteractor to the Factory interface. It pulls an Application and an
 * OrderManager from their providers on each get() and passes them to the module. It keeps no
 * instance of its own, so every get() goes through the module again.
 */
package com.obverel.showtime.module.purchase.builder;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PurchaseModule_ProvideInteractorFactory implements Factory<PurchaseInteractor> {
  private final PurchaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<OrderManager> orderManagerProvider;

  public PurchaseModule_ProvideInteractorFactory(
      PurchaseModule module,
      Provider<Application> applicationProvider,
      Provider<OrderManager> orderManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.orderManagerProvider = orderManagerProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Application provider is queried before the
   * OrderManager provider. A null from the module becomes a NullPointerException with the message
   * shown.
   */
  @Override
  public PurchaseInteractor get() {
    return Preconditions.checkNotNull(
        module.provideInteractor(applicationProvider.get(), orderManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The component uses this entry point and then wraps the result in DoubleCheck.
   */
  public static Factory<PurchaseInteractor> create(
      PurchaseModule module,
      Provider<Application> applicationProvider,
      Provider<OrderManager> orderManagerProvider) {
    return new PurchaseModule_ProvideInteractorFactory(
        module, applicationProvider, orderManagerProvider);
  }
}
