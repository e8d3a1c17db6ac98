/*
 * Interactor for the Tos pop-up. It passes all its stores and managers to BasePopUpInteractor and,
 * when content is requested, starts a FetchContentTask using the inherited setting store and
 * customer manager.
 */
package com.obverel.showtime.vipercomponent.popup.tospopupinteractor;

import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractorCallback;
import com.obverel.showtime.vipercomponent.popup.basepopupinteractor.BasePopUpInteractor;
import com.obverel.showtime.vipercomponent.popup.popupinteractortask.FetchContentTask;

public class TosPopUpInteractorImpl extends BasePopUpInteractor {

    /**
     * All seven dependencies go straight to the base class; this subclass keeps no state of its
     * own, and the mSettingStore and mCustomerManager used below come from the base class.
     */
    public TosPopUpInteractorImpl(ChatStore store, ContentStore contentStore, FileStore fileStore,
          SettingStore settingStore, CustomerManager customerManager, SeasonManager seasonManager,
          WishListManager wishListManager) {
        super(store, contentStore, fileStore, settingStore, customerManager, seasonManager,
                wishListManager);
    }

    /**
     * A new task object is created on every call, so repeated calls start separate fetches, and
     * each one reports to its own callback.
     */
    @Override
    public void fetchContent(String interactorId, PopUpInteractorCallback callback) {
        // The interactorId argument is ignored; the task always receives the fixed value 1103.
        // Runs asynchronously; results arrive through the callback, not from this method.
        new FetchContentTask(
                Integer.valueOf(1103),
                mSettingStore,
                mCustomerManager,
                callback).execute();
    }
}
