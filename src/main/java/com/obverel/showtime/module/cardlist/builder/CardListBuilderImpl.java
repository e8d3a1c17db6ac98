/*
 * Builds the card list fragments and their tags, each tag being a base tag followed by the item
 * id. Subclasses pass other base tags and may swap the presenter class, while createArguments
 * keeps the argument layout the same for all of them. Callers get the pair of tags for an item
 * first, then pass that same pair to createView and createPresenter.
 */
package com.obverel.showtime.module.cardlist.builder;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obverel.showtime.common.builder.CardListBuilder;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.CardListPresenterImpl;
import com.obverel.showtime.vipercomponent.list.cardlistview.CardListViewImpl;

/**
 * Builds the card list of an item (e.g. the shows of a main menu entry). The other list modules
 * build the same view and presenter under their own base tags. View and presenter find each other
 * through the "modulePrimaryViewTag" and "modulePresenterTag" arguments given here; the list type
 * comes in the parameters ("cardListType").
 */
public class CardListBuilderImpl implements CardListBuilder {

    /**
     * Set once in the constructor; every per-item tag is built from these two.
     */
    private final String mBaseViewTag;
    private final String mBasePresenterTag;

    public CardListBuilderImpl() {
        this("CardListView", "CardListPresenter");
    }

    /**
     * The base tags of the modules must not start one with another, since fragments are found by
     * base tag prefix.
     */
    protected CardListBuilderImpl(String baseViewTag, String basePresenterTag) {
        mBaseViewTag = baseViewTag;
        mBasePresenterTag = basePresenterTag;
    }

    @Override
    public String getBaseViewTag() {
        return mBaseViewTag;
    }

    @Override
    public String getBasePresenterTag() {
        return mBasePresenterTag;
    }

    @Override
    public String getViewTag(int itemId) {
        // For item 12 this gives "CardListView12"; a negative id keeps its sign, e.g.
        // "CardListView-3".
        return mBaseViewTag + itemId;
    }

    @Override
    public String getPresenterTag(int itemId) {
        return mBasePresenterTag + itemId;
    }

    @Override
    public Fragment createView(String viewTag, String presenterTag, Bundle params) {
        return CardListViewImpl.newInstance(createArguments(viewTag, presenterTag, params));
    }

    @Override
    public Fragment createPresenter(String viewTag, String presenterTag, Bundle params) {
        return CardListPresenterImpl.newInstance(createArguments(viewTag, presenterTag, params));
    }

    /**
     * @return a copy of the parameters with the tags of the pair added
     */
    protected final Bundle createArguments(String viewTag, String presenterTag, Bundle params) {
        // A new Bundle is always returned, so the caller's params are never changed by the tags
        // added below.
        Bundle arguments = new Bundle();
        if (params != null) {
            arguments.putAll(params);
        }
        // The tags are put after the params, so they win over any same-named keys the caller
        // passed.
        arguments.putString("modulePrimaryViewTag", viewTag);
        arguments.putString("modulePresenterTag", presenterTag);
        return arguments;
    }
}
