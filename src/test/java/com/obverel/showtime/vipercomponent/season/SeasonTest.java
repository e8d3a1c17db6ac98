package com.obverel.showtime.vipercomponent.season;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.model.Rerun;
import com.obverel.juice.service.booking.BookingManager;
import com.obverel.juice.service.booking.BookingManagerImpl;
import com.obverel.juice.service.booking.BookingWebServiceImpl;
import com.obverel.juice.service.content.ContentManagerImpl;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.CustomerManagerImpl;
import com.obverel.juice.service.customer.CustomerWebServiceImpl;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.juice.service.order.OrderManager;
import com.obverel.juice.service.order.OrderManagerImpl;
import com.obverel.juice.service.order.OrderWebServiceImpl;
import com.obverel.juice.service.order.SimpleOrderManagerCallback;
import com.obverel.juice.service.season.SeasonAlarmBootReceiver;
import com.obverel.juice.service.season.SeasonManager;
import com.obverel.juice.service.season.SeasonManagerImpl;
import com.obverel.juice.service.season.SeasonWebServiceImpl;
import com.obverel.juice.service.season.SimpleSeasonManagerCallback;
import com.obverel.juice.store.ContentStoreImpl;
import com.obverel.juice.store.CustomerStoreImpl;
import com.obverel.juice.store.SeasonStoreImpl;
import com.obverel.showtime.common.util.Items;
import com.obverel.showtime.store.SettingStoreImpl;
import com.obverel.showtime.vipercomponent.season.seasoninteractor.SeasonInteractorImpl;
import com.obverel.showtime.vipercomponent.season.seasoninteractor.SimpleSeasonInteractorCallback;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonCardPresenterModel;
import com.obverel.showtime.vipercomponent.season.seasonpresenter.model.SeasonPresenterModel;
import com.obverel.showtime.vipercomponent.seats.SeatsInteractor;
import com.obverel.showtime.vipercomponent.seats.SimpleSeatsInteractorCallback;
import com.obverel.showtime.vipercomponent.seats.seatsinteractor.SeatsInteractorImpl;
import com.obverel.showtime.vipercomponent.seats.seatspresenter.model.PlaceGroupsPresenterModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import stubs.server.BackendServer;

/**
 * The season ticket of a logged-in customer against the stand-in backend: the shows it lets one
 * choose, choosing one, the booked shows with the reminder alarm before the show (set again after
 * a reboot), and giving the show back.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonTest {

    /** Rerun 1 of item 11 (content.sql), on 2027-01-15; reminders come 120 minutes before. */
    private static final String RERUN_CARD = Items.createModelId(Rerun.class, 1);
    private static final long REMINDER_AT = 1800041400000L - 120 * 60 * 1000L;

    private final ContentStoreImpl contentStore = new ContentStoreImpl();
    private BackendServer backend;
    private Activity activity;
    private CustomerStoreImpl customerStore;
    private SeasonManager seasonManager;
    private SeasonInteractor interactor;
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Path content = Files.createTempDirectory("season");
        Files.writeString(content.resolve("season.json"), "{\"itemPks\":[21],\"rerunPks\":[1]}");
        backend = BackendServer.start(BackendServer.DEFAULT_PORT, content);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ContentManagerImpl(RuntimeEnvironment.getApplication(), contentStore,
                ManagerFactory.getInstance().getMetaData());
        customerStore = new CustomerStoreImpl(activity);
        CustomerManager customerManager = new CustomerManagerImpl(activity,
                new CustomerWebServiceImpl(contentStore, customerStore), customerStore, contentStore);
        logIn(customerManager);

        seasonManager = new SeasonManagerImpl(activity.getApplication(),
                new SeasonWebServiceImpl(contentStore, customerStore),
                new SeasonStoreImpl(activity, contentStore), customerStore,
                contentStore, ManagerFactory.getInstance().getMetaData());
        interactor = new SeasonInteractorImpl(contentStore, new SeasonStoreImpl(activity, contentStore), seasonManager);
        buySeasonTicket(customerManager);
    }

    @After
    public void tearDown() {
        backend.stop();
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void aChosenShowIsBookedRemindedAgainAfterRebootAndGivenBack() throws Exception {
        SeasonPresenterModel bookable = (SeasonPresenterModel) await(cb -> interactor.fetchBookableContent(cb), 1);
        assertTrue(bookable.isSeasonPresent());
        assertEquals(2, bookable.getCardPresenterModels().size());

        assertEquals(SeasonManager.ResultCode.OK, await(cb -> interactor.insertCard(RERUN_CARD, cb), 1));
        // the cached bookings come first, then the fresh ones
        SeasonPresenterModel booked = (SeasonPresenterModel) await(cb -> interactor.fetchBookedContent(cb), 2);
        SeasonCardPresenterModel card = booked.getCardPresenterModels().get(0);
        assertEquals(RERUN_CARD, card.getId());
        assertEquals(Booking.Type.SEASON_TICKET_FREE.getType(), card.getBookingType().intValue());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.peekNextScheduledAlarm();
        assertEquals(REMINDER_AT, reminder.triggerAtTime);
        assertEquals(com.obverel.showtime.service.season.SeasonAlarmReceiver.class.getName(),
                shadowOf(reminder.operation).getSavedIntent().getComponent().getClassName());
        // a reboot loses the alarms; the boot receiver sets them again from the store
        alarms.getNextScheduledAlarm();
        new SeasonAlarmBootReceiver().onReceive(activity.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(REMINDER_AT, alarms.peekNextScheduledAlarm().triggerAtTime);

        assertEquals(SeasonManager.ResultCode.OK, await(cb -> interactor.deleteCard(RERUN_CARD, cb), 1));
        booked = (SeasonPresenterModel) await(cb -> interactor.fetchBookedContent(cb), 2);
        assertEquals(Collections.emptyList(), booked.getCardPresenterModels());
        assertEquals(null, alarms.peekNextScheduledAlarm());
    }

    /** Books a seat of item 11 and pays for it: the paid order is the customer's season ticket. */
    private void buySeasonTicket(CustomerManager customerManager) throws InterruptedException {
        SettingStoreImpl settingStore = new SettingStoreImpl(ManagerFactory.getInstance().getMetaData(), new ObjectMapper());
        OrderManager orderManager = new OrderManagerImpl(activity,
                new OrderWebServiceImpl(contentStore, customerStore), customerStore, contentStore);
        SeatsInteractor seats = new SeatsInteractorImpl(settingStore, new BookingManagerImpl(activity,
                new BookingWebServiceImpl(contentStore, customerStore), customerStore, contentStore),
                customerManager, orderManager);
        Date date = new Date(1800041400000L);
        Object[] step = new Object[1];
        SimpleSeatsInteractorCallback callback = new SimpleSeatsInteractorCallback() {
            @Override
            public void onFetchPlaceGroupsFinished(PlaceGroupsPresenterModel model) {
                step[0] = model.getPlaceGroups().get(0).getPlaceGroup();
            }

            @Override
            public void onFetchPlacesFinished(Place[] places, BookingManager.ResultCode code, String message) {
                step[0] = places;
            }

            @Override
            public void onInsertBookingFinished(Booking booking, BookingManager.ResultCode code, String message) {
                step[0] = booking;
            }

            @Override
            public void onInsertOrderFinished(Order order, OrderManager.ResultCode code, String message) {
                step[0] = order;
            }
        };
        seats.fetchPlaceGroups(11, date, callback);
        idleUntil(step);
        PlaceGroup group = (PlaceGroup) step[0];
        step[0] = null;
        seats.fetchPlaces(group, callback);
        Place[] places = (Place[]) idleUntil(step);
        step[0] = null;
        seats.insertBooking(11, date, Collections.singletonList(places[0]), callback);
        Booking booking = (Booking) idleUntil(step);
        step[0] = null;
        seats.insertOrder(booking, callback);
        Order order = (Order) idleUntil(step);
        step[0] = null;
        order.setStatus(10);
        orderManager.updateOrder(order, new SimpleOrderManagerCallback() {
            @Override
            public void onUpdateOrderFinished(Order updated, OrderManager.ResultCode code, String message) {
                step[0] = code;
            }
        });
        assertEquals(OrderManager.ResultCode.OK, idleUntil(step));
        step[0] = null;
        seasonManager.fetchAndCacheSeasonItem(new SimpleSeasonManagerCallback() {
            @Override
            public void onFetchAndCacheSeasonItemFinished(SeasonManager.ResultCode code, String message) {
                step[0] = code;
            }
        });
        assertEquals(SeasonManager.ResultCode.OK, idleUntil(step));
    }

    /** Registers a customer, validates it with the mailed code and keeps it logged in. */
    private void logIn(CustomerManager customerManager) throws InterruptedException {
        Object[] step = new Object[1];
        SimpleCustomerManagerCallback callback = new SimpleCustomerManagerCallback() {
            @Override
            public void onRegistrationFinished(Customer customer, CustomerManager.ResultCode code, String message) {
                step[0] = customer;
            }

            @Override
            public void onValidationFinished(Customer customer, CustomerManager.ResultCode code, String message) {
                step[0] = code;
            }
        };
        Customer customer = customerStore.create(contentStore.loadApplication());
        customer.setType(1);
        customer.setEmail("ada@example.com");
        customer.setDigestedPassword("secret");
        customer.setFirstName("Ada");
        customerManager.register(customer, callback);
        Customer registered = (Customer) idleUntil(step);
        step[0] = null;
        registered.setValidationCode(backend.lastCodeSentTo("ada@example.com"));
        customerManager.validate(registered, callback);
        assertEquals(CustomerManager.ResultCode.OK, idleUntil(step));
    }

    private Object idleUntil(Object[] step) throws InterruptedException {
        for (int i = 0; i < 1000 && step[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", step[0]);
        return step[0];
    }

    /**
     * Waits for the given number of answers of the interactor; returns the last one's model, or
     * its result code when it has no model.
     */
    private Object await(Consumer<SimpleSeasonInteractorCallback> call, int count) throws InterruptedException {
        answers.clear();
        call.accept(new SimpleSeasonInteractorCallback() {
            @Override
            public void onFetchBookedContentCacheResult(SeasonPresenterModel model) {
                answers.add(model);
            }

            @Override
            public void onFetchBookedContentFreshResult(SeasonPresenterModel model, SeasonManager.ResultCode code, String message) {
                answers.add(model != null ? model : code);
            }

            @Override
            public void onFetchBookableContentResult(SeasonPresenterModel model, SeasonManager.ResultCode code, String message) {
                answers.add(code == SeasonManager.ResultCode.OK ? model : code);
            }

            @Override
            public void onInsertCardResult(SeasonManager.ResultCode code, String message) {
                answers.add(code);
            }

            @Override
            public void onDeleteCardResult(SeasonManager.ResultCode code, String message) {
                answers.add(code);
            }
        });
        for (int i = 0; i < 1000 && answers.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, answers.size());
        return answers.get(count - 1);
    }
}
