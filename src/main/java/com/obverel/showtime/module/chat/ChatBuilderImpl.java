/*
 * Creates the chat presenter and views under constant tags, giving the presenter all three tags
 * and each view only the presenter tag.
 */
package com.obverel.showtime.module.chat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.chat.chatpresenter.ChatPresenterImpl;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatDetailViewImpl;
import com.obverel.showtime.vipercomponent.chat.chatview.ChatListViewImpl;

public class ChatBuilderImpl implements ChatBuilder {

    @Override
    public String getPresenterTag() {
        return "ChatPresenter";
    }

    @Override
    public String getListViewTag() {
        return "ChatListView";
    }

    @Override
    public String getDetailViewTag() {
        return "ChatDetailView";
    }

    @Override
    public Fragment createPresenter(Bundle params) {
        // A fresh Bundle leaves the caller's params untouched; a null params yields just the three
        // tags.
        Bundle args = new Bundle();
        if (params != null) {
            args.putAll(params);
        }
        // The tags are put after the params, so they replace any same-named keys from the caller.
        args.putString("chatPresenterTag", getPresenterTag());
        args.putString("chatListViewTag", getListViewTag());
        args.putString("chatDetailViewTag", getDetailViewTag());
        return ChatPresenterImpl.newInstance(args);
    }

    @Override
    public Fragment createListView() {
        return ChatListViewImpl.newInstance(viewArgs());
    }

    @Override
    public Fragment createDetailView() {
        return ChatDetailViewImpl.newInstance(viewArgs());
    }

    /**
     * Both views find the shared presenter by this one tag; each call makes a new Bundle.
     */
    private Bundle viewArgs() {
        Bundle args = new Bundle();
        args.putString("chatPresenterTag", getPresenterTag());
        return args;
    }
}
