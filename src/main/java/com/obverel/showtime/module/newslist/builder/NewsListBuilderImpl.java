/*
 * Adds nothing to CardListBuilderImpl beyond the two tag strings passed to its constructor; all
 * building is inherited.
 */
package com.obverel.showtime.module.newslist.builder;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;

/**
 * Builds the card list view and presenter of the module under its own tags.
 */
public class NewsListBuilderImpl extends CardListBuilderImpl implements NewsListBuilder {

    public NewsListBuilderImpl() {
        super("NewsListView", "NewsListPresenter");
    }
}
