/*
 * Reuses the card list fragments for the company list; its pair for item 3 is tagged
 * CompanyListView3 and CompanyListPresenter3.
 */
package com.obverel.showtime.module.companylist;

import com.obverel.showtime.module.cardlist.builder.CardListBuilderImpl;

/**
 * Builds the card list view and presenter of the module under its own tags.
 */
public class CompanyListBuilderImpl extends CardListBuilderImpl implements CompanyListBuilder {

    public CompanyListBuilderImpl() {
        super("CompanyListView", "CompanyListPresenter");
    }
}
