/*
 * Acts as a retained fragment with no view of its own that presents the chat screens. It fetches
 * list and detail data through the injected interactor, turns the results into view models with
 * the factory, and hands them to the list and detail views it looks up by tag in the hosting
 * MainActivity. The dependencies are injected in onActivityCreated, so every method that uses the
 * interactor, router or factory must run after that. The id of the open chat detail is the state
 * the methods share: it decides which conversation is refreshed, marked read, polled and sent to.
 * Sending opens a progress dialog; failure results dismiss it directly, while success starts a
 * refresh whose detail-comments callback dismisses it.
 */
package com.obverel.showtime.vipercomponent.chat.chatpresenter;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.util.Connectivity;
import com.obverel.juice.util.Log;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.di.ChatModule;
import com.obverel.showtime.di.DaggerChatComponent;
import com.obverel.showtime.vipercomponent.chat.ChatDetailView;
import com.obverel.showtime.vipercomponent.chat.ChatInteractor;
import com.obverel.showtime.vipercomponent.chat.ChatListView;
import com.obverel.showtime.vipercomponent.chat.ChatPresenter;
import com.obverel.showtime.vipercomponent.chat.ChatRouter;
import com.obverel.showtime.vipercomponent.chat.ChatViewModelFactory;
import com.obverel.showtime.vipercomponent.chat.chatinteractor.SimpleChatInteractorCallback;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailCommentsPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListPresenterModel;

import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

public class ChatPresenterImpl extends Fragment implements ChatPresenter {

    /**
     * Key under which the open detail's social id is written in onSaveInstanceState and read back
     * in onActivityCreated.
     */
    private static final String STATE_DETAIL_SOCIAL_ID = "stateDetailSocialId";

    /**
     * The three injected fields stay null until onActivityCreated runs the injection.
     */
    @Inject
    ChatInteractor mInteractor;

    @Inject
    ChatViewModelFactory mViewModelFactory;

    @Inject
    ChatRouter mRouter;

    /**
     * Set on the first onActivityCreated and never cleared, so a retained instance whose activity
     * is recreated does not load content a second time.
     */
    private boolean mChatRequestPending;

    /**
     * Social id of the chat whose detail is shown or was last shown; null or empty means none.
     * Send results for any other id are ignored.
     */
    private String mDetailSocialId;

    /**
     * Default factory method
     *
     * @param args {@link Bundle} of arguments
     * @return {@link ChatPresenterImpl} Instance
     */
    public static ChatPresenterImpl newInstance(Bundle args) {
        ChatPresenterImpl chatPresenter = new ChatPresenterImpl();

        // Retaining keeps this instance, its injected fields and mDetailSocialId across activity
        // recreation, while onActivityCreated still runs again for each new activity.
        chatPresenter.setRetainInstance(true);

        // Copying the arguments into a fresh bundle means that removing socialId later in
        // updateContent does not change the caller's bundle.
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putAll(args);

        chatPresenter.setArguments(fragmentArgs);

        return chatPresenter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Builds the chat component from the host's component and injects the fields; a host that
        // is not a MainActivity makes the cast throw ClassCastException.
        DaggerChatComponent.builder().mainActivityComponent(((MainActivity) getActivity()).getComponent()).chatModule(
                new ChatModule()).build().inject(this);

        // A null bundle keeps the current value, which a retained instance already holds.
        if (savedInstanceState != null) {
            mDetailSocialId = savedInstanceState.getString(STATE_DETAIL_SOCIAL_ID);
        }

        if (!mChatRequestPending) {
            mChatRequestPending = true;
            loadContent();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(STATE_DETAIL_SOCIAL_ID, mDetailSocialId);
    }

    /**
     * Entry point to fetch content
     */
    @Override
    public void loadContent() {
        updateContent();
    }

    @Override
    public void updateContent() {
        updateContent(true);
    }

    /**
     * Chooses what to refresh. If the detail view exists and is not being removed, the detail is
     * refreshed, with its id falling back to the socialId argument. Otherwise the list is
     * refreshed, and first, if no detail view exists and a socialId argument is present, that
     * detail is opened once. Example: launched with socialId "a" and no views, showChatDetail("a")
     * runs, the key is dropped, and then the list updates.
     */
    private void updateContent(boolean scrollToBottom) {
        String detailViewTag = getArguments().getString("chatDetailViewTag");

        if (checkViewExistsAndNotRemoving(detailViewTag)) {
            if (TextUtils.isEmpty(mDetailSocialId)) {
                mDetailSocialId = getArguments().getString("socialId");
            }

            // detail is opened, update detail
            updateChatDetail(mDetailSocialId, scrollToBottom);
        } else {
            // Only a fully absent detail view triggers the open, so a detail that is being removed
            // is not reopened; removing the key stops later refreshes from reopening it.
            if (!checkViewExists(detailViewTag) && getArguments().containsKey("socialId")) {
                // no views are open but a social id is present, open detail
                showChatDetail(getArguments().getString("socialId"));
                getArguments().remove("socialId");
            }

            // no views are opened, update list
            updateChatList();
        }
    }

    /**
     * Get the list content and update the view
     */
    private void updateChatList() {
        String listViewTag = getArguments().getString("chatListViewTag");
        // Without a live list view, nothing is fetched.
        if (!checkViewExistsAndNotRemoving(listViewTag)) {
            return;
        }

        mInteractor.fetchChatListData(new SimpleChatInteractorCallback() {

            // Renders the locally stored list; on error it only logs and leaves the view
            // unchanged.
            @Override
            public void onFetchLocalChatList(FetchContentResult<ChatListPresenterModel> result) {
                if (!result.hasError()) {
                    updateChatList(result.getContent());
                } else {
                    Log.e(ChatPresenterImpl.class.getSimpleName(), result.getError(), "Failure on fetch content!");
                }
            }

            // Marks the open chat as read again before rendering the fetched items.
            @Override
            public void onFetchChatListItemsFinished(ChatListPresenterModel presenterModel) {
                if (!TextUtils.isEmpty(mDetailSocialId)) {
                    mInteractor.setChatRead(mDetailSocialId, true);
                }
                updateChatList(presenterModel);
            }
        });
    }

    /**
     * The router's unread count is updated even with no activity, but rendering needs both the
     * activity and the list view.
     */
    private void updateChatList(final ChatListPresenterModel presenterModel) {
        showUnreadChat(presenterModel.getUnreadChatsCount());
        if (getActivity() != null) {
            ChatListView chatListView = getChatListView();
            if (chatListView != null) {
                chatListView.renderViewModel(mViewModelFactory.create(presenterModel.getPresenterModels(),
                        mDetailSocialId));
            }
        }
    }

    private void showUnreadChat(int numUnreadChats) {
        mRouter.showUnreadChatCount(numUnreadChats);
    }

    @Override
    public void showChatDetail(String socialId) {
        // The call is made on socialId, so a null argument throws; a null current id counts as
        // different, so the picture choice is closed when the first detail opens.
        if (!socialId.equals(mDetailSocialId)) {
            // a different detail was opened, make sure the choice popup is closed on its view
            closePictureChoice();
        }

        mDetailSocialId = socialId;

        // Order: mark read, route to the detail screen, then fetch its data and scroll it to the
        // bottom.
        mInteractor.setChatRead(socialId, true);

        mRouter.showChatDetail();

        updateChatDetail(socialId, true);
    }

    @Override
    public void startChatDetailPolling() {
        ChatDetailView chatDetailView = getChatDetailView();
        if (chatDetailView != null) {
            // Polls the stored id, which is null if no detail has been shown yet.
            chatDetailView.startChatDetailPolling(mDetailSocialId);
        }
    }

    @Override
    public void stopChatDetailPolling() {
        ChatDetailView chatDetailView = getChatDetailView();
        if (chatDetailView != null) {
            chatDetailView.stopChatDetailPolling();
        }
    }

    @Override
    public void updateComments(String socialId) {
        // Refreshing comments keeps the current scroll position.
        updateChatDetail(socialId, false);
    }

    private void updateChatDetail(String socialId, boolean scrollToBottom) {
        Bundle args = new Bundle();

        args.putString("socialId", socialId);
        args.putBoolean("scrollToBottom", scrollToBottom);

        updateChatDetail(args);
    }

    /**
     * Get chat detail and comments and update view
     */
    private void updateChatDetail(Bundle args) {
        // Of the two callbacks, only the comments one dismisses progress, and that is how a
        // successful send's dialog closes.
        mInteractor.fetchChatDetailData(args, new SimpleChatInteractorCallback() {
            @Override
            public void onFetchChatDetailDataFinished(FetchContentResult<ChatDetailPresenterModel> result) {
                if (!result.hasError()) {
                    updateChatDetail(result.getContent());
                } else {
                    Log.e(ChatPresenterImpl.class.getSimpleName(), result.getError(), "Failure on fetch content!");
                }
            }

            @Override
            public void onFetchChatDetailCommentsFinished(ChatDetailCommentsPresenterModel presenterModel) {
                dismissProgress();
                updateChatDetail(presenterModel);
            }
        });
    }

    private void updateChatDetail(final ChatDetailPresenterModel presenterModel) {
        if (getActivity() != null) {
            // A model with no item runs the activity's back action, and the detail is still
            // rendered if its view is still found.
            if (!presenterModel.hasItem()) {
                getActivity().onBackPressed();
            }

            ChatDetailView chatDetailView = getChatDetailView();
            if (chatDetailView != null) {
                chatDetailView.renderViewModel(mViewModelFactory.create(presenterModel));
            }
        }
    }

    private void updateChatDetail(final ChatDetailCommentsPresenterModel presenterModel) {
        if (getActivity() != null) {
            ChatDetailView chatDetailView = getChatDetailView();
            if (chatDetailView != null) {
                chatDetailView.renderViewModel(mViewModelFactory.create(presenterModel));
            }
        }
    }

    @Override
    public void sendPicture(Bundle data) {
        showProgress();
        // The content resolver and cache directory come from the activity, so an attached activity
        // is required here; the picture goes to the chat whose detail is open.
        mInteractor.sendPicture(getActivity().getContentResolver(), getActivity().getCacheDir(), mDetailSocialId, data,
                new SimpleChatInteractorCallback() {
                    @Override
                    public void onSendCommentFinished(String socialId, SocialManager.ResultCode result) {
                        ChatPresenterImpl.this.onSendCommentFinished(socialId, result);
                    }
                });
    }

    @Override
    public void sendComment(final String socialId, String content) {
        // Connectivity is checked before progress is shown, so an offline attempt only shows an
        // alert and sends nothing.
        if (!Connectivity.isConnectivityAvailable(getActivity())) {
            showAlertDialog(getString(R.string.common_networkUnavailable));
            return;
        }

        showProgress();
        mInteractor.sendComment(socialId, content, new SimpleChatInteractorCallback() {
            @Override
            public void onSendCommentFinished(String socialId, SocialManager.ResultCode result) {
                ChatPresenterImpl.this.onSendCommentFinished(socialId, result);
            }
        });
    }

    private void onSendCommentFinished(String socialId, SocialManager.ResultCode result) {
        // Results for a chat other than the open one, or when none is open, are dropped, and the
        // progress dialog is left as it is.
        if (!TextUtils.isEmpty(mDetailSocialId) && mDetailSocialId.equals(socialId)) {
            switch (result) {
                // On success the picture choice closes and the social id is stored. A full refresh
                // scrolled to the bottom follows, and the detail-comments callback dismisses
                // progress; without an activity, progress is dismissed right away.
                case OK:
                    if (getChatDetailView() != null) {
                        closePictureChoice();
                    }
                    mInteractor.storeChatCommentSocialId(socialId);
                    if (getActivity() != null) {
                        updateContent(true);
                    } else {
                        dismissProgress();
                    }
                    break;
                case USER_NOT_ENABLED:
                    dismissProgress();
                    if (getActivity() != null) {
                        showAlertDialog(getString(R.string.customer_disabled));
                    }
                    break;
                case DEFAULT_ERROR:
                    dismissProgress();
                    // show an error scenario
                    if (getActivity() != null) {
                        showAlertDialog(getString(R.string.common_genericError));
                    }
                    break;
                // Any other result code leaves the progress dialog open.
                default:
                    break;
            }
        }
    }

    @Override
    public void checkAndShowTimedReview() {
        if (mInteractor.hasTimedReviewToBeShown()) {
            mRouter.showTimedReview();
        }
    }

    @Override
    public void goBack() {
        if (getActivity() == null) {
            return;
        }
        getActivity().onBackPressed();
    }

    @Override
    public void showPictureChoice() {
        // Passes this presenter's own tag argument to the router.
        mRouter.showChoosePicture(getArguments().getString("chatPresenterTag"));
    }

    @Override
    public void closePictureChoice() {
        mRouter.hideChoosePicture();
    }

    @Override
    public void showGallery() {
        mRouter.showGallery(false);
    }

    @Override
    public void askPermissionToShowCamera() {
        // Requests only the external storage write permission under the router's request code; the
        // camera opens from onPermissionGranted.
        mRouter.askPermissions(new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, ChatRouter.WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
    }

    @Override
    public void onPermissionGranted() {
        showCamera();
    }

    @Override
    public void onPermissionNeverGranted() {
        mRouter.showAlertDialog(getString(R.string.user_saveImagePermission));
    }

    @Override
    public void onPermissionNotGranted() {
        // don't do anything
    }

    @Override
    public void showCamera() {
        mRouter.showCamera(false);
    }

    @Override
    public void showPictureDetail(String imageUrl) {
        Bundle imageArgs = new Bundle();
        // putStringArrayList needs an ArrayList, so the single url is wrapped in one, and start
        // position 0 selects that image.
        imageArgs.putStringArrayList("imageUrls", new ArrayList<>(Collections.singletonList(imageUrl)));
        imageArgs.putInt("startPosition", 0);

        mRouter.showChatDetailGallery(imageArgs);
    }

    //------------------------------------------
    // Utils
    //------------------------------------------

    private void showProgress() {
        mRouter.showProgressDialog();
    }

    private void showAlertDialog(String message) {
        mRouter.showAlertDialog(message);
    }

    private void dismissProgress() {
        mRouter.dismissProgressDialog();
    }

    /**
     * The && short-circuits, so isRemoving is never called on a null view; getView is looked up
     * once here and once more inside checkViewExists.
     */
    private boolean checkViewExistsAndNotRemoving(String viewTag) {
        Fragment view = ((MainActivity) getActivity()).getView(viewTag);

        return checkViewExists(viewTag) && !view.isRemoving();
    }

    private boolean checkViewExists(String viewTag) {
        Fragment view = ((MainActivity) getActivity()).getView(viewTag);
        return view != null;
    }

    /**
     * Returns null without an activity; the cast assumes the fragment under the list tag
     * implements ChatListView.
     */
    private ChatListView getChatListView() {
        if (getActivity() == null) {
            return null;
        }

        String listViewTag = getArguments().getString("chatListViewTag");

        return (ChatListView) ((MainActivity) getActivity()).getView(listViewTag);
    }

    /**
     * Same lookup as for the list, using the detail tag and casting to ChatDetailView.
     */
    private ChatDetailView getChatDetailView() {
        if (getActivity() == null) {
            return null;
        }

        String detailViewTag = getArguments().getString("chatDetailViewTag");

        return (ChatDetailView) ((MainActivity) getActivity()).getView(detailViewTag);
    }
}
