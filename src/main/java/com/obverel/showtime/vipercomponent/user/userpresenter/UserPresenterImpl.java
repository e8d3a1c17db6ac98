/*
 * Drives the user screen as a retained fragment that acts as its presenter. It fetches the user
 * model through the injected interactor, builds a view model with the factory, and renders it into
 * the user view and the update-profile view when the hosting MainActivity holds them. Profile
 * edits, picture uploads, the chat-notification toggle, tab switches and logout are validated or
 * passed to the interactor and router. Their asynchronous results return through the two inner
 * callback classes to result handlers that dismiss progress and either refresh the content or show
 * an alert. Injection happens in onActivityCreated, and every method that uses an injected field
 * relies on it having run. mPresenterModel is set by successful fetches, cleared when the
 * update-profile screen closes, and read by updateProfile and showPrivacyPolicy.
 */
package com.obverel.showtime.vipercomponent.user.userpresenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.juice.util.Connectivity;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.customer.DataValidator;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.common.theme.WebViewTemplates;
import com.obverel.showtime.common.view.ChoosePictureView;
import com.obverel.showtime.di.DaggerUserComponent;
import com.obverel.showtime.di.UserModule;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.store.model.CustomerMetadataMapping;
import com.obverel.showtime.store.model.CustomerMetadataMappingItem;
import com.obverel.showtime.store.model.CustomerSignUpFields;
import com.obverel.showtime.vipercomponent.user.UserInteractor;
import com.obverel.showtime.vipercomponent.user.UserInteractorCallback;
import com.obverel.showtime.vipercomponent.user.UserPresenter;
import com.obverel.showtime.vipercomponent.user.UserRouter;
import com.obverel.showtime.vipercomponent.user.UserView;
import com.obverel.showtime.vipercomponent.user.UserViewModelFactory;
import com.obverel.showtime.vipercomponent.user.userpresenter.model.UserPresenterModel;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.showtime.vipercomponent.user.userview.model.UserViewModel;

import java.util.HashMap;

import javax.inject.Inject;

public class UserPresenterImpl extends Fragment implements UserPresenter {

    @Inject
    UserInteractor mInteractor;
    @Inject
    UserViewModelFactory mViewModelFactory;
    @Inject
    UserRouter mRouter;
    @Inject
    DataValidator mValidator;
    @Inject
    ThemeManager mThemeManager;

    /**
     * Last fetched model. It is null until a fetch succeeds and again after closeUpdateProfile, so
     * updateProfile and showPrivacyPolicy need an earlier successful fetch.
     */
    private UserPresenterModel mPresenterModel;

    /**
     * Tab passed to the view-model factory on the next render. The public updateContent() reloads
     * it from the "selectUserTab" argument, and the show/select tab methods overwrite it.
     */
    private int mSelectedTabId;

    /**
     * Sends both the profile-update and the picture-upload completions to this presenter's
     * handlers, each of which dismisses the progress dialog first. updateProfile and updatePicture
     * each create one of these.
     */
    private class UpdateCustomerCallback extends SimpleCustomerManagerCallback {

        @Override
        public void onUpdateCustomerFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMsg) {
            UserPresenterImpl.this.onUpdateFinished(customer, resultCode, errorMsg);
        }

        @Override
        public void onUploadCustomerPictureFinished(CustomerManager.ResultCode resultCode, String errorMsg) {
            UserPresenterImpl.this.onUpdatePictureFinished(resultCode, errorMsg);
        }
    }

    /**
     * Overrides only the customer-update completion and routes it to
     * onUpdateChatNotificationsFinished. That handler neither closes the profile screen nor
     * dismisses progress, because the toggle never shows progress.
     */
    private class UpdateChatNotificationSettingsCallback extends SimpleCustomerManagerCallback {

        @Override
        public void onUpdateCustomerFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMsg) {
            onUpdateChatNotificationsFinished(customer, resultCode, errorMsg);
        }
    }

    /**
     * Copies the caller's arguments into a new Bundle, so later removal of the one-shot keys
     * ("socialId", "selectUserTab") leaves the caller's bundle unchanged. Retaining the instance
     * keeps mPresenterModel and mSelectedTabId across activity re-creation.
     */
    public static UserPresenterImpl newInstance(Bundle arguments) {
        UserPresenterImpl userPresenter = new UserPresenterImpl();
        userPresenter.setRetainInstance(true);
        Bundle myArguments = new Bundle();
        myArguments.putAll(arguments);
        userPresenter.setArguments(myArguments);
        return userPresenter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The component is built from the host's component, so the host must be a MainActivity.
        // Injection has to come before loadContent, which uses mInteractor.
        DaggerUserComponent.builder()
                .userModule(new UserModule())
                .mainActivityComponent(((MainActivity)getActivity()).getComponent())
                .build()
                .inject(this);
        loadContent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // LOGOUT_REQUEST with RESULT_OK is the only result that triggers logout; any other code or
        // a cancelled result is ignored.
        if (requestCode == LOGOUT_REQUEST && resultCode == Activity.RESULT_OK) {
            logout();
        }
    }

    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        // After the first render removes "selectUserTab", this falls back to NO_TAB_SELECTION, so
        // calling this public entry point discards a tab chosen by the select methods.
        mSelectedTabId = getArguments().getInt("selectUserTab", UserView.NO_TAB_SELECTION);
        updateContent(getArguments().getBoolean("forPurchase", false));
    }

    private void updateContent(boolean forPurchase) {
        // On success it renders first, then starts the chat-count and season work. On error it
        // only logs, so the views keep their previous content.
        mInteractor.fetchContent(fetchContentResult -> {
            if (!fetchContentResult.hasError()) {
                UserPresenterModel presenterModel = fetchContentResult.getContent();
                updateContent(presenterModel, forPurchase);
                updateChatContent(presenterModel);
                updateSeasonContent();
            } else {
                Log.e(TAG, "Fetch content failure!", fetchContentResult.getError());
            }
        });
    }

    private void updateContent(UserPresenterModel presenterModel, boolean forPurchase) {
        // The fetch callback can arrive after the fragment has left its activity. In that case
        // nothing is stored or rendered, and the one-shot arguments stay in place for the next
        // fetch.
        if (getActivity() == null) {
            return;
        }

        mPresenterModel = presenterModel;

        Customer customer = presenterModel.getCustomer();
        // A null flag counts as not accepted: null gives false, so the TOS popup is shown, and
        // rendering still continues below.
        boolean tosAccepted = customer.getTosAccepted() != null && customer.getTosAccepted();

        if (!tosAccepted) {
            mRouter.showTosPopUp();
        }

        // Without a "socialId" argument the factory receives an empty string rather than null.
        String socialId = "";
        if (getArguments().containsKey("socialId")) {
            socialId = getArguments().getString("socialId");
        }

        UserViewModel viewModel = mViewModelFactory.create(presenterModel, socialId, mSelectedTabId, forPurchase);

        // The same view model goes to both views, and each is rendered only if the activity
        // currently holds it.
        UserView view = (UserView) ((MainActivity)getActivity()).getView(UserView.TAG);
        if (view != null) {
            view.renderViewModel(viewModel);
        }
        UpdateProfileView pView = getUpdateProfileView();
        if (pView != null) {
            pView.renderViewModel(viewModel);
        }

        // One-shot arguments: consumed after the first render
        getArguments().remove("socialId");
        getArguments().remove("selectUserTab");
    }

    private void updateChatContent(UserPresenterModel presenterModel) {
        // Chat data is requested only when the chat add-on is on. Both callback paths end in
        // showUnreadChatCount, one from the fetched rooms and one from a message-count update.
        if (presenterModel != null && presenterModel.isAddOnChatEnabled()) {
            mInteractor.fetchChatContent(new ChatManager.Callback() {
                @Override
                public void onFetchAndStoreChatRoomsFinished(FetchContentResult<ChatManager.ChatRooms> fetchContentResult) {
                    ChatManager.ChatRooms rooms = fetchContentResult.getContent();
                    if (rooms != null) {
                        showUnreadChatCount(rooms.getUnreadChatCount());
                    }
                }

                @Override
                public void onUpdateChatRoomsWithMessageCountFinished(int unreadChatCount) {
                    showUnreadChatCount(unreadChatCount);
                }
            });
        }
    }

    private void updateSeasonContent() {
        // Season content is fetched and cached only when the season add-on is enabled. Nothing is
        // rendered here.
        if (mInteractor.isAddOnSeasonEnabled()) {
            mInteractor.fetchAndCacheSeasonContent();
        }
    }

    @Override
    public void showUpdateProfile() {
        // The router opens the screen before the fetch starts, so the view can exist when the
        // asynchronous result arrives. The result is rendered with no tab and forPurchase false.
        mRouter.showUpdateProfile();

        mInteractor.fetchContent(new UserInteractorCallback() {
            @Override
            public void onFetchContent(FetchContentResult<UserPresenterModel> fetchContentResult) {
                if (!fetchContentResult.hasError()) {
                    UserPresenterModel presenterModel = fetchContentResult.getContent();
                    mPresenterModel = presenterModel;
                    showUpdateProfile(presenterModel, false);
                } else {
                    Log.e(UserPresenter.TAG, "Fetch content failure!", fetchContentResult.getError());
                }
            }
        });
    }

    private void showUpdateProfile(UserPresenterModel presenterModel, boolean forPurchase){
        // Renders only when the update-profile view is present, so a result that arrives after the
        // screen closed is dropped, although mPresenterModel was still updated.
        UpdateProfileView pView = getUpdateProfileView();
        if (pView != null) {
            UserViewModel viewModel = mViewModelFactory.create(presenterModel, null, UserView.NO_TAB_SELECTION, forPurchase);
            pView.renderViewModel(viewModel);
        }
    }

    @Override
    public void updateProfile(Bundle profileBundle) {
        boolean forPurchase = getArguments().getBoolean("forPurchase", false);
        // Validation runs in two stages. First the base profile check, whose type depends on
        // forPurchase. Only if that passes are the sign-up-field and metadata checks run. Any
        // failure builds a view model carrying the validator's error message and field key, and it
        // is rendered instead of saving.
        DataValidator.ValidationType validationType = forPurchase ?
                DataValidator.ValidationType.PROFILE_UPDATE_FOR_PURCHASE :
                DataValidator.ValidationType.PROFILE_UPDATE;
        UserViewModel viewModel = null;
        if (mValidator.hasError(validationType, profileBundle)) {
            viewModel = mViewModelFactory.create(mPresenterModel, mValidator.getError(), mValidator.getErrorFieldKey(), forPurchase);
        } else {
            Bundle signUpFieldsBundle = getCustomerSignUpFieldsValidationData(profileBundle, mPresenterModel.getSignUpFields());
            Bundle metadataBundle = getCustomerMetadataValidationData(profileBundle, mPresenterModel.getMapping());
            // metadataBundle is null when the profile carries no metadata key list, which skips
            // that check. The sign-up bundle is never null, so that check always runs.
            if ((signUpFieldsBundle != null && mValidator.hasError(DataValidator.ValidationType.SIGN_UP_FIELDS, signUpFieldsBundle)) ||
                    (metadataBundle != null && mValidator.hasError(DataValidator.ValidationType.CUSTOMER_METADATA, metadataBundle))) {
                viewModel = mViewModelFactory.create(mPresenterModel, mValidator.getError(), mValidator.getErrorFieldKey(), forPurchase);
            }
        }
        if (viewModel != null) {
            getUpdateProfileView().renderViewModel(viewModel);
        } else {
            // Input that is valid but has no network only produces an alert. The customer is not
            // modified.
            if(Connectivity.isConnectivityAvailable(getActivity())) {
                Customer customer = mPresenterModel.getCustomer();
                customer.setType(profileBundle.getInt("type"));
                customer.setEmail(profileBundle.getString("email"));
                customer.setFirstName(profileBundle.getString("firstName"));
                customer.setLastName(profileBundle.getString("lastName"));

                // birthDate and gender change only when present. The other keys are always
                // written, and a missing key yields null for strings, 0 for "type" and false for
                // "profilePushAccepted".
                if (profileBundle.containsKey("birthDate")) {
                    customer.setBirthDate(profileBundle.getLong("birthDate"));
                }
                if (profileBundle.containsKey("gender")) {
                    customer.setGender(profileBundle.getString("gender"));
                }

                customer.setCity(profileBundle.getString("city"));
                customer.setPhone(profileBundle.getString("phone"));
                customer.setAddress(profileBundle.getString("address"));
                customer.setZip(profileBundle.getString("zip"));
                customer.setProvince(profileBundle.getString("province"));
                customer.setCountry(profileBundle.getString("country"));
                customer.setProfilePushAccepted(profileBundle.getBoolean("profilePushAccepted"));

                // Each listed metadata key is also the bundle key of its value. For example, keys
                // ["size"] set metadata "size" to the string stored under "size".
                if (profileBundle.containsKey("customerMetadataMappingKeys")) {
                    String[] metadataMappingKeys = profileBundle.getStringArray("customerMetadataMappingKeys");
                    if (metadataMappingKeys != null) {
                        for (String key : metadataMappingKeys) {
                            customer.setMetadataValue(key, profileBundle.getString(key));
                        }
                    }
                }

                customer.setNickName(profileBundle.getString("nickname"));

                // Progress is shown after the request starts, and onUpdateFinished dismisses it
                // whatever the result code.
                mInteractor.updateCustomer(customer, new UpdateCustomerCallback());
                renderProgress(true, null);
            } else {
                renderMessage(getString(R.string.common_networkUnavailable));
            }
        }
    }

    @NonNull
    public Bundle getCustomerSignUpFieldsValidationData(Bundle profileBundle, CustomerSignUpFields signUpFields) {
        Bundle bundle = new Bundle();
        bundle.putAll(profileBundle);
        if (signUpFields != null) {
            HashMap<String, Boolean> map = new HashMap<>();
            for (String key : signUpFields.getMandatoryKeys()) {
                map.put(key, true);
            }
            bundle.putSerializable("customerSignUpFieldKeys", map);
        }
        return bundle;
    }

    @Nullable
    public Bundle getCustomerMetadataValidationData(Bundle profileBundle, CustomerMetadataMapping mapping) {
        if (!profileBundle.containsKey("customerMetadataMappingKeys")) {
            return null;
        }

        Bundle bundle = new Bundle();
        if (mapping != null) {
            for (CustomerMetadataMappingItem item : mapping.getItems()) {
                if (item.isMandatory()) {
                    String key = item.getKey();
                    bundle.putString(key, profileBundle.getString(key));
                }
            }
            // The mandatory keys are listed only when a mapping exists.
            bundle.putStringArray("customerMetadataMappingKeys", mapping.getMandatoryKeys());
        }
        return bundle;
    }

    @Override
    public void showPictureChoice() {
        mRouter.showUpdatePicture(TAG);
    }

    @Override
    public void updatePicture(Bundle picture) {
        if(Connectivity.isConnectivityAvailable(getActivity())) {
            // Uploads the bytes stored under "imageData", then closes the crop screen, and closes
            // the picture-choice screen only when that view exists. Progress stays up until
            // onUpdatePictureFinished.
            mInteractor.updatePicture(picture.getByteArray("imageData"), new UpdateCustomerCallback());
            closeCropPicture();
            if (getUpdatePictureView() != null) {
                closePictureChoice();
            }
            renderProgress(true, null);
        } else {
            renderMessage(getString(R.string.common_networkUnavailable));
        }
    }

    @Override
    public void showGallery() {
        mRouter.showGallery(true);
    }

    @Override
    public void askPermissionToShowCamera() {
        // Opening the camera first needs external-storage write access. The router reports the
        // outcome through the onPermission methods, and a grant leads to showCamera.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        mRouter.askPermissions(permissions, UserRouter.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
    }

    @Override
    public void onPermissionNotGranted() {
    }

    @Override
    public void onPermissionGranted() {
        showCamera();
    }

    @Override
    public void onPermissionNeverGranted() {
        renderMessage(getString(R.string.user_saveImagePermission));
    }

    @Override
    public void showCamera() {
        mRouter.showCamera(true);
    }

    @Override
    public void showWishList() {
        // The show methods record the tab and navigate without fetching, while the select methods
        // below also refetch.
        mSelectedTabId = UserView.WISH_LIST_TAB;
        mRouter.showWishList();
    }

    @Override
    public void selectWishList() {
        // The tab is set before the refetch because the render reads mSelectedTabId when the
        // asynchronous result arrives. The private overload is used so the argument-based reset in
        // updateContent() does not overwrite it.
        mSelectedTabId = UserView.WISH_LIST_TAB;
        boolean forPurchase = getArguments().getBoolean("forPurchase", false);
        updateContent(forPurchase);
        showWishList();
    }

    @Override
    public void showSeasonList() {
        mSelectedTabId = UserView.SEASON_LIST_TAB;
        mRouter.showSeasonList();
    }

    @Override
    public void selectSeasonList() {
        mSelectedTabId = UserView.SEASON_LIST_TAB;
        boolean forPurchase = getArguments().getBoolean("forPurchase", false);
        updateContent(forPurchase);
        showSeasonList();
    }

    @Override
    public void showInTheatreList() {
        mSelectedTabId = UserView.IN_THEATRE_LIST_TAB;
        mRouter.showInTheatreList();
    }

    @Override
    public void selectInTheatreList() {
        boolean forPurchase = getArguments().getBoolean("forPurchase", false);
        mSelectedTabId = UserView.IN_THEATRE_LIST_TAB;
        updateContent(forPurchase);
        showInTheatreList();
    }

    @Override
    public void showChatRooms(String roomSocialId) {
        mSelectedTabId = UserView.CHAT_ROOMS_TAB;
        mRouter.showChatRooms(roomSocialId);
    }

    @Override
    public void hideChatRooms() {
        mRouter.hideChatRooms();
    }

    @Override
    public void showUnreadChatCount(int unreadChatCount) {
        // Also reached from asynchronous chat callbacks, so both the activity and the view may be
        // gone. Then the count is dropped.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            UserView view = (UserView) activity.getView(UserView.TAG);
            if (view != null) {
                view.renderUnreadChatCount(unreadChatCount);
            }
        }
    }

    @Override
    public void showLogout() {
        // A non-empty wish list goes to the logout confirmation; an empty one logs out at once
        // without asking.
        if (!mInteractor.isWishListEmpty()) {
            mRouter.showLogout();
        } else {
            logout();
        }
    }

    @Override
    public void updateChatNotificationsSettings(boolean state) {
        // When online, it fetches a fresh customer before changing its flag. When offline, it
        // shows an alert and refetches the content so the views are rendered again from current
        // data.
        if(Connectivity.isConnectivityAvailable(getActivity())) {
            mInteractor.fetchContent(fetchContentResult -> {
                if (!fetchContentResult.hasError()) {
                    UserPresenterModel presenterModel = fetchContentResult.getContent();
                    updateChatNotificationsSettings(presenterModel.getCustomer(), state);
                } else {
                    Log.e(TAG, "Fetch content failure!", fetchContentResult.getError());
                }
            });
        } else {
            renderMessage(getString(R.string.user_settings_chatNetworkError));
            updateContent();
        }
    }

    @Override
    public void showPrivacyPolicy() {
        // Needs a prior fetch, because mPresenterModel is dereferenced. A missing privacy item
        // renders the template with an empty body.
        Item privacyPolicyItem = mPresenterModel.getPrivacyPolicyItem();
        String template = WebViewTemplates.loadPrivacyPolicyTemplate(getContext(), mThemeManager);
        template = WebViewTemplates.renderTemplate(template,
                privacyPolicyItem != null ? privacyPolicyItem.getTranslatedHtml() : "");

        mRouter.showPrivacyPolicy(template);
    }

    @Override
    public void closeUpdateProfile() {
        // Clearing the model means profile saves and the privacy policy need a new fetch before
        // they can run again.
        mPresenterModel = null;
        mRouter.closeUpdateProfile();
    }

    @Override
    public void closePictureChoice() {
        mRouter.closeUpdatePicture();
    }

    @Override
    public void closeCropPicture() {
        mRouter.closeCropPicture();
    }

    private void updateChatNotificationsSettings(Customer customer, boolean state) {
        // Stored inverted: the metadata flag marks chat pushes as disabled
        customer.setMetadataValue("chatPushMessageDisabled", !state);
        mInteractor.updateCustomer(customer, new UpdateChatNotificationSettingsCallback());
    }

    private void logout() {
        // The router logs out first, then local data is cleared: wish list, session, season data
        // if that add-on is on, and survey settings. The back press then leaves the user screen.
        mRouter.logout();
        mInteractor.clearWishList();
        mInteractor.logout();
        if (mInteractor.isAddOnSeasonEnabled()) {
            mInteractor.clearSeason();
        }
        mInteractor.resetSurveySettings();
        getActivity().onBackPressed();
    }

    private void onUpdateChatNotificationsFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMsg) {
        // OK refetches so the view shows the saved setting. DEFAULT_ERROR shows the manager's own
        // message as is, while the other errors show fixed strings.
        switch (resultCode) {
            case OK:
                updateContent();
                break;
            case USER_NOT_ENABLED:
                renderMessage(getString(R.string.customer_disabled));
                break;
            case USER_NOT_VALIDATED:
                renderMessage(getString(R.string.customer_unknown));
                break;
            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;
            case DEFAULT_ERROR:
                renderMessage(errorMsg);
                break;
        }

    }

    private void onUpdateFinished(Customer customer, CustomerManager.ResultCode resultCode, String errorMsg) {
        // Progress is dismissed before any branch. On OK, the success alert is shown and the
        // profile screen closed. The purchase flow then removes the user module, and otherwise the
        // content is refetched.
        renderProgress(false, null);
        switch (resultCode) {
            case OK:
                mRouter.showAlertDialog(getString(R.string.modify_profileUpdated));
                closeUpdateProfile();
                if(getArguments().getBoolean("forPurchase", false)) {
                    mRouter.removeUserModuleForPurchase();
                } else {
                    updateContent();
                }
                break;
            case USER_NOT_ENABLED:
                renderMessage(getString(R.string.customer_disabled));
                break;
            case USER_NOT_VALIDATED:
                renderMessage(getString(R.string.customer_unknown));
                break;
            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;
            case DEFAULT_ERROR:
                renderMessage(errorMsg);
                break;
        }
    }

    private void onUpdatePictureFinished(CustomerManager.ResultCode resultCode, String errorMsg) {
        // A successful upload refetches the content so the new picture is rendered. Errors are
        // reported the same way as for profile updates.
        renderProgress(false, null);
        switch (resultCode) {
            case OK:
                updateContent();
                break;
            case USER_NOT_ENABLED:
                renderMessage(getString(R.string.customer_disabled));
                break;
            case USER_NOT_VALIDATED:
                renderMessage(getString(R.string.customer_unknown));
                break;
            case GENERIC_ERROR:
                renderMessage(getString(R.string.common_genericError));
                break;
            case DEFAULT_ERROR:
                renderMessage(errorMsg);
                break;
        }
    }

    private void renderMessage(String msg) {
        mRouter.showAlertDialog(msg);
    }

    private void renderProgress(boolean show, String msg) {
        // Only the flag matters: true shows the router's progress dialog and false dismisses it.
        if (show) {
            mRouter.showProgressDialog();
        } else {
            mRouter.dismissProgressDialog();
        }
    }

    private UpdateProfileView getUpdateProfileView() {
        // Casts the host without a null check. The result is null when the activity does not
        // currently hold that view.
        MainActivity activity = (MainActivity) getActivity();
        return (UpdateProfileView) activity.getView(UpdateProfileView.TAG);
    }

    private ChoosePictureView getUpdatePictureView() {
        MainActivity activity = (MainActivity) getActivity();
        return (ChoosePictureView) activity.getView(ChoosePictureView.TAG);
    }
}
