/*
 * Assembles the objects a PopUpPresenterImpl needs and injects them into it. A Builder collects a
 * PopUpModule and a MainActivityComponent, and build() refuses to continue until both are set.
 * initialize() wraps each MainActivityComponent accessor as a Provider that rejects null, then
 * passes those providers into the PopUpModule factories for the interactor, view model factory and
 * router. Each of those three is wrapped in DoubleCheck, so this component creates at most one
 * instance of each and shares it. The required order is builder(), both setters, build(), then
 * inject() for each presenter.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractor;
import com.obverel.showtime.vipercomponent.popup.PopUpRouter;
import com.obverel.showtime.vipercomponent.popup.PopUpViewModelFactory;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.PopUpPresenterImpl;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.PopUpPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance holds one set of scoped pop-up objects, so every presenter injected through the
 * same instance receives the same interactor, router and view model factory.
 */
public final class DaggerPopUpComponent implements PopUpComponent {
  /**
   * The get* provider fields ask MainActivityComponent on every get() and keep nothing between
   * calls.
   */
  private Provider<ActivityActionProvider> getActivityActionProvider;

  private Provider<ChatStore> getChatStoreProvider;

  private Provider<ContentDownloadProvider> getContentDownloadProvider;

  private Provider<ContentStore> getContentStoreProvider;

  private Provider<CustomerManager> getCustomerManagerProvider;

  private Provider<DialogProvider> getDialogProvider;

  private Provider<FileStore> getFileStoreProvider;

  private Provider<ModuleComponentFinder> getModuleComponentFinderProvider;

  private Provider<ModuleManager> getModuleManagerProvider;

  private Provider<PermissionProvider> getPermissionProvider;

  private Provider<ProfileUpdateProvider> getProfileUpdateProvider;

  private Provider<ResourceManager> getResourceManagerProvider;

  private Provider<SeasonManager> getSeasonManagerProvider;

  private Provider<SettingStore> getSettingStoreProvider;

  private Provider<ThemeManager> getThemeManagerProvider;

  private Provider<WishListBuilder> getWishListBuilderProvider;

  private Provider<WishListManager> getWishListManagerProvider;

  /**
   * Filled last in initialize, because it needs the three scoped providers and the theme provider
   * to exist already.
   */
  private MembersInjector<PopUpPresenterImpl> popUpPresenterImplMembersInjector;

  /**
   * The provide* fields are DoubleCheck-wrapped, so their first get() runs the PopUpModule factory
   * and later calls return that same object.
   */
  private Provider<PopUpInteractor> provideInteractorProvider;

  private Provider<PopUpRouter> provideRouterProvider;

  private Provider<PopUpViewModelFactory> provideViewModelFactoryProvider;

  /**
   * Only Builder.build() calls this, after it has checked both builder fields, so initialize never
   * reads a null module or parent component.
   */
  private DaggerPopUpComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters because each factory and injector captures the provider references
   * passed to it at that moment. Passing a field before it is assigned would hand the factory a
   * null provider.
   */
  private void initialize(final Builder builder) {
    // Nothing here calls the parent component yet. Each wrapper only stores the component, and the
    // accessor runs when get() is first called.
    this.getChatStoreProvider =
        new MainActivityChatStore(builder.mainActivityComponent);
    this.getContentStoreProvider =
        new MainActivityContentStore(builder.mainActivityComponent);
    this.getFileStoreProvider =
        new MainActivityFileStore(builder.mainActivityComponent);
    this.getSettingStoreProvider =
        new MainActivitySettingStore(builder.mainActivityComponent);
    this.getCustomerManagerProvider =
        new MainActivityCustomerManager(builder.mainActivityComponent);
    this.getSeasonManagerProvider =
        new MainActivitySeasonManager(builder.mainActivityComponent);
    this.getWishListManagerProvider =
        new MainActivityWishListManager(builder.mainActivityComponent);
    // The interactor receives seven store and manager providers. DoubleCheck defers the factory
    // call until the first get() and then returns the cached result, so two inject() calls share
    // one interactor.
    this.provideInteractorProvider =
        DoubleCheck.provider(
            PopUpModule_ProvideInteractorFactory.create(
                builder.popUpModule,
                getChatStoreProvider,
                getContentStoreProvider,
                getFileStoreProvider,
                getSettingStoreProvider,
                getCustomerManagerProvider,
                getSeasonManagerProvider,
                getWishListManagerProvider));
    // The resource provider feeds only the view model factory, but the theme provider is also
    // handed directly to the presenter injector further down.
    this.getResourceManagerProvider =
        new MainActivityResourceManager(builder.mainActivityComponent);
    this.getThemeManagerProvider =
        new MainActivityThemeManager(builder.mainActivityComponent);
    // Scoped like the interactor: one view model factory per component, built from the resource
    // and theme providers on first use.
    this.provideViewModelFactoryProvider =
        DoubleCheck.provider(
            PopUpModule_ProvideViewModelFactoryFactory.create(
                builder.popUpModule,
                getResourceManagerProvider,
                getThemeManagerProvider));
    // The next eight parent-backed providers exist only to feed the router factory below.
    this.getWishListBuilderProvider =
        new MainActivityWishListBuilder(builder.mainActivityComponent);
    this.getModuleComponentFinderProvider =
        new MainActivityModuleComponentFinder(builder.mainActivityComponent);
    this.getModuleManagerProvider =
        new MainActivityModuleManager(builder.mainActivityComponent);
    this.getActivityActionProvider =
        new MainActivityActivityActionProvider(builder.mainActivityComponent);
    this.getContentDownloadProvider =
        new MainActivityContentDownloadProvider(builder.mainActivityComponent);
    this.getDialogProvider =
        new MainActivityDialogProvider(builder.mainActivityComponent);
    this.getPermissionProvider =
        new MainActivityPermissionProvider(builder.mainActivityComponent);
    this.getProfileUpdateProvider =
        new MainActivityProfileUpdateProvider(builder.mainActivityComponent);
    // The router depends on the largest set of parent services here, eight in total, and like the
    // others is built once on first request and then reused.
    this.provideRouterProvider =
        DoubleCheck.provider(
            PopUpModule_ProvideRouterFactory.create(
                builder.popUpModule,
                getWishListBuilderProvider,
                getModuleComponentFinderProvider,
                getModuleManagerProvider,
                getActivityActionProvider,
                getContentDownloadProvider,
                getDialogProvider,
                getPermissionProvider,
                getProfileUpdateProvider));
    // The argument order is positional and has to match what
    // PopUpPresenterImpl_MembersInjector.create expects: interactor, view model factory, router,
    // then theme manager. The theme manager is unscoped, so each injection asks the parent again.
    this.popUpPresenterImplMembersInjector =
        PopUpPresenterImpl_MembersInjector.create(
            provideInteractorProvider,
            provideViewModelFactoryProvider,
            provideRouterProvider,
            getThemeManagerProvider);
  }

  /**
   * The parameter is named fragment but has the presenter type. Calling this on several presenters
   * gives them all the same scoped objects.
   */
  @Override
  public void inject(PopUpPresenterImpl fragment) {
    // The injector pulls from each provider in turn. A null from any parent accessor throws
    // NullPointerException at this point, not at build time.
    popUpPresenterImplMembersInjector.injectMembers(fragment);
  }

  /**
   * Adapts one MainActivityComponent accessor to the Provider interface, and each class of this
   * shape below follows the same pattern for a different type.
   */
  private static class MainActivityChatStore implements Provider<ChatStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityChatStore(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    /**
     * Each call asks the parent again and does no caching, because caching is left to the
     * DoubleCheck wrappers in initialize.
     */
    @Override
    public ChatStore get() {
      // A null return from the parent throws NullPointerException with this message instead of
      // passing null on to the factories or the presenter.
      return Preconditions.checkNotNull(
          mainActivityComponent.getChatStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Consumed only by the interactor factory, together with the other stores and managers.
   */
  private static class MainActivityContentStore
      implements Provider<ContentStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityContentStore(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ContentStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getContentStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The file store is the third interactor argument.
   */
  private static class MainActivityFileStore implements Provider<FileStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityFileStore(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public FileStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getFileStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The setting store is the fourth interactor argument, and every get() reaches back to the
   * parent.
   */
  private static class MainActivitySettingStore
      implements Provider<SettingStore> {
    private final MainActivityComponent mainActivityComponent;

    MainActivitySettingStore(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SettingStore get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSettingStore(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The customer, season and wish list manager providers complete the interactor's seven inputs.
   */
  private static class MainActivityCustomerManager
      implements Provider<CustomerManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityCustomerManager(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public CustomerManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getCustomerManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivitySeasonManager
      implements Provider<SeasonManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivitySeasonManager(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public SeasonManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getSeasonManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityWishListManager
      implements Provider<WishListManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityWishListManager(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public WishListManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getWishListManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds only the view model factory.
   */
  private static class MainActivityResourceManager
      implements Provider<ResourceManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityResourceManager(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ResourceManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getResourceManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * This provider is shared by the view model factory and the presenter injector. Unlike the three
   * scoped objects it is not memoized here, so whether both receive one instance depends on the
   * parent component.
   */
  private static class MainActivityThemeManager
      implements Provider<ThemeManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityThemeManager(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ThemeManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getThemeManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * First of the router's eight inputs, so the router's creation depends on the parent supplying a
   * non-null builder.
   */
  private static class MainActivityWishListBuilder
      implements Provider<WishListBuilder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityWishListBuilder(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public WishListBuilder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getWishListBuilder(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The module finder and module manager are router inputs.
   */
  private static class MainActivityModuleComponentFinder
      implements Provider<ModuleComponentFinder> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityModuleComponentFinder(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ModuleComponentFinder get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getModuleComponentFinder(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityModuleManager
      implements Provider<ModuleManager> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityModuleManager(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ModuleManager get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getModuleManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The activity action, content download, dialog, permission and profile update providers are
   * also router-only inputs.
   */
  private static class MainActivityActivityActionProvider
      implements Provider<ActivityActionProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityActivityActionProvider(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ActivityActionProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getActivityActionProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityContentDownloadProvider
      implements Provider<ContentDownloadProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityContentDownloadProvider(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ContentDownloadProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getContentDownloadProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityDialogProvider
      implements Provider<DialogProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityDialogProvider(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public DialogProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getDialogProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class MainActivityPermissionProvider
      implements Provider<PermissionProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityPermissionProvider(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public PermissionProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getPermissionProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The last router input, and like every wrapper here it fails at get() time, not at
   * construction, if the parent returns null.
   */
  private static class MainActivityProfileUpdateProvider
      implements Provider<ProfileUpdateProvider> {
    private final MainActivityComponent mainActivityComponent;

    MainActivityProfileUpdateProvider(
        MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = mainActivityComponent;
    }

    @Override
    public ProfileUpdateProvider get() {
      return Preconditions.checkNotNull(
          mainActivityComponent.getProfileUpdateProvider(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Reached only through DaggerPopUpComponent.builder(), because the constructor is private.
   */
  public static final class Builder {
    private MainActivityComponent mainActivityComponent;

    private PopUpModule popUpModule;

    private Builder() {}

    /**
     * The setters already reject null, so a null here means a setter was never called.
     */
    public PopUpComponent build() {
      // The module is checked first, so if both are missing the exception names PopUpModule.
      if (popUpModule == null) {
        throw new IllegalStateException(
            PopUpModule.class.getCanonicalName() + " must be set");
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      // Each build() call makes a new component with its own scoped interactor, router and view
      // model factory. Components built from one builder therefore do not share those objects.
      return new DaggerPopUpComponent(this);
    }

    public Builder popUpModule(PopUpModule popUpModule) {
      // Null is rejected immediately with NullPointerException. Calling the setter again replaces
      // the earlier module, and the last value wins.
      this.popUpModule = Preconditions.checkNotNull(popUpModule);
      return this;
    }

    public Builder mainActivityComponent(
        MainActivityComponent mainActivityComponent) {
      // Stored as given and passed to every wrapper provider, so all parent lookups go through
      // this single component instance.
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
