/*
 * Turns each comment call into one or two tasks on the AsyncTask thread pool. New comments are
 * built from the stored application and the current customer. The service's comment type is
 * converted to Comment with a Jackson ObjectMapper before it reaches the callback. Error codes
 * pass through getResultCode, so only user-validation and user-enablement failures keep a code of
 * their own.
 */
package com.obverel.juice.service.social;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.R;
import com.obverel.juice.model.Application;
import com.obverel.juice.model.Comment;
import com.obverel.juice.model.custom.CommentCount;
import com.obverel.juice.service.ws.WebServiceResultCode;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.CustomerStore;
import com.obverel.juice.util.Connectivity;

/**
 * Entry point for comments. Each call checks connectivity first and, when
 * offline, reports NETWORK_NOT_AVAILABLE at once without starting a task. Otherwise the work runs
 * on the shared AsyncTask thread pool and server error codes are mapped to ResultCode values.
 */
public class SocialManagerImpl implements SocialManager {

    /**
     * Needed only for the connectivity check and the offline message.
     */
    private Context mContext;
    private SocialWebService mWebService;
    private CustomerStore mCustomerStore;
    private ContentStore mContentStore;
    /**
     * Turns the comments the web service answers into Comment models, field by field.
     */
    private ObjectMapper mMapper;

    public SocialManagerImpl(Context context, SocialWebService webService,
                             CustomerStore customerStore, ContentStore contentStore) {
        mContext = context;
        mWebService = webService;
        mCustomerStore = customerStore;
        mContentStore = contentStore;
        // One mapper is created per manager and reused for every conversion.
        mMapper = new ObjectMapper();
    }

    @Override
    public void getComments(String socialId, final SocialManagerCallback callback) {
        // When offline, the callback runs on the caller's thread, before getComments returns.
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            callback.onGetCommentsFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, getNetworkMessage());
            return;
        }
        // The application is loaded now, on the calling thread, and given to the task's
        // constructor; the social id goes in as the task parameter.
        new GetCommentsTask(mContentStore.loadApplication(), mWebService, new GetCommentsTask.GetCommentsCallback() {
            @Override
            public void onGetCommentsSuccessful(SocialWebServiceComment[] result) {
                // convertValue serializes the service comments and reads them back as Comment, so
                // the two types are matched by property name. A null array converts to null.
                callback.onGetCommentsFinished(mMapper.convertValue(result, Comment[].class), ResultCode.OK, null);
            }

            @Override
            public void onGetCommentsFailed(int error, String message) {
                callback.onGetCommentsFinished(null, getResultCode(error), message);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, socialId);
    }

    @Override
    public void getCommentCounts(final SocialManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            callback.onGetCommentCountsFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, getNetworkMessage());
            return;
        }
        // Here the application is the task parameter instead of a constructor argument, and the
        // counts go to the callback without any mapping.
        new GetCommentCountsTask(mWebService, new GetCommentCountsTask.GetCommentCountsCallback() {
            @Override
            public void onGetCommentCountsSuccessful(CommentCount[] commentCounts) {
                callback.onGetCommentCountsFinished(commentCounts, ResultCode.OK, null);
            }

            @Override
            public void onGetCommentCountsFailed(int errorCode, String errorMessage) {
                callback.onGetCommentCountsFinished(null, getResultCode(errorCode), errorMessage);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mContentStore.loadApplication());
    }

    @Override
    public void insertComment(String socialId, String text, final SocialManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            callback.onInsertCommentFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, getNetworkMessage());
            return;
        }
        // createComment fills only the application pk, customer and social id, so the text has to
        // be set before the task starts.
        SocialWebServiceComment comment = createComment(socialId);
        comment.setText(text);
        new InsertCommentTask(mWebService, new InsertCommentTask.InsertCommentCallback() {
            @Override
            public void onInsertCommentSuccessful(SocialWebServiceComment insertedComment) {
                // The single inserted comment goes through the same property-by-property
                // conversion as a fetched list.
                callback.onInsertCommentFinished(mMapper.convertValue(insertedComment, Comment.class),
                        ResultCode.OK, null);
            }

            @Override
            public void onInsertCommentFailed(int errorCode, String errorMessage) {
                callback.onInsertCommentFinished(null, getResultCode(errorCode), errorMessage);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, comment);
    }

    @Override
    public void insertCommentPicture(final String socialId, Bundle pictureData,
                                     final SocialManagerCallback callback) {
        if (!Connectivity.isConnectivityAvailable(mContext)) {
            callback.onInsertCommentPictureFinished(null, ResultCode.NETWORK_NOT_AVAILABLE, getNetworkMessage());
            return;
        }
        // The picture is uploaded first; the comment then names it by the id the upload answered
        new UploadSocialPictureTask(mWebService, new UploadSocialPictureTask.UploadSocialPictureCallback() {
            @Override
            public void onUploadSocialPictureSuccessful(String pictureId) {
                // Runs only after the upload succeeds, so this comment and its customer are built
                // at that moment, not when insertCommentPicture was called.
                SocialWebServiceComment comment = createComment(socialId);
                comment.setPictureId(pictureId);
                // The insert task starts from inside the upload callback, so the two requests run
                // one after the other, never in parallel.
                new InsertCommentTask(mWebService, new InsertCommentTask.InsertCommentCallback() {
                    @Override
                    public void onInsertCommentSuccessful(SocialWebServiceComment insertedComment) {
                        callback.onInsertCommentPictureFinished(
                                mMapper.convertValue(insertedComment, Comment.class), ResultCode.OK, null);
                    }

                    @Override
                    public void onInsertCommentFailed(int errorCode, String errorMessage) {
                        // Both steps report failure through the same callback method with a null
                        // comment; only the code and the message tell them apart.
                        callback.onInsertCommentPictureFinished(null, getResultCode(errorCode), errorMessage);
                    }
                }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, comment);
            }

            @Override
            public void onUploadSocialPictureFailed(int errorCode, String errorMessage) {
                // An upload failure ends the operation; no comment insert is attempted.
                callback.onInsertCommentPictureFinished(null, getResultCode(errorCode), errorMessage);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pictureData);
    }

    /**
     * A comment of the customer logged in now on the given content.
     */
    private SocialWebServiceComment createComment(String socialId) {
        // The content store must return an application here, because its pk is read at once. It is
        // loaded on every call rather than kept.
        Application application = mContentStore.loadApplication();
        SocialWebServiceComment comment = new SocialWebServiceComment();
        comment.setApplicationPk(application.getPk());
        comment.setCustomer(mCustomerStore.load(application));
        comment.setSocialId(socialId);
        return comment;
    }

    /**
     * Localized text shared by all four offline paths.
     */
    private String getNetworkMessage() {
        return mContext.getString(R.string.network_unavailable);
    }

    /**
     * Maps server error codes to result codes; a local failure (0) and unknown codes become
     * DEFAULT_ERROR, the failure the chat reports.
     */
    private ResultCode getResultCode(int errorCode) {
        // For example, WebServiceResultCode.BOOKING_SOLD_OUT, which orders keep as its own code,
        // becomes DEFAULT_ERROR here, as does 0.
        switch (errorCode) {
            case WebServiceResultCode.USER_NOT_VALIDATED:
                return ResultCode.USER_NOT_VALIDATED;
            case WebServiceResultCode.USER_NOT_ENABLED:
                return ResultCode.USER_NOT_ENABLED;
            default:
                return ResultCode.DEFAULT_ERROR;
        }
    }
}
