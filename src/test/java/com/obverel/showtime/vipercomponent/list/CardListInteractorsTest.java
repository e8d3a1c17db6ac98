package com.obverel.showtime.vipercomponent.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.LocationRegion;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.history.HistoryManagerImpl;
import com.obverel.juice.service.location.LocationManager;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.metadata.MetaDataImpl;
import com.obverel.juice.service.wishlist.WishListManager;
import com.obverel.juice.service.wishlist.WishListManagerImpl;
import com.obverel.juice.store.ContentStore;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.juice.store.HistoryStoreImpl;
import com.obverel.juice.store.LocationStoreImpl;
import com.obverel.juice.store.WishListStoreImpl;
import com.obverel.showtime.common.interactor.FetchContentResult;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.vipercomponent.list.cardlistinteractor.CardListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListItemPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListPresenterModel;
import com.obverel.showtime.vipercomponent.list.cardlistpresenter.model.CardListSubGroupPresenterModel;
import com.obverel.showtime.vipercomponent.list.companylistinteractor.CompanyListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.intheatrelistinteractor.InTheatreListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.recentlistinteractor.RecentListInteractorImpl;
import com.obverel.showtime.vipercomponent.list.wishlistinteractor.WishListInteractorImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The card lists of the main menu and of the user area, built from the shipped database by the
 * interactors the list modules pick.
 */
@RunWith(RobolectricTestRunner.class)
public class CardListInteractorsTest {

    private Context context;
    private ContentStore store;
    private MetaData metaData;
    private ResourceManager resources;

    @Before
    public void openShippedDatabase() {
        context = RuntimeEnvironment.getApplication();
        store = new ContentStoreImpl();
        metaData = new MetaDataImpl(context, store);
        new ContentManagerImpl(context, store, metaData);
        resources = new ResourceManagerImpl(context);
    }

    @After
    public void closeDatabase() {
        OpenHelperManager.releaseHelper();
    }

    private CardListInteractorImpl cardList(WishListManager wishListManager) {
        return new CardListInteractorImpl(store, null, wishListManager, null, resources, metaData);
    }

    @Test
    public void showListHasTheCardsOfTheMenuEntrysGroup() {
        // Shows (pk 2) holds one group, "Season 2026/2027", of three shows
        CardListPresenterModel shows = fetch(cardList(null), 2);

        assertEquals(1012, shows.getType());
        assertEquals("Shows", shows.getTitle());
        CardListSubGroupPresenterModel season = shows.getGroups().get(0).getSubGroups().get(0);
        assertEquals("Season 2026/2027", season.getTitle());
        assertEquals(3, season.getItems().size());
        assertTrue(titles(season).contains("The Cherry Orchard"));
        assertEquals(1012, season.getItems().get(0).getType());
    }

    @Test
    public void searchKeepsTheCardsMatchingTheKey() {
        CardListInteractorImpl interactor = cardList(null);
        CardListPresenterModel shows = fetch(interactor, 2);

        CardListPresenterModel[] found = new CardListPresenterModel[1];
        interactor.search(shows, -1, -1, "cherry", 1, new SimpleCardListInteractorCallback() {
            @Override
            public void onSearchContentFinished(FetchContentResult<CardListPresenterModel> result) {
                found[0] = result.getContent();
            }
        });

        assertEquals(1, found[0].getGroups().get(0).getSubGroups().get(0).getItems().size());
        assertEquals(3, shows.getGroups().get(0).getSubGroups().get(0).getItems().size());
    }

    @Test
    public void calendarListGroupsTheCardsByTheDaysTheyPlay() {
        // Calendar (pk 6) is sectioned by day: its two shows play on two days
        List<CardListGroupPresenterModel> days = fetch(cardList(null), 6).getGroups();

        assertEquals(2, days.size());
        assertTrue(days.get(0).getDate().before(days.get(1).getDate()));
        assertEquals("Pinocchio", days.get(0).getSubGroups().get(0).getItems().get(0).getTitle());
        assertEquals("Questi fantasmi!", days.get(1).getSubGroups().get(0).getItems().get(0).getTitle());
    }

    @Test
    public void tourListHasTheToursOfTheMenuEntry() {
        CardListPresenterModel tours = fetch(cardList(null), 8);

        CardListItemPresenterModel tour = tours.getGroups().get(0).getSubGroups().get(0).getItems().get(0);
        assertEquals("The Mercadante", tour.getTitle());
        assertEquals(1026, tour.getType());
    }

    @Test
    public void companyListHasTheTheatresAndCompaniesByPoiGroup() {
        CardListPresenterModel companies = fetch(new CompanyListInteractorImpl(store.loadApplication(), store,
                null, null, null, resources, metaData), -2);

        List<CardListSubGroupPresenterModel> filters = companies.getGroups().get(0).getSubGroups();
        assertEquals(3, filters.size());
        assertEquals(3, filters.get(0).getItems().size());
        assertEquals("Theatres", filters.get(1).getTitle());
        assertEquals(2, filters.get(1).getItems().size());
    }

    @Test
    public void recentListHasTheCardsSeenLast() {
        HistoryManagerImpl history = new HistoryManagerImpl(new HistoryStoreImpl(context), store);
        history.push(Item.PIVOT.queryForId(21));

        CardListPresenterModel recents = fetch(new RecentListInteractorImpl(store, null, null, history,
                null, resources, metaData), -5);

        assertEquals(1013, recents.getType());
        assertEquals("Filumena Marturano", recents.getGroups().get(0).getSubGroups().get(0).getItems().get(0).getTitle());
    }

    @Test
    public void wishListAddsAndRemovesAPerformanceWithItsReminder() {
        WishListManager wishList = new WishListManagerImpl(context, new WishListStoreImpl(context), store, metaData);
        CardListInteractorImpl showList = cardList(wishList);
        WishListInteractorImpl wishListInteractor = new WishListInteractorImpl(store, null, wishList, null, resources, metaData);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        assertTrue(showList.toggle("rerun-3", WishListManager.WishListEntryType.RERUN));
        assertTrue(showList.isInWishList("rerun-3", WishListManager.WishListEntryType.RERUN));
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        CardListSubGroupPresenterModel wished = fetch(wishListInteractor, -1).getGroups().get(0).getSubGroups().get(0);
        assertEquals("Filumena Marturano", wished.getItems().get(0).getTitle());

        assertFalse(showList.toggle("rerun-3", WishListManager.WishListEntryType.RERUN));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertTrue(fetch(wishListInteractor, -1).getGroups().get(0).getSubGroups().get(0).getItems().isEmpty());
    }

    @Test
    public void inTheatreListHasTheInTheatreContentsWhileInsideARegion() {
        LocationManager insideTheFoyer = new LocationManager() {
            @Override
            public void startMonitoring(LocationRegion[] regions, Activity activityContext) {
            }

            @Override
            public void stopMonitoring() {
            }

            @Override
            public LocationRegion[] getCurrentRegions() {
                return new LocationRegion[]{LocationRegion.PIVOT.queryForId(2)};
            }

            @Override
            public boolean isLocationProviderEnabled(int provider) {
                return true;
            }
        };

        CardListPresenterModel inTheatre = fetch(new InTheatreListInteractorImpl(store, new LocationStoreImpl(context, metaData),
                null, null, null, insideTheFoyer, resources, metaData), -3);

        assertEquals("In the theatre", inTheatre.getGroups().get(0).getSubGroups().get(0).getItems().get(0).getTitle());
    }

    /**
     * Runs the interactor's fetch as the presenter does and waits for its callback.
     */
    static CardListPresenterModel fetch(CardListInteractorImpl interactor, int itemId) {
        List<FetchContentResult<CardListPresenterModel>> results = new ArrayList<>();
        interactor.fetchContent(itemId, new SimpleCardListInteractorCallback() {
            @Override
            public void onFetchContentFinished(FetchContentResult<CardListPresenterModel> result) {
                results.add(result);
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (results.isEmpty()) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        assertFalse("no result", results.isEmpty());
        assertFalse(String.valueOf(results.get(0).getError()), results.get(0).hasError());
        return results.get(0).getContent();
    }

    private static List<String> titles(CardListSubGroupPresenterModel subGroup) {
        List<String> titles = new ArrayList<>();
        for (CardListItemPresenterModel item : subGroup.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }
}
