/*
 * Shared base for pop-up interactors. It keeps the stores and managers and implements every
 * interactor operation except fetchContent, which subclasses supply. The application record is
 * loaded from the content store once, in the constructor, so the app name reflects that single
 * load. Logout clears state held across several stores and managers. The tour size method compares
 * the listed tour audio with what the file store already holds.
 */
package com.obverel.showtime.vipercomponent.popup.basepopupinteractor;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Audio;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerManagerCallback;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FileStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractor;
import com.obverel.showtime.vipercomponent.popup.PopUpInteractorCallback;
import com.obverel.showtime.vipercomponent.popup.popupinteractortask.FetchPrivacyPolicyTask;

import java.util.List;

public abstract class BasePopUpInteractor implements PopUpInteractor {

  protected Application mApplication;
  protected ChatStore mChatStore;
  protected ContentStore mContentStore;
  protected SeasonManager mSeasonManager;
  protected WishListManager mWishListManager;
  protected FileStore mFileStore;
  protected CustomerManager mCustomerManager;
  protected SettingStore mSettingStore;

  public BasePopUpInteractor(ChatStore chatStore,
                             ContentStore contentStore,
                             FileStore fileStore,
                             SettingStore settingStore,
                             CustomerManager customerManager,
                             SeasonManager seasonManager,
                             WishListManager wishListManager) {

    // Loading happens before the other fields are set, so if it throws, construction fails.
    this.mApplication = contentStore.loadApplication();
    this.mChatStore = chatStore;
    this.mContentStore = contentStore;
    this.mFileStore = fileStore;
    this.mSettingStore = settingStore;
    this.mCustomerManager = customerManager;
    this.mSeasonManager = seasonManager;
    this.mWishListManager = wishListManager;
  }

  @Override
  public abstract void fetchContent(String id, PopUpInteractorCallback popUpInteractorCallback);

  @Override
  public void fetchPrivacyPolicy(PopUpInteractorCallback popUpInteractorCallback) {
    // A new task is created for each call, and its result goes to the given callback rather than
    // being returned.
    new FetchPrivacyPolicyTask(popUpInteractorCallback).execute();
  }

  @Override
  public void updateCustomer(Customer model, CustomerManagerCallback customerManagerCallback) {
    mCustomerManager.updateCustomer(model, customerManagerCallback);
  }

  @Override
  public void logout() {
    mWishListManager.clear();
    mCustomerManager.logout();

    // Season data is cleared only when the setting is exactly TRUE; a missing (null) or false
    // value skips it.
    boolean isSeasonPass = Boolean.TRUE.equals(
        mSettingStore.getValue(SettingStore.Key.ADD_ON_SEASON_ENABLED, Boolean.class));

    if (isSeasonPass) {
      mSeasonManager.clear();
    }

    mChatStore.clearChats();
    mChatStore.clearComments();
  }

  @Override
  public String getAppName() {
    return mApplication.getName();
  }

  @Override
  public String getTourFilesDimension() {
    int filesSize = 0;

    try {
      // Audio files of the tour items (type 1026)
      List<Audio> audios = mContentStore.loadAudioList(1026);

      // Entries with a null size add nothing to the total.
      for (Audio audio : audios) {
        if (audio.getAudioTranslation().getSize() != null)
          filesSize += audio.getAudioTranslation().getSize();
      }

    } catch (StoreLoadingException e) {
      // If the list fails to load, the sum stays 0 and the method still returns a value.
      e.printStackTrace();
    }

    // The result is the whole megabytes (1048576 bytes) of listed audio not yet held by the file
    // store, truncated by integer division. For example, 52428800 listed and 10485760 stored gives
    // 41943040 / 1048576 = 40.
    return String.valueOf((filesSize - mFileStore.getTotalFilesDimension(
        FileStore.FileType.AUDIO)) / 1048576);
  }
}
