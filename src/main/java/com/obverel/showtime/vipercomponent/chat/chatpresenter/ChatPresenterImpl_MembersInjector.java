/*
 * Sets the presenter's three injected fields from providers, taking each value from a get() call,
 * so the provider's scope decides whether a new or shared object is used. injectMembers assigns
 * all three at once and rejects a null target. The static inject methods set one field each, with
 * no null check. create builds the same injector as the constructor.
 */
package com.obverel.showtime.vipercomponent.chat.chatpresenter;

import com.obverel.showtime.vipercomponent.chat.ChatInteractor;
import com.obverel.showtime.vipercomponent.chat.ChatRouter;
import com.obverel.showtime.vipercomponent.chat.ChatViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatPresenterImpl_MembersInjector implements MembersInjector<ChatPresenterImpl> {
  private final Provider<ChatInteractor> mInteractorProvider;

  private final Provider<ChatViewModelFactory> mViewModelFactoryProvider;

  private final Provider<ChatRouter> mRouterProvider;

  public ChatPresenterImpl_MembersInjector(
      Provider<ChatInteractor> mInteractorProvider,
      Provider<ChatViewModelFactory> mViewModelFactoryProvider,
      Provider<ChatRouter> mRouterProvider) {
    this.mInteractorProvider = mInteractorProvider;
    this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    this.mRouterProvider = mRouterProvider;
  }

  public static MembersInjector<ChatPresenterImpl> create(
      Provider<ChatInteractor> mInteractorProvider,
      Provider<ChatViewModelFactory> mViewModelFactoryProvider,
      Provider<ChatRouter> mRouterProvider) {
    return new ChatPresenterImpl_MembersInjector(
        mInteractorProvider, mViewModelFactoryProvider, mRouterProvider);
  }

  @Override
  public void injectMembers(ChatPresenterImpl instance) {
    // Fails before any provider is called, so no get() runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called exactly once per injection, in the same order the presenter
    // declares the fields.
    instance.mInteractor = mInteractorProvider.get();
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
    instance.mRouter = mRouterProvider.get();
  }

  public static void injectMInteractor(
      ChatPresenterImpl instance, Provider<ChatInteractor> mInteractorProvider) {
    instance.mInteractor = mInteractorProvider.get();
  }

  public static void injectMViewModelFactory(
      ChatPresenterImpl instance, Provider<ChatViewModelFactory> mViewModelFactoryProvider) {
    instance.mViewModelFactory = mViewModelFactoryProvider.get();
  }

  public static void injectMRouter(ChatPresenterImpl instance, Provider<ChatRouter> mRouterProvider) {
    instance.mRouter = mRouterProvider.get();
  }
}
