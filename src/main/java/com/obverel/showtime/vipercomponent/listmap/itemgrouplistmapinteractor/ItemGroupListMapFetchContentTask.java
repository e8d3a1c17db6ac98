/*
 * Builds the item-group list map off the main thread and delivers it back on the main thread.
 * doInBackground reads the title item and then the group items, tagged and ordered by order
 * number. For each group it queries the child items that have a Poi, turning each child into a
 * card model and its Poi into a pin model. The result, or the IllegalStateException that stopped
 * it, is wrapped in a FetchContentResult and passed to the callback in onPostExecute.
 */
package com.obverel.showtime.vipercomponent.listmap.itemgrouplistmapinteractor;

import android.os.AsyncTask;

import com.j256.ormlite.stmt.QueryBuilder;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Poi;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.listmap.ListMapInteractorCallback;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardGroupPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapCardPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPoiPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemGroupListMapFetchContentTask
        extends AsyncTask<Void, Void, FetchContentResult<ListMapPresenterModel>> {
    /**
     * Raw column names used with the ORMLite QueryBuilder; they must match the Item table exactly,
     * or the query throws SQLException and yields an empty list.
     */
    private static final String ITEM_TYPE_COLUMN = "ZTYPE";
    private static final String ITEM_PARENT_COLUMN = "ZITEM";
    private static final String ITEM_ORDERNUM_COLUMN = "ZORDERNUM";
    private static final String ITEM_POI_COLUMN = "ZPOI";

    protected Application application;
    protected ResourceManager resourceManager;
    protected ListMapInteractorCallback callback;

    ItemGroupListMapFetchContentTask(
            Application application,
            ResourceManager resourceManager,
            ListMapInteractorCallback callback) {
        this.application = application;
        this.resourceManager = resourceManager;
        this.callback = callback;
    }

    /**
     * Only an IllegalStateException is turned into an error result, leaving content null. Any
     * other runtime exception escapes the task, and the callback then never runs.
     */
    @Override
    protected FetchContentResult<ListMapPresenterModel> doInBackground(Void... params) {
        IllegalStateException error = null;
        ListMapPresenterModel content = null;

        try {
            content = new ListMapPresenterModel(
                    getTitle(),
                    createItemGroupPresenterModels());
        } catch (IllegalStateException e) {
            error = e;
        }

        return new FetchContentResult<>(content, error);
    }

    /**
     * Runs on the main thread, so the callback can touch views directly.
     */
    @Override
    protected void onPostExecute(FetchContentResult<ListMapPresenterModel> result) {
        callback.onFetchContentFinished(result);
    }

    /**
     * Looks up the first Item whose type is 1018 by example and returns its translated title. When
     * no such item exists the title is an empty string, not null.
     */
    protected String getTitle() {
        Item mapContent = new Item();
        mapContent.setType(1018);
        mapContent = mapContent.queryFirstByExample();
        if (mapContent != null) {
            return mapContent.getTranslatedTitle();
        }
        return "";
    }

    /**
     * Cards and pins are built in step, so for every group the card at index i and the pin at
     * index i come from the same child item. A group with no Poi children still gets an entry with
     * two empty lists.
     */
    private List<ListMapCardGroupPresenterModel> createItemGroupPresenterModels() {
        List<ListMapCardGroupPresenterModel> modelList = new ArrayList<>();

        for (Item groupItem : fetchGroupItems()) {
            List<ListMapCardPresenterModel> cardList = new ArrayList<>();
            List<ListMapPoiPresenterModel> poiList = new ArrayList<>();

            for (Item item : fetchItemsWithPoi(groupItem)) {
                // The query in fetchItemsWithPoi excludes rows whose Poi column is null, so this
                // Poi is never null here.
                Poi poi = item.getPoi();
                // Reloads the Poi row so its code, titles and coordinates are filled before both
                // models read them.
                poi.refresh();

                cardList.add(createCardPresenterModel(item));
                poiList.add(createPoiPresenterModel(poi));
            }

            ListMapCardGroupPresenterModel model = new ListMapCardGroupPresenterModel(
                    groupItem.getPk(),
                    groupItem.getTranslatedTitle(),
                    cardList,
                    poiList);
            modelList.add(model);
        }

        return modelList;
    }

    private ListMapCardPresenterModel createCardPresenterModel(Item item) {
        return new ListMapCardPresenterModel(
                Items.createModelId(Item.class, item.getPk()),
                Items.getAncestorType(item),
                0,
                item.getPoi().getPk(),
                item.getOrderNum(),
                item.getTranslatedTitle(),
                item.getTranslatedSubtitle(),
                item.getTranslatedTextValue(),
                Collections.emptyList(),
                item.getImages());
    }

    private ListMapPoiPresenterModel createPoiPresenterModel(Poi poi) {
        return new ListMapPoiPresenterModel(
                poi.getPk(),
                poi.getCode(),
                poi.getTranslatedTitle(),
                poi.getTranslatedSubtitle(),
                poi.getLatitude(),
                poi.getLongitude());
    }

    /**
     * Selects items of type 0 in ascending order-number order, then keeps only those carrying the
     * "$mapItemGroup" tag; the tag is checked in memory, not in SQL. Kept items stay in query
     * order, which sets the group order. A SQLException gives an empty list, so the map shows no
     * groups rather than failing.
     */
    private List<Item> fetchGroupItems() {
        QueryBuilder<Item, Integer> queryBuilder = Item.PIVOT.getQueryBuilder();

        try {
            queryBuilder.orderBy(ITEM_ORDERNUM_COLUMN, true)
                    .where()
                    .eq(ITEM_TYPE_COLUMN, 0); // TODO: Extract
            List<Item> unfilteredList = queryBuilder.query();
            List<Item> filteredList = new ArrayList<>();

            for (Item item : unfilteredList) {
                if (item.hasTags("$mapItemGroup")) { // TODO: Extract
                    filteredList.add(item);
                }
            }

            return filteredList;
        } catch (SQLException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Returns the group's children, those whose parent column equals the group's primary key and
     * whose Poi column is set, in ascending order number. A SQLException gives an empty list, so
     * that group shows no cards.
     */
    private List<Item> fetchItemsWithPoi(Item groupItem) {
        QueryBuilder<Item, Integer> queryBuilder = Item.PIVOT.getQueryBuilder();

        try {
            queryBuilder.orderBy(ITEM_ORDERNUM_COLUMN, true)
                    .where()
                    .isNotNull(ITEM_POI_COLUMN)
                    .and()
                    .eq(ITEM_PARENT_COLUMN, groupItem.getPk());
            return queryBuilder.query();
        } catch (SQLException e) {
            return Collections.emptyList();
        }
    }
}
