/*
 * Declares the chat builder: three fixed tags, plus factories for one presenter and its two views,
 * the views taking no parameters.
 */
package com.obverel.showtime.module.chat;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the chat: the rooms list inside the user page, a room's comments, and their presenter,
 * which is a child of the user presenter.
 */
public interface ChatBuilder {

    String getPresenterTag();

    String getListViewTag();

    String getDetailViewTag();

    /**
     * @param params may hold the "socialId" of a room to open at once
     */
    Fragment createPresenter(Bundle params);

    /**
     * With no params here, anything the chat needs, such as a room to open, goes to the presenter.
     */
    Fragment createListView();

    Fragment createDetailView();
}
