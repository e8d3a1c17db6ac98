/*
 * Implements AdvertisingComponent: build() checks the Builder, initialize() turns the module's two
 * provide methods into lazily created, cached Providers, and inject() passes those Providers'
 * values to the presenter through its members injector. Nothing is created at build time; the
 * parent's stores are read only when the interactor is first requested, normally during the first
 * inject call.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingInteractor;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingViewModelFactory;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.AdvertisingPresenterImpl;
import com.obverel.showtime.vipercomponent.advertising.advertisingpresenter.AdvertisingPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that wires an AdvertisingPresenterImpl. The content and setting stores are read from
 * MainActivityComponent when the interactor is first asked for; the interactor and the view model
 * factory are then held by this component.
 */
public final class DaggerAdvertisingComponent implements AdvertisingComponent {
  /**
   * Both Providers are wrapped in DoubleCheck, so each one holds at most one instance for the life
   * of this component.
   */
  private Provider<AdvertisingInteractor> provideInteractorProvider;

  private Provider<AdvertisingViewModelFactory> provideViewModelFactoryProvider;

  private MembersInjector<AdvertisingPresenterImpl> advertisingPresenterImplMembersInjector;

  private DaggerAdvertisingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lambdas capture only the module and parent references, so changing the Builder after
   * build() has no effect on this component.
   */
  private void initialize(final Builder builder) {
    final AdvertisingModule module = builder.advertisingModule;
    final MainActivityComponent parent = builder.mainActivityComponent;

    // The nested checks fail fast: a null store from the parent, or a null interactor from the
    // module, throws NullPointerException on the first get() and is never cached. For example,
    // injecting two presenters with one component calls getContentStore() once, and both
    // presenters get the same interactor.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            () -> Preconditions.checkNotNull(
                module.provideInteractor(
                    Preconditions.checkNotNull(parent.getContentStore(), "Cannot return null from a non-@Nullable component method"),
                    Preconditions.checkNotNull(parent.getSettingStore(), "Cannot return null from a non-@Nullable component method")),
                "Cannot return null from a non-@Nullable @Provides method"));

    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            () -> Preconditions.checkNotNull(module.provideViewModelFactory(),
                "Cannot return null from a non-@Nullable @Provides method"));

    // The members injector receives the Providers themselves, not their values, so creation stays
    // deferred until injectMembers runs.
    this.advertisingPresenterImplMembersInjector =
        AdvertisingPresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider);
  }

  @Override
  public void inject(AdvertisingPresenterImpl presenter) {
    advertisingPresenterImplMembersInjector.injectMembers(presenter);
  }

  /**
   * The module is created when not set; the parent component must be supplied.
   */
  public static final class Builder {
    private AdvertisingModule advertisingModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * The module is given a default before the parent is checked, so a missing parent is the only
     * way build() can fail.
     */
    public AdvertisingComponent build() {
      if (advertisingModule == null) {
        this.advertisingModule = new AdvertisingModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdvertisingComponent(this);
    }

    public Builder advertisingModule(AdvertisingModule advertisingModule) {
      this.advertisingModule = Preconditions.checkNotNull(advertisingModule);
      return this;
    }

    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
