/*
 * Takes the intent that opened the app from a notification or a link and turns it into one
 * navigation action, plus some analytics events. consumeNotificationIntent reads the extras once
 * and picks a single handler by a fixed priority: monitoring stop, season alert, notification
 * popup, favourite, social id, item pk, deep link, then region. The handlers look up content
 * through ContentStore, LocationStore or model queries, work out an ancestor type, and then ask
 * MainActivity to open a detail module or ModuleManager to open the user or login module. Each
 * handler then clears the extra or data that led to it.
 */
package com.obverel.showtime.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.Media;
import com.obverel.juice.model.Poi;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.common.util.Notifications;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserView;

import java.util.Collections;
import java.util.List;

/**
 * Keeps no state of its own beyond the collaborators passed to the constructor. Every method must
 * run on a thread with a Looper, because several handlers create a plain Handler to post work.
 */
class IntentConsumer {
    private static final String TAG = IntentConsumer.class.getSimpleName();

    private MainActivity mActivity;
    private MetaData mMetaData;
    private CustomerManager mCustomerManager;
    private ModuleComponentFinder mModuleComponentFinder;
    private ModuleManager mModuleManager;
    private LocationStore mLocationStore;
    private ContentStore mContentStore;
    private AnalyticsManager mAnalyticsManager;
    private ResourceManager mResourceManager;

    IntentConsumer(MainActivity activity,
            MetaData metaData,
            CustomerManager customerManager,
            ModuleComponentFinder moduleComponentFinder,
            ModuleManager moduleManager,
            LocationStore locationStore,
            ContentStore contentStore,
            AnalyticsManager analyticsManager,
            ResourceManager resourceManager) {

        mActivity = activity;
        mMetaData = metaData;
        mCustomerManager = customerManager;
        mModuleComponentFinder = moduleComponentFinder;
        mModuleManager = moduleManager;
        mLocationStore = locationStore;
        mContentStore = contentStore;
        mAnalyticsManager = analyticsManager;
        mResourceManager = resourceManager;
    }

    /**
     * Does nothing when the intent has no extras. The "name" key only affects analytics and the
     * popup title: an empty name is tracked without a campaign, and a missing key leaves
     * notificationName as "". The branch order decides conflicts, so an intent carrying both
     * showSeason and itemPk=5 goes only to the season alert.
     */
    void consumeNotificationIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            String notificationName = "";
            if (extras.containsKey("name")) {
                notificationName = extras.getString("name");

                if (!TextUtils.isEmpty(notificationName)) {
                    final Bundle eventExtras = new Bundle();
                    eventExtras.putString("campaign_name", extras.getString("name"));
                    mAnalyticsManager.trackEvent(Analytics.Event.REMOTE_NOTIFICATION_OPENED, eventExtras);
                } else {
                    mAnalyticsManager.trackEvent(Analytics.Event.REMOTE_NOTIFICATION_OPENED);
                }
            }

            // getBoolean returns false when the key is absent, so the monitoring branch is taken
            // only when the extra is present and true.
            boolean isMonitoringEnabled = extras.getBoolean("com.obverel.stabilenapoli.monitoring.stop");

            String favouriteId = extras.getString("FAVOURITE_ID");
            String socialId = extras.getString("socialId");
            // The -1 default, together with the itemPk > 0 test below, means a missing key or a
            // value of 0 skips the item branch.
            int itemPk = extras.getInt("itemPk", -1);
            String regionInfoItemTag = extras.getString("com.obverel.showtime.REGION_INFO_ITEM_TAG");
            // Only the presence of the key counts; its value is never read.
            boolean isSeasonAlert = extras.containsKey("showSeason");

            if (isMonitoringEnabled) {
                disableMonitoring(intent);

            } else if (isSeasonAlert) {
                consumeSeasonAlertIntent(intent);

            } else if (canShowNotificationPopUp(intent)) {
                mActivity.showNotificationPopup(intent, notificationName);

            } else if (!TextUtils.isEmpty(favouriteId)) {
                consumeFavouriteIntent(intent);

            } else if (!TextUtils.isEmpty(socialId)) {
                consumeSocialIdIntent(intent);

            } else if (itemPk > 0) {
                consumeItemPkIntent(intent);

            } else if (isDeepLinkScheme(intent)) {
                consumeDeepLinkIntent(intent);

            } else if (regionInfoItemTag != null) {
                consumeRegionIntent(intent);
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled by tapping outside it. Region monitoring stops only
     * through the confirm button; both buttons dismiss the dialog.
     */
    private void disableMonitoring(Intent intent) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        String confirm = mResourceManager.getString(R.string.common_confirm);
        String cancel = mResourceManager.getString(R.string.common_cancel);

        alertDialogBuilder
                .setMessage(mResourceManager.getString(R.string.location_regionMonitoring_stop_message))
                .setCancelable(false)
                .setPositiveButton(confirm,
                        (dialog, id) -> {
                            mActivity.stopRegionMonitoring();
                            dialog.dismiss();
                        })
                .setNegativeButton(cancel, (dialog, id) -> dialog.dismiss());

        // The extra is removed before the dialog is shown, not when it is confirmed, so a
        // cancelled dialog also uses up the request.
        intent.removeExtra("com.obverel.stabilenapoli.monitoring.stop");
        // show it
        alertDialogBuilder.show();
    }

    /**
     * The metadata flag may be null when no value is stored, and it is passed on unchanged.
     */
    private boolean canShowNotificationPopUp(Intent intent) {
        Boolean isAddOnCampaignsEnabled = mMetaData
                .getValue("com.obverel.juice.addOnCampaignEnabled", Boolean.class);
        return Notifications.canShowNotificationPopup(intent, isAddOnCampaignsEnabled);
    }

    private boolean isDeepLinkScheme(Intent intent) {
        String scheme = intent.getScheme();
        Uri data = intent.getData();
        // True for the app's own scheme, or for any intent that has a data URI even under another
        // scheme.
        return mActivity.getString(R.string.app_scheme).equals(scheme) || data != null;
    }

    /**
     * Gives a query parameter named item_pk priority. For example, ?item_pk=42 resolves item 42 to
     * a model id and opens the detail module only if a card loads for it. Without item_pk, the
     * media_url parameter is used, or the whole URI string when that parameter is missing. That
     * path always opens the detail module, even when the ancestor type is 0.
     */
    private void consumeDeepLinkIntent(Intent intent) {
        // Deep linking from external app
        Uri data = intent.getData();
        if (data != null) {
            String itemPkUriString = data.getQueryParameter("item_pk");
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromDeepLink", true);
            if (itemPkUriString != null) {
                // Integer.valueOf throws NumberFormatException for a non-numeric item_pk; such a
                // link is logged and opens nothing.
                try {
                    Integer itemPk = Integer.valueOf(itemPkUriString);
                    String modelId = Items.findModelId(Item.PIVOT.queryForId(itemPk));
                    Object card = getCard(modelId);
                    if (card != null) {
                        bundle.putString("modelId", modelId);
                        int ancestorType = getFirstItemAncestorTypeByPk(itemPk);

                        mActivity.activateDetailModule(ancestorType, bundle);
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Invalid item_pk in deep link = " + itemPkUriString, e);
                }

            } else {
                String mediaUrl = data.getQueryParameter("media_url");
                if (mediaUrl == null) {
                    mediaUrl = data.toString();
                }

                bundle.putString("mediaUrl", mediaUrl);

                int ancestorType = getFirstItemAncestorTypeByMediaUrl(mediaUrl);

                mActivity.activateDetailModule(ancestorType, bundle);
            }

            // The data is cleared on every path, including a failed parse or a card that is not
            // found.
            intent.setData(null);
        }
    }

    /**
     * A missing FAVOURITE_TYPE defaults to an item entry. The card is loaded right away, and the
     * detail module is opened only when the card is non-null.
     */
    private void consumeFavouriteIntent(Intent intent) {
        final String favouriteId = intent.getStringExtra("FAVOURITE_ID");
        final String favouriteType;
        if (intent.hasExtra("FAVOURITE_TYPE")) {
            favouriteType = intent.getStringExtra("FAVOURITE_TYPE");
        } else {
            favouriteType = WishListManager.WishListEntryType.ITEM;
        }

        Object favouriteCard = getFavouriteCard(favouriteId, favouriteType);
        if (favouriteCard != null) {
            // The runnable runs after the current call returns, on the Looper of the thread that
            // created the Handler. By that time the extras below are already removed, but
            // favouriteId and favouriteType were captured as final locals.
            new Handler().post(() -> {
                Bundle bundle = new Bundle();

                bundle.putString("favouriteId", favouriteId);
                bundle.putString("favouriteType", favouriteType);

                int ancestorType = getFirstItemAncestorTypeByFavouriteData(favouriteId, favouriteType);

                mActivity.activateDetailModule(ancestorType, bundle);
            });
        }

        // Both extras are removed whether or not a card was found.
        intent.removeExtra("FAVOURITE_ID");
        intent.removeExtra("FAVOURITE_TYPE");
    }

    /**
     * Unlike the favourite path, the model lookup and the card load happen inside the posted
     * runnable. itemPk is read into a final local so that removing the extra right away does not
     * affect it.
     */
    private void consumeItemPkIntent(Intent intent) {
        final int itemPk = intent.getIntExtra("itemPk", -1);
        new Handler().post(() -> {
            Bundle bundle = new Bundle();
            String modelId = Items.findModelId(Item.PIVOT.queryForId(itemPk));

            Object card = getCard(modelId);
            if (card != null) {
                bundle.putString("modelId", modelId);
                bundle.putBoolean("fromDeepLink", true);
                int ancestorType = getFirstItemAncestorTypeByPk(itemPk);

                mActivity.activateDetailModule(ancestorType, bundle);
            }
        });

        intent.removeExtra("itemPk");
    }

    /**
     * When the beacon add-on is on, a logged-in customer is sent to the in-theatre list: an
     * existing UserPresenter switches tab, otherwise the USER module is opened on that tab.
     * Without a customer nothing opens. When the add-on is off, an item pk extra wins over a
     * region pk. The REGION analytics event is sent in every case.
     */
    private void consumeRegionIntent(Intent intent) {
        boolean isBeaconAddOnEnabled = false;
        Boolean beaconAddOnState =
                mMetaData.getValue("com.obverel.juice.addOnBeaconEnabled", Boolean.class);
        // A missing metadata value counts as disabled.
        if (beaconAddOnState != null) {
            isBeaconAddOnEnabled = beaconAddOnState;
        }

        if (isBeaconAddOnEnabled) {
            Customer customer = mCustomerManager.loadCustomer();
            if (customer != null) {
                UserPresenter userPresenter =
                        (UserPresenter) mModuleComponentFinder.getPresenter(UserPresenter.TAG);
                if (userPresenter != null) {
                    userPresenter.selectInTheatreList();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("selectUserTab", UserView.IN_THEATRE_LIST_TAB);
                    ViewAnimation animation = new ViewAnimation.Builder()
                            .exit(R.anim.slide_out_left)
                            .popEnter(R.anim.slide_in_left)
                            .popExit(R.anim.slide_out_right)
                            .build();
                    mModuleManager.activateModule(Module.USER, animation, new Bundle(), bundle);
                }
            }
        } else {
            // Both extras default to 0, so when neither is present no item is looked up.
            int itemPk = intent.getIntExtra("com.obverel.showtime.REGION_ITEM_PK", 0);
            int regionPk = intent.getIntExtra("com.obverel.juice.extras.REGION_PK", 0);

            if (itemPk > 0) {
                try {
                    // A StoreLoadingException from this load or from the card load is logged, and
                    // nothing opens.
                    Item item = mContentStore.loadItemByPk(itemPk, LoadItemDescriptor.NO_ADDITIONAL_FIELDS);
                    String modelId = Items.findModelId(item);

                    Object card = getCard(modelId);
                    if (card != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("modelId", modelId);

                        int ancestorType = getFirstItemAncestorTypeByPk(item.getPk());

                        mActivity.activateDetailModule(ancestorType, bundle);
                    }
                } catch (StoreLoadingException e) {
                    Log.e(TAG, "Error occurred while loading items", e);
                }
            } else if (regionPk > 0) {
                LocationRegion locationRegion = mLocationStore.loadByPk(regionPk);
                if (locationRegion != null) {
                    locationRegion.refresh();

                    Poi poi = locationRegion.getPoi();
                    // A region without a POI, or a POI with no items, opens nothing.
                    if (poi != null) {
                        try {
                            List<Item> items = mContentStore
                                    .loadItemList(0, poi, LoadItemDescriptor.ALL_FIELDS);
                            if (!items.isEmpty()) {
                                // the item with the lowest pk is shown
                                Collections.sort(items, (o1, o2) -> o1.getPk() - o2.getPk());
                                Item item = items.get(0);
                                String modelId = Items.findModelId(item);
                                Object card = getCard(modelId);
                                if (card != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("modelId", modelId);

                                    int ancestorType = getFirstItemAncestorTypeByPk(item.getPk());

                                    mActivity.activateDetailModule(ancestorType, bundle);
                                }
                            }
                        } catch (StoreLoadingException e) {
                            Log.e(TAG, "Error occurred while loading items", e);
                        }
                    }
                }
            }
        }

        // The tag is removed only after the store work, but on every branch, including caught load
        // errors.
        intent.removeExtra("com.obverel.showtime.REGION_INFO_ITEM_TAG");

        String regionName = intent.getStringExtra("com.obverel.juice.extras.REGION_NAME");

        Bundle bundle = new Bundle();
        bundle.putString("region_name", regionName);

        Customer customer = mCustomerManager.loadCustomer();

        // The logged flag is sent as the string "true" or "false".
        bundle.putString("logged", String.valueOf(customer != null));
        bundle.putString("notification_state", "Opened");
        mAnalyticsManager.trackEvent(Analytics.Event.REGION, bundle);
    }

    /**
     * The customer is loaded before posting, so the runnable acts on the login state at the time
     * of the call. Without a customer the login module opens. SEASON_ALERT_OPENED is tracked in
     * both cases, inside the runnable.
     */
    private void consumeSeasonAlertIntent(Intent intent) {
        final Customer customer = mCustomerManager.loadCustomer();

        new Handler().post(() -> {
            if (customer != null) {
                UserPresenter userPresenter =
                        (UserPresenter) mModuleComponentFinder.getPresenter(UserPresenter.TAG);
                if (userPresenter != null) {
                    userPresenter.selectSeasonList();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("selectUserTab", UserView.SEASON_LIST_TAB);
                    ViewAnimation animation = new ViewAnimation.Builder()
                            .exit(R.anim.slide_out_left)
                            .popEnter(R.anim.slide_in_left)
                            .popExit(R.anim.slide_out_right)
                            .build();
                    mModuleManager.activateModule(Module.USER, animation, new Bundle(), bundle);
                }
            } else {
                mModuleManager.activateModule(Module.LOGIN, ViewAnimation.RIGHT_TO_LEFT, null, null);
            }

            mAnalyticsManager.trackEvent(Analytics.Event.SEASON_ALERT_OPENED);
        });

        intent.removeExtra("showSeason");
    }

    /**
     * This runs right away rather than being posted. For a logged-in customer, socialId is passed
     * to the USER module through the three-argument activateModule; otherwise the login module
     * opens.
     */
    private void consumeSocialIdIntent(Intent intent) {
        String socialId = intent.getStringExtra("socialId");

        Customer customer = mCustomerManager.loadCustomer();

        if (customer != null) {
            Bundle bundle = new Bundle();
            bundle.putString("socialId", socialId);
            ViewAnimation animation = new ViewAnimation.Builder()
                    .exit(R.anim.slide_out_left)
                    .popEnter(R.anim.slide_in_left)
                    .popExit(R.anim.slide_out_right)
                    .build();
            mModuleManager.activateModule(Module.USER, animation, bundle);

        } else {
            mModuleManager.activateModule(Module.LOGIN, ViewAnimation.RIGHT_TO_LEFT, null, null);
        }

        intent.removeExtra("socialId");
    }

    /**
     * Items splits modelId into a class name and an id. Rerun loads by int id and Item loads by pk
     * with all fields. An empty modelId, a null id, any other class name, or a
     * StoreLoadingException gives null, which callers take as "open nothing".
     */
    private Object getCard(String modelId) {
        try {
            if (!TextUtils.isEmpty(modelId)) {
                String modelClass = Items.getModelClass(modelId);
                Integer id = Items.getId(modelId);

                if (id != null) {
                    if (Rerun.class.getSimpleName().equals(modelClass)) {
                        return mContentStore.loadRerun(id.intValue());
                    } else if (Item.class.getSimpleName().equals(modelClass)) {
                        return mContentStore.loadItemByPk(id, LoadItemDescriptor.ALL_FIELDS);
                    }
                }
            }
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while loading item with modelId = "
                    + modelId, e);
        }
        return null;
    }

    /**
     * Only the RERUN type loads a rerun; any other type, ITEM included, loads an item by the
     * favourite id. Load errors are logged and give null.
     */
    private Object getFavouriteCard(String favouriteId, String favouriteType) {
        try {
            if (WishListManager.WishListEntryType.RERUN.equals(favouriteType)) {
                return mContentStore.loadRerun(favouriteId);
            } else {
                return mContentStore.loadItem(favouriteId, LoadItemDescriptor.ALL_FIELDS);
            }
        } catch (StoreLoadingException e) {
            Log.e(TAG, "Error occurred while loading item with favouriteId = "
                    + favouriteId, e);
        }
        return null;
    }

    /**
     * Branches on whether favouriteType equals Rerun's fully qualified class name. When it does,
     * it finds the first Rerun with that favourite id and refreshes its item before reading the
     * ancestor type. Otherwise it finds the first Item with that favourite id.
     */
    private int getFirstItemAncestorTypeByFavouriteData(String favouriteId, String favouriteType) {
        if (Rerun.class.getName().equals(favouriteType)) {
            Rerun rerun = new Rerun();
            rerun.setFavouriteId(favouriteId);
            Rerun scheduledRerun = rerun.queryFirstByExample();
            Item item = scheduledRerun.getItem();
            item.refresh();
            return Items.getAncestorType(item);
        } else {
            Item item = new Item();
            item.setFavouriteId(favouriteId);
            item = item.queryFirstByExample();
            return Items.getAncestorType(item);
        }
    }

    /**
     * Looks the item up again by pk through Item.PIVOT, separately from the card that was already
     * loaded.
     */
    private int getFirstItemAncestorTypeByPk(Integer itemPk) {
        return Items.getAncestorType(Item.PIVOT.queryForId(itemPk));
    }

    /**
     * Builds an example Media with target type "1" and the given URL, and takes the first match.
     * The item of a match is refreshed before Items reads its ancestor type.
     */
    private int getFirstItemAncestorTypeByMediaUrl(String mediaUrl) {
        Media media = new Media();
        media.setTargetType("1");
        media.setUrl(mediaUrl);

        Media firstMedia = media.queryFirstByExample();
        if (firstMedia != null && firstMedia.getItem() != null) {
            Item item = firstMedia.getItem();
            item.refresh();

            return Items.getAncestorType(item);
        } else {
            // When no media with an item matches, 0 is passed to activateDetailModule as the
            // ancestor type.
            return 0;
        }
    }
}
