package com.obverel.showtime.vipercomponent.seats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.manager.ManagerFactory;
import com.obverel.juice.model.Customer;
import com.obverel.juice.service.customer.CustomerManager;
import com.obverel.juice.service.customer.SimpleCustomerManagerCallback;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptView;
import com.obverel.showtime.module.purchase.view.PurchaseView;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/**
 * A show's date as the card detail opens it in MainActivity, against the stand-in backend: the
 * place groups, the seat map with its legend, free seats chosen on the map, the booking summary,
 * the checks before the order, the payment page, the receipt, and a cancelled payment.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatsScreenTest {

    /** Item 11 at its first rerun (content.sql). */
    private static final int ITEM = 11;
    private static final Date DATE = new Date(1863199800000L);

    private BackendServer backend;
    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the seat map's legend shows every seat state, as the downloaded configuration says
        File conf = new File(activity.getFilesDir(), "conf");
        conf.mkdirs();
        Files.writeString(new File(conf, "Configuration.plist").toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<plist version=\"1.0\"><dict><key>Settings</key><dict>"
                + "<key>seatsStatusLegend</key><string>11111</string></dict></dict></plist>");
        ManagerFactory.getInstance().getMetaData().initializeFromConfiguration();
        idle();
    }

    @After
    public void stop() {
        backend.stop();
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void freeSeatsChosenOnTheMapAreBookedPaidAndShownOnTheReceipt() throws Exception {
        logIn(true);
        chooseSeatsAndOpenSummary(2);

        View summary = view(SeatsBookingSummaryView.TAG);
        assertEquals(2, ((ViewGroup) summary.findViewById(R.id.places_values)).getChildCount());
        assertEquals("50.00", text(summary, R.id.total_value).replaceAll("[^0-9,.]", "").replace(',', '.'));

        // the terms must be accepted first
        summary.findViewById(R.id.continue_button).performClick();
        idle();
        assertEquals(activity.getString(R.string.seats_bookingSummary_acceptTermsNeeded), lastAlert());
        summary.findViewById(R.id.terms_checkbox).performClick();
        summary.findViewById(R.id.continue_button).performClick();
        idleUntil(() -> activity.getView(PurchaseView.TAG) != null);

        // the payment page ends on the page it names as POK: the app intercepts it
        WebView payment = view(PurchaseView.TAG).findViewById(R.id.web_view);
        String ok = Uri.parse(shadowOf(payment).getLastLoadedUrl()).getQueryParameter("POK");
        assertTrue(shadowOf(payment).getWebViewClient().shouldOverrideUrlLoading(payment, ok));
        idleUntil(() -> activity.getView(PurchaseReceiptView.TAG) != null);
        View receipt = view(PurchaseReceiptView.TAG);
        assertEquals(2, ((ViewGroup) receipt.findViewById(R.id.places_values)).getChildCount());
        assertEquals("50.00", text(receipt, R.id.total_value).replaceAll("[^0-9,.]", "").replace(',', '.'));

        // a seat bought is taken: booking it again is refused with the backend's message
        receipt.findViewById(R.id.close_button).performClick();
        activity.showPlaceGroups(ITEM, DATE);
        View seatsView = openSeatMap();
        selectSeats(seatsView, 1);
        seatsView.findViewById(R.id.continue_button).performClick();
        idleUntil(() -> lastAlert().endsWith(" is already booked"));
        assertNull(activity.getView(SeatsBookingSummaryView.TAG));
    }

    @Test
    public void anIncompleteProfileIsSentToTheProfileFormBeforeTheOrder() throws Exception {
        logIn(false);
        chooseSeatsAndOpenSummary(1);
        View summary = view(SeatsBookingSummaryView.TAG);
        summary.findViewById(R.id.terms_checkbox).performClick();
        summary.findViewById(R.id.continue_button).performClick();
        idleUntil(() -> activity.getView(UpdateProfileView.TAG) != null);
        assertEquals(activity.getString(R.string.seats_bookingSummary_completeCustomerData), lastAlert());
        assertNull(activity.getView(PurchaseView.TAG));
    }

    @Test
    public void aCancelledPaymentShowsTheFailureAndLeadsBackToThePlaceGroups() throws Exception {
        logIn(true);
        chooseSeatsAndOpenSummary(1);
        View summary = view(SeatsBookingSummaryView.TAG);
        summary.findViewById(R.id.terms_checkbox).performClick();
        summary.findViewById(R.id.continue_button).performClick();
        idleUntil(() -> activity.getView(PurchaseView.TAG) != null);
        WebView payment = view(PurchaseView.TAG).findViewById(R.id.web_view);
        String ko = Uri.parse(shadowOf(payment).getLastLoadedUrl()).getQueryParameter("PKO");
        assertTrue(shadowOf(payment).getWebViewClient().shouldOverrideUrlLoading(payment, ko));
        idleUntil(() -> activity.getView(PurchaseReceiptView.TAG) != null);
        String failure = text(view(PurchaseReceiptView.TAG), R.id.payment_result_message);

        assertEquals(activity.getString(R.string.purchase_receipt_ko_message_title), failure);

        // done on the receipt leads back to the place groups
        view(PurchaseReceiptView.TAG).findViewById(R.id.close_button).performClick();
        idleUntil(() -> activity.getView(PurchaseReceiptView.TAG) == null && activity.getView(SeatsView.TAG) == null);
        assertNotNull(view(SeatsPlaceGroupListView.TAG));
        // tapping the place group again brings its seat map back
        openSeatMap();
    }

    @Test
    public void theGalleryWithoutSeatMapSellsTicketsByNumber() throws Exception {
        logIn(true);
        activity.showPlaceGroups(ITEM, DATE);
        // a ticket booked is taken: back at the place groups, the next booking gets another one
        for (int booking = 0; booking < 2; booking++) {
            // the picker starts at one ticket, which it reports as chosen
            View seatsView = openPlaceGroup(1);
            idleUntil(() -> seatsView.findViewById(R.id.number_picker) != null
                    && seatsView.findViewById(R.id.number_picker).getVisibility() == View.VISIBLE);
            seatsView.findViewById(R.id.continue_button).performClick();
            idleUntil(() -> activity.getView(SeatsBookingSummaryView.TAG) != null
                    && activity.getView(SeatsBookingSummaryView.TAG).getView() != null);
            View summary = view(SeatsBookingSummaryView.TAG);
            assertEquals(1, ((ViewGroup) summary.findViewById(R.id.places_values)).getChildCount());
            assertEquals("15.00", text(summary, R.id.total_value).replaceAll("[^0-9,.]", "").replace(',', '.'));
            activity.onBackPressed();
            activity.onBackPressed();
            idleUntil(() -> activity.getView(SeatsView.TAG) == null);
        }
    }

    /** Opens the place groups of the date, the first group's seat map, and chooses free seats. */
    private void chooseSeatsAndOpenSummary(int count) throws Exception {
        activity.showPlaceGroups(ITEM, DATE);
        chooseGroupAndSeats(count);
    }

    /** Opens the first place group's seat map, picks free seats and continues to the summary. */
    private void chooseGroupAndSeats(int count) throws Exception {
        View seatsView = openSeatMap();
        // the legend of the seat states
        assertTrue(((ViewGroup) seatsView.findViewById(R.id.status_container)).getChildCount() > 1);
        selectSeats(seatsView, count);
        seatsView.findViewById(R.id.continue_button).performClick();
        idleUntil(() -> activity.getView(SeatsBookingSummaryView.TAG) != null
                && activity.getView(SeatsBookingSummaryView.TAG).getView() != null);
    }

    /**
     * Taps the first place group and waits for its seat map with the legend. While the groups load
     * the progress overlay takes the touches, so the tap waits for it to go.
     */
    private View openSeatMap() throws Exception {
        openPlaceGroup(0);
        idleUntil(() -> {
            View seats = view(SeatsView.TAG);
            return seats != null && seats.findViewById(R.id.place_map) != null
                    && ((ViewGroup) seats.findViewById(R.id.status_container)).getChildCount() > 0;
        });
        return view(SeatsView.TAG);
    }

    /** Taps the place group at the position once the groups are shown, and returns its seats screen. */
    private View openPlaceGroup(int position) throws Exception {
        idleUntil(() -> {
            View groups = view(SeatsPlaceGroupListView.TAG);
            return groups != null && ((ListView) groups.findViewById(android.R.id.list)).getAdapter() != null
                    && activity.findViewById(R.id.progress_dialog).getVisibility() != View.VISIBLE;
        });
        ListView groups = view(SeatsPlaceGroupListView.TAG).findViewById(android.R.id.list);
        groups.performItemClick(groups.getAdapter().getView(position, null, groups), position, position);
        idleUntil(() -> view(SeatsView.TAG) != null);
        return view(SeatsView.TAG);
    }

    /** Picks the first free seats of the map through the page's bridge, and one more it gives back. */
    private void selectSeats(View seatsView, int count) throws Exception {
        // the page draws the map once loaded; the seats it is given are picked through its bridge
        WebView map = seatsView.findViewById(R.id.place_map);
        shadowOf(map).getWebViewClient().onPageFinished(map, null);
        String script = shadowOf(map).getLastEvaluatedJavascript();
        JsonNode data = new ObjectMapper().readTree(script.substring("drawMap(".length(), script.length() - 1));
        Object bridge = shadowOf(map).getJavascriptInterface("sht");
        Method select = bridge.getClass().getMethod("onPlaceSelected", String.class, boolean.class);
        select.setAccessible(true);
        for (int i = 0; i < count; i++) {
            select.invoke(bridge, data.get("places").get(i).toString(), true);
        }
        // one more seat tapped a second time is given back
        select.invoke(bridge, data.get("places").get(count).toString(), true);
        select.invoke(bridge, data.get("places").get(count).toString(), false);
        idle();
    }

    /** Registers and validates a customer, with or without the profile an order needs. */
    private void logIn(boolean fullProfile) throws InterruptedException {
        CustomerManager customers = activity.getComponent().getCustomerManager();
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
        Customer customer = activity.getComponent().getCustomerStore()
                .create(activity.getComponent().getContentStore().loadApplication());
        customer.setType(1);
        customer.setEmail("ada@example.com");
        customer.setDigestedPassword("secret");
        customer.setFirstName("Ada");
        if (fullProfile) {
            customer.setLastName("Lovelace");
            customer.setBirthDate(-4800000000000L);
            customer.setGender("F");
            customer.setCity("Napoli");
            customer.setPhone("0810000000");
            customer.setAddress("Via Toledo 1");
            customer.setZip("80134");
            customer.setProvince("NA");
        }
        customers.register(customer, callback);
        idleUntil(() -> step[0] != null);
        Customer registered = (Customer) step[0];
        step[0] = null;
        registered.setValidationCode(backend.lastCodeSentTo("ada@example.com"));
        customers.validate(registered, callback);
        idleUntil(() -> step[0] != null);
        assertEquals(CustomerManager.ResultCode.OK, step[0]);
    }

    private String lastAlert() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return String.valueOf(message.getText());
    }

    private View view(String tag) {
        return activity.getView(tag) == null ? null : activity.getView(tag).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the screen did not come", condition.getAsBoolean());
    }
}
