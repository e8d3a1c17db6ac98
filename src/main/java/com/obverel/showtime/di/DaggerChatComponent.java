/*
 * Implements ChatComponent: the Builder checks that a parent was given and defaults the module,
 * initialize() wraps each ChatModule provide method in a DoubleCheck Provider, and inject() passes
 * the three Providers to the presenter's members injector. Objects are built on first request, not
 * at build time, and every later request on this component returns the same instance.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.chat.ChatInteractor;
import com.obverel.showtime.vipercomponent.chat.ChatRouter;
import com.obverel.showtime.vipercomponent.chat.ChatViewModelFactory;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.ChatPresenterImpl;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.ChatPresenterImpl_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that injects a ChatPresenterImpl, taking the stores and managers from a
 * MainActivityComponent and building the interactor, view model factory and router through
 * ChatModule, each once per component.
 */
public final class DaggerChatComponent implements ChatComponent {
  /**
   * These Providers cache their values, so a second presenter injected by the same component
   * receives the same interactor, factory and router.
   */
  private Provider<ChatInteractor> provideInteractorProvider;

  private Provider<ChatViewModelFactory> provideViewModelFactoryProvider;

  private Provider<ChatRouter> provideRouterProvider;

  private MembersInjector<ChatPresenterImpl> chatPresenterImplMembersInjector;

  private DaggerChatComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lambdas capture these locals, so each parent getter runs when its Provider is first read,
   * not now.
   */
  private void initialize(final Builder builder) {
    final MainActivityComponent parent = builder.mainActivityComponent;
    final ChatModule module = builder.chatModule;
    // Values from the parent reach the module exactly as returned, without the component-method
    // null check that the advertising and audio player components apply; only the module's result
    // is checked here.
    this.provideInteractorProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideInteractor(parent.getChatManager(), parent.getChatStore(),
            parent.getSocialManager(), parent.getTimedReviewStore()),
        "Cannot return null from a non-@Nullable @Provides method"));
    this.provideViewModelFactoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideViewModelFactory(),
        "Cannot return null from a non-@Nullable @Provides method"));
    this.provideRouterProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideRouter(parent.getModuleComponentFinder(), parent.getModuleManager(),
            parent.getDialogProvider(), parent.getPermissionProvider(), parent.getPictureProvider()),
        "Cannot return null from a non-@Nullable @Provides method"));
    // The argument order (interactor, view model factory, router) must match the create signature
    // of the members injector.
    this.chatPresenterImplMembersInjector =
        ChatPresenterImpl_MembersInjector.create(
            provideInteractorProvider, provideViewModelFactoryProvider, provideRouterProvider);
  }

  @Override
  public void inject(ChatPresenterImpl presenter) {
    chatPresenterImplMembersInjector.injectMembers(presenter);
  }

  public static final class Builder {
    private ChatModule chatModule;

    private MainActivityComponent mainActivityComponent;

    private Builder() {}

    /**
     * A missing ChatModule is replaced with a default one; the MainActivityComponent is required.
     */
    public ChatComponent build() {
      if (chatModule == null) {
        this.chatModule = new ChatModule();
      }
      if (mainActivityComponent == null) {
        throw new IllegalStateException(
            MainActivityComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatComponent(this);
    }

    /**
     * Null is rejected here with a NullPointerException, so an explicit module is never silently
     * replaced by the default one.
     */
    public Builder chatModule(ChatModule chatModule) {
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    /**
     * Calling this again replaces the earlier parent; the value set last before build() is the one
     * used.
     */
    public Builder mainActivityComponent(MainActivityComponent mainActivityComponent) {
      this.mainActivityComponent = Preconditions.checkNotNull(mainActivityComponent);
      return this;
    }
  }
}
