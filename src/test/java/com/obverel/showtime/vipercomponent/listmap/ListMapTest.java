package com.obverel.showtime.vipercomponent.listmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.showtime.R;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.di.ListMapModule;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManagerImpl;
import com.obverel.showtime.vipercomponent.listmap.listmappresenter.model.ListMapPresenterModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapPoiViewModel;
import com.obverel.showtime.vipercomponent.listmap.listmapview.model.ListMapViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the list map of all places, on the shipped database: fetched by the interactor
 * that ListMapModule picks for the type and built by its view model factory.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMapTest {

    private Context context;
    private ContentStoreImpl store;

    @Before
    public void openShippedDatabase() {
        context = RuntimeEnvironment.getApplication();
        store = new ContentStoreImpl();
        new ContentManagerImpl(context, store, new MetaDataImpl(context, store));
    }

    @After
    public void closeDatabase() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void oneGroupOfPlacesIsFittedOnTheMapWithACardPerPlace() throws Exception {
        ListMapModule module = new ListMapModule(ListMapModule.Type.POI_LIST_MAP);
        ResourceManagerImpl resources = new ResourceManagerImpl(context);
        List<FetchContentResult<ListMapPresenterModel>> results = new ArrayList<>();
        module.provideInteractor(store.loadApplication(), new MetaDataImpl(context, store), null, null, resources)
                .fetchContent(results::add);
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ListMapViewModel map = module.provideViewModelFactory(resources, new ThemeManagerImpl(context),
                        new ViewModelConfigurationManagerImpl(context, resources))
                .createViewModel(results.get(0).getContent(), 0, null);

        // one group: no group choice, a card per place, and the camera fits the places
        assertFalse(map.isNavigationBarSelectionEnabled());
        assertEquals(3, map.getCardCarousel().getCards().size());
        ListMapPoiViewModel mercadante = map.getPoiList().get(0);
        assertEquals(mercadante.getPoiId(), map.getCardCarousel().getCards().get(0).getSelectionId());
        assertFalse(map.hasMapZoom());
        // San Ferdinando is the north-east corner of the three places
        assertEquals(40.8546, map.getMapBounds().northeast.latitude, 1e-6);
        assertEquals(14.2650, map.getMapBounds().northeast.longitude, 1e-6);

        // codes without an icon of their own get the flag, drawn without background
        assertEquals(R.drawable.flag_marker_icon, mercadante.getMarkerDrawable());
        assertFalse(mercadante.hasBackgroundMarkerDrawable());
    }
}
