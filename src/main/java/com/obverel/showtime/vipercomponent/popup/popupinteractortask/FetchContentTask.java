/*
 * Loads the data a pop-up shows on a background thread and returns it on the main thread.
 * doInBackground looks up one Item by example, using a primary key parsed from the card id and/or
 * a card type. It copies the item's translated texts, images and ancestor type, then adds the
 * customer and a settings flag. The model and any IllegalStateException are wrapped in a
 * FetchContentResult, which onPostExecute passes to the callback.
 */
package com.obverel.showtime.vipercomponent.popup.popupinteractortask;

import android.os.AsyncTask;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractorCallback;
import com.obverel.showtime.vipercomponent.popup.popuppresenter.model.PopUpPresenterModel;

import java.util.ArrayList;
import java.util.List;

public class FetchContentTask
        extends AsyncTask<Void, Void, FetchContentResult<PopUpPresenterModel>> {

    private SettingStore settingStore;
    private CustomerManager customerManager;
    private PopUpInteractorCallback callback;
    private String cardId;
    private Integer cardType;

    /**
     * Shared constructor; each public constructor then sets exactly one of cardId or cardType,
     * leaving the other null.
     */
    private FetchContentTask(SettingStore settingStore, CustomerManager customerManager,
                             PopUpInteractorCallback callback) {
        this.settingStore = settingStore;
        this.customerManager = customerManager;
        this.callback = callback;
    }

    public FetchContentTask(String cardId, SettingStore settingStore,
                            CustomerManager customerManager, PopUpInteractorCallback callback) {
        this(settingStore, customerManager, callback);

        this.cardId = cardId;

    }

    public FetchContentTask(Integer cardType, SettingStore settingStore,
                            CustomerManager customerManager, PopUpInteractorCallback callback) {
        this(settingStore, customerManager, callback);

        this.cardType = cardType;
    }

    @Override
    protected FetchContentResult<PopUpPresenterModel> doInBackground(Void... voids) {
        PopUpPresenterModel presenterModel = null;
        IllegalStateException error = null;

        try {
            // A null result leaves the key unset, so the query relies on the card type alone.
            Integer pk = Items.getId(cardId);

            String title = "";
            String subtitle = "";
            String descriptionHtml = "";
            List images = new ArrayList<>();
            // Defaults used when nothing is queried or nothing matches: empty strings, an empty
            // list and type 0. This local shadows the field: the field is the query filter, the
            // local holds the resolved ancestor type.
            int cardType = 0;

            Item item = new Item();
            if (pk != null) {
                item.setPk(pk);
            }
            if (this.cardType != null) {
                item.setType(this.cardType);
            }

            // With neither a key nor a type there is no query, and the model is built from the
            // defaults.
            if (pk != null || this.cardType != null) {
                Item fetchedItem = item.queryFirstByExample();

                if (fetchedItem != null) {
                    cardType = Items.getAncestorType(fetchedItem);

                    title = fetchedItem.getTranslatedTitle();
                    subtitle = fetchedItem.getTranslatedSubtitle();
                    descriptionHtml = fetchedItem.getTranslatedHtml();
                    images = fetchedItem.getImages();
                } else {
                    // When no item matches, the id handed to the presenter model is null rather
                    // than the requested one.
                    cardId = null;
                }
            }

            Boolean isTourFilesPurchaseEnabled = settingStore.getValue(SettingStore.Key.ADD_ON_CAMPAIGN_ENABLED, Boolean.class);
            Customer customer = customerManager.loadCustomer();
            // A missing setting counts as false.
            presenterModel = new PopUpPresenterModel(cardId, cardType, title, subtitle, descriptionHtml, images, customer, isTourFilesPurchaseEnabled != null && isTourFilesPurchaseEnabled);
        } catch (IllegalStateException e) {
            error = e;
        }

        return new FetchContentResult<>(presenterModel, error);
    }

    @Override
    protected void onPostExecute(FetchContentResult<PopUpPresenterModel> result) {
        // Runs on the main thread, so the callback may update views.
        callback.onFetchContentFinished(result);
    }
}
