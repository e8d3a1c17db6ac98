package com.obverel.showtime.vipercomponent.seats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obverel.showtime.app.Screens.message;
import static com.obverel.showtime.app.Screens.view;
import static com.obverel.showtime.app.Screens.idle;
import static com.obverel.showtime.app.Screens.shown;
import static com.obverel.showtime.app.Screens.text;
import static com.obverel.showtime.app.Screens.waitFor;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.textfield.TextInputLayout;
import com.obverel.showtime.R;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.common.widget.CancelPurchaseDialogFragment;
import com.obverel.showtime.module.purchase.view.PurchaseReceiptView;
import com.obverel.showtime.module.purchase.view.PurchaseView;
import com.obverel.showtime.vipercomponent.login.CustomerBench;
import com.obverel.showtime.vipercomponent.user.userview.UpdateProfileView;
import com.obverel.showtime.app.StandInBackend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Seats bought as a customer does in the started app, against the stand-in backend: Home's show
 * (item 11, sold by seats), its Buy at the first date, the place groups, the seat map with the
 * legend of the shipped configuration, free seats chosen on the map, the booking summary and its
 * terms, the profile the purchase needs completed in the app's form, the payment page, the
 * receipt, a taken seat refused, a refused and a cancelled payment, and the gallery's tickets;
 * a birth date picked in the profile form kept through a rotation, and place groups that fail
 * after the app is gone left unshown.
 */
@RunWith(RobolectricTestRunner.class)
public class SeatsScreenTest {

    @Rule
    public StandInBackend backend = new StandInBackend();

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        // a customer logged in with Facebook: only a name, no profile
        CustomerBench.registerFacebookCustomer(backend.server, true);
        activity = backend.startApp();
    }

    @Test
    public void seatsChosenOnTheMapAreBookedPaidAndShownOnTheReceiptAndCantBeBookedAgain() throws Exception {
        openHomeShowAndBuy();
        assertEquals(Arrays.asList("Platea", "Galleria"), placeGroupTitles());
        View seats = openPlaceGroup(0);
        // the legend of the seat states, as the shipped configuration (11110) shows them
        assertEquals(Arrays.asList(activity.getString(R.string.seats_status_unavailable),
                activity.getString(R.string.seats_status_available), activity.getString(R.string.seats_status_selected),
                activity.getString(R.string.seats_status_sold)), legend(seats));
        JsonNode chosen = chooseSeats(seats, 2);
        View summary = continueToSummary(seats);
        assertEquals(2, ((ViewGroup) summary.findViewById(R.id.places_values)).getChildCount());
        assertEquals("50.00", amount(summary));

        // the terms must be accepted first
        summary.findViewById(R.id.continue_button).performClick();
        idle(20);
        assertEquals(activity.getString(R.string.seats_bookingSummary_acceptTermsNeeded), lastAlert());
        summary.findViewById(R.id.terms_checkbox).performClick();

        // the customer has only a name: the purchase asks for the profile, completed in the app's form
        summary.findViewById(R.id.continue_button).performClick();
        waitFor(() -> view(activity, UpdateProfileView.TAG) != null);
        assertEquals(activity.getString(R.string.seats_bookingSummary_completeCustomerData), lastAlert());
        assertNull(activity.getView(PurchaseView.TAG));
        completeProfile();
        WebView payment = continueToPayment(summary);

        // the payment page ends on the page it names as POK: the app intercepts it
        View receipt = endPayment(payment, "POK");
        assertEquals(2, ((ViewGroup) receipt.findViewById(R.id.places_values)).getChildCount());
        assertEquals("50.00", amount(receipt));

        // done leads back to the show; a seat bought is taken: booking it again is refused with the backend's message
        receipt.findViewById(R.id.close_button).performClick();
        waitFor(() -> activity.getView(PurchaseReceiptView.TAG) == null && activity.getView(SeatsPlaceGroupListView.TAG) == null);
        buy();
        seats = openPlaceGroup(0);
        assertEquals(Seat.Status.SOLD.ordinal(), status(seats, chosen.get(0)));
        select(seats, chosen.get(0), true);
        seats.findViewById(R.id.continue_button).performClick();
        waitFor(() -> lastAlert().endsWith(" is already booked"));
        assertNull(activity.getView(SeatsBookingSummaryView.TAG));
    }

    @Test
    public void aRefusedPaymentFreesTheSeatAndACancelledOneLeadsBackToThePlaceGroups() throws Exception {
        openHomeShowAndBuy();
        View seats = openPlaceGroup(0);
        JsonNode seat = chooseSeats(seats, 1).get(0);
        View summary = continueToSummary(seats);
        summary.findViewById(R.id.terms_checkbox).performClick();
        summary.findViewById(R.id.continue_button).performClick();
        waitFor(() -> view(activity, UpdateProfileView.TAG) != null);
        completeProfile();

        // a refused payment (PKO) shows the failure; done leads back to the place groups
        View receipt = endPayment(continueToPayment(summary), "PKO");
        assertEquals(activity.getString(R.string.purchase_receipt_ko_message_title),
                text(receipt, R.id.payment_result_message));
        receipt.findViewById(R.id.close_button).performClick();
        waitFor(() -> activity.getView(PurchaseReceiptView.TAG) == null && activity.getView(SeatsView.TAG) == null);
        assertNotNull(view(activity, SeatsPlaceGroupListView.TAG));
        // the seat is free again and can be chosen anew
        seats = openPlaceGroup(0);
        assertEquals(Seat.Status.AVAILABLE.ordinal(), status(seats, seat));
        select(seats, seat, true);
        summary = continueToSummary(seats);
        summary.findViewById(R.id.terms_checkbox).performClick();
        continueToPayment(summary);

        // Cancel on the payment page, once confirmed, leads back to the place groups
        view(activity, PurchaseView.TAG).findViewById(R.id.close_button).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(CancelPurchaseDialogFragment.TAG) != null);
        AlertDialog confirm = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(CancelPurchaseDialogFragment.TAG)).getDialog();
        assertEquals(activity.getString(R.string.purchase_cancelMessage), message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.getView(PurchaseView.TAG) == null && activity.getView(SeatsView.TAG) == null
                && view(activity, SeatsPlaceGroupListView.TAG) != null);
    }

    @Test
    public void theGalleryWithoutSeatMapSellsTicketsByNumber() throws Exception {
        openHomeShowAndBuy();
        // a ticket booked is taken: back at the place groups, the next booking gets another one
        for (int booking = 0; booking < 2; booking++) {
            // the picker starts at one ticket, which it reports as chosen
            View seats = openPlaceGroup(1);
            waitFor(() -> seats.findViewById(R.id.number_picker) != null
                    && seats.findViewById(R.id.number_picker).getVisibility() == View.VISIBLE);
            View summary = continueToSummary(seats);
            assertEquals(1, ((ViewGroup) summary.findViewById(R.id.places_values)).getChildCount());
            assertEquals("15.00", amount(summary));
            activity.onBackPressed();
            activity.onBackPressed();
            waitFor(() -> activity.getView(SeatsView.TAG) == null);
        }
    }

    @Test
    public void aBirthDatePickedInTheProfileFormOutlastsARotation() throws Exception {
        openHomeShowAndBuy();
        View seats = openPlaceGroup(0);
        chooseSeats(seats, 1);
        View summary = continueToSummary(seats);
        summary.findViewById(R.id.terms_checkbox).performClick();
        summary.findViewById(R.id.continue_button).performClick();
        pickBirthDate(profileForm());
        activity = backend.app.recreate().get();
        fillProfileButTheBirthDate(profileForm());
        waitFor(() -> activity.getView(UpdateProfileView.TAG) == null);
        assertNotNull(activity.getComponent().getCustomerManager().loadCustomer().getBirthDate());
    }

    @Test
    public void placeGroupsFailingAfterTheAppIsGoneAreLeftUnshown() throws Exception {
        openHomeShow();
        backend.server.stop();
        view(activity, "CardDetailView-Item:11").findViewById(R.id.primary_cta_button).performClick();
        backend.app.pause().stop().destroy();
        idle(100);
    }

    /** Home's show (item 11), its detail, and Buy at the first date the picker offers. */
    private void openHomeShowAndBuy() throws Exception {
        openHomeShow();
        buy();
    }

    /** Home's show (item 11), its detail, and the date picker opened at the first date. */
    private void openHomeShow() throws Exception {
        ViewGroup menu = activity.findViewById(R.id.main_menu_items_container);
        menu.getChildAt(0).performClick();
        waitFor(() -> homeList() != null && homeList().getAdapter() != null && homeList().getAdapter().getCount() > 0);
        ListView cards = homeList();
        cards.performItemClick(null, 0, 0);
        waitFor(() -> view(activity, "CardDetailView-Item:11") != null
                && view(activity, "CardDetailView-Item:11").findViewById(R.id.primary_cta_button).getVisibility() == View.VISIBLE);
        View cta = view(activity, "CardDetailView-Item:11").findViewById(R.id.primary_cta_button);
        assertEquals(activity.getString(R.string.cardDetail_buy), text(cta, R.id.cta_button_title));
        // the first tap opens the date picker at the first date, the second buys for it
        cta.performClick();
        idle(20);
    }

    private void buy() throws Exception {
        view(activity, "CardDetailView-Item:11").findViewById(R.id.primary_cta_button).performClick();
        waitFor(() -> placeGroups() != null && placeGroups().getAdapter() != null
                && activity.findViewById(R.id.progress_dialog).getVisibility() != View.VISIBLE);
    }

    private ListView homeList() {
        Fragment home = shown(activity, "CardListView1");
        return home == null || home.getView() == null ? null : home.getView().findViewById(android.R.id.list);
    }

    private ListView placeGroups() {
        View groups = view(activity, SeatsPlaceGroupListView.TAG);
        return groups == null ? null : groups.findViewById(android.R.id.list);
    }

    private List<String> placeGroupTitles() {
        ListView groups = placeGroups();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            titles.add(((CardViewModel) groups.getAdapter().getItem(i)).getMainTitle());
        }
        return titles;
    }

    /**
     * Taps the place group at the position and waits for its seats screen; a group with numbered
     * seats shows them on a map under the legend. While the groups (re)load the progress overlay
     * takes the touches, so the tap waits for it to come up (on the next frames) and go.
     */
    private View openPlaceGroup(int position) throws Exception {
        idle(5);
        waitFor(() -> placeGroups() != null && placeGroups().getAdapter() != null
                && activity.findViewById(R.id.progress_dialog).getVisibility() != View.VISIBLE);
        ListView groups = placeGroups();
        groups.performItemClick(groups.getAdapter().getView(position, null, groups), position, position);
        waitFor(() -> view(activity, SeatsView.TAG) != null);
        if (position == 0) {
            waitFor(() -> view(activity, SeatsView.TAG).findViewById(R.id.place_map) != null
                    && ((ViewGroup) view(activity, SeatsView.TAG).findViewById(R.id.status_container)).getChildCount() > 0);
        }
        return view(activity, SeatsView.TAG);
    }

    private List<String> legend(View seats) {
        ViewGroup legend = seats.findViewById(R.id.status_container);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < legend.getChildCount(); i++) {
            titles.add(text(legend.getChildAt(i), R.id.status_title));
        }
        return titles;
    }

    /** The seats the map page draws, once loaded. */
    private JsonNode places(View seats) throws Exception {
        WebView map = seats.findViewById(R.id.place_map);
        shadowOf(map).getWebViewClient().onPageFinished(map, null);
        String script = shadowOf(map).getLastEvaluatedJavascript();
        return new ObjectMapper().readTree(script.substring("drawMap(".length(), script.length() - 1)).get("places");
    }

    /** The state the map draws the seat in. */
    private int status(View seats, JsonNode seat) throws Exception {
        for (JsonNode place : places(seats)) {
            if (place.get("pk").equals(seat.get("pk"))) {
                return place.get("status").asInt();
            }
        }
        return -1;
    }

    /** Picks the first seats of the map through the page's bridge, and one more it gives back. */
    private JsonNode chooseSeats(View seats, int count) throws Exception {
        JsonNode places = places(seats);
        for (int i = 0; i < count; i++) {
            select(seats, places.get(i), true);
        }
        // one more seat tapped a second time is given back
        select(seats, places.get(count), true);
        select(seats, places.get(count), false);
        return places;
    }

    /** A tap on the seat of the map, as the page reports it through its bridge. */
    private void select(View seats, JsonNode seat, boolean selected) throws Exception {
        Object bridge = shadowOf((WebView) seats.findViewById(R.id.place_map)).getJavascriptInterface("sht");
        Method select = bridge.getClass().getMethod("onPlaceSelected", String.class, boolean.class);
        select.setAccessible(true);
        select.invoke(bridge, seat.toString(), selected);
        idle(5);
    }

    private View continueToSummary(View seats) throws Exception {
        seats.findViewById(R.id.continue_button).performClick();
        waitFor(() -> view(activity, SeatsBookingSummaryView.TAG) != null
                && ((ViewGroup) view(activity, SeatsBookingSummaryView.TAG).findViewById(R.id.places_values)).getChildCount() > 0);
        return view(activity, SeatsBookingSummaryView.TAG);
    }

    /** The profile form the purchase opened, completed; back at the summary. */
    private void completeProfile() throws Exception {
        View form = profileForm();
        // sent with the last name empty, the form names the field at fault
        form.findViewById(R.id.modify_button).performClick();
        TextInputLayout lastName = form.findViewById(R.id.form_last_name_layout);
        waitFor(() -> lastName.getError() != null);
        assertEquals("Last name is not valid", lastName.getError().toString());
        fillProfile(form);
        waitFor(() -> activity.getView(UpdateProfileView.TAG) == null);
        assertEquals(activity.getString(R.string.modify_profileUpdated), lastAlert());
    }

    /**
     * Fills in the profile form with what an order needs (the fields the shipped configuration
     * lists), the birth date through its picker and the gender through its spinner, and sends it.
     */
    public static void fillProfile(View form) throws InterruptedException {
        pickBirthDate(form);
        fillProfileButTheBirthDate(form);
    }

    private static void pickBirthDate(View form) throws InterruptedException {
        form.findViewById(R.id.form_birth_date).performClick();
        DatePickerDialog birthDate = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthDate.getDatePicker().updateDate(1990, 0, 1);
        birthDate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(5);
    }

    private static void fillProfileButTheBirthDate(View form) {
        fill(form, R.id.form_last_name_layout, "Lovelace");
        fill(form, R.id.form_city_layout, "Napoli");
        fill(form, R.id.form_phone_layout, "0810000000");
        fill(form, R.id.form_address_layout, "Via Toledo 1");
        fill(form, R.id.form_zip_layout, "80134");
        fill(form, R.id.form_province_layout, "NA");
        ((Spinner) form.findViewById(R.id.form_gender)).setSelection(1);
        form.findViewById(R.id.modify_button).performClick();
    }

    /** The profile form the purchase opened, once it shows the fields an order needs. */
    private View profileForm() throws InterruptedException {
        waitFor(() -> view(activity, UpdateProfileView.TAG) != null
                && view(activity, UpdateProfileView.TAG).findViewById(R.id.form_last_name_layout).getVisibility() == View.VISIBLE);
        return view(activity, UpdateProfileView.TAG);
    }

    private static void fill(View form, int layoutId, String value) {
        ((TextInputLayout) form.findViewById(layoutId)).getEditText().setText(value);
    }

    /** Continue on the summary, with the terms accepted and the profile complete, opens the payment page. */
    private WebView continueToPayment(View summary) throws Exception {
        summary.findViewById(R.id.continue_button).performClick();
        waitFor(() -> view(activity, PurchaseView.TAG) != null
                && shadowOf((WebView) view(activity, PurchaseView.TAG).findViewById(R.id.web_view)).getLastLoadedUrl() != null);
        return view(activity, PurchaseView.TAG).findViewById(R.id.web_view);
    }

    /** The payment page goes to the page its URL names under the parameter; the app intercepts it. */
    private View endPayment(WebView payment, String parameter) throws Exception {
        String end = Uri.parse(shadowOf(payment).getLastLoadedUrl()).getQueryParameter(parameter);
        assertTrue(shadowOf(payment).getWebViewClient().shouldOverrideUrlLoading(payment, end));
        waitFor(() -> view(activity, PurchaseReceiptView.TAG) != null
                && !text(view(activity, PurchaseReceiptView.TAG), R.id.total_value).isEmpty());
        return view(activity, PurchaseReceiptView.TAG);
    }

    private static String amount(View view) {
        return text(view, R.id.total_value).replaceAll("[^0-9,.]", "").replace(',', '.');
    }

    private String lastAlert() {
        return message(ShadowDialog.getLatestDialog());
    }
}
