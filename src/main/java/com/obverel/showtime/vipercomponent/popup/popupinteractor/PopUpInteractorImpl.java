/*
 * Interactor for the pop-up component that reuses the stores and managers kept by
 * BasePopUpInteractor and adds only the content fetch. fetchContent starts a FetchContentTask with
 * the setting store and customer manager from the base class, and that task later reports to the
 * given callback.
 */
package com.obverel.showtime.vipercomponent.popup.popupinteractor;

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

public class PopUpInteractorImpl extends BasePopUpInteractor {

    public PopUpInteractorImpl(ChatStore chatStore, ContentStore contentStore,
                               FileStore fileStore, SettingStore settingStore,
                               CustomerManager customerManager,
                               SeasonManager seasonManager, WishListManager wishListManager) {
        super(chatStore, contentStore, fileStore, settingStore, customerManager, seasonManager,
                wishListManager);
    }

    @Override
    public void fetchContent(String id, PopUpInteractorCallback callback) {
        // A new task is created on each call because an AsyncTask instance can be executed only
        // once. The id goes to the card id constructor, so the card type filter stays null.
        new FetchContentTask(id, mSettingStore, mCustomerManager, callback).execute();
    }
}
