/*
 * Robolectric test of ContentStoreImpl on the database bundled with the app. It loads the
 * application, its sections and a chain of items, and checks which content language is picked when
 * the device language is not offered.
 */
package com.obverel.juice.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.manager.LocaleManager;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Section;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.store.descriptor.LoadItemDescriptor;
import com.obverel.juice.store.descriptor.LoadSectionDescriptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ContentStoreImplTest {

    /**
     * Saved so that closeDatabase can restore the default locale a test changes.
     */
    private final Locale deviceLocale = Locale.getDefault();
    private ContentStore store;

    @Before
    public void openShippedDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // The store is opened through the ContentManagerImpl built next; the manager itself is not
        // kept.
        store = new ContentStoreImpl();
        // as at start: the content manager extracts the bundled database and opens it
        new ContentManagerImpl(context, store, new MetaDataImpl(context, store));
    }

    @After
    public void closeDatabase() {
        Locale.setDefault(deviceLocale);
        // Releasing the OrmLite helper keeps an open helper from carrying into the next test.
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void loadsApplicationSectionsAndItems() throws Exception {
        assertEquals("stabilenapoli", store.loadApplication().getCode());

        List<Section> sections = store.loadSectionList(new LoadSectionDescriptor(true));
        assertEquals(2, sections.size());

        Item shows = store.loadItemByType(1012, LoadItemDescriptor.ALL_FIELDS);
        assertEquals("Shows", shows.getTranslatedTitle());
        // loadItem on shows gives season, whose item list holds three shows; the first of them has
        // a non-empty title.
        Item season = store.loadItem(shows, LoadItemDescriptor.ALL_FIELDS);
        List<Item> seasonShows = store.loadItemList(season, LoadItemDescriptor.ALL_FIELDS);
        assertEquals(3, seasonShows.size());
        assertFalse(seasonShows.get(0).getTranslatedTitle().isEmpty());
    }

    @Test
    public void showsContentInItsFirstLanguageWhenTheDeviceLanguageIsNotOffered() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        // Called after the locale change; with German not offered, the store's first language,
        // Italian, is chosen.
        LocaleManager.setMultiLanguageSupport(store);

        assertEquals("it", LocaleManager.getLocale().getLanguage());
        Item shows = store.loadItemByType(1012, LoadItemDescriptor.ALL_FIELDS);
        // The same item of type 1012 now gives its Italian title.
        assertEquals("Spettacoli", shows.getTranslatedTitle());
    }
}
