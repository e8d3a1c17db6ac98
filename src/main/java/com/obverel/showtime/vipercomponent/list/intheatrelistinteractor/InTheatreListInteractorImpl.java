/*
 * Builds the in-theatre card list from items of type 1102, but only when location provider 1 is
 * enabled and the location manager reports at least one current region. When both hold, every
 * matching item goes into one group with one subgroup, sorted by the inherited most-recent
 * strategy. Otherwise it returns an empty model with an empty title. Both paths pass on whether
 * the location store holds any entries, together with the provider and region flags, so the
 * presenter can tell which condition kept the list empty.
 */
package com.obverel.showtime.vipercomponent.list.intheatrelistinteractor;

import com.j256.ormlite.stmt.QueryBuilder;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.cardlistinteractor.CardListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.intheatrelistpresenter.model.InTheatreListPresenterModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class InTheatreListInteractorImpl extends CardListInteractorImpl {

    private LocationStore mLocationStore;
    private LocationManager mLocationManager;

    public InTheatreListInteractorImpl(ContentStore contentStore, LocationStore locationStore,
                                       ChatManager chatManager, WishListManager wishListManager,
                                       CustomerManager customerManager, LocationManager locationManager,
                                       ResourceManager resourceManager, MetaData metaData) {
        super(contentStore, chatManager, wishListManager, customerManager, resourceManager, metaData);
        mLocationStore = locationStore;
        mLocationManager = locationManager;
    }

    @Override
    protected CardListPresenterModel fetchContent(int tagId) {
        // Loads every stored location only to test for emptiness; this flag is passed on in both
        // paths and does not decide whether content is built.
        boolean hasLocations = !mLocationStore.loadAll().isEmpty();
        // Provider id 1 is passed as it stands to LocationManager: Bluetooth.
        boolean bluetoothEnabled = mLocationManager.isLocationProviderEnabled(1);
        // A zero-length region array counts as not being in any region.
        boolean hasCurrentRegions = mLocationManager.getCurrentRegions().length > 0;
        // Example: provider enabled but no current regions gives the empty model with flags
        // (hasLocations, true, false).
        if (bluetoothEnabled && hasCurrentRegions) {
            Calendar currentTime = Calendar.getInstance();
            List<CardListGroupPresenterModel> groups = new ArrayList<>();
            // The group and subgroup use default constructors, without the ids and titles the
            // companies list gives its groups.
            CardListGroupPresenterModel group = new CardListGroupPresenterModel();
            CardListSubGroupPresenterModel subGroup = new CardListSubGroupPresenterModel();
            List<CardListItemPresenterModel> itemModels = new ArrayList<>();
            List<Item> inTheatreItems = fetchInTheatreItems();
            for (Item item : inTheatreItems) {
                itemModels.add(createItemPresenterModel(item, currentTime));
            }

            subGroup.setItems(mMostRecentSortItemStrategy.sort(itemModels));

            group.add(subGroup);
            groups.add(group);

            // The last two flags are literal true because this branch is reached only when both
            // conditions held.
            InTheatreListPresenterModel presenterModel =
                    new InTheatreListPresenterModel(0, -1,
                            CardList.ItemType.IN_THEATRE, mResourceManager.getString(R.string.user_inTheatre),
                            null, groups,
                            hasLocations, true, true);
            presenterModel.setSocialPresenterModels(createSocialPresenterModels());
            return presenterModel;
        }
        return new InTheatreListPresenterModel(0, -1,
                CardList.ItemType.IN_THEATRE, "",
                null, new ArrayList<CardListGroupPresenterModel>(),
                hasLocations, bluetoothEnabled, hasCurrentRegions);
    }

    private List<Item> fetchInTheatreItems() {
        // Starts as the immutable empty list, so a failed query gives a list with no items rather
        // than an exception reaching fetchContent.
        List<Item> items = Collections.emptyList();

        QueryBuilder<Item, Integer> queryBuilder = Item.PIVOT.getQueryBuilder();

        try {
            // In-theatre contents are the items of type 1102
            items = queryBuilder.where().eq("ZTYPE", 1102).query();
        } catch (SQLException e) {
            Log.e(TAG, "1102 items SQL query error!", e);
        }

        return items;
    }
}
