package com.obverel.showtime.vipercomponent.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.newslistinteractor.NewsListInteractorImpl;
import com.obverel.wordpress.service.WordPressContentManager;
import com.obverel.wordpress.service.WordPressContentManagerImpl;
import com.obverel.wordpress.store.WordPressContentStoreImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

/**
 * The news list shows the posts of the WordPress site, fetched from the stand-in backend. The app
 * makes the WordPress manager only for the "tuttodanza" application code, which the shipped
 * content does not have, so the news interactor is joined to it here as its module would.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void newsListHasThePostsOfTheSiteNewestFirst() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // This application has no WordPress site of its own: the site is the stand-in backend's
        Bundle metaData = shadowOf(application.getPackageManager())
                .getInternalMutablePackageInfo(application.getPackageName()).applicationInfo.metaData;
        metaData.putString("wordpress.authority", "http://localhost:" + BackendServer.DEFAULT_PORT + "/wordpress/");

        WordPressContentManager wordPress = new WordPressContentManagerImpl(application, new WordPressContentStoreImpl(application));
        List<Object> statuses = new ArrayList<>();
        wordPress.registerContentObserver((observable, status) -> statuses.add(status));
        wordPress.fetchAndCachePosts(new int[]{1, 2});
        for (int i = 0; i < 500 && !statuses.contains(WordPressContentManager.StatusCode.UPDATE_MEDIA_FINISHED); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(WordPressContentManager.StatusCode.UPDATE_MEDIA_FINISHED, statuses.get(statuses.size() - 1));

        ContentStoreImpl store = new ContentStoreImpl();
        MetaDataImpl contentMetaData = new MetaDataImpl(application, store);
        new ContentManagerImpl(application, store, contentMetaData);
        List<FetchContentResult<CardListPresenterModel>> results = new ArrayList<>();
        new NewsListInteractorImpl(store, null, wordPress, null, null, new ResourceManagerImpl(application),
                contentMetaData).fetchContent(-4, new SimpleCardListInteractorCallback() {
                    @Override
                    public void onFetchContentFinished(FetchContentResult<CardListPresenterModel> result) {
                        results.add(result);
                    }
                });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<CardListItemPresenterModel> news = results.get(0).getContent()
                .getGroups().get(0).getSubGroups().get(0).getItems();

        assertEquals(2, news.size());
        assertEquals("News 2", news.get(0).getTitle());
        assertEquals("http://localhost:" + BackendServer.DEFAULT_PORT + "/content/images/wordpress-media-2.png", news.get(0).getImages().get(0).getPath());
    }
}
