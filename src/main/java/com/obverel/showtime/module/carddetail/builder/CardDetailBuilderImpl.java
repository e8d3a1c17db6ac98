/*
 * Makes card detail tags by appending the card id to fixed prefixes, and creates both fragments
 * with the pair of tags as arguments.
 */
package com.obverel.showtime.module.carddetail.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.CardDetailPresenterImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailViewImpl;

/**
 * Builds a card detail view and presenter that find each other through the
 * "modulePrimaryViewTag" and "modulePresenterTag" arguments given here.
 */
public class CardDetailBuilderImpl implements CardDetailBuilder {

    @Override
    public String createViewTag(String cardId) {
        // For card id "42" this gives "CardDetailView-42"; a null id gives "CardDetailView-null"
        // through string concatenation.
        return "CardDetailView-" + cardId;
    }

    @Override
    public String createPresenterTag(String cardId) {
        return "CardDetailPresenter-" + cardId;
    }

    @Override
    public Fragment createPresenter(String viewTag, String presenterTag, Bundle params) {
        Bundle arguments = createArguments(viewTag, presenterTag);
        // The params go in after the tags, so a params key named "modulePrimaryViewTag" or
        // "modulePresenterTag" would replace the tag set just above; a null params leaves only the
        // tags.
        if (params != null) {
            arguments.putAll(params);
        }
        return CardDetailPresenterImpl.newInstance(arguments);
    }

    @Override
    public Fragment createView(String viewTag, String presenterTag) {
        // The view gets only the two tags, never the caller's params.
        return CardDetailViewImpl.newInstance(createArguments(viewTag, presenterTag));
    }

    private Bundle createArguments(String viewTag, String presenterTag) {
        Bundle arguments = new Bundle();
        arguments.putString("modulePrimaryViewTag", viewTag);
        arguments.putString("modulePresenterTag", presenterTag);
        return arguments;
    }
}
