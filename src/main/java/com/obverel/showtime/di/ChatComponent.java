/*
 * Declares a fragment-scoped Dagger component that adds ChatModule to what MainActivityComponent
 * exports; its only entry point fills the members of a ChatPresenterImpl that is already
 * constructed.
 */
package com.obverel.showtime.di;

import com.obverel.showtime.app.FragmentScope;
import com.obverel.showtime.app.MainActivityComponent;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.ChatPresenterImpl;

import dagger.Component;

/**
 * Component of the chat presenter: its interactor, view model factory and router, and the managers
 * of the main activity.
 */
@FragmentScope
@Component(dependencies = MainActivityComponent.class, modules = ChatModule.class)
public interface ChatComponent {

    void inject(ChatPresenterImpl presenter);
}
