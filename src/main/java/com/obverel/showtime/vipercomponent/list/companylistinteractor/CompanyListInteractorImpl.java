/*
 * Builds the companies card list from two independent sources: the item tree under the root item
 * of type 34000, whose child items become regions, and the point-of-interest groups of the
 * application given at construction. fetchContent queries both sources, turns each one that is
 * present into one group, and wraps the groups in a single presenter model. It returns the
 * inherited empty model only when both sources are missing. Each group leads with an "all"
 * subgroup that merges the items of its other subgroups, followed by one subgroup per region or
 * per POI group.
 */
package com.obverel.showtime.vipercomponent.list.companylistinteractor;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.PoiGroup;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.cardlistinteractor.CardListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CompanyListInteractorImpl extends CardListInteractorImpl {

    /**
     * Group ids are fixed per source, so the theatres group keeps id 1 even when the companies
     * group is absent and it is the only group.
     */
    private static final int COMPANIES_GROUP_ID = 0;
    private static final int THEATRES_GROUP_ID = 1;

    /**
     * Orders POIs by ascending pk through the pk's own compareTo; used both within one POI group
     * and for the merged all-theatres list.
     */
    private static final Comparator<Poi> POI_COMPARATOR = new Comparator<Poi>() {
        @Override
        public int compare(Poi lhs, Poi rhs) {
            return lhs.getPk().compareTo(rhs.getPk());
        }
    };

    /**
     * Orders POI groups by pk, which fixes the order of the per-group theatre subgroups.
     */
    private static final Comparator<PoiGroup> POI_GROUP_COMPARATOR = new Comparator<PoiGroup>() {
        @Override
        public int compare(PoiGroup lhs, PoiGroup rhs) {
            return lhs.getPk().compareTo(rhs.getPk());
        }
    };

    /**
     * Filter for the POI group query: only groups belonging to this application are listed.
     */
    private Application mApplication;

    public CompanyListInteractorImpl(Application application,
                                     ContentStore contentStore, ChatManager chatManager,
                                     WishListManager wishListManager, CustomerManager customerManager,
                                     ResourceManager resourceManager, MetaData metaData) {
        super(contentStore, chatManager, wishListManager, customerManager, resourceManager, metaData);
        mApplication = application;
    }

    @Override
    protected CardListPresenterModel fetchContent(int tagId) {
        String title = mResourceManager.getString(R.string.cardList_groups_companies);
        // Type 34000 marks the root item of the companies section
        Item item = new Item();
        item.setType(34000);
        // May be null when no item of that type exists; then the companies group is skipped and
        // the root tag set is null.
        Item sponsors = item.queryFirstByExample();

        PoiGroup poiGroup = new PoiGroup();
        poiGroup.setApplication(mApplication);
        List<PoiGroup> poiGroups = poiGroup.queryByExample();

        // An empty model comes back only when both sources are missing; either source alone still
        // yields a one-group list.
        if (sponsors == null && (poiGroups == null || poiGroups.isEmpty())) {
            return createEmptyPresenterModel(title, CardList.ItemType.DEFAULT);
        }

        List<CardListGroupPresenterModel> groups = new ArrayList<>();

        if (sponsors != null) {
            groups.add(createCompaniesGroup(sponsors));
        }

        if (poiGroups != null && !poiGroups.isEmpty()) {
            groups.add(createTheatresGroup(poiGroups));
        }

        // The model id is the root type; without sponsors the root item type falls back to DEFAULT
        // through getRootItemType.
        CardListPresenterModel model = new CardListPresenterModel(34000,
                -1, getRootItemType(sponsors), title, sponsors != null ? sponsors.getTagSet() : null, groups);
        model.setSocialPresenterModels(createSocialPresenterModels());

        return model;
    }

    private CardList.ItemType getRootItemType(Item rootItem) {
        if (rootItem != null) {
            return fetchItemType(rootItem);
        }

        return CardList.ItemType.DEFAULT;
    }

    private CardListGroupPresenterModel createCompaniesGroup(Item sponsors) {
        // Taken once so every item model in this group, in the region subgroups and in the all
        // subgroup, is built against the same time.
        Calendar currentTime = Calendar.getInstance();
        CardListGroupPresenterModel group = createGroupPresenterModel(COMPANIES_GROUP_ID,
                mResourceManager.getString(R.string.cardList_groups_companies));

        List<CardListSubGroupPresenterModel> subGroups = new ArrayList<>();
        List<Item> allRegionItems = new ArrayList<>();

        for (Item region : getRegions(sponsors)) {
            CardListSubGroupPresenterModel subGroup = createSubGroupPresenterModel(region);

            List<Item> regionItems = getGroupItems(region);

            List<CardListItemPresenterModel> itemModels = new ArrayList<>();

            for (Item regionItem : regionItems) {
                itemModels.add(createItemPresenterModel(regionItem, currentTime));
            }

            subGroup.setItems(mMostRecentSortItemStrategy.sort(itemModels));

            // Items are gathered without de-duplication, so an item found under two regions
            // appears twice in the all subgroup, and each entry gets its own model instance below.
            allRegionItems.addAll(regionItems);
            subGroups.add(subGroup);
        }

        // The "all" subgroup is added first, so it leads the per-region subgroups.
        CardListSubGroupPresenterModel allSubGroup = createSubGroupPresenterModel(ALL_SUB_GROUP_ID,
                mResourceManager.getString(R.string.cardList_filters_all));

        List<CardListItemPresenterModel> itemModels = new ArrayList<>();

        for (Item allRegionItem : allRegionItems) {
            itemModels.add(createItemPresenterModel(allRegionItem, currentTime));
        }

        allSubGroup.setItems(mMostRecentSortItemStrategy.sort(itemModels));
        group.add(allSubGroup);

        // Region subgroups follow the all subgroup in the order getRegions sorted them.
        group.addAll(subGroups);

        return group;
    }

    private List<Item> getGroupItems(Item region) {
        // Delegates to the inherited two-argument lookup with a null second argument.
        return getGroupItems(region, null);
    }

    /**
     * Regions are the direct children of the sponsors root, sorted in place by
     * Item.ORDER_COMPARATOR.
     */
    private List<Item> getRegions(Item sponsors) {
        Item example = new Item();
        example.setParentItem(sponsors);
        List<Item> regions = example.queryByExample();
        Collections.sort(regions, Item.ORDER_COMPARATOR);
        return regions;
    }

    private CardListGroupPresenterModel createTheatresGroup(List<PoiGroup> poiGroups) {
        CardListGroupPresenterModel group = createGroupPresenterModel(THEATRES_GROUP_ID,
                mResourceManager.getString(R.string.cardList_groups_theaters));

        // Sorts the caller's list in place, which sets the order of the subgroups that follow the
        // all subgroup.
        Collections.sort(poiGroups, POI_GROUP_COMPARATOR);

        List<Poi> allPois = new ArrayList<>();
        List<CardListSubGroupPresenterModel> subGroups = new ArrayList<>();

        for (PoiGroup poiGroup : poiGroups) {
            CardListSubGroupPresenterModel subGroup = createSubGroupPresenterModel(poiGroup.getPk(), poiGroup.getTranslatedTitle());
            List<Poi> pois = getTheatres(poiGroup);

            for (Poi poi : pois) {
                subGroup.add(createItemPresenterModel(poi));
            }

            allPois.addAll(pois);

            subGroups.add(subGroup);
        }

        CardListSubGroupPresenterModel allSubGroup = createSubGroupPresenterModel(ALL_SUB_GROUP_ID,
                mResourceManager.getString(R.string.cardList_filters_all));
        // Each group's POIs are already sorted by pk, but concatenation breaks the overall order:
        // groups holding pks 3,7 and 1,5 give 3,7,1,5, which this sort turns into 1,3,5,7.
        Collections.sort(allPois, POI_COMPARATOR);

        for (Poi allPoi : allPois) {
            allSubGroup.add(createItemPresenterModel(allPoi));
        }

        group.add(allSubGroup);
        group.addAll(subGroups);

        return group;
    }

    /**
     * The id comes from Items.createModelId over the Poi class and the pk; title, subtitle and
     * images come from the POI, and the remaining arguments are fixed as null, 0 or false.
     */
    private CardListItemPresenterModel createItemPresenterModel(Poi poi) {
        return new CardListItemPresenterModel(
                Items.createModelId(Poi.class, poi.getPk()),
                null,
                0,
                false,
                poi.getTranslatedTitle(),
                poi.getTranslatedSubtitle(),
                null,
                poi.getImages());
    }

    /**
     * Theatres are the POIs whose group is the given POI group, sorted by pk.
     */
    private List<Poi> getTheatres(PoiGroup poiGroup) {
        Poi poi = new Poi();
        poi.setPoiGroup(poiGroup);
        List<Poi> pois = poi.queryByExample();
        Collections.sort(pois, POI_COMPARATOR);

        return pois;
    }
}
