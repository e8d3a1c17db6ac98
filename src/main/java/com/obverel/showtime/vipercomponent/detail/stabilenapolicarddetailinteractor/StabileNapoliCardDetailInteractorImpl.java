/*
 * Card detail interactor that keeps all of the base fetching and model building. The one change is
 * that the links list for a point of interest is always empty, so these cards show no linked
 * entries.
 */
package com.obverel.showtime.vipercomponent.detail.stabilenapolicarddetailinteractor;

import com.obverel.juice.model.Poi;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.detail.carddetailinteractor.CardDetailInteractorImpl;
import com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model.CardDetailLinkPresenterModel;

import java.util.ArrayList;
import java.util.List;

public class StabileNapoliCardDetailInteractorImpl extends CardDetailInteractorImpl
{

    public StabileNapoliCardDetailInteractorImpl(ContentStore contentStore,
            SettingStore settingStore, CustomerManager customerManager,
            LocationManager locationManager, ShareManager shareManager,
            HistoryManager historyManager, WishListManager wishListManager)
    {
        super(contentStore, settingStore, customerManager, locationManager, shareManager,
                historyManager, wishListManager);
    }

    /**
     * Returns a new mutable empty list rather than null, so callers can iterate over it or add to
     * it. The poi argument is never read, so any value, null included, gives the same result.
     */
    @Override
    protected List<CardDetailLinkPresenterModel> createLinkPresenterModels(Poi poi)
    {
        // We don't want linked POIs
        return new ArrayList<>();
    }
}
