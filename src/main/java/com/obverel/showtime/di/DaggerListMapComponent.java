/*
 * Assembles the objects that a list-map presenter needs and injects them into it. A Builder
 * collects a ListMapModule and a MainActivityComponent, build() checks that both are present, and
 * the private constructor runs initialize once to wire a graph of providers. Services are read
 * from the parent MainActivityComponent through small Provider adapters that null-check each
 * result. Module factories combine those services into an interactor, a view model factory and a
 * router, each wrapped in DoubleCheck so that it is created at most once per component. inject
 * then sets those three objects on a presenter; initialize must assign providers before the
 * factories that capture them.
 */
package com.obverel.showtime.di;

import com.obverel.juice.model.Application;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.showtime.app.ActivityActionProvider;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractor;
import com.obverel.showtime.vipercomponent.listmap.ListMapRouter;
import com.obverel.showtime.vipercomponent.listmap.ListMapViewModelFactory;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.ListMapPresenterImpl;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.ListMapPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerListMapComponent implements ListMapComponent {
    /**
     * The twelve get... providers below are uncached adapters: every get() call asks
     * mainActivityComponent again, so any caching of these services is up to the parent component.
     */
    private Provider<Application> getApplicationProvider;

    private Provider<ChatManager> getChatManagerProvider;

    private Provider<CustomerManager> getCustomerManagerProvider;

    private Provider<MetaData> getMetaDataProvider;

    private Provider<ResourceManager> getResourceManagerProvider;

    private Provider<ThemeManager> getThemeManagerProvider;

    private Provider<ViewModelConfigurationManager> getViewModelConfigurationManagerProvider;

    private Provider<ModuleComponentFinder> getModuleComponentFinderProvider;

    private Provider<ModuleManager> getModuleManagerProvider;

    private Provider<ListMapBuilder> getListMapBuilderProvider;

    private Provider<ActivityActionProvider> getActivityActionProvider;

    private Provider<PermissionProvider> getPermissionProvider;

    /**
     * These three hold DoubleCheck-wrapped providers: the first get() builds the object through
     * the module, and later calls on the same component return that same instance.
     */
    private Provider<ListMapInteractor> provideInteractorProvider;

    private Provider<ListMapViewModelFactory> provideViewModelFactoryProvider;

    private Provider<ListMapRouter> provideRouterProvider;

    /**
     * Reads from the three scoped providers above, so it can only be created after all of them are
     * assigned.
     */
    private MembersInjector<ListMapPresenterImpl> listMapPresenterImplMembersInjector;

    /**
     * Private, so the only way in is Builder.build(), which has already verified that both builder
     * inputs are non-null before initialize reads them.
     */
    private DaggerListMapComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The builder parameter is final so the anonymous providers can read it; each adapter copies
     * builder.mainActivityComponent into its own field when it is created, so calling the builder
     * setter again later does not change this component.
     */
    private void initialize(final Builder builder) {

        this.getApplicationProvider =
                new Provider<Application>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public Application get() {
                        // The null check runs on each get() call rather than at build time, so a
                        // parent that returns null fails with NullPointerException only when the
                        // service is first requested.
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getApplication(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getMetaDataProvider =
                new Provider<MetaData>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public MetaData get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getMetaData(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getCustomerManagerProvider =
                new Provider<CustomerManager>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public CustomerManager get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getCustomerManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getChatManagerProvider =
                new Provider<ChatManager>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ChatManager get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getChatManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getResourceManagerProvider =
                new Provider<ResourceManager>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ResourceManager get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getResourceManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Java passes the current field values here, so the five parent providers must already be
        // assigned above; moving this statement earlier would hand the factory null references.
        // The factory receives the providers themselves rather than the services they return.
        this.provideInteractorProvider =
                DoubleCheck.provider(
                        ListMapModule_ProvideInteractorFactory.create(
                                builder.listMapModule,
                                getApplicationProvider,
                                getMetaDataProvider,
                                getCustomerManagerProvider,
                                getChatManagerProvider,
                                getResourceManagerProvider));

        // The theme and view-model-configuration adapters are set up only here because only the
        // view model factory below uses them.
        this.getThemeManagerProvider =
                new Provider<ThemeManager>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ThemeManager get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getThemeManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getViewModelConfigurationManagerProvider =
                new Provider<ViewModelConfigurationManager>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ViewModelConfigurationManager get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getViewModelConfigurationManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Shares getResourceManagerProvider with the interactor, so both read the resource manager
        // through the same adapter.
        this.provideViewModelFactoryProvider =
                DoubleCheck.provider(
                        ListMapModule_ProvideViewModelFactoryFactory.create(
                                builder.listMapModule,
                                getResourceManagerProvider,
                                getThemeManagerProvider,
                                getViewModelConfigurationManagerProvider));

        // The next five adapters feed only the router; all five must be assigned before
        // provideRouterProvider captures them.
        this.getModuleComponentFinderProvider =
                new Provider<ModuleComponentFinder>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ModuleComponentFinder get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getModuleComponentFinder(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getModuleManagerProvider =
                new Provider<ModuleManager>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ModuleManager get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getModuleManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getListMapBuilderProvider =
                new Provider<ListMapBuilder>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ListMapBuilder get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getListMapBuilder(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getActivityActionProvider =
                new Provider<ActivityActionProvider>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public ActivityActionProvider get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getActivityActionProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.getPermissionProvider =
                new Provider<PermissionProvider>() {
                    private final MainActivityComponent mainActivityComponent =
                            builder.mainActivityComponent;

                    @Override
                    public PermissionProvider get() {
                        return Preconditions.checkNotNull(
                                mainActivityComponent.getPermissionProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Takes the module plus the five navigation and permission providers; DoubleCheck makes
        // every presenter injected by this component receive one shared router.
        this.provideRouterProvider =
                DoubleCheck.provider(
                        ListMapModule_ProvideRouterFactory.create(
                                builder.listMapModule,
                                getModuleComponentFinderProvider,
                                getModuleManagerProvider,
                                getListMapBuilderProvider,
                                getActivityActionProvider,
                                getPermissionProvider));

        // Created last because it captures the three scoped providers; every inject call therefore
        // hands presenters the same interactor, view model factory and router instances.
        this.listMapPresenterImplMembersInjector =
                ListMapPresenterImpl_MembersInjector.create(
                        provideInteractorProvider,
                        provideViewModelFactoryProvider,
                        provideRouterProvider);
    }

    /**
     * Sets the interactor, view model factory and router on the given presenter through the
     * members injector; calling it again on the same or another presenter reuses the scoped
     * instances rather than building new ones.
     */
    @Override
    public void inject(ListMapPresenterImpl listMapPresenterImpl) {
        listMapPresenterImplMembersInjector.injectMembers(listMapPresenterImpl);
    }

    /**
     * Collects the two required inputs. The setters reject null at once, and build() rejects an
     * input that was never set with an IllegalStateException naming its type.
     */
    public static final class Builder {
        private ListMapModule listMapModule;

        private MainActivityComponent mainActivityComponent;

        private Builder() {}

        /**
         * Each call returns a new component with its own fresh scoped instances, so presenters
         * injected through two different built components do not share an interactor or router.
         */
        public ListMapComponent build() {
            // With no module set, the message is the canonical name followed by " must be set",
            // for example "com.obverel.showtime.di.ListMapModule must be set", since ListMapModule
            // is used here without an import.
            if (listMapModule == null) {
                throw new IllegalStateException(
                        ListMapModule.class.getCanonicalName() + " must be set");
            }
            if (mainActivityComponent == null) {
                throw new IllegalStateException(
                        MainActivityComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerListMapComponent(this);
        }

        /**
         * Calling this again replaces the stored module; returning this allows chained calls
         * ending in build().
         */
        public Builder listMapModule(ListMapModule listMapModule) {
            this.listMapModule = Preconditions.checkNotNull(listMapModule);
            return this;
        }

        /**
         * Same replace-and-chain behaviour as the module setter; this parent component is the
         * source of all twelve adapter-backed services.
         */
        public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
            this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
            return this;
        }
    }
}
