/*
 * Downloads a set of posts over HTTP with Retrofit, caches them in the local store, then downloads
 * their featured media and saves the posts again with media source URLs filled in.
 * fetchAndCachePosts starts the chain. onListPostsSuccess converts the posts, replaces the store
 * contents and collects featured media ids, which fetchAndCacheMedia requests and
 * onListMediaSuccess matches back by id. Each outcome is sent to registered observers as a
 * StatusCode through a private Observable subclass. Reads go straight to the store, and the base
 * URL and logging switch come from the application's manifest meta-data.
 */
package com.obverel.wordpress.service;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obverel.wordpress.model.Media;
import com.obverel.wordpress.model.Post;
import com.obverel.wordpress.store.WordPressContentStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class WordPressContentManagerImpl implements WordPressContentManager {

    final private static String TAG = WordPressContentManagerImpl.class.getName();

    @NonNull
    private Context mContext;

    @NonNull
    private WordPressContentStore mStore;

    @NonNull
    private WordPressApi mWordPressApi;

    @NonNull
    private ContentObservable mContentObservable;

    public WordPressContentManagerImpl(@NonNull Context context,
                                       @NonNull WordPressContentStore wordPressContentStore) {

        mContext = context;
        mStore = wordPressContentStore;
        mContentObservable = new ContentObservable();

        // initApi has to run after mContext is assigned, because it reads the manifest meta-data
        // through the context.
        initApi();
    }

    private void initApi() {
        String baseUrl = getBaseUrl();

        // Retrofit consults converter factories in the order they were added, so
        // IntArrayConverterFactory gets the first chance at each type and Jackson handles the
        // rest.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new IntArrayConverterFactory())
                .addConverterFactory(JacksonConverterFactory.create());

        // When logging is off, no client is set and Retrofit builds its own default OkHttpClient;
        // Level.BODY logs headers and full bodies.
        if (isLoggingEnabled()) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.addInterceptor(interceptor);

            builder.client(clientBuilder.build());
        }

        mWordPressApi = builder.build().create(WordPressApi.class);
    }

    @NonNull
    private String getBaseUrl() {
        String baseUrl = "";

        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);

            // Falls back to an empty string when the key is absent or when the package lookup
            // fails.
            baseUrl = ai.metaData.getString("wordpress.authority", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load authority meta-data: " + e.getMessage());
        }

        return baseUrl;
    }

    private boolean isLoggingEnabled() {
        boolean loggingEnabled = false;

        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
                    PackageManager.GET_META_DATA);

            // metaData is null when the application declares no meta-data at all, so logging then
            // stays off.
            if (ai.metaData != null) {
                loggingEnabled = ai.metaData.getBoolean("wordpress.logging.enabled", false);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load logging meta-data: " + e.getMessage());
        }

        return loggingEnabled;
    }

    @Override
    public void fetchAndCachePosts(@NonNull int[] postIds) {
        // Nothing is sent while offline; observers get NETWORK_UNAVAILABLE_ERROR and the store is
        // left unchanged.
        if (!isConnectivityAvailable()) {
            mContentObservable.notifyUpdate(StatusCode.NETWORK_UNAVAILABLE_ERROR);
            return;
        }

        Call<List<WordPressPost>> findPostsRequest = mWordPressApi.listPosts(new IntArray(postIds));

        findPostsRequest.enqueue(new Callback<List<WordPressPost>>() {
            @Override
            public void onResponse(Call<List<WordPressPost>> call, Response<List<WordPressPost>> response) {
                // A non-2xx status or a missing body counts as GENERIC_ERROR, and the cached posts
                // stay as they were.
                if (response.isSuccessful() && response.body() != null) {
                    onListPostsSuccess(response.body());
                } else {
                    Log.e(TAG, "Response is not successful: " + response.raw().code());

                    mContentObservable.notifyUpdate(StatusCode.GENERIC_ERROR);
                }
            }

            @Override
            public void onFailure(Call<List<WordPressPost>> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
                mContentObservable.notifyUpdate(StatusCode.GENERIC_ERROR);
            }
        });
    }

    private void onListPostsSuccess(@NonNull List<WordPressPost> wordPressPosts) {
        List<Post> posts = new ArrayList<>(wordPressPosts.size());
        // Index i here matches posts.get(i): three posts with featured media 7, 12 and 7 give [7,
        // 12, 7], and the duplicate is sent as is.
        final int[] orderedMediaId = new int[wordPressPosts.size()];

        for (int i = 0; i < wordPressPosts.size(); ++i) {
            WordPressPost wordPressPost = wordPressPosts.get(i);
            Post post = convertPostForStorage(wordPressPost);

            posts.add(post);
            orderedMediaId[i] = wordPressPost.getFeaturedMedia();
        }

        // Clearing first makes the response replace the whole cache, so a post that was cached
        // before but is absent now is dropped.
        mStore.clear();
        mStore.save(posts.toArray(new Post[posts.size()]));
        // Observers hear that posts are finished before any media request runs, so the stored
        // featured media still have no source URLs at this point.
        mContentObservable.notifyUpdate(StatusCode.UPDATE_POSTS_FINISHED);

        fetchAndCacheMedia(posts, orderedMediaId);
    }

    private void fetchAndCacheMedia(@NonNull final List<Post> posts, @NonNull final int[] mediaIds) {
        // If the network drops between the two requests, the posts stay saved without media URLs
        // and only the network error is reported.
        if (!isConnectivityAvailable()) {
            mContentObservable.notifyUpdate(StatusCode.NETWORK_UNAVAILABLE_ERROR);
            return;
        }

        Call<List<WordPressMedia>> listMediaRequest = mWordPressApi.listMedia(new IntArray(mediaIds));

        listMediaRequest.enqueue(new Callback<List<WordPressMedia>>() {
            @Override
            public void onResponse(Call<List<WordPressMedia>> call, Response<List<WordPressMedia>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    onListMediaSuccess(posts, response.body());
                } else {
                    Log.e(TAG, "Response is not successful: " + response.raw().code());

                    mContentObservable.notifyUpdate(StatusCode.GENERIC_ERROR);
                }
            }

            @Override
            public void onFailure(Call<List<WordPressMedia>> call, Throwable t) {
                Log.e(TAG, t.getMessage(), t);
                mContentObservable.notifyUpdate(StatusCode.GENERIC_ERROR);
            }
        });
    }

    private void onListMediaSuccess(@NonNull List<Post> posts, @NonNull List<WordPressMedia> mediaList) {
        // Keyed by media id so each post's featured media is a single lookup; if ids repeat, the
        // last entry wins.
        Map<Integer, WordPressMedia> mediaMap = new HashMap<>();

        for (WordPressMedia media : mediaList) {
            mediaMap.put(media.getId(), media);
        }

        // Updates the Media objects held by these same Post instances; posts with no featured
        // media, or whose id was not returned, are saved unchanged.
        for (Post post : posts) {
            Media media = post.getFeaturedMedia();

            if (media != null) {
                WordPressMedia wpMedia = mediaMap.get(media.getId());

                if (wpMedia != null) {
                    media.setSourceUrl(wpMedia.getSourceUrl());
                }
            }
        }

        mStore.save(posts.toArray(new Post[posts.size()]));
        mContentObservable.notifyUpdate(StatusCode.UPDATE_MEDIA_FINISHED);
    }

    @NonNull
    private Post convertPostForStorage(@NonNull WordPressPost wordPressPost) {
        // A new converter is created for each post.
        return new WordPressPostConverter().convert(wordPressPost);
    }

    @Nullable
    @Override
    public Post getPost(int postId) {
        // Reads only from the store and never triggers a request; returns null when the id is not
        // cached.
        return mStore.loadPost(postId);
    }

    @NonNull
    @Override
    public List<Post> getPosts() {
        return mStore.loadPosts();
    }

    @Override
    public void clear() {
        // Empties the cache without notifying observers.
        mStore.clear();
    }

    @Override
    public void registerContentObserver(ContentObserver contentObserver) {
        // java.util.Observable ignores an observer that is already registered and throws on null.
        mContentObservable.addObserver(contentObserver);
    }

    @Override
    public void unregisterContentObserver(ContentObserver contentObserver) {
        mContentObservable.deleteObserver(contentObserver);
    }

    private boolean isConnectivityAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // All three checks must pass; a missing active network gives null and counts as offline.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

    private static class ContentObservable extends Observable {

        void notifyUpdate(@NonNull StatusCode statusCode) {
            // Observable.notifyObservers does nothing unless the changed flag is set, and it
            // clears the flag afterwards, so each status needs its own setChanged call.
            setChanged();
            notifyObservers(statusCode);
        }
    }
}
