/*
 * Fragment that shows the receipt after a purchase: it themes every widget once, then fills them
 * from a PurchaseReceiptViewModel on each render call. onCreateView caches widget references, and
 * onActivityCreated injects the ThemeManager and only then styles the widgets, so renderViewModel
 * must not run before both have completed. Rendering sets texts, shows or hides the ticket-info
 * and location sections, loads the payment result images, builds one card through
 * CardAdapterFactory and rebuilds the list of booked places. The done button, the back key and the
 * map button each look up the PurchasePresenter from the hosting MainActivity and forward to it,
 * doing nothing if it is absent.
 */
package com.obverel.showtime.module.purchase.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.card.BaseCardAdapter;
import com.obverel.showtime.common.view.card.CardAdapterFactory;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.module.purchase.presenter.PurchasePresenter;
import com.obverel.showtime.module.purchase.view.model.PurchaseReceiptPlaceViewModel;
import com.obverel.showtime.module.purchase.view.model.PurchaseReceiptViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PurchaseReceiptViewImpl extends Fragment implements PurchaseReceiptView {
    /**
     * Filled by the dependency injector in onActivityCreated and null before then, so no theming
     * can happen in onCreateView.
     */
    @Inject
    ThemeManager mThemeManager;
    private View mLocationContainer;
    private View mTicketInfoContainer;
    private View mToolbarLayout;
    private View mTermsLine;
    private ImageView mPaymentResultIconBackground;
    private ImageView mPaymentResultIcon;
    private CustomFontAutofitTextView mPaymentResultMessage;
    private CustomFontAutofitTextView mHeader;
    /**
     * Holds the single card view built by createAdapter; renderViewModel empties it before adding
     * the new card.
     */
    private LinearLayout mCardContainer;
    private LinearLayout mPlacesContainer;
    private CustomFontTextView mPlaces;
    private CustomFontTextView mLocationAddress;
    private CustomFontTextView mTotal;
    private CustomFontTextView mTime;
    private CustomFontTextView mTimeLabel;
    private CustomFontTextView mTotalLabel;
    private CustomFontTextView mMapButton;
    private CustomFontTextView mPurchaseReceiptSubheader;
    private CustomFontTextView mPurchaseReceiptInfo;
    private RelativeLayout mPurchaseReceiptTotalSeatsContainer;
    private RelativeLayout mPurchaseReceiptTotalTitleContainer;
    private RelativeLayout mPurchaseReceiptTotalTimeContainer;
    private CustomFontTextView mToolbarTitle;
    private CustomFontTextView mToolbarDoneButton;
    private CustomFontAutofitTextView mToolbarUserBadge;
    private CustomFontTextView mShowHeader;
    private CustomFontTextView mLocationHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_purchase_receipt, container, false);

        // The title and done button are searched only inside the toolbar layout, so these ids
        // resolve to the toolbar's own widgets.
        mToolbarLayout = view.findViewById(R.id.toolbar_layout);
        mToolbarTitle = mToolbarLayout.findViewById(R.id.toolbar_title);
        mToolbarDoneButton = mToolbarLayout.findViewById(R.id.close_button);


        mPaymentResultIconBackground = view.findViewById(R.id.payment_result_icon_background);
        mPaymentResultIcon = view.findViewById(R.id.payment_result_icon);
        mPaymentResultMessage = view.findViewById(R.id.payment_result_message);
        mHeader = view.findViewById(R.id.header);
        mCardContainer = view.findViewById(R.id.card_container);
        mTime = view.findViewById(R.id.time_value);
        mTimeLabel = view.findViewById(R.id.time);
        mPlaces = view.findViewById(R.id.places);
        mTotal = view.findViewById(R.id.total_value);
        mTotalLabel = view.findViewById(R.id.total);
        mLocationAddress = view.findViewById(R.id.location_address);
        mLocationHeader = view.findViewById(R.id.location_header);
        mLocationContainer = view.findViewById(R.id.location_container);
        mTicketInfoContainer = view.findViewById(R.id.ticket_info_container);
        // Receives one inflated row per booked place; addPlace appends to it and renderViewModel
        // clears it before each refill.
        mPlacesContainer = view.findViewById(R.id.places_values);

        // Tapping done ends the purchase flow exactly as the back key does, through
        // concludePurchase; the boolean it returns is ignored here.
        mToolbarDoneButton.setOnClickListener(v -> concludePurchase());

        mMapButton = view.findViewById(R.id.map_button);
        mTermsLine = view.findViewById(R.id.terms_line);

        mPurchaseReceiptSubheader = view.findViewById(R.id.purchase_receipt_subheader);
        mPurchaseReceiptInfo = view.findViewById(R.id.purchase_receipt_info);
        mPurchaseReceiptTotalSeatsContainer = view.findViewById(R.id.purchase_receipt_total_seats_container);
        mPurchaseReceiptTotalTitleContainer = view.findViewById(R.id.purchase_receipt_total_title_container);
        mPurchaseReceiptTotalTimeContainer = view.findViewById(R.id.purchase_receipt_total_time_container);
        mToolbarUserBadge = view.findViewById(R.id.toolbar_user_badge);
        mShowHeader = view.findViewById(R.id.show_header);
        mLocationHeader = view.findViewById(R.id.location_header);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((Application) getActivity().getApplication()).getComponent().inject(this);
        // Must follow the inject call: initToolbar reads every color and font from mThemeManager,
        // which is null until injection has run.
        initToolbar();
    }


    /**
     * Styles every cached widget from theme keys, not only the toolbar; each applyTheme call takes
     * a font key, a color key and a size key in that order. getView() is non-null here because
     * onCreateView has already returned the layout.
     */
    private void initToolbar() {
        getView().setBackgroundColor(mThemeManager.getColor("purchase_receipt_backgroundColor"));
        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("purchase_receipt_navigationBar_backgroundColor"));
        View toolbarLine = mToolbarLayout.findViewById(R.id.toolbar_line);
        toolbarLine.setBackgroundColor(mThemeManager.getColor("purchase_receipt_navigationBar_lineColor"));
        // The toolbar line, title and done button are set visible explicitly here; renderViewModel
        // later changes only the title and button texts.
        toolbarLine.setVisibility(View.VISIBLE);
        mThemeManager.applyTheme(mToolbarTitle, "purchase_receipt_navigationBar_titleFont",
                "purchase_receipt_navigationBar_titleColor",
                "purchase_receipt_navigationBar_titleSize");
        mToolbarTitle.setVisibility(View.VISIBLE);
        mThemeManager.applyTheme(mToolbarDoneButton, "purchase_receipt_navigationBar_doneButton_titleFont",
                "purchase_receipt_navigationBar_doneButton_titleColor",
                "purchase_receipt_navigationBar_doneButton_titleSize");
        mToolbarDoneButton.setVisibility(View.VISIBLE);

        mTermsLine.setBackgroundColor(mThemeManager.getColor("purchase_receipt_ok_info_lineColor"));
        mThemeManager.applyTheme(mPurchaseReceiptSubheader, "purchase_receipt_ok_info_header_textFont",
                "purchase_receipt_ok_info_header_textColor",
                "purchase_receipt_ok_info_header_textSize");
        mThemeManager.applyTheme(mPurchaseReceiptInfo, "purchase_receipt_ok_info_textFont",
                "purchase_receipt_ok_info_textColor",
                "purchase_receipt_ok_info_textSize");

        mHeader.setBackgroundColor(mThemeManager.getColor("purchase_receipt_header_backgroundColor"));
        mThemeManager.applyTheme(mHeader, "purchase_receipt_header_titleFont",
                "purchase_receipt_header_titleColor",
                "purchase_receipt_header_titleSize");

        // The seats container uses the same time background key as the time container below, so
        // those two rows share one color while the total row has its own.
        mPurchaseReceiptTotalSeatsContainer.
                setBackgroundColor(mThemeManager.getColor("purchase_receipt_time_backgroundColor"));

        mPurchaseReceiptTotalTitleContainer.setBackgroundColor(mThemeManager.getColor("purchase_receipt_total_backgroundColor"));
        mPurchaseReceiptTotalTimeContainer.setBackgroundColor(mThemeManager.getColor("purchase_receipt_time_backgroundColor"));

        mThemeManager.applyTheme(mTime, "purchase_receipt_time_valueFont",
                "purchase_receipt_time_valueColor",
                "purchase_receipt_time_valueSize");

        mThemeManager.applyTheme(mTimeLabel, "purchase_receipt_time_titleFont",
                "purchase_receipt_time_titleColor",
                "purchase_receipt_time_titleSize");
        mThemeManager.applyTheme(mPlaces, "purchase_receipt_places_titleFont",
                "purchase_receipt_places_titleColor",
                "purchase_receipt_places_titleSize");

        mThemeManager.applyTheme(mTotal, "purchase_receipt_total_valueFont",
                "purchase_receipt_total_valueColor",
                "purchase_receipt_total_valueSize");

        mThemeManager.applyTheme(mTotalLabel, "purchase_receipt_total_titleFont",
                "purchase_receipt_total_titleColor",
                "purchase_receipt_total_titleSize");


        mLocationContainer.setBackgroundColor(mThemeManager.getColor("purchase_receipt_location_backgroundColor"));

        mMapButton.setBackgroundColor(mThemeManager.getColor("purchase_receipt_location_button_backgroundColor"));
        mThemeManager.applyTheme(mMapButton, "purchase_receipt_location_button_textFont",
                "purchase_receipt_location_button_textColor",
                "purchase_receipt_location_button_textSize");

        mThemeManager.applyTheme(mLocationAddress, "purchase_receipt_location_address_textFont",
                "purchase_receipt_location_address_textColor",
                "purchase_receipt_location_address_textSize");


        // The user badge background is an oval filled with the chat badge color, which appears as
        // a circle when the badge view is square.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(mThemeManager.getColor("chat_badge_backgroundColor"));
        mToolbarUserBadge.setBackground(drawable);

        mThemeManager.applyTheme(mToolbarUserBadge,
                "chat_badge_numberTextFont",
                "chat_badge_numberTextColor",
                "chat_badge_numberTextSize");
        // The show and location subheaders use the same three theme keys, so they are styled
        // identically.
        mThemeManager.applyTheme(mShowHeader, "purchase_receipt_subHeader_textFont",
                "purchase_receipt_subHeader_textColor",
                "purchase_receipt_subHeader_textSize");
        mThemeManager.applyTheme(mLocationHeader, "purchase_receipt_subHeader_textFont",
                "purchase_receipt_subHeader_textColor",
                "purchase_receipt_subHeader_textSize");

        mTicketInfoContainer.setBackgroundColor(mThemeManager.getColor("purchase_receipt_ok_info_backgroundColor"));
    }

    @Override
    public void renderViewModel(PurchaseReceiptViewModel viewModel) {
        // canShowPurchaseInfo controls only the ticket info block; GONE also removes the block's
        // space from the layout, unlike INVISIBLE.
        int cardVisibility = viewModel.canShowPurchaseInfo() ? View.VISIBLE : View.GONE;

        mPlaces.setText(viewModel.getPlacesTitle());
        mTicketInfoContainer.setVisibility(cardVisibility);

        mToolbarTitle.setText(viewModel.getToolbarTitle());
        mToolbarDoneButton.setText(getString(viewModel.getToolbarDoneButtonTextRes()));

        mHeader.setText(viewModel.getHeaderStringRes());
        // Both branches set the address text, the map listener and both visibilities, so rendering
        // a model without location after one with location clears the old address and detaches the
        // map listener instead of leaving them behind.
        if (viewModel.canShowLocationInfo()) {
            mLocationAddress.setText(viewModel.getLocationAddress());
            // The lambda captures this view model, so each render replaces the listener and a tap
            // sends the newest location id.
            mMapButton.setOnClickListener(v -> showMapForPurchase(viewModel));
            mLocationHeader.setVisibility(View.VISIBLE);
            mLocationContainer.setVisibility(View.VISIBLE);
        } else {
            mLocationAddress.setText("");
            mLocationHeader.setVisibility(View.GONE);
            mLocationContainer.setVisibility(View.GONE);
            mMapButton.setOnClickListener(null);
        }
        mTime.setText(viewModel.getTime());
        // The total is formatted through the summary_price string resource, the same format
        // addPlace uses for each place price.
        mTotal.setText(getString(R.string.summary_price, viewModel.getTotal()));

        // Unlike the fixed styling in initToolbar, these theme keys come from the view model, so
        // the message style is reapplied on every render and can differ between results.
        mThemeManager.applyTheme(mPaymentResultMessage, viewModel.getPaymentMessageTextFontThemeKey(),
                viewModel.getPaymentMessageTextColorThemeKey(),
                viewModel.getPaymentMessageTextSizeThemeKey());
        mPaymentResultMessage.setText(viewModel.getPaymentMessageStringRes());
        // Each drawable is resolved from an image key plus a color key taken from the view model;
        // the background and the icon go into two separate image views.
        Drawable paymentImage = mThemeManager.getDrawable(viewModel.getPaymentBackgroundImageThemeKey(), viewModel.getPaymentBackgroundImageColorThemeKey());
        Drawable iconImage = mThemeManager.getDrawable(viewModel.getPaymentIconImageThemeKey(), viewModel.getPaymentIconImageColorThemeKey());


        mPaymentResultIconBackground.setImageDrawable(paymentImage);
        mPaymentResultIcon.setImageDrawable(iconImage);

        // The adapter holds a single card, so position 0 is its only item; passing null as
        // convertView makes it create a fresh view, and emptying the container first keeps exactly
        // one card across repeated renders.
        BaseCardAdapter cardAdapter = createAdapter(viewModel);
        mCardContainer.removeAllViews();
        mCardContainer.addView(cardAdapter.getView(0, null, mCardContainer));

        // Cleared before refilling so that repeated renders do not duplicate rows; an empty place
        // list leaves the section with no rows.
        mPlacesContainer.removeAllViews();

        for (PurchaseReceiptPlaceViewModel viewModels : viewModel.getPlaceViewModels()) {
            addPlace(viewModels);
        }
    }

    /**
     * Inflates one row with the places container as parent so its layout params resolve, but
     * attaches it only afterwards through addView.
     */
    private void addPlace(PurchaseReceiptPlaceViewModel viewModel) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_purchase_booking_summary_place, mPlacesContainer, false);

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView price = (TextView) view.findViewById(R.id.price);

        name.setText(viewModel.getName());
        price.setText(getString(R.string.summary_price, viewModel.getPrice()));

        mPlacesContainer.addView(view);
    }

    /**
     * Wraps the single card view model in a list because the factory takes a list; which card
     * template is used comes from the theme.
     */
    private BaseCardAdapter createAdapter(PurchaseReceiptViewModel viewModel) {
        List<CardViewModel> viewModels = new ArrayList<>();
        viewModels.add(viewModel.getCardViewModel());

        ThemeManager.Template template = mThemeManager.getTemplate("purchase_receipt_card_template");
        FragmentActivity activity = getActivity();
        CardStyle style = createCardStyle();
        // For the NICHOLSON template the dimension-based top separator margin set in
        // createCardStyle is overwritten with 0, so that card has no gap above its top separator.
        if (template == ThemeManager.Template.NICHOLSON) {
            style.setTopSeparatorMargin(0);
        }
        return CardAdapterFactory.createBaseAdapter(activity, template, style, viewModels);
    }

    /**
     * Copies resolved values such as margins, aspect ratio, two colors and the caps flags into the
     * style, but for the titles and values 1 to 5 stores only theme key names, leaving their
     * lookup to whoever reads the style.
     */
    private CardStyle createCardStyle() {
        CardStyle style = new CardStyle();
        // getDimension returns the resource dimension already converted to pixels, as a float.
        style.setTopSeparatorMargin(getContext().getResources().getDimension(R.dimen.card_top_separator_margin));
        style.setBottomSeparatorMargin(getContext().getResources().getDimension(R.dimen.card_bottom_separator_margin));
        style.setImageAspectRatio(mThemeManager.getFloat("purchase_receipt_card_aspectRatio"));

        style.setInfoBackgroundColor(mThemeManager.getColor("purchase_receipt_card_info_backgroundColor", 0));
        style.setInfoSeparatorColor(mThemeManager.getColor("purchase_receipt_card_info_separatorColor"));

        style.setMainTitleTextCaps(mThemeManager.getBoolean("purchase_receipt_card_titleCaps"));
        style.setMainTitleTextFontThemeKey("purchase_receipt_card_titleFont");
        style.setMainTitleTextSizeThemeKey("purchase_receipt_card_titleSize");
        style.setMainTitleTextColorThemeKey("purchase_receipt_card_titleColor");

        style.setSecondaryTitleTextCaps(mThemeManager.getBoolean("purchase_receipt_card_subtitleCaps"));
        style.setSecondaryTitleTextFontThemeKey("purchase_receipt_card_subtitleFont");
        style.setSecondaryTitleTextSizeThemeKey("purchase_receipt_card_subtitleSize");
        style.setSecondaryTitleTextColorThemeKey("purchase_receipt_card_subtitleColor");

        // A single caps flag covers all five value lines, while the title and the subtitle each
        // have their own flag.
        style.setValuesTextCaps(mThemeManager.getBoolean("purchase_receipt_card_valuesCaps"));

        style.setValue1TextFontThemeKey("purchase_receipt_card_value1TextFont");
        style.setValue1TextSizeThemeKey("purchase_receipt_card_value1TextSize");
        style.setValue1TextColorThemeKey("purchase_receipt_card_value1TextColor");

        style.setValue2TextFontThemeKey("purchase_receipt_card_value2TextFont");
        style.setValue2TextSizeThemeKey("purchase_receipt_card_value2TextSize");
        style.setValue2TextColorThemeKey("purchase_receipt_card_value2TextColor");

        style.setValue3TextColorThemeKey("purchase_receipt_card_value3TextColor");
        style.setValue3TextFontThemeKey("purchase_receipt_card_value3TextFont");
        style.setValue3TextSizeThemeKey("purchase_receipt_card_value3TextSize");

        style.setValue4TextColorThemeKey("purchase_receipt_card_value4TextColor");
        style.setValue4TextFontThemeKey("purchase_receipt_card_value4TextFont");
        style.setValue4TextSizeThemeKey("purchase_receipt_card_value4TextSize");

        style.setValue5TextColorThemeKey("purchase_receipt_card_value5TextColor");
        style.setValue5TextFontThemeKey("purchase_receipt_card_value5TextFont");
        style.setValue5TextSizeThemeKey("purchase_receipt_card_value5TextSize");

        return style;
    }

    /**
     * Returns true, meaning the back press was handled here, only when a PurchasePresenter was
     * found to conclude the purchase; false tells the caller it was not handled.
     */
    @Override
    public boolean onBackPressed() {
        return concludePurchase();
    }

    /**
     * Shared by the done button, which ignores the result, and by onBackPressed, which passes it
     * on.
     */
    private boolean concludePurchase() {
        if (getPresenter() != null) {
            getPresenter().concludePurchase();
            return true;
        }

        return false;
    }

    /**
     * Only the location id from the view model is forwarded; how the map is shown is left to the
     * presenter.
     */
    private void showMapForPurchase(PurchaseReceiptViewModel viewModel)  {
        if (getPresenter() != null) {
            getPresenter().showMapForPurchase(viewModel.getLocationId());
        }
    }

    /**
     * Looks up the presenter registered under PurchasePresenter.TAG in the host activity. The
     * fragment must be attached to a MainActivity, otherwise the cast or getActivity() fails, and
     * the lookup may return null, which every caller checks.
     */
    private PurchasePresenter getPresenter() {
        return (PurchasePresenter) ((MainActivity) getActivity()).getPresenter(PurchasePresenter.TAG);
    }
}
