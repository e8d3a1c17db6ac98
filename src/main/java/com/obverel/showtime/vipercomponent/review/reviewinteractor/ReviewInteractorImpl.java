/*
 * Carries out the review module's data and sharing work over several injected services. Content
 * lookups and share URL preparation run as AsyncTasks on the thread pool and report back in
 * onPostExecute on the main thread. Feedback insert and update go through CustomerManager, and
 * their results are relayed to the ReviewInteractorCallback. Timed-review flags live in
 * TimedReviewStore and stored feedback in FeedbackStore. Sharing takes two steps: the public share
 * resolves and shortens a URL in the background, then the private share builds a platform-specific
 * bundle and hands it to ShareManager or the Facebook share manager.
 */
package com.obverel.showtime.vipercomponent.review.reviewinteractor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.obverel.juice.model.Application;
import com.obverel.juice.model.Feedback;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Media;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.util.Log;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.store.FeedbackStore;
import com.obverel.showtime.store.TimedReviewStore;
import com.obverel.showtime.vipercomponent.review.ReviewInteractor;
import com.obverel.showtime.vipercomponent.review.ReviewInteractorCallback;
import com.rosaloves.bitlyj.Bitly;
import com.rosaloves.bitlyj.BitlyException;

import java.util.List;

public class ReviewInteractorImpl implements ReviewInteractor {

    private Application mApplication;
    private MetaData mMetaData;
    private CustomerManager mCustomerManager;
    private FeedbackStore mFeedbackStore;
    private ShareManager mShareManager;
    private ReviewFacebookShareManager mReviewFacebookShareManager;
    private TimedReviewStore mTimedReviewStore;
    
    public ReviewInteractorImpl(Application application, MetaData metaData, CustomerManager customerManager, FeedbackStore feedbackStore, ShareManager shareManager, ReviewFacebookShareManager reviewFacebookShareManager, TimedReviewStore timedReviewStore) {
        mApplication = application;
        mMetaData = metaData;
        mCustomerManager = customerManager;
        mFeedbackStore = feedbackStore;
        mShareManager = shareManager;
        mReviewFacebookShareManager = reviewFacebookShareManager;
        mTimedReviewStore = timedReviewStore;
    }

    @Override
    public void fetchContent(final int contentType, final ReviewInteractorCallback callback) {
        // The lookup runs off the main thread. An IllegalStateException is caught and carried in
        // the result rather than thrown, leaving item null.
        AsyncTask<Void, Void, FetchContentResult<Item>> task = new AsyncTask<Void, Void, FetchContentResult<Item>>() {
            @Override
            protected FetchContentResult<Item> doInBackground(Void... params) {
                Item item = null;
                IllegalStateException exception = null;
                try {
                    Item example = new Item();
                    example.setType(contentType);
                    item = example.queryFirstByExample();
                } catch(IllegalStateException ex) {
                    exception = ex;
                }
                // FetchContentResult carries the item, which may be null, together with any caught
                // exception.
                return new FetchContentResult<>(item, exception);
            }
            @Override
            protected void onPostExecute(FetchContentResult<Item> fetchContentResult) {
                callback.onFetchContentFinished(fetchContentResult);
            }
        };
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }


    @Override
    public String getAppName() {
        return mApplication.getName();
    }

    @Override
    public void insertFeedback(final String title, final String subject, final String email, final int rating, final Feedback.Type feedbackType, final ReviewInteractorCallback callback) {
        // SimpleCustomerManagerCallback lets each method override only the one result it needs.
        // Feedback, result code and message are passed on unchanged.
        mCustomerManager.insertFeedback(title, subject, email, rating, feedbackType, new SimpleCustomerManagerCallback() {
            @Override
            public void onInsertFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message) {
                callback.onInsertFeedbackFinished(feedback, resultCode, message);
            }
        });
    }

    @Override
    public void updateFeedback(final Feedback feedback, final ReviewInteractorCallback callback) {
        mCustomerManager.updateFeedback(feedback, new SimpleCustomerManagerCallback() {
            @Override
            public void onUpdateFeedbackFinished(Feedback feedback, CustomerManager.ResultCode resultCode, String message) {
                callback.onUpdateFeedbackFinished(feedback, resultCode, message);
            }
        });
    }

    @Override
    public void share(final int type, final Bundle data) {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // The app's sharing URL from metadata is the fallback. It is replaced by the URL
                // of the first media of the first item of this type, when such an item has media.
                String url = mMetaData.getValue("com.obverel.juice.sharingAppUrl", String.class);

                try {
                    Item example = new Item();
                    example.setType(type);
                    Item item = example.queryFirstByExample();
                    if (item != null) {
                        List<Media> medias = item.getMedia();
                        if (medias != null && !medias.isEmpty()) {
                            url = medias.get(0).getUrl();
                        }
                    }

                    // Shortening uses Bitly credentials from metadata. On a BitlyException the
                    // unshortened URL is returned.
                    url = Bitly.as(
                            mMetaData.getValue("com.obverel.juice.bitlyAPIUsername", String.class),
                            mMetaData.getValue("com.obverel.juice.bitlyAPIKey", String.class))
                            .call(Bitly.shorten(url)).getShortUrl();
                } catch (BitlyException e) {
                    // On a shortening failure the last value of url is kept, so the media or
                    // metadata URL goes out unshortened.
                    Log.e(getClass().getSimpleName(), e, "Url shortening failed for " + url);
                } catch (IllegalStateException e) {
                    // A failed lookup skips the Bitly call, so the metadata URL is returned as it
                    // is.
                    Log.e(getClass().getSimpleName(), e, "Item lookup failed, using " + url);
                }

                return url;
            }

            @Override
            protected void onPostExecute(String url) {
                // A null or empty URL ends the share with no message to the user.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                share(type, data, url);
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * A negative rating marks negative feedback as sent, while a positive one turns the timed
     * action off. In both cases the opening counter and the stored chat comment social ids are
     * reset.
     */
    @Override
    public void setTimedReviewData(boolean negativeRating) {
        if (negativeRating) {
            mTimedReviewStore.setNegativeFeedbackBeenSent(true);
        } else {
            mTimedReviewStore.setShowTimedAction(false);
        }
        mTimedReviewStore.resetTimedReviewOpeningCounter();
        mTimedReviewStore.resetChatCommentsSocialIds();
    }

    /**
     * Restores the starting state: no negative feedback sent, timed action shown, counter and ids
     * cleared.
     */
    @Override
    public void resetTimedReviewData() {
        mTimedReviewStore.setNegativeFeedbackBeenSent(false);
        mTimedReviewStore.setShowTimedAction(true);
        mTimedReviewStore.resetTimedReviewOpeningCounter();
        mTimedReviewStore.resetChatCommentsSocialIds();
    }

    @Override
    public Feedback getFeedback() {
        return mFeedbackStore.getFeedback();
    }

    @Override
    public void storeFeedback(Feedback feedback) {
        mFeedbackStore.storeFeedback(feedback);
    }

    @Override
    public void deleteFeedback() {
        mFeedbackStore.deleteFeedback();
    }

    /**
     * Title and content in data are used as String.format templates and filled in here. A template
     * with more placeholders than the arguments given for its platform makes String.format throw.
     */
    private void share(int type, Bundle data, String url) {
        // Type 1025 selects the alternate text form in each platform branch below.
        boolean isAppReviewSharing = type == 1025;


        Bundle bundle = new Bundle();

        String title = data.getString("com.obverel.juice.share.title");
        String content = data.getString("com.obverel.juice.share.content");

        ShareManager.Platform platform = (ShareManager.Platform) data.getSerializable("sharingPlatform");
        String appTitle = getAppName();

        // Without a sharingPlatform entry nothing is shared, and a platform outside the four cases
        // also does nothing.
        if (platform != null) {
            switch (platform) {
                case FACEBOOK:

                    // Facebook always gets the URL as the application link. For type 1025 only the
                    // link is sent; otherwise the title is sent, and non-empty content with the
                    // app name filled in.
                    bundle.putString("com.obverel.juice.share.application.url", url);

                    if (!isAppReviewSharing) {
                        bundle.putString("com.obverel.juice.share.title", title);
                        if (!TextUtils.isEmpty(content))
                            bundle.putString("com.obverel.juice.share.content", String.format(content, appTitle));
                    }

                    mReviewFacebookShareManager.shareOnFacebook(bundle);
                    break;
                case TWITTER:
                    // Type 1025 fills the template with the app name, one escaped character and
                    // the URL. Other types fill it with the app name, three escaped characters and
                    // the URL.
                    bundle.putString("com.obverel.juice.share.content", isAppReviewSharing ? String.format(content, appTitle, "\uD83D\uDCF2", url) : String.format(content, appTitle, "\uD83C\uDFA4", "\uD83C\uDF9F", "\uD83C\uDFAD", url));

                    // These keys are set to empty strings, and the Twitter strategy copies only
                    // the content. The URL therefore reaches the share only inside the text.
                    bundle.putString("com.obverel.juice.itemPk", "");
                    bundle.putString("com.obverel.juice.share.application.url", "");
                    bundle.putString("com.obverel.juice.imageUrl", "");

                    mShareManager.share(platform, bundle, new ReviewTwitterSharingStrategy());

                    break;
                case WHATSAPP:

                    // WhatsApp uses the same text as Twitter, and its strategy also keeps only the
                    // content.
                    bundle.putString("com.obverel.juice.share.content", isAppReviewSharing ? String.format(content, appTitle, "\uD83D\uDCF2", url) : String.format(content, appTitle, "\uD83C\uDFA4", "\uD83C\uDF9F", "\uD83C\uDFAD", url));

                    mShareManager.share(platform, bundle, new ReviewWhatsAppSharingStrategy());
                    break;
                case EMAIL:
                    // Only type 1025 formats the subject, with the app name and one escaped
                    // character. The body is always formatted with the app name and the URL.
                    bundle.putString("com.obverel.juice.share.title", isAppReviewSharing ? String.format(title, appTitle, "\uD83D\uDCF2") : title);
                    bundle.putString("com.obverel.juice.share.content", String.format(content, appTitle, url));

                    mShareManager.share(platform, bundle, new ReviewEmailSharingStrategy());

                    break;
            }
        }
    }

}
