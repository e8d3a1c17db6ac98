/*
 * Loads chat data for the presenter from local stores and remote services, using background tasks
 * where it touches stored items. Chat detail starts two independent paths: the stored room and
 * item in an AsyncTask, and the comments from the social service. Each path answers its own
 * callback, in whatever order they finish. The room list asks the chat manager for the rooms and
 * then builds list items in the background, from the fresh rooms or, on error, from the stored
 * ones. Pictures are read, downsampled and compressed off the main thread before being sent as a
 * comment.
 */
package com.obverel.showtime.vipercomponent.chat.chatinteractor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obverel.juice.model.Comment;
import com.obverel.juice.model.Item;
import com.obverel.juice.service.social.SimpleSocialManagerCallback;
import com.obverel.juice.service.social.SocialManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.chat.ChatManager;
import com.obverel.showtime.store.ChatStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.store.model.Chat;
import com.obverel.showtime.vipercomponent.chat.ChatInteractor;
import com.obverel.showtime.vipercomponent.chat.ChatInteractorCallback;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailCommentsPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatDetailPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListItemPresenterModel;
import com.obverel.showtime.vipercomponent.chat.chatpresenter.model.ChatListPresenterModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Chat rooms come from the chat manager, comments from the social service; both are stored so a
 * room can be shown again without the network.
 */
public class ChatInteractorImpl implements ChatInteractor {

    private final ChatManager mChatManager;
    private final ChatStore mChatStore;
    private final SocialManager mSocialManager;
    private final TimedReviewStore mTimedReviewStore;

    public ChatInteractorImpl(ChatManager chatManager, ChatStore chatStore, SocialManager socialManager,
                              TimedReviewStore timedReviewStore) {
        mChatManager = chatManager;
        mChatStore = chatStore;
        mSocialManager = socialManager;
        mTimedReviewStore = timedReviewStore;
    }

    @Override
    public boolean hasTimedReviewToBeShown() {
        // Both must hold: the store allows a timed review at all, and it reports one due for the
        // chatting threshold.
        return mTimedReviewStore.canShowTimedReview()
                && mTimedReviewStore.hasTimedReviewToBeShown(TimedReviewStore.ThresholdType.TIMED_REVIEW_CHATTING_THRESHOLD);
    }

    @Override
    public void fetchChatDetailData(Bundle bundle, final ChatInteractorCallback callback) {
        final String socialId = bundle.getString("socialId");
        // Passed through untouched into the comments model for the view.
        final boolean scrollToBottom = bundle.getBoolean("scrollToBottom");

        new AsyncTask<Void, Void, FetchContentResult<ChatDetailPresenterModel>>() {
            @Override
            protected FetchContentResult<ChatDetailPresenterModel> doInBackground(Void... voids) {
                try {
                    // Store and item lookups run off the main thread; an IllegalStateException
                    // from them becomes the error of the result instead of ending the task.
                    Chat chat = mChatStore.getChat(socialId);
                    // The comment count is 0 when the room was never stored.
                    return new FetchContentResult<>(new ChatDetailPresenterModel(socialId,
                            loadItem(socialId), chat != null ? chat.getCommentCount() : 0), null);
                } catch (IllegalStateException e) {
                    return new FetchContentResult<>(null, e);
                }
            }

            @Override
            protected void onPostExecute(FetchContentResult<ChatDetailPresenterModel> result) {
                callback.onFetchChatDetailDataFinished(result);
            }
        }.execute();

        // Started right after the task, without waiting for it, so the comments callback can
        // arrive before or after the detail callback.
        mSocialManager.getComments(socialId, new SimpleSocialManagerCallback() {
            @Override
            public void onGetCommentsFinished(Comment[] comments, SocialManager.ResultCode resultCode, String message) {
                // Fresh comments replace the stored ones only when the call succeeded with a
                // non-null array.
                if (resultCode == SocialManager.ResultCode.OK && comments != null) {
                    mChatStore.saveComments(socialId, comments);
                } else {
                    // The comments last stored stand in for the ones the server could not give.
                    Log.w(TAG, "Comments not fetched: " + resultCode + " " + message);
                    comments = mChatStore.getComments(socialId);
                }
                // When no comments are stored either, the list is empty, so the callback always
                // gets a list and never null.
                List<Comment> commentList = comments != null ? Arrays.asList(comments) : Collections.<Comment>emptyList();
                callback.onFetchChatDetailCommentsFinished(
                        new ChatDetailCommentsPresenterModel(socialId, commentList, scrollToBottom));
            }
        });
    }

    @Override
    public void setChatRead(String profileSocialId, boolean isChatRead) {
        mChatStore.setChatRead(profileSocialId, isChatRead);
    }

    @Override
    public void fetchChatListData(final ChatInteractorCallback callback) {
        // Callback for the manager's fetch; on error the rooms are rebuilt from the chat store
        // instead.
        mChatManager.fetchAndStoreChatRooms(new ChatManager.Callback() {
            @Override
            public void onFetchAndStoreChatRoomsFinished(final FetchContentResult<ChatManager.ChatRooms> result) {
                if (result.hasError()) {
                    // The rooms last stored stand in for the ones the server could not give.
                    Log.w(TAG, "Chat rooms not fetched: " + result.getError().getMessage());
                }
                new AsyncTask<Void, Void, ChatListPresenterModel>() {
                    @Override
                    protected ChatListPresenterModel doInBackground(Void... voids) {
                        // Each room needs its item loaded, which queries storage, so the list is
                        // built in the background task.
                        ChatManager.ChatRooms chatRooms = result.hasError()
                                ? new ChatManager.ChatRooms(mChatStore.getChats()) : result.getContent();
                        List<ChatListItemPresenterModel> rooms = new ArrayList<>();
                        for (Chat chat : chatRooms.getChats()) {
                            rooms.add(new ChatListItemPresenterModel(chat, loadItem(chat.getSocialId())));
                        }
                        return new ChatListPresenterModel(rooms, chatRooms.getUnreadChatCount());
                    }

                    @Override
                    protected void onPostExecute(ChatListPresenterModel presenterModel) {
                        // Stored rooms and fresh rooms go to different callbacks so the presenter
                        // can tell a fallback list apart; the fallback is wrapped in a result with
                        // no error.
                        if (result.hasError()) {
                            callback.onFetchLocalChatList(new FetchContentResult<>(presenterModel, null));
                        } else {
                            callback.onFetchChatListItemsFinished(presenterModel);
                        }
                    }
                }.execute();
            }

            // Updates of the unread count are not used by this call.
            @Override
            public void onUpdateChatRoomsWithMessageCountFinished(int unreadChatCount) {
            }
        });
    }

    @Override
    public void sendPicture(final ContentResolver contentResolver, final File file, final String socialId,
                            final Bundle bundle, final ChatInteractorCallback callback) {
        // The picture goes to the room whose social id is passed here.
        new AsyncTask<Void, Void, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                try {
                    // Any IOException, including data that is not a picture, becomes null and is
                    // reported below as DEFAULT_ERROR without calling the social service.
                    return readScaledPicture(contentResolver, bundle);
                } catch (IOException e) {
                    Log.e(TAG, e, "Picture not read");
                    return null;
                }
            }

            @Override
            protected void onPostExecute(byte[] imageData) {
                if (imageData == null) {
                    callback.onSendCommentFinished(socialId, SocialManager.ResultCode.DEFAULT_ERROR);
                    return;
                }
                Bundle pictureData = new Bundle();
                // The scaled JPEG bytes are sent under "imageData".
                pictureData.putByteArray("imageData", imageData);
                mSocialManager.insertCommentPicture(socialId, pictureData, new SimpleSocialManagerCallback() {
                    @Override
                    public void onInsertCommentPictureFinished(Comment comment, SocialManager.ResultCode resultCode, String message) {
                        // Success and failure both end in onSendCommentFinished with the service's
                        // result code, keyed by the room's social id.
                        callback.onSendCommentFinished(socialId, resultCode);
                    }
                });
            }
        }.execute();
    }

    @Override
    public void storeChatCommentSocialId(String socialId) {
        mTimedReviewStore.storeChatCommentSocialId(socialId);
    }

    @Override
    public void sendComment(final String profileSocialId, String comment, final ChatInteractorCallback callback) {
        mSocialManager.insertComment(profileSocialId, comment, new SimpleSocialManagerCallback() {
            @Override
            public void onInsertCommentFinished(Comment comment, SocialManager.ResultCode resultCode, String message) {
                // As with pictures, the presenter gets the service result code for the room,
                // whatever the outcome.
                callback.onSendCommentFinished(profileSocialId, resultCode);
            }
        });
    }

    private static Item loadItem(String socialId) {
        // Query by example with only the social id set, so the first stored item with that id is
        // returned.
        Item example = new Item();
        example.setSocialId(socialId);
        return example.queryFirstByExample();
    }

    /**
     * The picture of "image_path" (a file) or "image_uri", scaled down to CHAT_IMAGE_WIDTH_PX wide
     * at most and compressed as JPEG.
     */
    private static byte[] readScaledPicture(ContentResolver contentResolver, Bundle bundle) throws IOException {
        String path = bundle.getString("image_path");
        // A file path takes precedence; the URI is read only when no path is given.
        InputStream input = path != null ? new FileInputStream(path)
                : contentResolver.openInputStream(Uri.parse(bundle.getString("image_uri")));
        Bitmap bitmap;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size makes the decoder produce a reduced image, so less memory is used
            // for a large photo.
            options.inSampleSize = CHAT_IMAGE_SAMPLE_SIZE;
            bitmap = BitmapFactory.decodeStream(input, null, options);
        } finally {
            // Closed in finally so the stream is released even if decoding throws; the null check
            // covers a resolver that returns no stream.
            if (input != null) {
                input.close();
            }
        }
        // decodeStream gives null for data it cannot decode.
        if (bitmap == null) {
            throw new IOException("Not a picture");
        }
        // Only pictures wider than the limit are resized, to exactly the limit width; narrower
        // ones keep their size.
        if (bitmap.getWidth() > CHAT_IMAGE_WIDTH_PX) {
            double scale = CHAT_IMAGE_WIDTH_PX / bitmap.getWidth();
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) CHAT_IMAGE_WIDTH_PX,
                    (int) (bitmap.getHeight() * scale), true);
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compressed at the fixed quality; the resulting bytes are what sendPicture sends.
        bitmap.compress(Bitmap.CompressFormat.JPEG, CHAT_IMAGE_QUALITY_PERCENTAGE, output);
        return output.toByteArray();
    }
}
