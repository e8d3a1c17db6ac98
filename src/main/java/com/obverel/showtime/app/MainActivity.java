/*
 * Hosts the app's one screen and turns the many router, dialog and permission callbacks it
 * implements into calls on the injected ModuleManager, made either directly or as Bundle-encoded
 * messages to two BaseHandler instances that onResume resumes and onPause pauses. onCreate builds
 * the Dagger activity component and injects every @Inject field before anything touches them, then
 * registers the activity as observer of the content and news managers. Status codes from those
 * managers arrive in update, which clears caches, refreshes presenters found by tag prefix,
 * re-evaluates region monitoring and decides which pop-ups to show. Location permission and
 * provider state are kept in nullable fields across resumes and recreation, so location-dependent
 * lists and region monitoring refresh only when that state changes. Permission and activity
 * results are dispatched by request code to a local callback or to a presenter looked up by tag.
 */
package com.obverel.showtime.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obverel.juice.manager.DatabaseVersion;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Audio;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Feedback;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.service.analytics.AnalyticsManager;
import com.obverel.juice.service.content.ContentManager;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.history.HistoryManager;
import com.obverel.juice.service.location.LocalNotificationService;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.store.LocationStore;
import com.obverel.juice.store.StoreLoadingException;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleComponentFinder;
import com.obverel.showtime.app.navigation.ModuleManager;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;
import com.obverel.showtime.common.builder.CardListBuilder;
import com.obverel.showtime.common.misc.ContentDownloadProvider;
import com.obverel.showtime.common.misc.ContentSupplier;
import com.obverel.showtime.common.misc.DialogProvider;
import com.obverel.showtime.common.misc.PermissionProvider;
import com.obverel.showtime.common.misc.PermissionResultCallback;
import com.obverel.showtime.common.misc.PictureProvider;
import com.obverel.showtime.common.misc.ProfileUpdateProvider;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Analytics;
import com.obverel.showtime.common.util.Files;
import com.obverel.showtime.common.util.Fonts;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.common.util.Notifications;
import com.obverel.showtime.common.view.privacypolicy.PrivacyPolicyView;
import com.obverel.showtime.common.widget.AppUpdateDialogFragment;
import com.obverel.showtime.common.widget.CancelPurchaseDialogFragment;
import com.obverel.showtime.common.widget.LoginDialogFragment;
import com.obverel.showtime.common.widget.LogoutDialogFragment;
import com.obverel.showtime.common.widget.alert.AlertDialogFragment;
import com.obverel.showtime.common.widget.alert.model.AlertDialogData;
import com.obverel.showtime.di.CardDetailModule;
import com.obverel.showtime.di.ListMapModule;
import com.obverel.showtime.module.advertising.AdvertisingBuilder;
import com.obverel.showtime.module.audioplayer.builder.AudioPlayerBuilder;
import com.obverel.showtime.module.calendarlist.CalendarListBuilder;
import com.obverel.showtime.module.carddetail.builder.CardDetailBuilder;
import com.obverel.showtime.module.chat.ChatBuilder;
import com.obverel.showtime.module.companylist.CompanyListBuilder;
import com.obverel.showtime.module.contentdownloadpopup.builder.ContentDownloadPopUpBuilder;
import com.obverel.showtime.module.inappdisclosurepopup.builder.InAppDisclosurePopUpBuilder;
import com.obverel.showtime.module.intheatrelist.InTheatreListBuilder;
import com.obverel.showtime.module.listmap.builder.ListMapBuilder;
import com.obverel.showtime.module.mainmenu.builder.MainMenuBuilder;
import com.obverel.showtime.module.map.presenter.MapPresenter;
import com.obverel.showtime.module.map.router.MapRouter;
import com.obverel.showtime.module.map.view.MapView;
import com.obverel.showtime.module.moremenu.presenter.MoreMenuPresenter;
import com.obverel.showtime.module.moremenu.router.MoreMenuRouter;
import com.obverel.showtime.module.moremenuitemlist.builder.MoreMenuItemListBuilder;
import com.obverel.showtime.module.newslist.builder.NewsListBuilder;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenter;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenterImpl;
import com.obverel.showtime.module.purchase.router.PurchaseRouter;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptView;
import com.obverel.showtime.module.purchase.view.PurchaseView;
import com.obverel.showtime.module.purchase.view.PurchaseViewImpl;
import com.obverel.showtime.module.purchaseweb.builder.PurchaseWebBuilder;
import com.obverel.showtime.module.recentlist.builder.RecentListBuilder;
import com.obverel.showtime.module.review.ReviewBuilder;
import com.obverel.showtime.module.season.builder.SeasonBuilder;
import com.obverel.showtime.module.survey.SurveyBuilder;
import com.obverel.showtime.module.timedaction.TimedActionBuilder;
import com.obverel.showtime.module.tospopup.builder.TosPopUpBuilder;
import com.obverel.showtime.module.tourlist.TourListBuilder;
import com.obverel.showtime.module.wishlist.builder.WishListBuilder;
import com.obverel.showtime.service.audio.AudioPlayerManager;
import com.obverel.showtime.service.filedownload.DownloadFilesAsyncTask;
import com.obverel.showtime.service.filedownload.FileDownloadManager;
import com.obverel.showtime.service.location.BluetoothStateChangeReceiver;
import com.obverel.showtime.service.location.LocationProviderChangeReceiver;
import com.obverel.showtime.service.news.NewsManager;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.CacheStore;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.SettingStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.store.TimedSurveyStore;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.vipercomponent.advertising.AdvertisingRouter;
import com.obverel.showtime.vipercomponent.audioplayer.AudioPlayerRouter;
import com.obverel.showtime.vipercomponent.chat.ChatPresenter;
import com.obverel.showtime.vipercomponent.chat.ChatRouter;
import com.obverel.showtime.vipercomponent.detail.CardDetailPresenter;
import com.obverel.showtime.vipercomponent.detail.CardDetailRouter;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailGalleryView;
import com.obverel.showtime.vipercomponent.detail.carddetailview.CardDetailWebView;
import com.obverel.showtime.vipercomponent.list.CardList;
import com.obverel.showtime.vipercomponent.list.CardListRouter;
import com.obverel.showtime.vipercomponent.listmap.ListMapRouter;
import com.obverel.showtime.vipercomponent.login.LoginPresenter;
import com.obverel.showtime.vipercomponent.menu.MainMenuRouter;
import com.obverel.showtime.vipercomponent.purchaseweb.PurchaseWebRouter;
import com.obverel.showtime.vipercomponent.review.ReviewPresenter;
import com.obverel.showtime.vipercomponent.review.ReviewRouter;
import com.obverel.showtime.vipercomponent.seats.SeatsBookingSummaryView;
import com.obverel.showtime.vipercomponent.seats.SeatsPresenter;
import com.obverel.showtime.vipercomponent.seats.SeatsRouter;
import com.obverel.showtime.vipercomponent.seats.SeatsView;
import com.obverel.showtime.vipercomponent.survey.SurveyRouter;
import com.obverel.showtime.vipercomponent.timedaction.TimedAction;
import com.obverel.showtime.vipercomponent.timedaction.TimedActionRouter;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserRouter;
import com.obverel.showtime.vipercomponent.user.userview.CropPictureView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Set;

import javax.inject.Inject;

/**
 * Presenters reach the activity only through these interfaces, so each router method below keeps
 * the contract its interface declares; several of them guard against opening a module or view
 * twice by first asking mModuleComponentFinder for an existing fragment with the same tag.
 */
public class MainActivity extends AppCompatActivity implements MainMenuRouter,
        MoreMenuRouter, CardListRouter, CardDetailRouter, MapRouter,
        SeatsRouter, PurchaseRouter, PurchaseWebRouter, AdvertisingRouter,
        AudioPlayerRouter, ReviewRouter, TimedActionRouter, SurveyRouter,
        ActivityActionProvider, AlertDialogFragment.AlertDialogPositiveButtonClickListener,
        ContentDownloadProvider, DialogProvider, DialogHandlerCallback,
        PermissionProvider, PictureProvider, ProfileUpdateProvider,
        ModuleManagerHandlerCallback, LoginDialogFragment.LoginDialogCallback,
        CancelPurchaseDialogFragment.CancelPurchaseDialogCallback,
        ContentManager.ContentObserver, NewsManager.ContentObserver, ForegroundBroadcastReceiver.Callback {

    /**
     * Log tag built from the simple class name, used by the warning, error and info messages in
     * this class.
     */
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Bundle keys for the last-seen location state; onSaveInstanceState writes them and onCreate
     * reads them back, so after recreation onResume compares fresh statuses with the old ones
     * instead of with null.
     */
    private static final String STATE_LOCATION_PROVIDER_ENABLED = "locationProviderEnabled";
    private static final String STATE_LOCATION_PERMISSION_STATUS = "locationPermissionStatus";
    private static final String STATE_BACKGROUND_LOCATION_PERMISSION_STATUS = "locationBackgroudPermissionStatus";

    /**
     * The camera result arrives in onActivityResult after the camera app has been in front, and
     * the activity may be recreated meanwhile; saving the photo path and crop flag under these
     * keys lets the 64001 branch still find the file and route it.
     */
    private static final String STATE_PROFILE_PHOTO_PATH = "stateProfilePhotoPath";
    private static final String STATE_CROP_IMAGE = "stateCropImage";
    /**
     * Keys inside the extra bundle of an ALERT_DIALOG message: showAlertDialog(AlertDialogData,
     * Bundle) writes both and showDialogFromHandler reads them back, so the two sides must use
     * these same constants.
     */
    private static final String ALERT_DIALOG_DATA = "alertDialogData";
    private static final String ALERT_DIALOG_RESULT = "alertDialogResult";
    /**
     * Key for mCanConsumeIntent, so a notification intent not yet consumed before recreation is
     * still consumed afterwards.
     */
    private static final String STATE_CONSUME_INTENT = "consumeIntent";

    @Inject
    AnalyticsManager mAnalyticsManager;

    @Inject
    PurchaseWebBuilder mPurchaseWebBuilder;

    @Inject
    CustomerManager mCustomerManager;

    @Inject
    ShareManager mShareManager;

    @Inject
    CustomerStore mCustomerStore;

    @Inject
    MainMenuBuilder mMainMenuBuilder;

    @Inject
    CardListBuilder mCardListBuilder;

    @Inject
    CalendarListBuilder mCalendarListBuilder;

    @Inject
    CompanyListBuilder mCompanyListBuilder;

    @Inject
    RecentListBuilder mRecentListBuilder;

    @Inject
    TourListBuilder mTourListBuider;

    @Inject
    NewsListBuilder mNewsListBuilder;

    @Inject
    ListMapBuilder mListMapBuilder;

    @Inject
    MoreMenuItemListBuilder mMoreMenuItemListBuilder;

    @Inject
    CardDetailBuilder mCardDetailBuilder;

    @Inject
    InTheatreListBuilder mInTheatreListBuilder;

    @Inject
    WishListBuilder mWishListBuilder;

    @Inject
    SeasonBuilder mSeasonBuilder;

    @Inject
    WishListManager mWishListManager;

    @Inject
    LocationManager mLocationManager;

    /**
     * Registered in registerBroadcastReceivers and unregistered in unregisterBroadcastReceivers,
     * so it only receives provider changes between onResume and onPause.
     */
    @Inject
    LocationProviderChangeReceiver mLocationProviderChangeReceiver;

    /**
     * Receives the foreground command broadcasts and calls back onForegroundIntentReceived; the
     * callback is attached just before registration and detached just before unregistration.
     */
    @Inject
    ForegroundBroadcastReceiver mForegroundBroadcastReceiver;

    @Inject
    AudioPlayerManager mAudioPlayerManager;

    @Inject
    MetaData mMetaData;

    @Inject
    SettingStore mSettingStore;

    @Inject
    ContentManager mContentManager;

    @Inject
    NewsManager mNewsManager;

    @Inject
    CacheStore mContentCacheStore;

    @Inject
    LocationStore mLocationStore;

    @Inject
    ThemeManager mThemeManager;

    /**
     * Counts tour audio and image files that are not yet on the device and downloads them;
     * tourGuideFilesUpToDate and updateTourStorage both use it with the same store queries.
     */
    @Inject
    FileDownloadManager fileDownloadManager;

    @Inject
    ContentStore mContentStore;

    @Inject
    ResourceManager mResourceManager;

    @Inject
    AudioPlayerBuilder mAudioPlayerBuilder;

    @Inject
    ChatBuilder mChatBuilder;

    @Inject
    AdvertisingBuilder mAdvertisingBuilder;

    @Inject
    ReviewBuilder mReviewBuilder;

    @Inject
    HistoryManager mHistoryManager;

    @Inject
    SurveyBuilder mSurveyBuilder;

    @Inject
    TimedActionBuilder mTimedActionBuilder;

    @Inject
    TimedReviewStore mTimedReviewStore;

    @Inject
    FeedbackStore mFeedbackStore;

    @Inject
    TimedSurveyStore mTimedSurveyStore;

    @Inject
    ChatStore mChatStore;

    @Inject
    TosPopUpBuilder mTosPopUpBuilder;

    /**
     * Performs the real activate, deactivate, show-view and hide-view work for modules; every
     * navigation path in this class ends in one of its methods.
     */
    @Inject
    ModuleManager mModuleManager;

    /**
     * Looks up presenter and view fragments by tag; a non-null result is what most router methods
     * use to skip opening something that is already shown.
     */
    @Inject
    ModuleComponentFinder mModuleComponentFinder;

    @Inject
    SeasonManager mSeasonManager;

    /**
     * Handles the launching notification intent; checkAndConsumeIntent calls it at most once for
     * each time onResume arms mCanConsumeIntent.
     */
    @Inject
    IntentConsumer mIntentConsumer;

    @Inject
    InAppDisclosurePopUpBuilder mInAppDisclosurePopUpBuilder;

    @Inject
    ContentDownloadPopUpBuilder mContentDownloadPopUpBuilder;

    /**
     * Unlike the receivers above, this one lives from onCreate to onDestroy, so bluetooth state
     * changes are delivered even while the activity is paused.
     */
    private BluetoothStateChangeReceiver bluetoothStateChangeReceiver;

    /**
     * Built with this activity as its callback; the activity implements DialogHandlerCallback, and
     * showDialogFromHandler and dismissDialogFromHandler are the receiving side of the messages
     * built by sendMessage.
     */
    private final BaseHandler mDialogHandler = new DialogHandler(this);

    /**
     * Built with this activity as its callback; the activateModuleFromHandler, deactivate and view
     * methods further down are the receiving side of the messages built by the send*Message
     * helpers.
     */
    private final BaseHandler mModuleManagerHandler = new ModuleManagerHandler(this);

    /**
     * Boxed on purpose: null compares unequal to any fetched status, so the first onResume after a
     * fresh start always counts as a change and refreshes lists and region monitoring.
     */
    private Boolean mLocationProviderEnabled; // null until provider status notified
    private Integer mLocationPermissionStatus; // null until permission status notified
    private Integer mBackgroundLocationPermissionStatus; // null until permission status notified

    /**
     * Kept so getComponent can hand the same object graph to fragments; attachMainFragment injects
     * MainFragment through it.
     */
    private MainActivityComponent mActivityComponent;

    /**
     * Guards registerBroadcastReceivers and unregisterBroadcastReceivers so each receiver is
     * registered at most once and only unregistered when registered.
     */
    private boolean mBroadcastReceiversRegistered;

    /**
     * Set only when onCreate restores saved state; the next onResume clears it and skips the
     * content and theme update check that once.
     */
    private boolean mHasRotated;

    /**
     * Armed by onResume whenever an intent is present and cleared by checkAndConsumeIntent, so one
     * intent is consumed once per resume.
     */
    private boolean mCanConsumeIntent;

    /**
     * Absolute path of the temporary file the camera writes into; set before the camera launches
     * and read in the 64001 result branch.
     */
    private String mProfilePhotoPath;
    /**
     * Chosen by showGallery and showCamera; false sends the picked picture straight to an open
     * chat presenter, true (or no chat presenter) opens the crop view.
     */
    private boolean mCropImage;

    /**
     * Container of the progress wheel whose background drawable gets the theme color each time a
     * progress overlay is shown.
     */
    private View mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated
        // layout and restored fragments pick up its attributes.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Applies the app's font scale rule to the current configuration; onConfigurationChanged
        // repeats this for later configuration changes.
        Fonts.adjustFontScale(this.getApplicationContext(), getResources().getConfiguration());

        // The activity component extends the application component taken from the app's
        // Application subclass and adds the activity-scoped module built around this instance.
        mActivityComponent = DaggerMainActivityComponent.builder()
                .applicationComponent(((Application) getApplication()).getComponent())
                .mainActivityModule(new MainActivityModule(this))
                .build();

        // Injection has to come before the two observer registrations below, which dereference
        // injected managers.
        mActivityComponent.inject(this);

        mContentManager.registerContentObserver(this);
        mNewsManager.registerContentObserver(this);

        // On a fresh start the main fragment is added; after recreation the fragment manager
        // restores it, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            attachMainFragment();
        } else {
            // Restored values replace the null defaults, so a rotation does not look like a
            // permission or provider change in onResume.
            mHasRotated = true;
            // Each get falls back to false or 0 when the key is missing, and the results are boxed
            // into the nullable fields.
            mLocationProviderEnabled = savedInstanceState.getBoolean(STATE_LOCATION_PROVIDER_ENABLED);
            mLocationPermissionStatus = savedInstanceState.getInt(STATE_LOCATION_PERMISSION_STATUS);
            mBackgroundLocationPermissionStatus = savedInstanceState.getInt(STATE_BACKGROUND_LOCATION_PERMISSION_STATUS);
            mProfilePhotoPath = savedInstanceState.getString(STATE_PROFILE_PHOTO_PATH);
            mCropImage = savedInstanceState.getBoolean(STATE_CROP_IMAGE);
            mCanConsumeIntent = savedInstanceState.getBoolean(STATE_CONSUME_INTENT);
        }

        // Listens for the platform bluetooth adapter state-change action for the whole life of the
        // activity.
        bluetoothStateChangeReceiver = new BluetoothStateChangeReceiver();
        IntentFilter filter = new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(bluetoothStateChangeReceiver, filter);
    }

    /**
     * Order matters here: handlers are resumed first, then the intent is armed, updates are
     * checked, receivers registered, and finally location state is compared and monitoring
     * started.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both handlers are resumed here and paused in onPause, pairing message handling with the
        // activity's resumed state.
        mDialogHandler.resume();
        mModuleManagerHandler.resume();

        // onNewIntent stores newer intents through setIntent, so this sees the latest one; any
        // non-null intent arms one consumption in checkAndConsumeIntent.
        Intent intent = getIntent();
        if (intent != null) {
            mCanConsumeIntent = true;
        }

        // After a rotation the one-shot flag is cleared and no update check is made. Otherwise
        // each resume asks the content and theme managers to check for updates.
        if (mHasRotated) {
            mHasRotated = false;
        } else {
            mContentManager.checkForUpdate();
            ManagerFactory.getInstance().getThemeManager().update();
        }

        // Receivers were unregistered in onPause, so they are registered again on each resume.
        if (!mBroadcastReceiversRegistered) {
            registerBroadcastReceivers();
        }

        // Both checks return PERMISSION_GRANTED or PERMISSION_DENIED; they are boxed so they can
        // be compared with the nullable stored statuses.
        Integer locationPermissionStatus = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        Integer backgroundLocationPermissionStatus = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        // Example: stored statuses granted and granted, user revokes fine location in settings,
        // fetched values denied and granted, so the first equals fails and the flag is true; with
        // stored nulls after a fresh start it is always true.
        boolean locationPermssionStatusChanged = !locationPermissionStatus.equals(mLocationPermissionStatus) ||
                !backgroundLocationPermissionStatus.equals(mBackgroundLocationPermissionStatus);

        if (locationPermssionStatusChanged) {
            mLocationPermissionStatus = locationPermissionStatus;
            mBackgroundLocationPermissionStatus = backgroundLocationPermissionStatus;

            // Lists and card details that depend on location are refreshed only when a permission
            // status actually changed.
            updateInTheatreList();
            updateAllCardDetailModulesContent();
        }

        boolean locationProviderStatusChanged = false;
        // A provider change is detected by comparing with the stored Boolean; with the stored
        // value still null the first fetched non-null value counts as a change.
        Boolean locationProviderEnabled = mLocationManager.isLocationProviderEnabled(2);
        if (mLocationProviderEnabled != locationProviderEnabled) {
            mLocationProviderEnabled = locationProviderEnabled;
            locationProviderStatusChanged = true;
        }

        // Region monitoring is re-evaluated once even if both permission and provider changed.
        if (locationPermssionStatusChanged || locationProviderStatusChanged) {
            refreshRegionMonitoring();
        }

        // Independently of the change checks, monitoring is started with all stored regions on
        // each resume while fine location is granted.
        boolean fineLocationPermissionStatus = checkSinglePermission(android.Manifest.permission.ACCESS_FINE_LOCATION);

        if (fineLocationPermissionStatus) {
            List<LocationRegion> locationRegions = mLocationStore.loadAll();
            mLocationManager.startMonitoring(locationRegions.toArray(new LocationRegion[locationRegions.size()]), this);
        }
    }

    /**
     * setIntent makes getIntent return this newer intent, which onResume arms and
     * checkAndConsumeIntent later consumes.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Receivers are dropped and handlers paused, undoing what onResume set up.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (mBroadcastReceiversRegistered) {
            unregisterBroadcastReceivers();
        }

        mDialogHandler.pause();
        mModuleManagerHandler.pause();
    }

    /**
     * Only delegates; receivers and handlers are already released in onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Writes the six values onCreate restores; the location fields are unboxed here, so they hold
     * values by this point only if onResume has run.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putBoolean and putInt take primitives, so the boxed fields are auto-unboxed.
        outState.putBoolean(STATE_LOCATION_PROVIDER_ENABLED, mLocationProviderEnabled);
        outState.putInt(STATE_LOCATION_PERMISSION_STATUS, mLocationPermissionStatus);
        outState.putInt(STATE_BACKGROUND_LOCATION_PERMISSION_STATUS, mBackgroundLocationPermissionStatus);
        outState.putString(STATE_PROFILE_PHOTO_PATH, mProfilePhotoPath);
        outState.putBoolean(STATE_CROP_IMAGE, mCropImage);
        outState.putBoolean(STATE_CONSUME_INTENT, mCanConsumeIntent);
    }

    /**
     * Tears down what onCreate set up: observer registrations, the bluetooth receiver and audio
     * playback.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the content and news managers from calling update on a destroyed
        // activity.
        mContentManager.unregisterContentObserver(this);
        mNewsManager.unregisterContentObserver(this);

        unregisterReceiver(bluetoothStateChangeReceiver);

        // Playback is stopped with true here, the same argument tourGuideFilesUpToDate uses when
        // closing the players.
        if (mAudioPlayerManager != null) {
            mAudioPlayerManager.stop(true);
        }
    }

    /**
     * The callback is attached before registerReceiver so a broadcast delivered right after
     * registration already has a target.
     */
    private void registerBroadcastReceivers() {
        IntentFilter foregroundBroadcastIntentFilter = new IntentFilter("com.obverel.stabilenapoli.FOREGROUND_ACTION");
        mForegroundBroadcastReceiver.registerCallback(this);
        registerReceiver(mForegroundBroadcastReceiver, foregroundBroadcastIntentFilter);

        // Listens for the platform location providers-changed action while the activity is
        // resumed.
        IntentFilter locationProviderIntentFilter = new IntentFilter("android.location.PROVIDERS_CHANGED");
        registerReceiver(mLocationProviderChangeReceiver, locationProviderIntentFilter);
        mBroadcastReceiversRegistered = true;
    }

    /**
     * Mirrors registerBroadcastReceivers in reverse: callback detached first, then both receivers
     * unregistered and the flag cleared.
     */
    private void unregisterBroadcastReceivers() {
        mForegroundBroadcastReceiver.unregisterCallback();
        unregisterReceiver(mForegroundBroadcastReceiver);
        unregisterReceiver(mLocationProviderChangeReceiver);
        mBroadcastReceiversRegistered = false;
    }

    /**
     * Several commands can act on one intent: season and chat updates are checked by separate ifs
     * before the switch, and the command extra is removed at the end.
     */
    @Override
    public void onForegroundIntentReceived(Intent intent) {
        String command = intent.getStringExtra("com.obverel.stabilenapoli.FOREGROUND_COMMAND");

        // Null or empty command means nothing to do; an intent whose command extra was already
        // removed below returns here.
        if (TextUtils.isEmpty(command)) {
            return;
        }

        // getValue can return null, which counts as disabled just like false; the season reload
        // only happens when the flag is true.
        Boolean isSeasonEnabled = mMetaData.getValue("com.obverel.juice.addOnSeasonEnabled", Boolean.class);
        if (isSeasonEnabled != null && isSeasonEnabled) {
            if ("com.obverel.showtime.UPDATE_SEASON".equals(command)) {
                ContentSupplier presenter = (ContentSupplier) mModuleComponentFinder.getPresenter(mSeasonBuilder.getPresenterTag());
                if (presenter != null) {
                    presenter.loadContent();
                }
            }
        }

        // A chat update refreshes the profile-dependent presenters first, then reloads the chat
        // presenter if it exists.
        if ("com.obverel.showtime.UPDATE_CHAT".equals(command)) {
            updateProfile();
            ContentSupplier presenter = (ContentSupplier) mModuleComponentFinder.getPresenter(mChatBuilder.getPresenterTag());
            if (presenter != null) {
                presenter.loadContent();
            }
        }

        // The beacon flag only gates the in-theatre list refresh on region entrance; card details
        // are refreshed regardless.
        Boolean isBeaconEnabled = mMetaData.getValue("com.obverel.juice.addOnBeaconEnabled", Boolean.class);

        switch (command) {
            // Switching on a String compares with equals; command is non-empty at this point.
            case "com.obverel.showtime.REGION_ENTRANCE":
                if (isBeaconEnabled != null && isBeaconEnabled) {
                    updateInTheatreList();
                }
                updateAllCardDetailModulesContent();
                // Drops the region message from the intent once the entrance has been handled.
                intent.removeExtra("com.obverel.juice.extras.REGION_MESSAGE");
                break;

            // A bluetooth change refreshes the in-theatre list and then runs the location provider
            // case as well.
            case "com.obverel.showtime.BLUETOOTH_STATE_CHANGE":
                updateInTheatreList();
                // falls through
            case "com.obverel.showtime.LOCATION_PROVIDER_STATE_CHANGE":
                refreshRegionMonitoring();
                break;

            default:
                break;
        }

        // Removing the command means the same Intent instance, if delivered again, stops at the
        // empty check above.
        intent.removeExtra("com.obverel.stabilenapoli.FOREGROUND_COMMAND");
    }

    /**
     * The mini player is shown at most once: an existing view with its tag ends the call.
     */
    @Override
    public void showAudioPlayer(String tourId, int audioId) {
        // The view tag comes from the same builder that fills moduleSecondaryViewTag below, so the
        // check and the shown view use one tag.
        if (mModuleComponentFinder.getView(mAudioPlayerBuilder.getViewTag()) != null) {
            return;
        }

        // Items.getId turns the string model id into its numeric id, which the player module
        // receives as modelId.
        Integer tourIdValue = Items.getId(tourId);
        Bundle bundle = new Bundle();
        bundle.putInt("modelId", tourIdValue);
        bundle.putInt("audioId", audioId);
        bundle.putString("moduleSecondaryViewTag", mAudioPlayerBuilder.getViewTag());
        bundle.putString("modulePresenterTag", mAudioPlayerBuilder.getPresenterTag());

        mModuleManager.showModuleView(ModuleView.AUDIO_PLAYER, ViewAnimation.BOTTOM_UP, bundle);
    }

    /**
     * Deactivates the whole audio player module; the false argument is the same value
     * hideAudioPlayerFullScreen passes for its view.
     */
    @Override
    public void hideAudioPlayer() {
        mModuleManager.deactivateModule(Module.AUDIO_PLAYER, false);
    }

    /**
     * A new audio file plays only after the file check succeeds; a missing file count sends the
     * user to the download pop-up instead.
     */
    @Override
    public void showAudioPlayerFullScreen(String tourId, int audioId, boolean needToStartPlayingAudioFile) {
        // Reopening what already plays needs no file check; the check itself stops audio and hides
        // both players, so a new file starts from a closed player.
        if (!needToStartPlayingAudioFile || tourGuideFilesUpToDate(true)) {

            Integer tourIdValue = Items.getId(tourId);
            // When the tour flag is missing or false the method returns here, even though the file
            // check above may already have stopped playback and hidden both players.
            Boolean isTourEnabled = mMetaData.getValue("com.obverel.juice.addOnTourEnabled", Boolean.class);
            if (isTourEnabled == null || !isTourEnabled) {
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("modelId", tourIdValue);
            bundle.putInt("audioId", audioId);
            bundle.putString("modulePrimaryViewTag", mAudioPlayerBuilder.getFullScreenViewTag());
            bundle.putString("modulePresenterTag", mAudioPlayerBuilder.getPresenterTag());

            // For a new file the current playback is stopped with false and the audio player
            // module is activated without animation, using the same bundle as the view.
            if (needToStartPlayingAudioFile) {
                mAudioPlayerManager.stop(false);
                mModuleManager.activateModule(Module.AUDIO_PLAYER, null, bundle);
            }

            // An existing full-screen view ends the call, which also skips showing the mini
            // player.
            if (mModuleComponentFinder.getView(mAudioPlayerBuilder.getFullScreenViewTag()) != null) {
                return;
            }

            // The full-screen view is shown first, then the mini player; showAudioPlayer applies
            // its own duplicate check.
            mModuleManager.showModuleView(ModuleView.AUDIO_PLAYER_FULL_SCREEN, ViewAnimation.BOTTOM_UP, bundle);

            showAudioPlayer(tourId, audioId);
        } else {
            // Reached only when a new file must start and at least one tour file is missing.
            showContentDownloadPopup();
        }
    }

    @Override
    public void hideAudioPlayerFullScreen() {
        mModuleManager.hideModuleView(ModuleView.AUDIO_PLAYER_FULL_SCREEN, false);
    }

    /**
     * Returns true when no tour audio or image is missing. Example: 2 missing audios and 1 missing
     * image give 3, so the result is false. With closePlayers it also stops playback and hides
     * both players. On a store loading error it reports true, so callers go on as if the files
     * were present.
     */
    private boolean tourGuideFilesUpToDate(boolean closePlayers) {
        try {
            // The same store queries are used by updateTourStorage, so both count the same set of
            // files.
            List<Audio> audiosForDownload = mContentStore.loadAudioList(1026);
            List<Image> imagesForDownload = mContentStore.loadImageList(1026, 3);
            int filesNotYetDownloaded = fileDownloadManager.getMissingAudioFilesCount(audiosForDownload) +
                    fileDownloadManager.getMissingImageFilesCount(imagesForDownload);
            // Players are closed only after both counts succeeded; a store loading error leaves
            // them open.
            if (closePlayers) {
                if (mAudioPlayerManager != null) {
                    mAudioPlayerManager.stop(true);
                }
                hideAudioPlayerFullScreen();
                hideAudioPlayer();
            }
            return filesNotYetDownloaded == 0;
        } catch (StoreLoadingException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * The in-theatre list presenter is looked up with its -3 tag variant; nothing happens if that
     * list is not open.
     */
    private void updateInTheatreList() {
        Fragment presenter = mModuleComponentFinder.getPresenter(mInTheatreListBuilder.getPresenterTag(-3));

        if (presenter != null) {
            ((ContentSupplier) presenter).updateContent();
        }
    }

    /**
     * True only when the platform reports PERMISSION_GRANTED for this single permission.
     */
    private boolean checkSinglePermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the first permission and first result are inspected, so multi-permission requests are
     * judged by their first entry.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {

        // An empty grantResults array falls into the else branch like a denial.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            PermissionResultCallback callback = findPermissionResultCallback(requestCode);
            if (callback != null) {
                callback.onPermissionGranted();
            }
        } else {
            // Without a permission name there is nothing to pass to
            // shouldShowRequestPermissionRationale, so no callback is invoked.
            if (permissions.length > 0) {
                PermissionResultCallback callback = findPermissionResultCallback(requestCode);
                if (callback != null) {
                    // The platform returns true when the user denied but may be asked again, and
                    // false after a permanent denial, so the two callbacks split on that.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                        callback.onPermissionNotGranted();
                    } else {
                        callback.onPermissionNeverGranted();
                    }
                }
            }
        }
    }

    /**
     * Location requests from the location manager get a callback built here; other known codes
     * return the matching presenter cast to PermissionResultCallback, null when it is not present;
     * unknown codes return null.
     */
    private PermissionResultCallback findPermissionResultCallback(int requestCode) {
        if (requestCode == LocationManager.ACCESS_FINE_LOCATION_REQUEST_CODE) {
            return new PermissionResultCallback() {
                @Override
                public void onPermissionGranted() {
                    // Granting fine location starts monitoring every stored region with this
                    // activity as context.
                    List<LocationRegion> locationRegions = mLocationStore.loadAll();
                    mLocationManager.startMonitoring(locationRegions.toArray(
                            new LocationRegion[locationRegions.size()]), MainActivity.this);
                    // From Android Q on, background location is a separate permission; the
                    // explanatory dialog is shown only when it is missing and the stored
                    // monitoring mode is lowResponsiveness.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        boolean isBackgroundPermissionGranted = checkSinglePermission("android.permission.ACCESS_BACKGROUND_LOCATION");
                        String locationAccuracy = mLocationStore.getRegionMonitoringMode();
                        // Any other mode, or an already granted background permission, shows no
                        // dialog.
                        if (!isBackgroundPermissionGranted && "lowResponsiveness".equals(locationAccuracy)) {
                            // Android Q gets one message text, every later release the other.
                            String permissionRequestLocationText = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
                                    ? getString(R.string.background_location_permission_message_for_location)
                                    : getString(R.string.background_location_permission_message_for_location_versionR);
                            showAlertDialog(permissionRequestLocationText);
                        }
                    }
                }

                @Override
                public void onPermissionNotGranted() {
                    // The status is checked again, and the message and stop only happen while fine
                    // location is still not granted.
                    boolean fineLocationPermissionStatus = checkSinglePermission(android.Manifest.permission.ACCESS_FINE_LOCATION);

                    if (!fineLocationPermissionStatus) {
                        showAlertDialog(getString(R.string.access_fine_location_permission_message_for_location));
                        mLocationManager.stopMonitoring();
                    }
                }

                @Override
                public void onPermissionNeverGranted() {
                    // After a permanent denial monitoring simply stops, without a message.
                    mLocationManager.stopMonitoring();
                }
            };
        } else if (requestCode == MapRouter.ACCESS_FINE_LOCATION_REQUEST_CODE) {
            // The map presenter is registered under MapPresenter.TAG and is expected to implement
            // PermissionResultCallback.
            return (PermissionResultCallback) mModuleComponentFinder.getPresenter(MapPresenter.TAG);
        } else if (requestCode == ListMapRouter.ACCESS_FINE_LOCATION_REQUEST_CODE) {
            // The non-modal list map presenter is preferred; the modal one is used only when no
            // non-modal one exists.
            String presenterTag = mListMapBuilder.getPresenterTag(false);
            Fragment presenter = mModuleComponentFinder.getPresenter(presenterTag);
            if (presenter == null) {
                presenterTag = mListMapBuilder.getPresenterTag(true);
                presenter = mModuleComponentFinder.getPresenter(presenterTag);
            }
            return (PermissionResultCallback) presenter;
        } else if (requestCode == UserRouter.WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // User and chat storage requests go to their presenters; both can be null when the
            // module is closed.
            return (PermissionResultCallback) mModuleComponentFinder.getPresenter(UserPresenter.TAG);
        } else if (requestCode == ChatRouter.WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            return (PermissionResultCallback) mModuleComponentFinder.getPresenter(mChatBuilder.getPresenterTag());
        }
        // Any other request code has no callback, so callers skip notifying.
        return null;
    }

    /**
     * Three request codes are handled locally, and every result is then forwarded to the customer
     * and share managers, whatever its code.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Confirming the location settings dialog starts monitoring of all stored regions; a
            // refusal is only logged.
            case LocationManager.LOCATION_SETTINGS_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    List<LocationRegion> locationRegions = mLocationStore.loadAll();
                    mLocationManager.startMonitoring(locationRegions.toArray(new LocationRegion[locationRegions.size()]), this);
                } else {
                    Log.w(TAG, "Location Settings have not been changed");
                }
                break;
            // 64001 is the camera request made in showCameraAfterPermissionGrant; the picture is
            // in the file at mProfilePhotoPath because that file's URI was passed as EXTRA_OUTPUT.
            case 64001:
                if (resultCode == Activity.RESULT_OK) {
                    // The photo is made public before routing, so both the chat and crop paths
                    // work with an already published picture.
                    makePhotoPublic(mProfilePhotoPath);

                    Bundle pictureArgs = new Bundle();
                    pictureArgs.putString("image_path", mProfilePhotoPath);

                    ChatPresenter chatPresenter = (ChatPresenter) mModuleComponentFinder.getPresenter(mChatBuilder.getPresenterTag());
                    // Example: mCropImage false with an open chat sends the picture to the chat;
                    // mCropImage true opens the crop view unless one is already shown.
                    if (!mCropImage && chatPresenter != null) {
                        chatPresenter.sendPicture(pictureArgs);
                    } else if (mModuleComponentFinder.getView(CropPictureView.TAG) == null) {
                        showCropPictureView(pictureArgs);
                    }
                }
                break;
            // 64002 is the gallery request made in showGallery(boolean); the picked item comes
            // back as a content URI in data.
            case 64002:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle pictureArgs = new Bundle();
                    // The gallery branch passes image_uri while the camera branch passes
                    // image_path, so receivers must handle both keys.
                    pictureArgs.putString("image_uri", data.getData().toString());

                    ChatPresenter chatPresenter = (ChatPresenter) mModuleComponentFinder.getPresenter(mChatBuilder.getPresenterTag());
                    if (!mCropImage && chatPresenter != null) {
                        chatPresenter.sendPicture(pictureArgs);
                    } else if (mModuleComponentFinder.getView(CropPictureView.TAG) == null) {
                        showCropPictureView(pictureArgs);
                    }
                }
                break;
            default:
                break;
        }

        // Both managers receive every result, including the codes handled above.
        mCustomerManager.onActivityResult(requestCode, resultCode, data);
        mShareManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Without fine location the disclosure pop-up is shown; with it, monitoring starts at once
     * with all stored regions.
     */
    private void checkInAppDisclosure() {
        boolean locationPermission = checkSinglePermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (!locationPermission) {
            showInAppDisclosurePopup();
        } else {
            List<LocationRegion> locationRegions = mLocationStore.loadAll();
            mLocationManager.startMonitoring(locationRegions.toArray(new LocationRegion[locationRegions.size()]), this);
        }
    }

    /**
     * The private photo is published and then announced to the media scanner so gallery apps can
     * find it; an IOException is only logged and the caller continues.
     */
    private void makePhotoPublic(String photoPath) {
        try {
            File privatePictureFile = new File(photoPath);
            // Files.makeImageFilePublic returns the public copy, whose file URI goes into the scan
            // broadcast.
            File publicImageFile = Files.makeImageFilePublic(privatePictureFile);
            Uri publicImageFileUri = Uri.fromFile(publicImageFile);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, publicImageFileUri);
            sendBroadcast(mediaScanIntent);
        } catch (IOException e) {
            Log.e(TAG, "Error occurred while making picture public", e);
        }
    }

    /**
     * Opens the crop view from the bottom with the picture arguments built in onActivityResult.
     */
    private void showCropPictureView(Bundle args) {
        mModuleManager.showModuleView(ModuleView.CROP_PICTURE, ViewAnimation.BOTTOM_UP, args);
    }

    /**
     * Font scaling is reapplied on each configuration change the activity handles itself.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Working on a copy leaves the configuration passed in by the system untouched, whatever
        // adjustFontScale does to its argument.
        final Configuration config = new Configuration(newConfig);
        Fonts.adjustFontScale(this.getApplicationContext(), config);
    }

    /*
     * Start of navigation methods
     */

    private void attachMainFragment() {
        // The fragment is injected through the activity component before the transaction adds it,
        // so its fields are ready when it is attached.
        MainFragment mainFragment = new MainFragment();
        // MainFragment.TAG is also what updateContent and updateProfile use to find this
        // fragment's child fragment manager.
        getComponent().inject(mainFragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_fragment_container, mainFragment, MainFragment.TAG);
        transaction.commit();
    }

    /**
     * List requests go through the module manager handler; activateModuleFromHandler routes
     * SHOW_LIST and the other list modules to showList(Module, Bundle).
     */
    @Override
    public void showList(int itemType) {
        Bundle args = new Bundle();
        args.putInt("itemId", itemType);
        args.putSerializable("cardListType", CardList.Type.CARDS);

        // No animation is passed; showList activates the module with null animation anyway.
        sendActivateModuleMessage(Module.SHOW_LIST, null, args);
    }

    /**
     * -5 is also the tag variant updateRecentList looks up, so the presenter opened here is the
     * one refreshed after back navigation.
     */
    @Override
    public void showRecentList() {
        Bundle args = new Bundle();
        // cardListType is required: showList(Module, Bundle) drops the request when it is missing.
        args.putInt("itemId", -5);
        args.putSerializable("cardListType", CardList.Type.RECENTS);

        sendActivateModuleMessage(Module.RECENT_LIST, null, args);
    }

    @Override
    public void showCompanyList() {
        Bundle args = new Bundle();
        // The company list uses the fixed -2 item id rather than a caller value.
        args.putInt("itemId", -2);
        args.putSerializable("cardListType", CardList.Type.COMPANIES);

        sendActivateModuleMessage(Module.COMPANY_LIST, null, args);
    }

    @Override
    public void showNewsList() {
        Bundle args = new Bundle();
        // -4 matches the tag variant updateNewsList looks up when news posts finish loading.
        args.putInt("itemId", -4);
        args.putSerializable("cardListType", CardList.Type.NEWS);

        sendActivateModuleMessage(Module.NEWS_LIST, null, args);
    }

    /**
     * Same path as showList, with the caller's item type and the calendar list type.
     */
    @Override
    public void showCalendarList(int itemType) {
        Bundle args = new Bundle();
        args.putInt("itemId", itemType);
        args.putSerializable("cardListType", CardList.Type.CALENDAR);

        sendActivateModuleMessage(Module.CALENDAR_LIST, null, args);
    }

    /**
     * The three list-map entry points differ only in the module type passed to showListMap.
     */
    @Override
    public void showItemGroupListMap() {
        showListMap(ListMapModule.Type.ITEM_GROUP_LIST_MAP);
    }

    @Override
    public void showCalendarListMap() {
        showListMap(ListMapModule.Type.CALENDAR_LIST_MAP);
    }

    @Override
    public void showPoiListMap() {
        showListMap(ListMapModule.Type.POI_LIST_MAP);
    }

    /**
     * Always non-modal; showListMapFromHandler drops the request when a non-modal list map
     * presenter already exists.
     */
    private void showListMap(ListMapModule.Type type) {
        Bundle args = new Bundle();
        args.putSerializable("moduleType", type);
        args.putBoolean("modal", false);
        sendActivateModuleMessage(Module.LIST_MAP, null, args);
    }

    /**
     * No arguments: showMoreMenuFromHandler activates the module with null view and presenter
     * arguments.
     */
    @Override
    public void showMoreMenu() {
        sendActivateModuleMessage(Module.MORE_MENU, null, null);
    }

    @Override
    public void showTourList(int itemType) {
        Bundle args = new Bundle();
        args.putInt("itemId", itemType);
        args.putSerializable("cardListType", CardList.Type.TOUR);

        sendActivateModuleMessage(Module.TOUR_LIST, null, args);
    }

    /**
     * Card details are activated directly, not through the handler, sliding in from the right.
     */
    @Override
    public void showCardDetail(String modelId) {
        Bundle args = new Bundle();
        args.putString("modelId", modelId);
        args.putSerializable("moduleType", CardDetailModule.Type.CARD_DETAIL);

        // The moduleType argument tells the card detail module which variant to build;
        // CARD_DETAIL, TOUR_DETAIL, PANEL_CARD_DETAIL and MORE_MENU_DETAIL are used in this class.
        mModuleManager.activateModule(Module.CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
    }

    /**
     * The full-screen player is hidden first so the tour detail is not covered by it.
     */
    @Override
    public void showTourCardDetail(String modelId) {
        hideAudioPlayerFullScreen();
        showTourDetail(modelId);
    }

    /**
     * Tour details use their own module with the tour detail type.
     */
    @Override
    public void showTourDetail(String modelId) {
        Bundle args = new Bundle();
        args.putString("modelId", modelId);
        args.putSerializable("moduleType", CardDetailModule.Type.TOUR_DETAIL);

        mModuleManager.activateModule(Module.TOUR_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
    }

    /**
     * Panel details use their own module with the panel detail type.
     */
    @Override
    public void showPanelCalendarDetail(String modelId) {
        Bundle args = new Bundle();
        args.putString("modelId", modelId);
        args.putSerializable("moduleType", CardDetailModule.Type.PANEL_CARD_DETAIL);

        mModuleManager.activateModule(Module.PANEL_CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
    }

    /**
     * Uses the CARD_DETAIL module, like showCardDetail, but with the more-menu detail type.
     */
    @Override
    public void showMoreMenuDetail(String modelId) {
        Bundle args = new Bundle();
        args.putString("modelId", modelId);
        args.putSerializable("moduleType", CardDetailModule.Type.MORE_MENU_DETAIL);

        mModuleManager.activateModule(Module.CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
    }

    /**
     * An existing login presenter ends the call, so repeated taps open one login module.
     */
    @Override
    public void showLogin() {
        if (mModuleComponentFinder.getPresenter(LoginPresenter.TAG) != null) {
            return;
        }

        mModuleManager.activateModule(Module.LOGIN, ViewAnimation.RIGHT_TO_LEFT, null, null);
    }

    /**
     * Login is closed before the user area opens, so finishing a login replaces it rather than
     * stacking both.
     */
    @Override
    public void showUserArea(boolean enterFromRight) {
        // The true argument is passed where deactivateModuleFromHandler names its flag
        // disableAnimation.
        mModuleManager.deactivateModule(Module.LOGIN, true);
        if (mModuleComponentFinder.getPresenter(UserPresenter.TAG) != null) {
            return;
        }

        // Example: enterFromRight false gives enter 0, so the user area appears without an enter
        // animation while the exit and pop animations stay the same.
        int enter = enterFromRight ? R.anim.slide_in_right : 0;
        ViewAnimation animation = new ViewAnimation.Builder()
                .enter(enter)
                .exit(R.anim.slide_out_left)
                .popEnter(R.anim.slide_in_left)
                .popExit(R.anim.slide_out_right)
                .build();
        mModuleManager.activateModule(Module.USER, animation, new Bundle(), new Bundle());
    }

    /**
     * Gallery and web page views each open at most once, checked by their view tags.
     */
    @Override
    public void showGallery(Bundle args) {
        if (mModuleComponentFinder.getView(CardDetailGalleryView.TAG) != null) {
            return;
        }
        mModuleManager.showModuleView(ModuleView.CARD_DETAIL_GALLERY, ViewAnimation.BOTTOM_UP, args);
    }

    @Override
    public void showWebPage(Bundle args) {
        if (mModuleComponentFinder.getView(CardDetailWebView.TAG) != null) {
            return;
        }
        mModuleManager.showModuleView(ModuleView.CARD_DETAIL_WEB_PAGE, ViewAnimation.BOTTOM_UP, args);
    }

    /**
     * The four-argument activateModule takes view arguments before presenter arguments, as
     * showList shows; here the view gets an empty bundle and the presenter gets the item and date.
     */
    @Override
    public void showPlaceGroups(int itemId, Date date) {
        Bundle arguments = new Bundle();
        arguments.putInt("itemId", itemId);
        arguments.putLong("dateInMillis", date.getTime());

        // The date travels as epoch milliseconds from Date.getTime.
        mModuleManager.activateModule(Module.SEATS, ViewAnimation.RIGHT_TO_LEFT, new Bundle(), arguments);
    }

    /**
     * At most one web purchase module: an existing presenter ends the call.
     */
    @Override
    public void showPurchasePage(int itemId, String ticketUrl) {
        if (mModuleComponentFinder.getPresenter(mPurchaseWebBuilder.getPresenterTag()) != null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("itemId", itemId);
        arguments.putString("ticketUrl", ticketUrl);
        // The toolbar title is resolved here, while sendBookingRequestEmail passes a different
        // title to the same module.
        arguments.putString("purchaseTitle", mResourceManager.getString(R.string.webPurchase_toolbar_title));

        mModuleManager.activateModule(Module.PURCHASE_WEB, ViewAnimation.BOTTOM_UP, arguments);
    }

    @Override
    public void showWishlistAlertDialog(String content) {
        showLoginNeededAlertDialog(content);
    }

    /**
     * Login prompts go through the dialog handler with the message in the extra bundle;
     * showDialogFromHandler reads it back under the message key.
     */
    @Override
    public void showLoginNeededAlertDialog(String content) {
        Bundle args = new Bundle();
        args.putString("message", content);
        sendMessage(DialogHandler.Operation.SHOW, DialogHandler.Type.LOGIN_DIALOG, args);
    }

    /**
     * Modal list map is guarded by the modal presenter tag and activated directly with the poi id.
     */
    @Override
    public void showListMapModal(int poiId) {
        if (mModuleComponentFinder.getPresenter(mListMapBuilder.getPresenterTag(true)) != null) {
            return;
        }

        Bundle args = new Bundle();
        args.putInt("poiId", poiId);
        args.putSerializable("moduleType", ListMapModule.Type.ITEM_GROUP_LIST_MAP);
        args.putBoolean("modal", true);

        mModuleManager.activateModule(Module.LIST_MAP_MODAL, ViewAnimation.BOTTOM_UP, args);
    }

    /**
     * Same guard as showLogin, but the animation has no enter part, so the login module appears
     * without an enter animation.
     */
    @Override
    public void onLoginButtonClick() {
        if (mModuleComponentFinder.getPresenter(LoginPresenter.TAG) != null) {
            return;
        }

        ViewAnimation animation = new ViewAnimation.Builder()
                .exit(R.anim.slide_out_left)
                .popEnter(R.anim.slide_in_left)
                .popExit(R.anim.slide_out_right)
                .build();
        mModuleManager.activateModule(Module.LOGIN, animation, null, null);
    }

    /**
     * The video is first offered to an app handling the vnd.youtube scheme; when none resolves, a
     * web watch URL is used instead.
     */
    @Override
    public void playVideo(String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + videoId));
        }
        startActivity(intent);
    }

    /**
     * A ticket URL opens the web purchase module; without one an email intent is built, and
     * without a stored recipient an alert is shown instead.
     */
    @Override
    public void sendBookingRequestEmail(String subject, String bodyFirst, String bodySecond, String ticketUrl) {

        // The web path reuses the PURCHASE_WEB module with the book title and skips the duplicate
        // check showPurchasePage makes.
        if (ticketUrl != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ticketUrl", ticketUrl);
            bundle.putString("purchaseTitle", mResourceManager.getString(R.string.cardDetail_book));
            mModuleManager.activateModule(Module.PURCHASE_WEB, ViewAnimation.BOTTOM_UP, bundle);
        } else {
            // The recipient comes from the setting store; null means no email booking is
            // configured.
            String emailRecipient = mSettingStore.getValue(SettingStore.Key.BOOKING_EMAIL_RECIPIENT,
                    String.class);

            if (emailRecipient != null) {
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(Uri.parse("mailto:")); // Only email apps should handle this

                sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailRecipient});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        mResourceManager.getString(R.string.bookingEmail_subject, subject));


                String appName = mContentStore
                        .loadApplication()
                        .getName();

                // The customer record is loaded for the application; missing last name and phone
                // become empty strings, while the first name is passed as it is.
                Customer customerInfo = mCustomerStore.load(mContentStore.loadApplication());
                String customerName = customerInfo.getFirstName();
                String customerSurname = customerInfo.getLastName() != null ? customerInfo
                        .getLastName() : "";
                String customerPhoneNumber = customerInfo.getPhone() != null ? customerInfo
                        .getPhone() : "";

                // The body resource is formatted with seven values in this order: app name,
                // subject, first name, last name, phone, bodyFirst, bodySecond.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        mResourceManager.getString(
                                R.string.bookingEmail_body,
                                appName,
                                subject,
                                customerName,
                                customerSurname,
                                customerPhoneNumber,
                                bodyFirst,
                                bodySecond));

                // The chooser wraps the sendto intent; resolution is then checked on the chooser
                // before starting it.
                Intent chosenActivity = Intent.createChooser(sendIntent, getString
                        (R.string.bookingEmail_chooseApp));

                List<ResolveInfo> apps = getPackageManager().queryIntentActivities(chosenActivity, 0);
                if (apps == null || apps.isEmpty()) {
                    showAlertDialog(this.getString(R.string.bookingEmail_noApp));
                } else {
                    startActivity(chosenActivity);
                }
            } else {
                // Without a recipient the user sees the no-seats-for-date message.
                showAlertDialog(this.getString(R.string.cardDetail_book_noSeatsAvailableForDate));
            }
        }
    }

    @Override
    public void dismissPurchasePage() {
        mModuleManager.deactivateModule(Module.PURCHASE_WEB, false);
    }

    /**
     * Menu item types select the module; example: type 1021 while a map view already exists fails
     * the first test and matches no other branch, so nothing happens.
     */
    @Override
    public void showMenuItem(int menuItemId, int menuItemType) {
        Bundle args = new Bundle();
        // Map items carry their id and type to the map module.
        if (menuItemType == 1021 && mModuleComponentFinder.getView(MapView.TAG) == null) {
            args.putInt("itemId", menuItemId);
            args.putInt("itemType", menuItemType);

            mModuleManager.activateModule(Module.MAP, ViewAnimation.RIGHT_TO_LEFT, args);
        } else if (menuItemType == 1022) {
            // The model id is built from the Item class and menu id, then opened as a more-menu
            // card detail.
            args.putString("modelId", Items.createModelId(Item.class, menuItemId));
            args.putSerializable("moduleType", CardDetailModule.Type.MORE_MENU_DETAIL);

            mModuleManager.activateModule(Module.CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
        } else if (menuItemType == 1023) {
            // A list already open is only skipped when the back stack is not empty; with an empty
            // back stack it is activated again.
            if (mModuleComponentFinder.getPresenter(mMoreMenuItemListBuilder.getPresenterTag(menuItemId)) != null &&
                    getSupportFragmentManager().getBackStackEntryCount() > 0) {
                return;
            }

            args.putInt("itemId", menuItemId);
            args.putInt("itemType", menuItemType);
            args.putString("modulePrimaryViewTag", mMoreMenuItemListBuilder.getViewTag(menuItemId));
            args.putString("modulePresenterTag", mMoreMenuItemListBuilder.getPresenterTag(menuItemId));

            mModuleManager.activateModule(Module.MORE_MENU_LIST, ViewAnimation.RIGHT_TO_LEFT, args);
        } else if (menuItemType == 1025) {
            // Types 1025 and 1024 both open the REVIEW module and differ only in the itemType
            // passed.
            args.putInt("itemType", menuItemType);
            mModuleManager.activateModule(Module.REVIEW, ViewAnimation.RIGHT_TO_LEFT, args);
        } else if (menuItemType == 1024) {
            args.putInt("itemType", menuItemType);
            mModuleManager.activateModule(Module.REVIEW, ViewAnimation.RIGHT_TO_LEFT, args);
        }

    }

    /**
     * With one matching app the URL opens directly, with several a chooser is shown, with none
     * nothing happens.
     */
    @Override
    public void showCredits() {
        Uri url = Uri.parse(getString(R.string.credits_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        List<ResolveInfo> apps = getPackageManager().queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            return;
        }

        if (apps.size() == 1) {
            startActivity(intent);
        } else {
            startActivity(Intent.createChooser(intent, getString(R.string.common_openIn)));
        }
    }

    /**
     * At most one privacy policy view; the text itself is passed in the arguments.
     */
    @Override
    public void showPrivacyPolicy(String privacyPolicy) {
        if (mModuleComponentFinder.getView(PrivacyPolicyView.TAG) != null) {
            return;
        }

        Bundle arguments = new Bundle();
        arguments.putString("privacyPolicy", privacyPolicy);
        mModuleManager.showModuleView(ModuleView.PRIVACY_POLICY, ViewAnimation.BOTTOM_UP, arguments);
    }

    public void closePrivacyPolicy() {
        mModuleManager.hideModuleView(ModuleView.PRIVACY_POLICY, false);
    }

    /**
     * The crop flag is stored before launch because the picked picture arrives later in
     * onActivityResult under request code 64002.
     */
    @Override
    public void showGallery(boolean cropImage) {
        mCropImage = cropImage;
        Intent selectPictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
        selectPictureIntent.setType("image/*");
        startActivityForResult(selectPictureIntent, 64002);
    }

    /**
     * The crop flag is stored before the camera intent is built, since the result handler needs
     * it.
     */
    @Override
    public void showCamera(boolean cropImage) {
        mCropImage = cropImage;
        showCameraAfterPermissionGrant();
    }

    /**
     * Creates a temporary file in the app-specific pictures directory, shares it through the
     * FileProvider and starts the camera with request code 64001.
     */
    private void showCameraAfterPermissionGrant() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File galleryDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        try {
            File image = Files.createTempImageFile(galleryDir);
            // The path is stored before launch, and saved across recreation, so the result branch
            // knows which file was written.
            mProfilePhotoPath = image.getAbsolutePath();
            // The authority string has to match the provider declared for this app, or
            // getUriForFile throws.
            Uri photoUri = FileProvider.getUriForFile(
                    this,
                    "com.obverel.stabilenapoli.provider",
                    image);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // On API 21 and lower the write grant for the output URI is attached explicitly
            // through ClipData and grant flags.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                final ClipData clip = ClipData.newRawUri("", photoUri);
                intent.setClipData(clip);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            startActivityForResult(intent, 64001);
        } catch (IOException e) {
            // A file that cannot be created leaves mProfilePhotoPath unchanged and shows a short
            // storage message.
            Toast.makeText(this, R.string.common_storageUnavailable, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Builds a maps directions URL from the coordinates with the name appended directly after the
     * longitude, then opens it with the same one-app or chooser rule as showCredits.
     */
    @Override
    public void showDirections(double latitude, double longitude, String name) {
        Uri uri =
                Uri.parse(
                        "http://maps.google.com/maps?daddr="
                                + latitude
                                + ","
                                + longitude
                                + name);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        List<ResolveInfo> apps =
                getPackageManager()
                        .queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            return;
        }

        if (apps.size() == 1) {
            startActivity(intent);
        } else {
            startActivity(Intent.createChooser(intent, getString(R.string.map_appChooser)));
        }
    }

    @Override
    public void removeMapForPurchase() {
        mModuleManager.deactivateModule(Module.MAP, false);
    }

    /**
     * Example: two permissions with only one granted makes hasAllPermissions false, so both are
     * requested; when all are granted the callback is called at once as if granted.
     */
    @Override
    public void askPermissions(String[] permissions, int requestCode) {
        boolean hasAllPermissions = true;
        for (String permission : permissions) {
            if (!checkSinglePermission(permission)) {
                hasAllPermissions = false;
            }
        }

        // The whole array is requested, including entries already granted, and
        // onRequestPermissionsResult later looks at the first one.
        if (!hasAllPermissions) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            // Codes without a callback are silently ignored.
            PermissionResultCallback callback = findPermissionResultCallback(requestCode);
            if (callback != null) {
                callback.onPermissionGranted();
            }
        }
    }

    /**
     * Seats and booking summary views each open at most once, from the right, with empty
     * arguments.
     */
    @Override
    public void showPlacesSelection() {
        if (mModuleComponentFinder.getView(SeatsView.TAG) != null) {
            return;
        }
        mModuleManager.showModuleView(ModuleView.SEATS, ViewAnimation.RIGHT_TO_LEFT, new Bundle());
    }

    @Override
    public void showBookingSummary() {
        if (mModuleComponentFinder.getView(SeatsBookingSummaryView.TAG) != null) {
            return;
        }
        mModuleManager.showModuleView(ModuleView.BOOKING_SUMMARY, ViewAnimation.RIGHT_TO_LEFT, new Bundle());
    }

    /**
     * A user presenter in the fragment manager or an open update-profile view ends the call.
     */
    @Override
    public void showUpdateCustomerForPurchase(Bundle args) {
        FragmentManager userFragmentManager = getSupportFragmentManager();
        if (userFragmentManager.findFragmentByTag(UserPresenter.TAG) != null ||
                mModuleComponentFinder.getView(UpdateProfileView.TAG) != null) {
            return;
        }
        // The caller's bundle is changed in place: forPurchase is added before it is used as
        // presenter arguments.
        args.putBoolean("forPurchase", true);
        mModuleManager.activateModule(Module.USER_FOR_PURCHASE, ViewAnimation.BOTTOM_UP, new Bundle(), args);
    }

    /**
     * Built with a manual transaction rather than ModuleManager: the main container fragment is
     * hidden, a presenter without a container and its view are added, and the whole step goes on
     * the back stack under the presenter tag.
     */
    @Override
    public void showPurchase(PlaceGroup placeGroup, Order activeOrder, List<Place> places) {
        if (mModuleComponentFinder.getPresenter(PurchasePresenter.TAG) != null) {
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(
                R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
        // findFragmentById returns the fragment currently in the main container, which is what
        // gets hidden so the purchase view replaces it visually.
        fragmentTransaction.hide(fragmentManager.findFragmentById(R.id.main_fragment_container))
                .add(PurchasePresenterImpl.newInstance(placeGroup, activeOrder, places), PurchasePresenter.TAG)
                .add(R.id.main_fragment_container, new PurchaseViewImpl(), PurchaseView.TAG)
                .addToBackStack(PurchasePresenter.TAG)
                .commit();
    }

    /**
     * Null or empty URLs are ignored; others go through startActionActivity, which shows an alert
     * when no app can open them.
     */
    @Override
    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            startActionActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * The mailto data limits the target to email apps, and the address is passed as a one-element
     * array.
     */
    @Override
    public void openEmail(String email) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("mailto:")); // Only email apps should handle this
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        startActionActivity(sendIntent);
    }

    /**
     * Resolution is checked before startActivity, so an intent no app handles produces an alert
     * instead of a launch.
     */
    @Override
    public void startActionActivity(Intent intent) {
        List<ResolveInfo> apps =
                getPackageManager()
                        .queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            showAlertDialog(getString(R.string.common_noAppFound));
        } else {
            startActivity(intent);
        }
    }

    /**
     * Goes through onBackPressed, so ModuleManager decides what back means.
     */
    @Override
    public void goBack() {
        onBackPressed();
    }

    @Override
    public void showExternalUrl(String url) {
        openUrl(url);
    }

    /**
     * At most one receipt view, from the right.
     */
    @Override
    public void showReceipt() {
        if (mModuleComponentFinder.getView(PurchaseReceiptView.TAG) != null) {
            return;
        }
        mModuleManager.showModuleView(ModuleView.PURCHASE_RECEIPT, ViewAnimation.RIGHT_TO_LEFT, new Bundle());
    }

    /**
     * The dialog reports its confirmation through onCancelPurchaseButtonClick.
     */
    @Override
    public void showCancelPurchaseAlertDialog(String message) {
        CancelPurchaseDialogFragment dialogFragment = CancelPurchaseDialogFragment.newInstance(message);
        dialogFragment.show(getSupportFragmentManager(), CancelPurchaseDialogFragment.TAG);
    }

    /**
     * Cancelling a purchase returns to place groups with the purchase view as the one hidden with
     * animation.
     */
    @Override
    public void onCancelPurchaseButtonClick() {
        goBackToPlaceGroups(PurchaseView.TAG);
    }

    /**
     * All four booking views are hidden with true, then the seats and purchase modules are
     * deactivated with false.
     */
    @Override
    public void goBackToCardDetail() {
        /* clear the booking views and modules stacked on top of the card detail */
        ModuleView[] moduleViews = {ModuleView.PURCHASE, ModuleView.BOOKING_SUMMARY, ModuleView.SEATS,
                ModuleView.PLACE_GROUP_LIST};
        for (ModuleView moduleView : moduleViews) {
            mModuleManager.hideModuleView(moduleView, true);
        }
        mModuleManager.deactivateModule(Module.SEATS, false);
        mModuleManager.deactivateModule(Module.PURCHASE, false);
    }

    @Override
    public void goBackToPlaceGroups(String viewTagToStay) {
        // Insertion order matters: receipt, purchase, summary, seats, so the views are hidden from
        // the topmost booking step down.
        Map<String, ModuleView> moduleViews = new LinkedHashMap<>();
        moduleViews.put(PurchaseReceiptView.TAG, ModuleView.PURCHASE_RECEIPT);
        moduleViews.put(PurchaseView.TAG, ModuleView.PURCHASE);
        moduleViews.put(SeatsBookingSummaryView.TAG, ModuleView.BOOKING_SUMMARY);
        moduleViews.put(SeatsView.TAG, ModuleView.SEATS);
        for (String viewTag : moduleViews.keySet()) {
            // Every listed view is hidden; only the one whose tag equals viewTagToStay gets false
            // as the flag hideModuleViewFromHandler calls disableAnimation; example:
            // PurchaseView.TAG gives false for the purchase view and true for the other three.
            mModuleManager.hideModuleView(moduleViews.get(viewTag), !viewTag.equals(viewTagToStay));
        }
        mModuleManager.deactivateModule(Module.PURCHASE, false);
        // The seats presenter, when still present, reloads its content after the purchase module
        // is gone.
        SeatsPresenter seatsPresenter = (SeatsPresenter) mModuleComponentFinder.getPresenter(SeatsPresenter.TAG);
        if (seatsPresenter != null) {
            seatsPresenter.loadContent();
        }
    }

    /**
     * At most one advertising page view, from the bottom.
     */
    @Override
    public void showAdvertisingPage(String url) {
        if (mModuleComponentFinder.getView(mAdvertisingBuilder.getWebViewTag()) != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("url", url);
        mModuleManager.showModuleView(ModuleView.ADVERTISING_PAGE, ViewAnimation.BOTTOM_UP, args);
    }

    /**
     * The banner view is shown and hidden without animation or arguments.
     */
    @Override
    public void showAdvertisingBanner() {
        mModuleManager.showModuleView(ModuleView.ADVERTISING, null, null);
    }

    @Override
    public void hideAdvertisingBanner() {
        mModuleManager.hideModuleView(ModuleView.ADVERTISING, false);
    }

    /**
     * A timed action opens its target module; the animation here has no pop-exit part.
     */
    @Override
    public void showTargetAction(TimedAction.Type targetActionType) {
        ViewAnimation animation = new ViewAnimation.Builder()
                .enter(R.anim.slide_in_right)
                .exit(R.anim.slide_out_left)
                .popEnter(R.anim.slide_in_left)
                .build();

        switch (targetActionType) {
            case REVIEW:
                // itemType 1025 matches the value showMenuItem uses for REVIEW, and the extra flag
                // marks it as coming from the timed action.
                Bundle bundle = new Bundle();
                bundle.putInt("itemType", 1025);
                bundle.putBoolean("appReviewFromTimedReview", true);
                mModuleManager.activateModule(Module.REVIEW, animation, bundle);
                break;
            case SURVEY:
                // The survey target is guarded against opening twice; the REVIEW target is not.
                if (mModuleComponentFinder.getPresenter(mSurveyBuilder.getPresenterTag()) != null) {
                    return;
                }

                mModuleManager.activateModule(Module.SURVEY, animation, null, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void hideTimedAction(TimedAction.Type timedActionType, boolean disableAnimation) {
        // REVIEW maps to TIMED_REVIEW; any other type, SURVEY included, maps to TIMED_SURVEY.
        Module moduleType = (timedActionType == TimedAction.Type.REVIEW) ? Module.TIMED_REVIEW : Module.TIMED_SURVEY;
        mModuleManager.deactivateModule(moduleType, !disableAnimation);
    }

    /**
     * Attaches the positive or negative view for a presenter that already exists, then lets that
     * presenter fill it.
     */
    @Override
    public void showReviewViewAfterRating(String presenterTag, Feedback feedback, boolean showNegativeReviewView) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment reviewPresenter = mModuleComponentFinder.getPresenter(presenterTag);

        if (reviewPresenter == null) {
            /* in case no review presenter is available, no view should be attached */
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle args = new Bundle();
        args.putString("modulePresenterTag", presenterTag);

        final Fragment reviewView;
        // The presenter tag decides the mode: only the builder's modal tag makes the new view
        // modal.
        final boolean showAsModal = presenterTag.equals(mReviewBuilder.getPresenterTag(true));
        final String tag;
        // The view tag comes from the same builder and modal flag as the created view, and is also
        // the back stack name.
        if (showNegativeReviewView) {
            tag = mReviewBuilder.getNegativeReviewViewTag(showAsModal);
            reviewView = mReviewBuilder.createNegativeReviewView(showAsModal, new Bundle());
        } else {
            tag = mReviewBuilder.getPositiveReviewViewTag(showAsModal);
            reviewView = mReviewBuilder.createPositiveReviewView(showAsModal, new Bundle());
        }
        Fragment homeFragment = fragmentManager.findFragmentById(R.id.main_fragment_container);

        // Modal views go into the modal container over the current screen with no pop-exit
        // animation; the home fragment stays visible.
        if (showAsModal) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, 0);
            fragmentTransaction.add(R.id.modal_container, reviewView, tag);
            fragmentTransaction.addToBackStack(tag);
        } else {
            // Non-modal views hide the main container fragment and take its place, with a full
            // slide animation set.
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
            fragmentTransaction.hide(homeFragment);
            fragmentTransaction.add(R.id.main_fragment_container, reviewView, tag);
            fragmentTransaction.addToBackStack(tag);
        }

        fragmentTransaction.commit();
        // Running pending transactions makes the new view attached before the presenter is told
        // about it below.
        fragmentManager.executePendingTransactions();

        ((ReviewPresenter) reviewPresenter).updateContentAfterRating(feedback, tag);
    }

    /**
     * Opens the store listing when an app can handle it, otherwise does nothing.
     */
    @Override
    public void openPlayStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getGooglePlayUrl()));
        List<ResolveInfo> apps =
                getPackageManager()
                        .queryIntentActivities(intent, 0);
        if (apps == null || apps.isEmpty()) {
            return;
        }
        startActivity(intent);
    }

    private String getGooglePlayUrl() {
        String googlePlayId = mMetaData.getValue("com.obverel.juice.googlePlayId", String.class);
        if (TextUtils.isEmpty(googlePlayId)) {
            googlePlayId = getPackageName();
        }
        return "market://details?id=" + googlePlayId;
    }

    /**
     * Stored feedback is deleted first; then either REVIEW_FROM_TIMED_ACTION or REVIEW is closed,
     * and TIMED_REVIEW is closed in both cases.
     */
    @Override
    public void closeReview(boolean fromTimedAction) {
        mFeedbackStore.deleteFeedback();
        if (fromTimedAction) {
            sendDeactivateModuleMessage(Module.REVIEW_FROM_TIMED_ACTION, true);
        } else {
            sendDeactivateModuleMessage(Module.REVIEW, true);
        }
        // All three deactivations go through the handler with true.
        sendDeactivateModuleMessage(Module.TIMED_REVIEW, true);
    }

    /**
     * Both the survey and its timed-action module are closed through the handler, each with true.
     */
    @Override
    public void hideSurvey(boolean disableAnimation) {
        sendDeactivateModuleMessage(Module.SURVEY, true);
        sendDeactivateModuleMessage(Module.TIMED_SURVEY, true);
    }

    /**
     * Dialog requests from presenters go through the dialog handler without extra data.
     */
    @Override
    public void showDialog(DialogHandler.Operation operation, DialogHandler.Type type) {
        sendMessage(operation, type);
    }

    /**
     * Data and result travel in the extra bundle under the two constant keys and are read back in
     * showDialogFromHandler.
     */
    @Override
    public void showAlertDialog(AlertDialogData alertDialogData, Bundle result) {
        Bundle args = new Bundle();
        args.putParcelable(ALERT_DIALOG_DATA, alertDialogData);
        args.putBundle(ALERT_DIALOG_RESULT, result);
        sendMessage(DialogHandler.Operation.SHOW, DialogHandler.Type.ALERT_DIALOG, args);
    }

    /**
     * A single OK button and a null result; the result bundle is then null when a listener gets
     * the click.
     */
    @Override
    public void showAlertDialog(String alertMessage) {
        AlertDialogData alertDialogData = new AlertDialogData();
        alertDialogData.setMessage(alertMessage);
        alertDialogData.setPositiveButtonText(getString(R.string.common_ok));
        showAlertDialog(alertDialogData, null);
    }

    /*
     * Start of ModuleManagerHandler methods
     */

    private void sendActivateModuleMessage(Module module, ViewAnimation animation,
                                           Bundle args) {
        // The operation, module and animation share one bundle with the caller's arguments, so
        // caller keys must not collide with the ARG_ keys.
        Bundle data = new Bundle();
        data.putSerializable(ModuleManagerHandler.ARG_OPERATION, ModuleManagerHandler.Operation.ACTIVATE);
        data.putSerializable(ModuleManagerHandler.ARG_MODULE, module);
        data.putParcelable(ModuleManagerHandler.ARG_MODULE_ANIMATION, animation);
        if (args != null) {
            // Null args add nothing; other args are copied, so later changes to the caller's
            // bundle do not reach the message.
            data.putAll(args);
        }
        // Each send builds a fresh Message whose whole payload is in its data bundle.
        Message message = new Message();
        message.setData(data);
        mModuleManagerHandler.sendMessage(message);
    }

    /**
     * Deactivation messages carry the module and the disableAnimation flag.
     */
    private void sendDeactivateModuleMessage(Module module, boolean disableAnimation) {
        Bundle data = new Bundle();
        data.putSerializable(ModuleManagerHandler.ARG_OPERATION, ModuleManagerHandler.Operation.DEACTIVATE);
        data.putSerializable(ModuleManagerHandler.ARG_MODULE, module);
        data.putBoolean(ModuleManagerHandler.ARG_DISABLE_ANIMATION, disableAnimation);
        Message message = new Message();
        message.setData(data);
        mModuleManagerHandler.sendMessage(message);
    }

    /**
     * Asks ModuleManager to deactivate every module matching the given example, with the animation
     * flag.
     */
    private void sendDeactivateAllModulesByExampleMessage(Module module, boolean disableAnimation) {
        Bundle data = new Bundle();
        data.putSerializable(ModuleManagerHandler.ARG_OPERATION, ModuleManagerHandler.Operation.DEACTIVATE_ALL_BY_EXAMPLE);
        data.putSerializable(ModuleManagerHandler.ARG_MODULE, module);
        data.putBoolean(ModuleManagerHandler.ARG_DISABLE_ANIMATION, disableAnimation);
        Message message = new Message();
        message.setData(data);
        mModuleManagerHandler.sendMessage(message);
    }

    /**
     * Hides one module view through the handler; used after content updates and when disabling the
     * season add-on.
     */
    private void sendHideModuleViewMessage(ModuleView moduleView, boolean disableAnimation) {
        Bundle data = new Bundle();
        data.putSerializable(ModuleManagerHandler.ARG_OPERATION, ModuleManagerHandler.Operation.HIDE_VIEW);
        data.putSerializable(ModuleManagerHandler.ARG_MODULE_VIEW, moduleView);
        data.putBoolean(ModuleManagerHandler.ARG_DISABLE_ANIMATION, disableAnimation);
        Message message = new Message();
        message.setData(data);
        mModuleManagerHandler.sendMessage(message);
    }

    /**
     * Lists, list map and more menu get special handling; every other module is activated directly
     * with the animation and arguments from the message.
     */
    @Override
    public void activateModuleFromHandler(Module module, ViewAnimation animation, Bundle args) {
        switch (module) {
            // All five list modules share showList(Module, Bundle), which drops the animation from
            // the message.
            case SHOW_LIST:
            case RECENT_LIST:
            case COMPANY_LIST:
            case NEWS_LIST:
            case CALENDAR_LIST:
                showList(module, args);
                break;
            case LIST_MAP:
                showListMapFromHandler(args);
                break;
            case MORE_MENU:
                showMoreMenuFromHandler();
                break;
            // The default path passes the whole message bundle as arguments, including the ARG_
            // keys.
            default:
                mModuleManager.activateModule(module, animation, args);
                break;

        }
    }

    /**
     * The four handler callbacks below forward straight to ModuleManager.
     */
    @Override
    public void deactivateModuleFromHandler(Module module, boolean disableAnimation) {
        mModuleManager.deactivateModule(module, disableAnimation);
    }

    @Override
    public void deactivateAllModulesByExampleFromHandler(Module module, boolean disableAllAnimations) {
        mModuleManager.deactivateAllModulesByExample(module, disableAllAnimations);
    }

    @Override
    public void showModuleViewFromHandler(ModuleView moduleView, ViewAnimation animation, Bundle args) {
        mModuleManager.showModuleView(moduleView, animation, args);
    }

    @Override
    public void hideModuleViewFromHandler(ModuleView moduleView, boolean disableAnimation) {
        mModuleManager.hideModuleView(moduleView, disableAnimation);
    }

    /*
     * Start of ModuleManagerHandler utility methods
     */

    // Passes separate copies of the arguments to the presenter and the view
    private void showList(Module module, Bundle args) {
        // A missing list type ends the request without activating anything.
        CardList.Type cardListType = (CardList.Type) args.getSerializable("cardListType");

        if (cardListType == null) {
            return;
        }

        Bundle presenterArgs = new Bundle();
        Bundle viewArgs = new Bundle();

        presenterArgs.putAll(args);
        viewArgs.putAll(args);

        // Null animation; the view bundle comes before the presenter bundle in this overload.
        mModuleManager.activateModule(module, null, viewArgs, presenterArgs);
    }

    /**
     * The non-modal presenter tag guards against a second list map; a modal one does not block
     * this path.
     */
    private void showListMapFromHandler(Bundle args) {
        String modulePresenterTag = mListMapBuilder.getPresenterTag(false);
        Fragment basePresenter = mModuleComponentFinder.getPresenter(modulePresenterTag);
        if (basePresenter != null) {
            return;
        }
        mModuleManager.activateModule(Module.LIST_MAP, null, args);
    }

    /**
     * Activated with null animation, view arguments and presenter arguments.
     */
    private void showMoreMenuFromHandler() {
        mModuleManager.activateModule(Module.MORE_MENU, null, null, null);
    }

    /*
     * Start of DialogHandler methods
     */

    @Override
    public void onAlertDialogPositiveButtonClick(AlertDialogData alertDialogData, Bundle result) {
        // The dialog names its target presenter by tag; the click is forwarded only when that
        // presenter exists and implements the listener, and instanceof already rejects null.
        Fragment fragment = getPresenter(alertDialogData.getTargetFragmentTag());
        if (fragment != null && fragment instanceof AlertDialogFragment.AlertDialogPositiveButtonClickListener) {
            ((AlertDialogFragment.AlertDialogPositiveButtonClickListener) fragment).onAlertDialogPositiveButtonClick(alertDialogData, result);
        }
    }

    /**
     * args is the extra bundle of the message; only the alert and login types read from it, and
     * unknown types are ignored.
     */
    @Override
    public void showDialogFromHandler(DialogHandler.Type type, Bundle args) {
        switch (type) {
            // Alert data and result are read back under the same keys showAlertDialog used.
            case ALERT_DIALOG:
                AlertDialogData alertDialogData = args.getParcelable(ALERT_DIALOG_DATA);
                Bundle result = args.getBundle(ALERT_DIALOG_RESULT);
                DialogFragment alertDialogFragment = AlertDialogFragment.newInstance(alertDialogData, result);
                alertDialogFragment.show(getSupportFragmentManager(), AlertDialogFragment.TAG);
                break;

            case PROGRESS_DIALOG:
                showProgressDialogFromHandler();
                break;

            // The login dialog reports back through LoginDialogCallback, which this activity
            // implements.
            case LOGIN_DIALOG:
                String message = args.getString("message");
                DialogFragment loginDialogFragment = LoginDialogFragment.newInstance(message);
                loginDialogFragment.show(getSupportFragmentManager(), LoginDialogFragment.TAG);
                break;
            // The logout dialog reports to the user presenter through its target fragment, with
            // its logout request code.
            case LOGOUT_DIALOG:
                DialogFragment logoutDialogFragment = new LogoutDialogFragment();
                logoutDialogFragment.setTargetFragment(mModuleComponentFinder.getPresenter(UserPresenter.TAG),
                        UserPresenter.LOGOUT_REQUEST);
                logoutDialogFragment.show(getSupportFragmentManager(), LogoutDialogFragment.TAG);
                break;

            default:
                break;

        }
    }

    /**
     * Only the progress dialog can be dismissed through the handler; other types are ignored.
     */
    @Override
    public void dismissDialogFromHandler(DialogHandler.Type type) {
        switch (type) {
            case PROGRESS_DIALOG:
                dismissProgressDialogFromHandler();
                break;

            default:
                break;

        }
    }

/*
     * Start of DialogHandler utility methods
     */

    @Override
    public void showProgressDialog() {
        // The handler path queues the request; showProgressDialogImmediate below shows the overlay
        // at once instead.
        sendMessage(DialogHandler.Operation.SHOW, DialogHandler.Type.PROGRESS_DIALOG);
    }

    /**
     * Skips the handler and shows the overlay in the current call.
     */
    @Override
    public void showProgressDialogImmediate() {
        showProgressDialogFromHandler();
    }

    /**
     * The progress overlay is part of the layout, not a dialog window; nothing happens if the
     * layout lacks it.
     */
    private void showProgressDialogFromHandler() {
        View progressDialog = findViewById(R.id.progress_dialog);
        if (progressDialog != null) {
            mProgressBar = findViewById(R.id.progress_bar_container);
            Drawable background = mProgressBar.getBackground();
            // SRC_OVER draws the theme color over the existing background, while SRC_IN below
            // recolors the indicator's own pixels.
            background.setColorFilter(mThemeManager.getColor("app_progressWheel_backgroundColor"), PorterDuff.Mode.SRC_OVER);

            // A clickable overlay consumes touches, so the screen beneath cannot be used while it
            // is visible.
            progressDialog.setClickable(true);

            Integer indicatorColor = mThemeManager.getColor("app_progressWheel_indicatorColor");

            ProgressBar actualProgressBar = progressDialog.findViewById(R.id.progress_bar);
            Drawable mainBar = actualProgressBar.getIndeterminateDrawable();
            mainBar.setColorFilter(indicatorColor, PorterDuff.Mode.SRC_IN);

            progressDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgressDialog() {
        sendMessage(DialogHandler.Operation.DISMISS, DialogHandler.Type.PROGRESS_DIALOG);
    }

    /**
     * Hides the overlay with GONE so it takes no layout space; a missing overlay is ignored.
     */
    private void dismissProgressDialogFromHandler() {
        View progressDialog = findViewById(R.id.progress_dialog);
        if (progressDialog != null) {
            progressDialog.setVisibility(View.GONE);
        }
    }

    /**
     * Shorthand for messages that need no extra bundle.
     */
    private void sendMessage(DialogHandler.Operation operation, DialogHandler.Type type) {
        sendMessage(operation, type, null);
    }

    /**
     * Operation and type are stored as serializable values and the extra bundle, possibly null,
     * under extraData.
     */
    private void sendMessage(DialogHandler.Operation operation, DialogHandler.Type type, Bundle data) {
        Bundle messageData = new Bundle();
        messageData.putSerializable("operation", operation);
        messageData.putSerializable("type", type);
        messageData.putBundle("extraData", data);
        Message message = new Message();
        message.setData(messageData);
        mDialogHandler.sendMessage(message);
    }

    /*
     * Start of content manager methods
     */

    private void checkAndShowTimedReview() {
        // Nothing happens while any of the four timed or modal review views is shown.
        if ((mModuleComponentFinder.getView(mTimedActionBuilder.getViewTag(TimedAction.Type.REVIEW)) == null)
                && mModuleComponentFinder.getView(mReviewBuilder.getReviewViewTag(true)) == null
                && mModuleComponentFinder.getView(mReviewBuilder.getPositiveReviewViewTag(true)) == null
                && mModuleComponentFinder.getView(mReviewBuilder.getNegativeReviewViewTag(true)) == null) {
            // The store decides whether a timed prompt may appear at all; only then is the opening
            // counter increased.
            if (!mTimedReviewStore.canShowTimedReview()) {
                return;
            }

            // The counter is increased on each eligible call, before the threshold check, so it
            // counts openings and not prompts shown.
            mTimedReviewStore.incrementTimedReviewOpeningCounter();
            // Once negative feedback has been sent, the negative threshold applies instead of the
            // normal one.
            final TimedReviewStore.ThresholdType thresholdType = mTimedReviewStore.hasNegativeFeedbackBeenSent() ?
                    TimedReviewStore.ThresholdType.TIMED_REVIEW_NEGATIVE_OPENING_THRESHOLD :
                    TimedReviewStore.ThresholdType.TIMED_REVIEW_OPENING_THRESHOLD;

            // When the threshold is reached, the timed module slides up through the handler with
            // no arguments.
            if (mTimedReviewStore.hasTimedReviewToBeShown(thresholdType)) {
                ViewAnimation animation = new ViewAnimation.Builder()
                        .enter(R.anim.slide_in_up)
                        .exit(R.anim.slide_out_down)
                        .popEnter(R.anim.slide_in_up)
                        .popExit(R.anim.slide_out_down)
                        .build();
                sendActivateModuleMessage(Module.TIMED_REVIEW, animation, null);
            }
        }
    }

    /**
     * Shows the timed survey for a known customer when the campaign flag is true and neither
     * survey view is open.
     */
    private void checkAndShowTimedSurvey() {
        Customer customer = mCustomerManager.loadCustomer();
        Boolean hasAddOnEnabled = mMetaData.getValue("com.obverel.juice.addOnCampaignEnabled", Boolean.class);
        if (customer != null &&
                hasAddOnEnabled != null &&
                hasAddOnEnabled &&
                mModuleComponentFinder.getView(mTimedActionBuilder.getViewTag(TimedAction.Type.SURVEY)) == null &&
                mModuleComponentFinder.getView(mSurveyBuilder.getViewTag()) == null) {
            // As with the timed review, the opening counter is increased only after the store
            // allows a prompt.
            if (!mTimedSurveyStore.canShowTimedSurvey()) {
                return;
            }

            mTimedSurveyStore.incrementSurveyOpeningCounter();

            // Without a metadata mapping the survey is not shown, but the counter has already been
            // increased.
            CustomerMetadataMapping customerMetadataMapping = mSettingStore.getCampaignCustomerMetadataMapping();
            if (customerMetadataMapping == null) {
                return;
            }

            // A customer without metadata is treated as having no keys.
            Set<String> existingCustomerMetadataKeys = customer.getMetadata() == null ?
                    new HashSet<>() : customer.getMetadata().keySet();
            Set<String> mappingKeysToBeSubstituted = new HashSet<>();
            for (CustomerMetadataMappingItem cmmi : customerMetadataMapping.getItems()) {
                mappingKeysToBeSubstituted.add(cmmi.getKey());
            }

            // Example: mapping keys a and b, customer metadata only a, so containsAll is false and
            // the survey shows if the store also agrees; with a, b and c it is not shown.
            boolean needToShowTimedSurvey = mTimedSurveyStore.hasTimedSurveyToBeShown() &&
                    !existingCustomerMetadataKeys.containsAll(mappingKeysToBeSubstituted);
            if (needToShowTimedSurvey) {
                ViewAnimation animation = new ViewAnimation.Builder()
                        .enter(R.anim.slide_in_up)
                        .exit(R.anim.slide_out_down)
                        .popEnter(R.anim.slide_in_up)
                        .popExit(R.anim.slide_out_down)
                        .build();
                sendActivateModuleMessage(Module.TIMED_SURVEY, animation, null);
            }
        }
    }

    /**
     * When the chat flag is anything but true, stored chats, comments and chat-related ids are
     * cleared, then the chat module is closed in a later step.
     */
    private void checkAndDisableAddOnChat() {
        Boolean hasAddOnEnabled = mMetaData.getValue("com.obverel.juice.addOnChatEnabled", Boolean.class);
        // An enabled chat add-on keeps all chat data.
        if (hasAddOnEnabled != null && hasAddOnEnabled) {
            return;
        }

        // Chats and comments are cleared right away, before the deferred step.
        mChatStore.clearChats();

        mChatStore.clearComments();

        mTimedReviewStore.resetChatCommentsSocialIds();

        // The no-argument Handler posts to the calling thread's looper, so the deactivation runs
        // after the current update callback returns; it is sent only when a user presenter exists.
        Handler handler = new Handler();
        handler.post(() -> {
            Fragment userPresenter = mModuleComponentFinder.getPresenter(UserPresenter.TAG);
            if (userPresenter == null) {
                return;
            }

            sendDeactivateModuleMessage(Module.CHAT, false);
        });
    }

    /**
     * Receives status codes from both observed managers; any other data is ignored.
     */
    @Override
    public void update(Observable observable, Object data) {

        // Content status codes drive the progress overlay, the refresh sequence and the pop-up
        // checks below.
        if (data instanceof ContentManager.StatusCode) {
            final ContentManager.StatusCode statusCode = (ContentManager.StatusCode) data;
            Log.i(TAG, "ContentManager StatusCode: " + statusCode);

            // The overlay is requested through the dialog handler; the content branch never
            // dismisses it, while the news branch below does once the news manager reports back.
            if (statusCode == ContentManager.StatusCode.UPDATE_STARTED) {
                showProgressDialog();
                // Runs queued fragment transactions now so the fragment state is settled before
                // the update proceeds.
                getSupportFragmentManager().executePendingTransactions();
            } else if (statusCode == ContentManager.StatusCode.UPDATE_FINISHED) {
                // The cache is cleared first so every refresh below reads the new content.
                mContentCacheStore.clearCache();
                checkAndDisableAddOnChat();
                checkAndDisableAddOnSeason();

                // Presenter refresh comes after the add-on checks, and the wish list, history and
                // news managers update last.
                updateContent();

                // Only checks for missing tour files and may show the download pop-up; it leaves
                // the players alone.
                checkContentDownloadUpdates();

                refreshRegionMonitoring();

                mWishListManager.update();

                mHistoryManager.update();

                // The news update started here later reports NewsManager status codes back into
                // this method.
                mNewsManager.update();
            } else if (statusCode == ContentManager.StatusCode.OLD_APPLICATION_VERSION_ERROR) {
                // An outdated app gets a dialog pointing to its store listing.
                DialogFragment appUpdateDialogFragment = AppUpdateDialogFragment.newInstance(getGooglePlayUrl());
                appUpdateDialogFragment.show(getSupportFragmentManager(), AppUpdateDialogFragment.TAG);
            } else if (statusCode == ContentManager.StatusCode.DB_CORRUPTED) {
                Bundle bundle = new Bundle();
                // The local database version is attached to the corruption event.
                DatabaseVersion databaseVersion = DatabaseVersion.local(this);
                bundle.putString("db_version", databaseVersion.getVersion());
                mAnalyticsManager.trackEvent(Analytics.Event.DATABASE_CORRUPTED_FOUND, bundle);
            }

            // Pop-up checks run after any status except UPDATE_STARTED and DB_CORRUPTED, including
            // the outdated-version error.
            if (statusCode != ContentManager.StatusCode.UPDATE_STARTED && statusCode != ContentManager.StatusCode.DB_CORRUPTED) {
                final Boolean hasAddOnEnabled = mMetaData.getValue("com.obverel.juice.addOnCampaignEnabled", Boolean.class);
                // The notification check is made before the intent is consumed; when a push pop-up
                // is due, the timed prompts are skipped.
                final boolean hasPushPopUpToBeShown =
                        Notifications.canShowNotificationPopup(getIntent(), hasAddOnEnabled);
                // Check and consume intent
                checkAndConsumeIntent();
                if (!hasPushPopUpToBeShown) {
                    checkAndShowTimedReview();
                    checkAndShowTimedSurvey();
                }
                // Check and show ToS pop-up
                checkAndShowTosPopUp();
            }

            // A finished update also hides the list map choice view without animation.
            if (statusCode == ContentManager.StatusCode.UPDATE_FINISHED) {
                sendHideModuleViewMessage(ModuleView.LIST_MAP_CHOICE, true);
            }
        } else if (data instanceof NewsManager.StatusCode) {
            // Example: UPDATE_POSTS_FINISHED refreshes the list and dismisses the overlay;
            // UPDATE_MEDIA_FINISHED refreshes only; any other news code only dismisses.
            final NewsManager.StatusCode statusCode = (NewsManager.StatusCode) data;
            Log.i(TAG, "NewsManager StatusCode: " + statusCode);
            if (statusCode == NewsManager.StatusCode.UPDATE_POSTS_FINISHED) {
                updateNewsList();

                dismissProgressDialog();
            } else if (statusCode == NewsManager.StatusCode.UPDATE_MEDIA_FINISHED) {
                updateNewsList();
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * When the season flag is anything but true, season data and modules are removed in a later
     * main-thread step.
     */
    private void checkAndDisableAddOnSeason() {
        Boolean isSeasonEnabled = mMetaData.getValue("com.obverel.juice.addOnSeasonEnabled", Boolean.class);
        if (isSeasonEnabled != null && isSeasonEnabled) {
            return;
        }

        // Posting runs the clean-up after the current update callback; the user presenter, if
        // present, then switches back to its wish list.
        Handler handler = new Handler();
        handler.post(() -> {
            mSeasonManager.clear();

            sendHideModuleViewMessage(ModuleView.SEASON_CHOICE, true);
            sendDeactivateModuleMessage(Module.SEASON, true);

            // The user presenter may be absent, in which case only the season clean-up happens.
            UserPresenter presenter = (UserPresenter) mModuleComponentFinder.getPresenter(UserPresenter.TAG);
            if (presenter != null) {
                presenter.selectWishList();
            }
        });
    }

    /**
     * Downloads missing tour files with a percentage label on the progress overlay; nothing
     * happens when none are missing.
     */
    @Override
    public void updateTourStorage() {
        try {
            List<Audio> audiosForDownload = mContentStore.loadAudioList(1026);
            List<Image> imagesForDownload = mContentStore.loadImageList(1026, 3);

            // totalFiles is final so the callback can use it; it is at least 1 on the download
            // path.
            final int totalFiles = fileDownloadManager.getMissingAudioFilesCount(audiosForDownload) +
                    fileDownloadManager.getMissingImageFilesCount(imagesForDownload);

            boolean filesUpToDate = totalFiles == 0;

            if (!filesUpToDate) {
                // Need to download media
                final CustomFontTextView progressBarLabel = findViewById(R.id.progress_bar_label);
                // The label starts at 0% before any file completes.
                progressBarLabel.setText("0%");

                // One callback object is handed to both downloads, so its counter spans images and
                // audios together.
                DownloadFilesAsyncTask.DownloadCallback downloadCallback = new DownloadFilesAsyncTask.DownloadCallback() {
                    int currentDownloadedFiles = 0;

                    @Override
                    public void onUpdate() {
                        // Each completed file adds one to the shared counter.
                        currentDownloadedFiles++;
                        // Example: 3 of 8 files done gives 37.5, which %.0f rounds to 38, shown as
                        // 38%.
                        final String downloadProgress =
                                String.format("%.0f", ((float) currentDownloadedFiles / (float) totalFiles * 100)) + "%";
                        progressBarLabel.setText(downloadProgress);
                    }

                    @Override
                    public void onFinish() {
                        // The overlay closes only when the combined count equals totalFiles;
                        // earlier finish calls change nothing.
                        if (currentDownloadedFiles == totalFiles) {
                            final Handler handler = new Handler();
                            // A 500 ms delay leaves the final percentage visible before the label
                            // and overlay are hidden.
                            handler.postDelayed(() -> {
                                progressBarLabel.setVisibility(View.GONE);
                                dismissProgressDialogFromHandler();
                                handler.removeCallbacksAndMessages(null);
                            }, 500);
                        }
                    }
                };

                // Images and audios are downloaded from the same lists the count was made from.
                fileDownloadManager.downloadImages(imagesForDownload, downloadCallback);

                fileDownloadManager.downloadAudios(audiosForDownload, downloadCallback);

                // The tour-themed overlay with its label is shown after both downloads have been
                // started.
                showProgressDialogForTourContentDownload();
            }
        } catch (StoreLoadingException e) {
            // A store loading error is logged and no download starts.
            Log.w(TAG, "Error occurred while fetching tour medias", e);
        }
    }

    /**
     * Same overlay as showProgressDialogFromHandler, but with tour theme colors and a visible,
     * themed percentage label.
     */
    private void showProgressDialogForTourContentDownload() {
        View progressDialog = findViewById(R.id.progress_dialog);
        if (progressDialog != null) {
            mProgressBar = findViewById(R.id.progress_bar_container);
            Drawable background = mProgressBar.getBackground();
            background.setColorFilter(mThemeManager.getColor("tour_progressWheel_backgroundColor"),
                    PorterDuff.Mode.SRC_OVER);

            progressDialog.setClickable(true);

            Integer indicatorColor = mThemeManager.getColor("tour_progressWheel_indicatorColor");

            ProgressBar actualProgressBar = progressDialog.findViewById(R.id.progress_bar);
            Drawable mainBar = actualProgressBar.getIndeterminateDrawable();
            mainBar.setColorFilter(indicatorColor, PorterDuff.Mode.SRC_IN);

            progressDialog.setVisibility(View.VISIBLE);

            // The label is themed with the tour font and color keys each time the overlay is
            // shown.
            final CustomFontTextView progressBarLabel = findViewById(R.id.progress_bar_label);
            mThemeManager.applyTheme(
                    progressBarLabel,
                    "tour_progressWheel_textFont",
                    "tour_progressWheel_textColor",
                    "tour_progressWheel_textFont");
            progressBarLabel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Monitoring stops when the mode is missing or off, or when no regions are stored; otherwise
     * checkInAppDisclosure starts it or shows the disclosure.
     */
    private void refreshRegionMonitoring() {
        String mode = mLocationStore.getRegionMonitoringMode();
        // A null mode counts as off.
        if (mode == null || mode.equals("off")) {
            mLocationManager.stopMonitoring();
        } else {
            List<LocationRegion> locationRegionList = mLocationStore.loadAll();

            // With stored regions, permission decides: granted starts monitoring, missing shows
            // the disclosure pop-up.
            if (!locationRegionList.isEmpty()) {
                checkInAppDisclosure();
            } else {
                mLocationManager.stopMonitoring();
            }
        }
    }

    /**
     * Besides stopping monitoring, the local notification service is stopped when it is running.
     */
    public void stopRegionMonitoring() {
        mLocationManager.stopMonitoring();
        // The running-service check avoids calling stopService when the service is not running.
        if (isForegroundServiceRunning()) {
            Intent intent = new Intent(getApplicationContext(), LocalNotificationService.class);
            getApplicationContext().stopService(intent);
        }
    }

    private boolean isForegroundServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE sets no limit on the number of services returned; matching is by class
        // name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (LocalNotificationService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The terms pop-up needs a loaded customer who has not accepted; a null acceptance counts as
     * not accepted.
     */
    private void checkAndShowTosPopUp() {
        Customer customer = mCustomerManager.loadCustomer();
        boolean customerAcceptedTerms = false;
        // Without a customer the pop-up is never requested.
        if (customer != null) {
            if (customer.getTosAccepted() != null && customer.getTosAccepted()) {
                customerAcceptedTerms = true;
            }
        }
        // An existing terms presenter prevents a second pop-up.
        if (customer != null && !customerAcceptedTerms &&
                getPresenter(mTosPopUpBuilder.createPresenterTag()) == null) {
            sendActivateModuleMessage(Module.TOS_POPUP, ViewAnimation.BOTTOM_UP, new Bundle());
        }
    }

    /**
     * The flag makes consumption happen once for each time onResume armed it.
     */
    private void checkAndConsumeIntent() {
        // The flag is cleared after the consumer runs, so a second update in the same resume does
        // nothing.
        if (mCanConsumeIntent) {
            mIntentConsumer.consumeNotificationIntent(getIntent());
            mCanConsumeIntent = false;
        }
    }

    /**
     * Reads the item id now and the message and image URL in the posted step, then opens the push
     * pop-up after closing any survey and timed prompt.
     */
    public void showNotificationPopup(final Intent intent, final String campaignName) {
        // A missing itemPk gives -1, and only positive values produce a model id, so the pop-up
        // gets null otherwise.
        final int itemPk = intent.getIntExtra("itemPk", -1);
        Handler handler = new Handler();
        // The posted block runs on the calling thread's looper after this method returns.
        handler.post(() -> {
            Bundle args = new Bundle();
            String modelId = null;

            // Example: itemPk 12 becomes a model id built from Item and 12; itemPk 0 or -1 leaves
            // popUpModelId null.
            if (itemPk > 0) {
                modelId = Items.createModelId(Item.class, itemPk);
            }

            String message = intent.getStringExtra("message");
            String imageUrl = intent.getStringExtra("imageUrl");
            args.putString("popUpModelId", modelId);
            args.putString("popUpMessage", message);
            args.putString("popUpImageUrl", imageUrl);
            args.putString("campaignName", campaignName);

            // Survey and timed prompt modules are closed before the pop-up, so they do not stay
            // open beneath it.
            hideSurvey(false);
            closeReview(true);

            mModuleManager.activateModule(Module.PUSH_POPUP,
                    ViewAnimation.BOTTOM_UP, args);
        });

        // These extras are removed right away, which is why itemPk was read before the post;
        // message and imageUrl stay in the intent.
        intent.removeExtra("itemPk");
        intent.removeExtra("defaultPushMessage");
    }

    /**
     * Shows the disclosure pop-up in a later main-thread step. It is skipped when one already exists
     * or fine location is granted.
     */
    public void showInAppDisclosurePopup() {
        // Presence and permission are checked inside the posted step, so the pop-up is skipped if
        // either changed since the call.
        Handler handler = new Handler();
        handler.post(() -> {
            Bundle args = new Bundle();

            Fragment fragmentInAppDisclosurePopup = mModuleComponentFinder
                    .getPresenter(mInAppDisclosurePopUpBuilder.getPresenterTag());

            // Granting fine location between the call and the post cancels the pop-up.
            boolean locationPermission = checkSinglePermission(android.Manifest.permission.ACCESS_FINE_LOCATION);
            if (fragmentInAppDisclosurePopup == null && !locationPermission) {
                mModuleManager.activateModule(Module.IN_APP_DISCLOSURE_POPUP,
                        ViewAnimation.BOTTOM_UP, args);
            }
        });
    }

    /**
     * Only with the tour flag set to true; the pop-up is then activated in a later main-thread
     * step unless one already exists.
     */
    @Override
    public void showContentDownloadPopup() {
        // A missing flag counts as disabled.
        Boolean isTourEnabled = mMetaData.getValue("com.obverel.juice.addOnTourEnabled", Boolean.class);
        if (isTourEnabled == null || !isTourEnabled) {
            return;
        }

        // The duplicate check runs inside the posted step, just before activation.
        Handler handler = new Handler();
        handler.post(() -> {
            Bundle args = new Bundle();

            Fragment fragmentContentDownloadPopUp = mModuleComponentFinder
                    .getPresenter(mContentDownloadPopUpBuilder.getPresenterTag());

            // An existing pop-up presenter prevents a second one.
            if (fragmentContentDownloadPopUp == null) {
                mModuleManager.activateModule(Module.CONTENT_DOWNLOAD_POPUP,
                        ViewAnimation.BOTTOM_UP, args);
            }
        });
    }

    private void checkContentDownloadUpdates() {
        // Without the tour add-on no file check is made.
        Boolean isTourEnabled = mMetaData.getValue("com.obverel.juice.addOnTourEnabled", Boolean.class);
        if (isTourEnabled == null || !isTourEnabled) {
            return;
        }

        // The players are left as they are: an update must not stop the tour audio.
        if (!tourGuideFilesUpToDate(false)) {
            showContentDownloadPopup();
        }
    }

    /**
     * Used for detail opening from outside the module routers: survey, timed prompt and all push
     * pop-ups are closed first, then the detail module is chosen by item type.
     */
    public void activateDetailModule(int itemType, Bundle args) {
        hideSurvey(false);
        closeReview(true);
        // Every module matching PUSH_POPUP is closed, with animation.
        sendDeactivateAllModulesByExampleMessage(Module.PUSH_POPUP, false);
        // Example: 1017 opens a panel detail, 1026 a tour detail, any other value a regular card
        // detail; the moduleType is written into the caller's bundle.
        if (itemType == 1017) {
            args.putSerializable("moduleType", CardDetailModule.Type.PANEL_CARD_DETAIL);
            sendActivateModuleMessage(Module.PANEL_CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
        } else if (itemType == 1026) {
            args.putSerializable("moduleType", CardDetailModule.Type.TOUR_DETAIL);
            sendActivateModuleMessage(Module.TOUR_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
        } else {
            args.putSerializable("moduleType", CardDetailModule.Type.CARD_DETAIL);
            sendActivateModuleMessage(Module.CARD_DETAIL, ViewAnimation.RIGHT_TO_LEFT, args);
        }
    }

    /**
     * Refreshes every presenter whose tag starts with one of these prefixes, in three fragment
     * managers, after first refreshing card details on the back stack.
     */
    private void updateContent() {

        // Entries are tag prefixes, not full tags, so variants of a builder's base tag match too.
        String[] presenterNames = new String[]{mAdvertisingBuilder.getPresenterTag(),
                mMainMenuBuilder.getPresenterTag(),
                mCardListBuilder.getBasePresenterTag(),
                mCalendarListBuilder.getBasePresenterTag(),
                mCompanyListBuilder.getBasePresenterTag(),
                mContentDownloadPopUpBuilder.getPresenterTag(),
                mRecentListBuilder.getBasePresenterTag(),
                mTourListBuider.getBasePresenterTag(),
                mWishListBuilder.getBasePresenterTag(),
                mInAppDisclosurePopUpBuilder.getPresenterTag(),
                mInTheatreListBuilder.getBasePresenterTag(),
                mListMapBuilder.getPresenterTag(false),
                mListMapBuilder.getPresenterTag(true),
                mPurchaseWebBuilder.getPresenterTag(),
                mChatBuilder.getPresenterTag(),
                mSurveyBuilder.getPresenterTag(),
                "PushPopUpPresenter",
                mTosPopUpBuilder.createPresenterTag(),
                MoreMenuPresenter.TAG,
                MapPresenter.TAG,
                SeatsPresenter.TAG,
                LoginPresenter.TAG,
                UserPresenter.TAG
        };

        // Card detail presenters are found through the back stack instead of this prefix list.
        updateAllCardDetailModulesContent();
        final FragmentManager fragmentManager = getSupportFragmentManager();
        MainFragment mainFragment = (MainFragment) fragmentManager.findFragmentByTag(MainFragment.TAG);

        // The main fragment's children hold the embedded lists and menus.
        if (mainFragment != null) {
            updateContent(mainFragment.getChildFragmentManager(), presenterNames);
        }
        // The user presenter's children are searched as well, since modules can be nested under
        // it.
        Fragment fragment = mModuleComponentFinder.getPresenter(UserPresenter.TAG);
        if (fragment != null) {
            updateContent(fragment.getChildFragmentManager(), presenterNames);
        }
        // Finally the activity's own fragments, which include modules added directly to it.
        updateContent(fragmentManager, presenterNames);
    }

    /**
     * A fragment is updated once for each prefix its tag matches; matching fragments are cast to
     * ContentSupplier.
     */
    private void updateContent(FragmentManager fragmentManager, String[] presenterNames) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            final String fragmentName = fragment.getTag();

            for (String presenterName : presenterNames) {
                // Fragments without a tag are skipped, since they cannot match any prefix.
                if (!TextUtils.isEmpty(fragmentName) && fragmentName.startsWith(presenterName)) {
                    ((ContentSupplier) fragment).updateContent();
                }
            }
        }
    }

    /**
     * Walks the back stack from the top entry down and refreshes each card detail presenter named
     * by an entry.
     */
    private void updateAllCardDetailModulesContent() {
        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Back stack names serve as presenter tags here, so a card detail entry must be added
        // under its presenter tag.
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
            FragmentManager.BackStackEntry backStackEntryAt = fragmentManager.getBackStackEntryAt(i);
            String backStackName = backStackEntryAt.getName();

            // Only names starting with the card detail presenter prefix are handled; null names
            // are skipped.
            if (backStackName != null
                    && backStackName.startsWith("CardDetailPresenter")) {
                CardDetailPresenter presenter = (CardDetailPresenter) mModuleComponentFinder.getPresenter(backStackName);
                if (presenter != null) {
                    presenter.updateContent();
                }
            }
        }
    }

    /**
     * Refreshes only the recent list opened with the -5 variant in showRecentList.
     */
    private void updateRecentList() {
        Fragment recentListPresenter = mModuleComponentFinder.getPresenter(mRecentListBuilder.getPresenterTag(-5));

        if (recentListPresenter != null) {
            ((ContentSupplier) recentListPresenter).updateContent();
        }
    }

    /**
     * Refreshes only the news list opened with the -4 variant in showNewsList.
     */
    private void updateNewsList() {
        Fragment newsListPresenter = mModuleComponentFinder.getPresenter(mNewsListBuilder.getPresenterTag(-4));
        if (newsListPresenter != null) {
            ((ContentSupplier) newsListPresenter).updateContent();
        }
    }

    /**
     * Profile changes reach a smaller set of presenters than updateContent, searched in the main
     * fragment's children and the activity's fragments only.
     */
    @Override
    public void updateProfile() {
        // The more-menu list and news list are included here but do not appear in updateContent's
        // list.
        String[] presenterNames = new String[]{MoreMenuPresenter.TAG,
                mListMapBuilder.getPresenterTag(false),
                mCardListBuilder.getBasePresenterTag(),
                mCalendarListBuilder.getBasePresenterTag(),
                mMoreMenuItemListBuilder.getBasePresenterTag(),
                mWishListBuilder.getBasePresenterTag(),
                mRecentListBuilder.getBasePresenterTag(),
                mCompanyListBuilder.getBasePresenterTag(),
                mNewsListBuilder.getBasePresenterTag()
        };
        // Unlike updateContent, the user presenter's child fragments are not searched.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        MainFragment mainFragment = (MainFragment) fragmentManager.findFragmentByTag(MainFragment.TAG);
        if (mainFragment != null) {
            updateProfile(mainFragment.getChildFragmentManager(), presenterNames);
        }

        updateProfile(fragmentManager, presenterNames);
    }

    /**
     * Matching fragments are cast to ProfileUpdateProvider, once for each matching prefix.
     */
    private void updateProfile(FragmentManager fragmentManager, String[] presenterNames) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            final String fragmentName = fragment.getTag();

            for (String presenterName : presenterNames) {
                if (!TextUtils.isEmpty(fragmentName) && fragmentName.startsWith(presenterName)) {
                    ((ProfileUpdateProvider) fragment).updateProfile();
                }
            }
        }
    }

    /**
     * Fragments use this to inject themselves from the activity's object graph.
     */
    public MainActivityComponent getComponent() {
        return mActivityComponent;
    }

    /**
     * Lookups delegate to the component finder, the same one the router guards use.
     */
    public Fragment getView(String tag) {
        return mModuleComponentFinder.getView(tag);
    }

    public Fragment getPresenter(String tag) {
        return mModuleComponentFinder.getPresenter(tag);
    }

    /**
     * ModuleManager decides what back means and returns the follow-up actions, which run in order.
     */
    @Override
    public void onBackPressed() {
        ModuleManager.BackNavigationAction[] actions = mModuleManager.performBackNavigation();
        // With no actions nothing happens, not even the default activity back handling.
        if (actions == null || actions.length == 0) return;

        // Example: UPDATE_PROFILE then BACK refreshes profiles, refreshes the chat and checks its
        // timed prompt, then performs the default back step.
        for (ModuleManager.BackNavigationAction action : actions) {
            switch (action) {

                // A profile update also triggers the chat refresh below.
                case UPDATE_PROFILE:
                    updateProfile();
                    // falls through
                case UPDATE_CHAT:
                    String chatPresenterTag = mChatBuilder.getPresenterTag();
                    ChatPresenter chatPresenter = (ChatPresenter) mModuleComponentFinder.getPresenter(chatPresenterTag);
                    if (chatPresenter != null) {
                        chatPresenter.updateContent();
                        chatPresenter.checkAndShowTimedReview();
                    }
                    break;

                // Only this action runs the default activity back handling.
                case BACK:
                    super.onBackPressed();
                    break;

                // Refreshes the recent list opened with the -5 variant.
                case UPDATE_RECENTS:
                    updateRecentList();
                    break;

                default:
                    break;

            }
        }
    }
}
