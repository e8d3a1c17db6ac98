/*
 * Implements the season operations by combining the local stores with the season manager. Booked
 * content is read from the cache first through LoadCacheTask. If a season exists, the manager then
 * refetches the bookings and the cache is read again. Bookable content comes straight from the
 * manager and is turned into cards here. Inserting decodes a card id into a class name and a
 * primary key, and loads the matching item or rerun before asking the manager to book it. Deleting
 * maps card ids back to stored bookings with LoadBookingsTask. Results reach the caller through
 * the SeasonInteractorCallback it passed in.
 */
package com.obverel.showtime.vipercomponent.season.seasoninteractor;

import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.season.SimpleSeasonManagerCallback;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.SeasonStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.vipercomponent.season.SeasonInteractor;
import com.obverel.showtime.vipercomponent.season.SeasonInteractorCallback;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonCardPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SeasonInteractorImpl implements SeasonInteractor {

    private static final String TAG = SeasonInteractorImpl.class.getSimpleName();

    private SeasonManager mSeasonManager;

    /**
     * Both stores are handed to each LoadCacheTask and LoadBookingsTask this class starts.
     */
    ContentStore mContentStore;

    SeasonStore mSeasonStore;

    public SeasonInteractorImpl(ContentStore contentStore, SeasonStore seasonStore, SeasonManager seasonManager) {
        mContentStore = contentStore;
        mSeasonStore = seasonStore;
        mSeasonManager = seasonManager;
    }

    @Override
    public void fetchBookedContent(final SeasonInteractorCallback callback) {
        //load cached entries
        LoadCacheTask cacheTask = new LoadCacheTask(mContentStore, mSeasonStore, new LoadCacheTask.Callback() {

            @Override
            public void onLoadCacheFinished(SeasonPresenterModel model) {
                callback.onFetchBookedContentCacheResult(model);
                // The fresh fetch starts only after the cached model has been delivered, and only
                // when a season item exists. With no season, the caller gets the cache result and
                // never a fresh result.
                if (model.isSeasonPresent()) {
                    mSeasonManager.fetchAndCacheSeasonBookings(new SimpleSeasonManagerCallback() {

                        @Override
                        public void onFetchAndCacheSeasonBookingsFinished(SeasonManager.ResultCode result, String errorDescription) {
                            // The fresh model is rebuilt by reading the stores again through a
                            // second LoadCacheTask, not from anything the manager returns.
                            if (result == SeasonManager.ResultCode.OK) {
                                LoadCacheTask cacheTask = new LoadCacheTask(mContentStore, mSeasonStore, new LoadCacheTask.Callback() {

                                    @Override
                                    public void onLoadCacheFinished(SeasonPresenterModel model) {
                                        callback.onFetchBookedContentFreshResult(model, result, errorDescription);
                                    }
                                });
                                cacheTask.execute();
                            } else {
                                // Any other result code is passed on with a null model and the
                                // manager's error description.
                                callback.onFetchBookedContentFreshResult(null, result, errorDescription);
                            }
                        }
                    });
                }
            }
        });
        cacheTask.execute();
    }

    @Override
    public void fetchBookableContent(final SeasonInteractorCallback callback) {
        mSeasonManager.fetchBookableCards(new SimpleSeasonManagerCallback() {

            @Override
            public void onFetchBookableCardsFinished(Object[] items, SeasonManager.ResultCode resultCode, String errorDescription) {
                SeasonPresenterModel model = createPresenterModel(items, resultCode);
                callback.onFetchBookableContentResult(model, resultCode, errorDescription);
            }
        });
    }

    /**
     * This has three outcomes. No stored season item gives an absent model. A season with a non-OK
     * code gives its title and subtitle with null cards. OK gives the cards built from the
     * bookables, dropping any that fail to load, so three bookables where one item cannot be
     * loaded produce two cards.
     */
    private SeasonPresenterModel createPresenterModel(Object[] items, SeasonManager.ResultCode code) {
        Item item = mSeasonStore.loadSeasonItem();
        if (item == null) {
            return new SeasonPresenterModel(false, null, null, null);
        }

        if (code != SeasonManager.ResultCode.OK) {
            return new SeasonPresenterModel(true, item.getTranslatedTitle(), item.getTranslatedSubtitle(), null);
        }

        List<SeasonCardPresenterModel> cards = new ArrayList<>();

        if (items != null) {
            for (Object bookable : items) {
                SeasonCardPresenterModel cardPresenterModel;
                // Each entry goes to the overload chosen by its runtime type: Item entries to the
                // item overload, and every other entry to the rerun overload.
                if (bookable instanceof Item) {
                    cardPresenterModel = createCardPresenterModel((Item) bookable);
                } else {
                    cardPresenterModel = createCardPresenterModel((Rerun) bookable);
                }

                if (cardPresenterModel != null) {
                    cards.add(cardPresenterModel);
                }
            }
        }

        return new SeasonPresenterModel(true, item.getTranslatedTitle(), item.getTranslatedSubtitle(), cards);
    }

    /**
     * Only the key of the given item is used; the card is built from a full load with all fields,
     * and its sorted dates are copied into a new list. Bookable cards carry a null booking type,
     * while cached cards take the type from their booking.
     */
    private SeasonCardPresenterModel createCardPresenterModel(Item item) {
        if (item == null) {
            return null;
        }

        try {
            Item fullItem = mContentStore.loadItemByPk(item.getPk(), LoadItemDescriptor.ALL_FIELDS);
            return new SeasonCardPresenterModel(Items.createModelId(Item.class, fullItem.getPk()),
                    fullItem.getOrderNum(),
                    null,
                    Items.getGroupTitle(fullItem),
                    fullItem.getTranslatedTitle(),
                    fullItem.getTranslatedSubtitle(),
                    new ArrayList<>(Dates.getDatesSorted(fullItem)),
                    Items.getDurationInSeconds(fullItem),
                    fullItem.getImages());
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while loading item", e);
            return null;
        }
    }

    /**
     * The rerun is refreshed before its item is read, and a rerun without an item gives no card.
     * The card id is built from the rerun key and lists only the rerun's own date.
     */
    private SeasonCardPresenterModel createCardPresenterModel(Rerun rerun) {
        if (rerun == null) {
            return null;
        }

        rerun.refresh();
        Item item = rerun.getItem();
        if (item == null) {
            return null;
        }
        try {
            Item fullItem = mContentStore.loadItemByPk(item.getPk(), LoadItemDescriptor.ALL_FIELDS);
            return new SeasonCardPresenterModel(Items.createModelId(Rerun.class, rerun.getPk()),
                    fullItem.getOrderNum(),
                    null,
                    Items.getGroupTitle(fullItem),
                    fullItem.getTranslatedTitle(),
                    fullItem.getTranslatedSubtitle(),
                    Collections.singletonList(rerun.getDate()),
                    Items.getDurationInSeconds(fullItem),
                    fullItem.getImages());
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while loading item", e);
            return null;
        }
    }

    @Override
    public void insertCard(String cardId, final SeasonInteractorCallback callback) {
        // The card id holds both the store key and the simple name of the model class, as decoded
        // by Items.getId and Items.getModelClass.
        Integer dbId = Items.getId(cardId);
        String className = Items.getModelClass(cardId);

        try {
            if (Item.class.getSimpleName().equals(className)) {
                Item item = null;
                // A missing key still reaches the manager, which then receives a null item.
                if (dbId != null) {
                    item = mContentStore.loadItemByPk(dbId, LoadItemDescriptor.ALL_FIELDS);
                }

                insertSeasonItem(item, callback);
            } else if (Rerun.class.getSimpleName().equals(className)) {
                Rerun rerun = null;
                // A missing key likewise hands a null rerun to the manager.
                if (dbId != null) {
                    rerun = mContentStore.loadRerun(dbId);
                }
                insertSeasonRerun(rerun, callback);
            }
        } catch (StoreLoadingException e) {
            // A load failure is reported as a generic error, so the caller stops waiting.
            Log.e(TAG, "Error occurred while loading item", e);
            callback.onInsertCardResult(SeasonManager.ResultCode.GENERIC_ERROR, e.getMessage());
        }
    }

    private void insertSeasonItem(Item item, final SeasonInteractorCallback callback) {
        mSeasonManager.insertSeasonBookingItem(item, new SimpleSeasonManagerCallback() {
            @Override
            public void onInsertSeasonBookingItemFinished(SeasonManager.ResultCode result, String errorDescription) {
                callback.onInsertCardResult(result, errorDescription);
            }
        });
    }

    private void insertSeasonRerun(Rerun rerun, final SeasonInteractorCallback callback) {
        mSeasonManager.insertSeasonBookingRerun(rerun, new SimpleSeasonManagerCallback() {
            @Override
            public void onInsertSeasonBookingRerunFinished(SeasonManager.ResultCode result, String errorDescription) {
                callback.onInsertCardResult(result, errorDescription);
            }
        });
    }

    @Override
    public void deleteCard(String cardId, final SeasonInteractorCallback callback) {
        // The single id is first looked up among the stored bookings. If it matches none, an empty
        // list is handed to the manager for deletion.
        LoadBookingsTask task = new LoadBookingsTask(mSeasonStore, new LoadBookingsTask.Callback() {

            @Override
            public void onLoadBookingsTask(List<Booking> result) {
                mSeasonManager.deleteSeasonBookings(result, new SimpleSeasonManagerCallback() {

                    @Override
                    public void onDeleteBookingsFinished(SeasonManager.ResultCode result, String errorDescription) {
                        callback.onDeleteCardResult(result, errorDescription);
                    }
                });
            }
        });
        // execute takes varargs of String[], so the ids are wrapped in an outer array and arrive
        // as params[0].
        task.execute(new String[][]{{cardId}});
    }

    @Override
    public void deleteCards(List<String> cardIds, final SeasonInteractorCallback callback) {
        LoadBookingsTask task = new LoadBookingsTask(mSeasonStore, new LoadBookingsTask.Callback() {

            @Override
            public void onLoadBookingsTask(List<Booking> result) {
                mSeasonManager.deleteSeasonBookings(result, new SimpleSeasonManagerCallback() {

                    @Override
                    public void onDeleteBookingsFinished(SeasonManager.ResultCode result, String errorDescription) {
                        callback.onDeleteCardsResult(result, errorDescription);
                    }
                });
            }
        });
        // The list is copied into an array in its own order, and that order decides the order of
        // the bookings passed for deletion.
        task.execute(new String[][]{cardIds.toArray(new String[cardIds.size()])});
    }

}
