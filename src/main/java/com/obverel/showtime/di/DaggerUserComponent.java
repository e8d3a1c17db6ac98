/*
 * Assembles the object graph for a user screen and pushes it into a UserPresenterImpl. A Builder
 * collects a required MainActivityComponent and an optional UserModule. The constructor then wires
 * one Provider per dependency. Objects owned by the parent arrive through small adapters that call
 * the parent component's getters. The objects the module makes (interactor, view model factory,
 * router, validator) are memoized per component with DoubleCheck. inject() hands the presenter to
 * a members injector built from those providers, so the expected order is builder(), the setters,
 * build(), then inject() as often as needed.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.vipercomponent.user.UserInteractor;
import com.obverel.showtime.vipercomponent.user.UserRouter;
import com.obverel.showtime.vipercomponent.user.UserViewModelFactory;
import com.obverel.showtime.vipercomponent.user.userpresenter.UserPresenterImpl;
import com.obverel.showtime.vipercomponent.user.userpresenter.UserPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each instance owns its own memoized interactor, view model factory, router and validator. Two
 * presenters injected by the same instance share them, while presenters injected by separate
 * instances do not.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * The fields of this kind are adapters into the parent component; each get() asks the parent
   * again, so nothing the parent returns is cached here.
   */
  private Provider<Application> getApplicationProvider;

  private Provider<SettingStore> getSettingStoreProvider;

  private Provider<CustomerManager> getCustomerManagerProvider;

  private Provider<ChatManager> getChatManagerProvider;

  private Provider<SeasonManager> getSeasonManagerProvider;

  private Provider<WishListManager> getWishListManagerProvider;

  private Provider<TimedSurveyStore> getTimedSurveyStoreProvider;

  /**
   * Wrapped in DoubleCheck, so the module method runs at most once per component, on the first
   * get(), and later calls return that same interactor.
   */
  private Provider<UserInteractor> provideUserInteractorProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<UserViewModelFactory> provideUserViewModelFactoryProvider;

  private Provider<ChatStore> getChatStoreProvider;

  private Provider<ChatBuilder> getChatBuilderProvider;

  private Provider<InTheatreListBuilder> getInTheatreListBuilderProvider;

  private Provider<SeasonBuilder> getSeasonBuilderProvider;

  private Provider<TosPopUpBuilder> getTosPopUpBuilderProvider;

  private Provider<WishListBuilder> getWishListBuilderProvider;

  private Provider<ModuleComponentFinder> getModuleComponentFinderProvider;

  private Provider<ModuleManager> getModuleManagerProvider;

  private Provider<DialogProvider> getDialogProvider;

  private Provider<PermissionProvider> getPermissionProvider;

  private Provider<PictureProvider> getPictureProvider;

  private Provider<UserRouter> provideUserRouterProvider;

  private Provider<DataValidator> provideValidatorProvider;

  /**
   * Assigned last in initialize because it captures the five providers the presenter needs; a null
   * captured here would fail only when inject runs.
   */
  private MembersInjector<UserPresenterImpl> userPresenterImplMembersInjector;

  /**
   * Private so that instances come only from Builder.build(), which has already checked that the
   * parent component is present.
   */
  private DaggerUserComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh, empty builder; nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory receives the current values of the provider fields passed to
   * it, so every provider a factory uses must be assigned above that factory's statement.
   * Otherwise the factory would hold null and fail when first asked for a value.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // No parent getter is called here; each adapter only stores the parent and asks it when get()
    // runs.
    this.getApplicationProvider =
        new MainActivityApplicationProvider(builder.mainActivityComponent);
    this.getSettingStoreProvider =
        new MainActivitySettingStoreProvider(builder.mainActivityComponent);
    this.getCustomerManagerProvider =
        new MainActivityCustomerManagerProvider(builder.mainActivityComponent);
    this.getChatManagerProvider =
        new MainActivityChatManagerProvider(builder.mainActivityComponent);
    this.getSeasonManagerProvider =
        new MainActivitySeasonManagerProvider(builder.mainActivityComponent);
    this.getWishListManagerProvider =
        new MainActivityWishListManagerProvider(builder.mainActivityComponent);
    this.getTimedSurveyStoreProvider =
        new MainActivityTimedSurveyStoreProvider(builder.mainActivityComponent);
    // The factory receives the module plus seven parent-backed providers. DoubleCheck defers the
    // module call until the first get(), so building the component does not create the interactor.
    this.provideUserInteractorProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserInteractorFactory.create(
                builder.userModule,
                getApplicationProvider,
                getSettingStoreProvider,
                getCustomerManagerProvider,
                getChatManagerProvider,
                getSeasonManagerProvider,
                getWishListManagerProvider,
                getTimedSurveyStoreProvider));
    // Assigned here, ahead of the view model factory that takes them, rather than together with
    // the parent adapters above.
    this.getResourceManagerProvider =
        new MainActivityResourceManagerProvider(builder.mainActivityComponent);
    this.getThemeManagerProvider =
        new MainActivityThemeManagerProvider(builder.mainActivityComponent);
    // The theme manager provider passed here is also handed straight to the presenter's injector
    // below, so the presenter and its view model factory both obtain the theme manager from the
    // parent.
    this.provideUserViewModelFactoryProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserViewModelFactoryFactory.create(
                builder.userModule, getResourceManagerProvider, getThemeManagerProvider));
    // These eleven adapters, from the chat store through the picture provider, are passed only to
    // the router factory, and all must be set before that factory is created.
    this.getChatStoreProvider = new MainActivityChatStoreProvider(builder.mainActivityComponent);
    this.getChatBuilderProvider = new MainActivityChatBuilderProvider(builder.mainActivityComponent);
    this.getInTheatreListBuilderProvider =
        new MainActivityInTheatreListBuilderProvider(builder.mainActivityComponent);
    this.getSeasonBuilderProvider =
        new MainActivitySeasonBuilderProvider(builder.mainActivityComponent);
    this.getTosPopUpBuilderProvider =
        new MainActivityTosPopUpBuilderProvider(builder.mainActivityComponent);
    this.getWishListBuilderProvider =
        new MainActivityWishListBuilderProvider(builder.mainActivityComponent);
    this.getModuleComponentFinderProvider =
        new MainActivityModuleComponentFinderProvider(builder.mainActivityComponent);
    this.getModuleManagerProvider =
        new MainActivityModuleManagerProvider(builder.mainActivityComponent);
    this.getDialogProvider = new MainActivityDialogProvider(builder.mainActivityComponent);
    this.getPermissionProvider = new MainActivityPermissionProvider(builder.mainActivityComponent);
    this.getPictureProvider = new MainActivityPictureProvider(builder.mainActivityComponent);
    // Memoized like the interactor, so one router instance serves every presenter injected through
    // this component.
    this.provideUserRouterProvider =
        DoubleCheck.provider(
            UserModule_ProvideUserRouterFactory.create(
                builder.userModule,
                getChatStoreProvider,
                getChatBuilderProvider,
                getInTheatreListBuilderProvider,
                getSeasonBuilderProvider,
                getTosPopUpBuilderProvider,
                getWishListBuilderProvider,
                getModuleComponentFinderProvider,
                getModuleManagerProvider,
                getDialogProvider,
                getPermissionProvider,
                getPictureProvider));
    // The validator factory takes only the module, so no parent object is involved in making it.
    this.provideValidatorProvider =
        DoubleCheck.provider(UserModule_ProvideValidatorFactory.create(builder.userModule));
    // Unlike the other four, the theme manager provider is passed without DoubleCheck, so each
    // injection asks the parent for it again.
    this.userPresenterImplMembersInjector =
        UserPresenterImpl_MembersInjector.create(
            provideUserInteractorProvider,
            provideUserViewModelFactoryProvider,
            provideUserRouterProvider,
            provideValidatorProvider,
            getThemeManagerProvider);
  }

  /**
   * Each call fills the presenter's injected members from the providers. The first call triggers
   * creation of the memoized objects, and later calls reuse them.
   */
  @Override
  public void inject(UserPresenterImpl userPresenterImpl) {
    userPresenterImplMembersInjector.injectMembers(userPresenterImpl);
  }

  /**
   * Collects the two inputs; setters return the builder for chaining and reject null with a
   * NullPointerException.
   */
  public static final class Builder {
    /**
     * Optional; left null until build(), which then creates a default UserModule.
     */
    private UserModule userModule;

    /**
     * Required; build() fails without it.
     */
    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * Can be called more than once; each call makes a new component, but all of them share this
     * builder's module and parent.
     */
    public UserComponent build() {
      // Falls back to a module made with the no-argument constructor and stores it on the builder,
      // so later builds reuse that same module.
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // Fails fast with an IllegalStateException whose message is the parent's canonical class
      // name followed by " must be set".
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      // The component reads both fields from this builder during its constructor.
      return new DaggerUserComponent(this);
    }

    /**
     * Replaces any module set earlier; a null argument throws at once instead of falling back to
     * the default.
     */
    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * A null argument throws here, so build() reports a missing parent only when this setter was
     * never called.
     */
    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }

  /**
   * Adapts the parent's getApplication() to a Provider; every MainActivity*Provider class below
   * follows the same pattern for its own getter.
   */
  private static class MainActivityApplicationProvider implements Provider<Application> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityApplicationProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public Application get() {
      // A null from the parent throws a NullPointerException with this message on that get(). The
      // failure therefore appears when the value is first needed, not when the component is built.
      return Preconditions.checkNotNull(
          mainActivityComponent.getApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivitySettingStoreProvider implements Provider<SettingStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivitySettingStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SettingStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSettingStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityCustomerManagerProvider implements Provider<CustomerManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityCustomerManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public CustomerManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getCustomerManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityChatManagerProvider implements Provider<ChatManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityChatManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ChatManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getChatManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivitySeasonManagerProvider implements Provider<SeasonManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivitySeasonManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SeasonManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSeasonManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityWishListManagerProvider implements Provider<WishListManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityWishListManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public WishListManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getWishListManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityTimedSurveyStoreProvider implements Provider<TimedSurveyStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityTimedSurveyStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public TimedSurveyStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getTimedSurveyStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityResourceManagerProvider implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityResourceManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getResourceManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityThemeManagerProvider implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityThemeManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityChatStoreProvider implements Provider<ChatStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityChatStoreProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ChatStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getChatStore(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityChatBuilderProvider implements Provider<ChatBuilder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityChatBuilderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ChatBuilder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getChatBuilder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed only to the router factory, so nothing else in this component asks the parent for the
   * in-theatre list builder.
   */
  private static class MainActivityInTheatreListBuilderProvider
      implements Provider<InTheatreListBuilder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityInTheatreListBuilderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public InTheatreListBuilder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getInTheatreListBuilder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivitySeasonBuilderProvider implements Provider<SeasonBuilder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivitySeasonBuilderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SeasonBuilder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSeasonBuilder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityTosPopUpBuilderProvider implements Provider<TosPopUpBuilder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityTosPopUpBuilderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public TosPopUpBuilder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getTosPopUpBuilder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityWishListBuilderProvider implements Provider<WishListBuilder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityWishListBuilderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public WishListBuilder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getWishListBuilder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the other router inputs, handed to the factory as a Provider rather than as a value.
   */
  private static class MainActivityModuleComponentFinderProvider
      implements Provider<ModuleComponentFinder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityModuleComponentFinderProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ModuleComponentFinder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getModuleComponentFinder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityModuleManagerProvider implements Provider<ModuleManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityModuleManagerProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ModuleManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getModuleManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityDialogProvider implements Provider<DialogProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityDialogProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public DialogProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getDialogProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same delegation pattern as the adapters above; only the null-check arguments are laid out on
   * separate lines.
   */
  private static class MainActivityPermissionProvider implements Provider<PermissionProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityPermissionProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public PermissionProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getPermissionProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityPictureProvider implements Provider<PictureProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityPictureProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public PictureProvider get() {
      // Each get() goes back to the parent, so if the parent returns a different picture provider
      // over time, this adapter passes on the current one.
      return Preconditions.checkNotNull(
          mainActivityComponent.getPictureProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
