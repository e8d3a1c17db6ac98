/*
 * Declares the card detail builder: callers derive both tags from one card id, then pass that same
 * pair to both create methods so view and presenter match.
 */
package com.obverel.showtime.module.carddetail.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Builds the view and presenter fragments of a card detail. Both are tagged by the id of the card
 * they show, the presenter tag starting with "CardDetailPresenter-" followed by that id, which
 * the module manager uses to tell card details on the back stack.
 */
public interface CardDetailBuilder {

    /**
     * Different card ids must yield different tags, so several details can sit on the back stack
     * together.
     */
    String createViewTag(String cardId);

    String createPresenterTag(String cardId);

    /**
     * @param params the card ("modelId", or "favouriteId" and "favouriteType", or "mediaUrl") and
     *               the detail type ("moduleType")
     */
    Fragment createPresenter(String viewTag, String presenterTag, Bundle params);

    Fragment createView(String viewTag, String presenterTag);
}
