/*
 * Builds the three chat collaborators from objects the parent component exports: an interactor
 * over the chat manager and store, the social manager and the timed review store; a view model
 * factory with no inputs; and a router over navigation, dialog, permission and picture helpers.
 * Each method is @FragmentScope, so a component instance calls it at most once and hands out the
 * same object afterwards.
 */
package com.obverel.showtime.di;

import com.obverel.juice.service.social.SocialManager;
import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.vipercomponent.chat.ChatInteractor;
import com.obverel.showtime.vipercomponent.chat.ChatRouter;
import com.obverel.showtime.vipercomponent.chat.ChatViewModelFactory;
import com.obverel.showtime.vipercomponent.chat.chatinteractor.ChatInteractorImpl;
import com.obverel.showtime.vipercomponent.chat.chatrouter.ChatRouterImpl;
import com.obverel.showtime.vipercomponent.chat.chatviewmodelfactory.ChatViewModelFactoryImpl;

import dagger.Provides;

/**
 * Fragment-scoped bindings for the chat.
 */
@dagger.Module
public class ChatModule {

  @FragmentScope
  @Provides
  public ChatInteractor provideInteractor(ChatManager chatManager, ChatStore chatStore,
                                          SocialManager socialManager, TimedReviewStore timedReviewStore) {
    return new ChatInteractorImpl(chatManager, chatStore, socialManager, timedReviewStore);
  }

  /**
   * Takes no parameters, so asking for the factory never touches MainActivityComponent.
   */
  @FragmentScope
  @Provides
  public ChatViewModelFactory provideViewModelFactory() {
    return new ChatViewModelFactoryImpl();
  }

  /**
   * The router is the only chat dependency that needs UI helpers; they are passed through
   * unchanged, in the constructor's order.
   */
  @FragmentScope
  @Provides
  public ChatRouter provideRouter(ModuleComponentFinder moduleComponentFinder, ModuleManager moduleManager,
                                  DialogProvider dialogProvider, PermissionProvider permissionProvider,
                                  PictureProvider pictureProvider) {
    return new ChatRouterImpl(moduleComponentFinder, moduleManager, dialogProvider, permissionProvider,
            pictureProvider);
  }
}
