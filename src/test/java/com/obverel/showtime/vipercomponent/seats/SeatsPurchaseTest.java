package com.obverel.showtime.vipercomponent.seats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.model.Poi;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.BookingManagerImpl;
import com.obverel.juice.service.booking.BookingWebServiceImpl;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.order.OrderManagerImpl;
import com.obverel.juice.service.order.OrderWebServiceImpl;
import com.obverel.juice.store.LocationStoreImpl;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractor;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractorCallback;
import com.obverel.showtime.module.purchase.interactor.PurchaseInteractorImpl;
import com.obverel.showtime.module.purchase.view.model.PurchaseReceiptViewModel;
import com.obverel.showtime.module.purchase.view.model.PurchaseViewModelFactoryImpl;
import com.obverel.showtime.service.resource.ResourceManagerImpl;
import com.obverel.showtime.service.theme.ThemeManagerImpl;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManagerImpl;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.login.logininteractor.LoginInteractorImpl;
import com.obverel.showtime.vipercomponent.seats.seatsinteractor.SeatsInteractorImpl;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupItemPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupsPresenterModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.BookingSummaryViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsviewmodelfactory.SeatsViewModelFactoryImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * A show's date against the stand-in backend: its place groups, the seats of the numbered one,
 * booking two free seats, the booking summary, the order and its payment, the receipt, and a
 * cancelled payment that gives the seats back.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatsPurchaseTest {

    /** Item 11 at its first rerun (content.sql). */
    private static final int ITEM = 11;
    private static final Date DATE = new Date(1800041400000L);

    private CustomerBench bench;
    private SeatsInteractor seats;
    private PurchaseInteractor purchase;
    private Object answer;

    @Before
    public void setUp() throws Exception {
        bench = new CustomerBench();
        SettingStoreImpl settingStore = new SettingStoreImpl(ManagerFactory.getInstance().getMetaData(), new ObjectMapper());
        bench.registerAndValidate(new LoginInteractorImpl(bench.contentStore, bench.customerStore,
                new LocationStoreImpl(bench.activity, ManagerFactory.getInstance().getMetaData()),
                settingStore, bench.customerManager), "ada@example.com", "secret");
        BookingManager bookingManager = new BookingManagerImpl(bench.activity,
                new BookingWebServiceImpl(bench.contentStore, bench.customerStore), bench.customerStore, bench.contentStore);
        OrderManager orderManager = new OrderManagerImpl(bench.activity,
                new OrderWebServiceImpl(bench.contentStore, bench.customerStore), bench.customerStore, bench.contentStore);
        seats = new SeatsInteractorImpl(settingStore, bookingManager, bench.customerManager, orderManager);
        purchase = new PurchaseInteractorImpl(bench.contentStore.loadApplication(), orderManager);
    }

    @After
    public void tearDown() {
        bench.close();
    }

    @Test
    public void freeSeatsAreBookedOrderedPaidAndShownOnTheReceipt() throws Exception {
        PlaceGroup stalls = placeGroup(0);
        Place[] places = places(stalls);
        assertEquals(96, places.length);

        List<Place> chosen = Arrays.asList(places[0], places[1]);
        Booking booking = (Booking) await(cb -> seats.insertBooking(ITEM, DATE, chosen, cb));
        assertNotNull("booking refused: " + answer, booking);

        Item item = Item.PIVOT.queryForId(ITEM);
        SeatsViewModelFactoryImpl factory = new SeatsViewModelFactoryImpl(new ResourceManagerImpl(bench.activity),
                new ThemeManagerImpl(bench.activity), new ViewModelConfigurationManagerImpl(bench.activity,
                new ResourceManagerImpl(bench.activity)));
        BookingSummaryViewModel summary = factory.create(item, DATE, stalls, chosen);
        assertEquals(2, summary.getPlaceViewModels().size());
        assertEquals("A1", summary.getPlaceViewModels().get(0).getName());
        assertEquals("50.00", summary.getTotal().replace(',', '.'));

        Order order = (Order) await(cb -> seats.insertOrder(booking, cb));
        assertNotNull("order refused: " + answer, order);
        // the payment page names the pages it ends on; the app intercepts them
        String ok = Uri.parse(order.getPaymentUrl()).getQueryParameter("POK");
        assertTrue(ok.endsWith("/ok"));

        order.setStatus(10);
        assertEquals(OrderManager.ResultCode.OK, await(cb -> purchase.updateOrder(order, cb)));
        PurchaseReceiptViewModel receipt = new PurchaseViewModelFactoryImpl(new ResourceManagerImpl(bench.activity),
                new ThemeManagerImpl(bench.activity), new ViewModelConfigurationManagerImpl(bench.activity,
                new ResourceManagerImpl(bench.activity))).create(true, stalls, order, chosen, null);
        assertEquals(2, receipt.getPlaceViewModels().size());
        assertEquals("50.00", receipt.getTotal().replace(',', '.'));
    }

    @Test
    public void aFailedPaymentGivesTheSeatsBackAndTakenSeatsAreRefused() throws Exception {
        PlaceGroup stalls = placeGroup(0);
        Place[] places = places(stalls);
        List<Place> chosen = Arrays.asList(places[5]);
        Booking booking = (Booking) await(cb -> seats.insertBooking(ITEM, DATE, chosen, cb));
        assertNotNull("booking refused: " + answer, booking);
        // a taken seat can't be booked again
        await(cb -> seats.insertBooking(ITEM, DATE, chosen, cb));
        assertEquals(BookingManager.ResultCode.PROVIDER_PLACES_NOT_AVAILABLE, answer);

        Order order = (Order) await(cb -> seats.insertOrder(booking, cb));
        order.setStatus(101);
        assertEquals(OrderManager.ResultCode.OK, await(cb -> purchase.updateOrder(order, cb)));
        assertNotNull("seat not given back: " + answer, await(cb -> seats.insertBooking(ITEM, DATE, chosen, cb)));
        assertEquals(BookingManager.ResultCode.OK, answer);
    }

    private PlaceGroup placeGroup(int type) throws InterruptedException {
        PlaceGroupsPresenterModel groups = (PlaceGroupsPresenterModel) await(cb -> seats.fetchPlaceGroups(ITEM, DATE, cb));
        assertEquals(BookingManager.ResultCode.OK, groups.getResultCode());
        for (PlaceGroupItemPresenterModel group : groups.getPlaceGroups()) {
            if (group.getPlaceGroup().getType() == type) {
                return group.getPlaceGroup();
            }
        }
        throw new AssertionError("no place group of type " + type);
    }

    private Place[] places(PlaceGroup group) throws InterruptedException {
        return (Place[]) await(cb -> seats.fetchPlaces(group, cb));
    }

    /** The value of the answer, or its result code when it carries none. */
    private Object await(Consumer<Callback> call) throws InterruptedException {
        answer = null;
        Callback callback = new Callback();
        call.accept(callback);
        for (int i = 0; i < 1000 && !callback.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer", callback.done);
        return callback.value != null ? callback.value : callback.code;
    }

    /** Keeps the last answer of the seats and purchase interactors. */
    private class Callback extends SimpleSeatsInteractorCallback implements PurchaseInteractorCallback {
        boolean done;
        Object value;
        Object code;

        private void answer(Object value, Object code) {
            this.value = value;
            this.code = code;
            SeatsPurchaseTest.this.answer = code;
            done = true;
        }

        @Override
        public void onFetchPlaceGroupsFinished(PlaceGroupsPresenterModel model) {
            answer(model, model.getResultCode());
        }

        @Override
        public void onFetchPlacesFinished(Place[] places, BookingManager.ResultCode code, String message) {
            answer(places, code);
        }

        @Override
        public void onInsertBookingFinished(Booking booking, BookingManager.ResultCode code, String message) {
            answer(booking, code);
        }

        @Override
        public void onInsertOrderFinished(Order order, OrderManager.ResultCode code, String message) {
            answer(order, code);
        }

        @Override
        public void onUpdateOrderFinished(Order order, OrderManager.ResultCode code, String message) {
            answer(null, code);
        }

        @Override
        public void onFetchItemFinished(Item item) {
        }

        @Override
        public void onFetchLocationFinished(Poi poi) {
        }
    }
}
