/*
 * Shows the booking summary screen: the time, one row per place with its price, the total, a
 * single card, and a terms checkbox whose state recolors the continue button. onCreateView
 * inflates the layout and caches its views. onActivityCreated then injects the theme manager
 * before initToolbar and initBuyTerms run, because both read colors, fonts and sizes from it. The
 * presenter pushes data through renderViewModel, which rebuilds the place rows and the card on
 * every call. Back, the privacy and terms links, and continue all go to the seats presenter, which
 * is looked up from the hosting activity by tag.
 */
package com.obverel.showtime.vipercomponent.seats.seatsview;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.app.MainActivity;
import com.obverel.showtime.common.theme.widget.CustomFontAutofitTextView;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.view.animator.TransitionAnimatorFragment;
import com.obverel.showtime.common.view.card.BaseCardAdapter;
import com.obverel.showtime.common.view.card.CardAdapterFactory;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.seats.SeatsBookingSummaryView;
import com.obverel.showtime.vipercomponent.seats.SeatsPresenter;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.BookingSummaryPlaceViewModel;
import com.obverel.showtime.vipercomponent.seats.seatsview.model.BookingSummaryViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SeatsBookingSummaryViewImpl extends TransitionAnimatorFragment implements SeatsBookingSummaryView {

    private RelativeLayout mSeatsBookingSummaryContainer;
    private RelativeLayout mSeatsBookingSummaryTimeContainer;
    private RelativeLayout mSeatsBookingSummaryPlacesContainer;
    private RelativeLayout mSeatsBookingSummaryTotalContainer;
    private RelativeLayout mTermsCheckboxContainer;

    /**
     * Parent of the title, back arrow and line views that initToolbar looks up, so those lookups
     * search under it rather than the fragment root.
     */
    private View mToolbarLayout;
    /**
     * Holds exactly one card view, which is replaced on every render.
     */
    private LinearLayout mCardContainer;
    private CustomFontTextView mTime;
    private CustomFontTextView mTimeLabel;
    private CustomFontTextView mPlaces;
    /**
     * Holds one inflated row per place and is emptied before each render refills it.
     */
    private LinearLayout mPlacesContainer;
    private CustomFontTextView mTotal;
    private CustomFontTextView mTotalLabel;
    private CustomFontTextView mCheckBoxText;
    private CustomFontAutofitTextView mContinueButton;
    private CustomFontAutofitTextView mHeaderTitle;
    private AppCompatCheckBox mCheckBox;
    private View mTermsLine;

    /**
     * Tells the single clickable-span implementation which presenter action a link opens, with one
     * value for each linked phrase in the terms sentence.
     */
    private enum BuyTermType {
        PRIVACY, TERMS
    }

    /**
     * Filled during onActivityCreated and null before that, so no theming can run from
     * onCreateView.
     */
    @Inject
    ThemeManager mThemeManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_seats_booking_summary, container, false);

        // Every view is cached here so that later methods can theme and fill it, and all of them
        // must exist before onActivityCreated calls initToolbar.
        mSeatsBookingSummaryContainer = (RelativeLayout) view.findViewById(R.id.seats_bookingSummary_container);
        mSeatsBookingSummaryTimeContainer = (RelativeLayout) view.findViewById(R.id.seats_bookingSummary_time_container);
        mSeatsBookingSummaryPlacesContainer = (RelativeLayout) view.findViewById(R.id.seats_bookingSummary_places_container);
        mSeatsBookingSummaryTotalContainer = (RelativeLayout) view.findViewById(R.id.seats_bookingSummary_total_container);

        mToolbarLayout = view.findViewById(R.id.toolbar_layout);
        mCardContainer = (LinearLayout) view.findViewById(R.id.card_container);
        mTime = (CustomFontTextView) view.findViewById(R.id.time_value);
        mTimeLabel = (CustomFontTextView) view.findViewById(R.id.time);
        mPlaces = (CustomFontTextView) view.findViewById(R.id.places);
        mTotal = (CustomFontTextView) view.findViewById(R.id.total_value);
        mTotalLabel = (CustomFontTextView) view.findViewById(R.id.total);
        mContinueButton = (CustomFontAutofitTextView) view.findViewById(R.id.continue_button);
        mCheckBoxText = (CustomFontTextView) view.findViewById(R.id.terms_checkbox_text);
        mPlacesContainer = (LinearLayout)view.findViewById(R.id.places_values);
        mCheckBox = (AppCompatCheckBox) view.findViewById(R.id.terms_checkbox);
        mTermsLine = view.findViewById(R.id.terms_line);
        mTermsCheckboxContainer = (RelativeLayout) view.findViewById(R.id.terms_checkbox_container);
        mHeaderTitle = (CustomFontAutofitTextView) view.findViewById(R.id.header_title);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((Application) getActivity().getApplication()).getComponent().inject(this);

        // Both init steps read mThemeManager, so they must come after the inject call above; run
        // earlier, they would dereference a null field.
        initToolbar();
        initBuyTerms();
    }

    /**
     * Themes every static part of the screen, not only the toolbar: the container backgrounds,
     * labels, toolbar, checkbox, header, total and continue button, each from its own theme key.
     */
    private void initToolbar() {
        CustomFontTextView title = (CustomFontTextView) mToolbarLayout.findViewById(R.id.toolbar_title);
        ImageView backArrow = (ImageView) mToolbarLayout.findViewById(R.id.toolbar_back_arrow);
        View toolbarLine = mToolbarLayout.findViewById(R.id.toolbar_line);

        mSeatsBookingSummaryContainer.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_backgroundColor"));
        mSeatsBookingSummaryTimeContainer.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_time_backgroundColor"));
        mSeatsBookingSummaryPlacesContainer.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_places_backgroundColor"));
        mSeatsBookingSummaryTotalContainer.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_total_backgroundColor"));

        mThemeManager.applyTheme(mTime,
                "seats_bookingSummary_time_valueFont",
                "seats_bookingSummary_time_valueColor",
                "seats_bookingSummary_time_valueSize");

        mThemeManager.applyTheme(mTimeLabel,
                "seats_bookingSummary_time_titleFont",
                "seats_bookingSummary_time_titleColor",
                "seats_bookingSummary_time_titleSize");

        mThemeManager.applyTheme(mPlaces,
                "seats_bookingSummary_places_titleFont",
                "seats_bookingSummary_places_titleColor",
                "seats_bookingSummary_places_titleSize");

        mToolbarLayout.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_navigationBar_backgroundColor"));

        mThemeManager.applyTheme(title,
                "seats_bookingSummary_navigationBar_titleFont",
                "seats_bookingSummary_navigationBar_titleColor",
                "seats_bookingSummary_navigationBar_titleSize");

        // Image views use the two-key form: an image key and an image color key.
        mThemeManager.applyTheme(backArrow,
                "seats_bookingSummary_navigationBar_backButtonImage",
                "seats_bookingSummary_navigationBar_backButtonImageColor");

        mCheckBoxText.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_buyTerms_backgroundColor"));

        mThemeManager.applyTheme(mCheckBoxText,
                "seats_bookingSummary_buyTerms_textFont",
                "seats_bookingSummary_buyTerms_textColor",
                "seats_bookingSummary_buyTerms_textSize");

        // For the checkbox, the two keys are its unselected and selected colors.
        mThemeManager.applyTheme(mCheckBox,
                "seats_bookingSummary_buyTerms_checkbox_unselectedColor",
                "seats_bookingSummary_buyTerms_checkbox_selectedColor");

        title.setText(R.string.seats_bookingSummary_review);
        // The back arrow goes through the activity's own back handling, so it behaves like a
        // system back press.
        backArrow.setOnClickListener(v -> getActivity().onBackPressed());

        toolbarLine.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_navigationBar_lineColor"));

        // The three toolbar parts are made visible here, and nothing else in this class changes
        // their visibility.
        title.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);
        toolbarLine.setVisibility(View.VISIBLE);

        mTermsLine.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_buyTerms_lineColor"));

        mHeaderTitle.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_header_backgroundColor"));

        mThemeManager.applyTheme(mHeaderTitle,
                "seats_bookingSummary_header_titleFont",
                "seats_bookingSummary_header_titleColor",
                "seats_bookingSummary_header_titleSize");

        // The total value uses the header background key rather than a key of its own.
        mTotal.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_header_backgroundColor"));

        mThemeManager.applyTheme(mTotal,
                "seats_bookingSummary_total_valueFont",
                "seats_bookingSummary_total_valueColor",
                "seats_bookingSummary_total_valueSize");

        mThemeManager.applyTheme(mTotalLabel,
                "seats_bookingSummary_total_titleFont",
                "seats_bookingSummary_total_titleColor",
                "seats_bookingSummary_total_titleSize");

        // Continue starts with the disabled background, and only the checkbox listener in
        // initBuyTerms switches it. The change is only a color: the click listener set in
        // renderViewModel fires either way and passes the checkbox state on.
        mContinueButton.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_continueButton_disabledBackgroundColor"));

        mThemeManager.applyTheme(mContinueButton,
                "seats_bookingSummary_continueButton_textFont",
                "seats_bookingSummary_continueButton_textColor",
                "seats_bookingSummary_continueButton_textSize");

        mTermsCheckboxContainer.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_buyTerms_backgroundColor"));
    }

    /**
     * Builds the terms sentence with two clickable phrases and hooks the checkbox up to the
     * continue button's color.
     */
    private void initBuyTerms() {
        String privacy = getString(R.string.seats_bookingSummary_buyTerms_privacy);
        String terms = getString(R.string.seats_bookingSummary_buyTerms_terms);

        String text = String.format(getString(R.string.seats_bookingSummary_buyTerms), privacy, terms);
        int privacyIndex = text.indexOf(privacy);
        int termsIndex = text.indexOf(terms);

        SpannableString spannable = new SpannableString(text);

        // An index of -1 means the phrase is not in the formatted text. Skipping the span avoids
        // passing negative bounds, which setSpan rejects with an exception.
        if(privacyIndex != -1) {
            setBuyTermSpan(spannable, privacyIndex, privacyIndex + privacy.length(), BuyTermType.PRIVACY);
        }

        if(termsIndex != -1) {
            setBuyTermSpan(spannable, termsIndex, termsIndex + terms.length(), BuyTermType.TERMS);
        }

        // LinkMovementMethod is needed for ClickableSpan.onClick to receive taps in a text view.
        // The transparent highlight hides the tint that would otherwise show while a link is
        // pressed.
        mCheckBoxText.setMovementMethod(LinkMovementMethod.getInstance());
        mCheckBoxText.setText(spannable);
        mCheckBoxText.setHighlightColor(Color.TRANSPARENT);

        // Only the background changes here. The checked state is read again at click time by the
        // listener set in renderViewModel.
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mContinueButton.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_continueButton_enabledBackgroundColor"));
            } else {
                mContinueButton.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_continueButton_disabledBackgroundColor"));
            }
        });

    }

    /**
     * Applies three spans over the half-open range from start to end: a clickable span that calls
     * the presenter, an underline, and the themed link color. The clickable span turns its own
     * underline off, and the separate UnderlineSpan then draws one.
     */
    private void setBuyTermSpan(SpannableString spannableString, int start, int end, final BuyTermType buyTermType) {
        int color = mThemeManager.getColor("seats_bookingSummary_buyTerms_linkColor");

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (buyTermType == BuyTermType.PRIVACY) {
                    // The presenter is looked up when the link is tapped, not when the span is
                    // built, so it comes from whatever activity hosts the fragment at that moment.
                    getPresenter().openPrivacyUrl();
                } else if (buyTermType == BuyTermType.TERMS) {
                    getPresenter().openTermsUrl();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
                // The superclass sets the paint's color to the link color and turns underlining
                // on. The line after it removes the underline, leaving the later UnderlineSpan and
                // ForegroundColorSpan to style the phrase.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// set to false to remove underline
            }
        }, start, end, 0);
        spannableString.setSpan(new UnderlineSpan(), start, end, 0);
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, 0);
    }

    /**
     * Can run more than once. The place rows and the card container are emptied before being
     * refilled, so each call shows only the latest model. Needs onCreateView to have run and
     * mThemeManager to be injected, because addPlace and createAdapter use it.
     */
    @Override
    public void renderViewModel (BookingSummaryViewModel viewModel) {
        // The listener is set again on each render and passes whether the terms box is checked, so
        // the presenter decides what an unchecked tap does.
        mContinueButton.setOnClickListener((View v) -> getPresenter().showPurchase(mCheckBox.isChecked()));

        mPlaces.setText(viewModel.getPlacesTitle());
        mTime.setText(viewModel.getTime());
        // The total and each place price use the same summary_price resource, so they are
        // formatted alike.
        mTotal.setText(getString(R.string.summary_price, viewModel.getTotal()));
        mPlacesContainer.removeAllViews();
        for(BookingSummaryPlaceViewModel place : viewModel.getPlaceViewModels()){
            addPlace(place);
        }
        BaseCardAdapter adapter = createAdapter(viewModel);
        mCardContainer.removeAllViews();
        // Only position 0 is requested because createAdapter gives the adapter a list of exactly
        // one card. The null second argument means there is no old view to reuse.
        mCardContainer.addView(adapter.getView(0, null, mCardContainer));
    }

    /**
     * Inflates one name-and-price row, appends it to the places container, then themes it. The row
     * is inflated against the container so it gets LinearLayout layout params, but it is attached
     * only by the explicit addView.
     */
    private void addPlace(BookingSummaryPlaceViewModel viewModel){
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.list_item_booking_summary_place, mPlacesContainer, false);
        CustomFontTextView name = (CustomFontTextView) view.findViewById(R.id.name);
        CustomFontTextView price = (CustomFontTextView) view.findViewById(R.id.price);

        name.setText(viewModel.getName());
        price.setText(getString(R.string.summary_price, viewModel.getPrice()));
        mPlacesContainer.addView(view);

        mPlacesContainer.setBackgroundColor(mThemeManager.getColor("seats_bookingSummary_places_backgroundColor"));

        // Name and price share the same three value keys, so both texts look alike.
        mThemeManager.applyTheme(name,
                "seats_bookingSummary_places_valueFont",
                "seats_bookingSummary_places_valueColor",
                "seats_bookingSummary_places_valueSize");

        mThemeManager.applyTheme(price,
                "seats_bookingSummary_places_valueFont",
                "seats_bookingSummary_places_valueColor",
                "seats_bookingSummary_places_valueSize");

    }

    /**
     * Puts the single card view model into a one-element list so that the card adapter factory can
     * build it with this screen's template and card style.
     */
    private BaseCardAdapter createAdapter(BookingSummaryViewModel viewModel){
        List<CardViewModel> list = new ArrayList<>();
        list.add(viewModel.getCardViewModel());

        ThemeManager.Template template = mThemeManager.getTemplate("seats_bookingSummary_card_template");
        CardStyle cardStyle = createCardStyle();

        return CardAdapterFactory.createBaseAdapter(getActivity(), template, cardStyle, list);
    }

    /**
     * Mixes resolved values with keys. Margins, aspect ratio, info colors and caps flags are
     * looked up now, while the title, subtitle and value fonts, sizes and colors are stored as
     * theme key strings.
     */
    private CardStyle createCardStyle(){
        CardStyle cardStyle = new CardStyle();

        // getDimension returns pixels already scaled for the current display density.
        cardStyle.setTopSeparatorMargin(getContext().getResources().getDimension(R.dimen.card_top_separator_margin));
        cardStyle.setBottomSeparatorMargin(getContext().getResources().getDimension(R.dimen.card_bottom_separator_margin));
        cardStyle.setImageAspectRatio(mThemeManager.getFloat("seats_bookingSummary_card_aspectRatio"));

        cardStyle.setInfoBackgroundColor(mThemeManager.getColor("seats_bookingSummary_card_info_backgroundColor", 0));
        cardStyle.setInfoSeparatorColor(mThemeManager.getColor("seats_bookingSummary_card_info_separatorColor"));

        cardStyle.setMainTitleTextCaps(mThemeManager.getBoolean("seats_bookingSummary_card_titleCaps"));
        cardStyle.setMainTitleTextFontThemeKey("seats_bookingSummary_card_titleFont");
        cardStyle.setMainTitleTextSizeThemeKey("seats_bookingSummary_card_titleSize");
        cardStyle.setMainTitleTextColorThemeKey("seats_bookingSummary_card_titleColor");

        cardStyle.setSecondaryTitleTextCaps(mThemeManager.getBoolean("seats_bookingSummary_card_subtitleCaps"));
        cardStyle.setSecondaryTitleTextFontThemeKey("seats_bookingSummary_card_subtitleFont");
        cardStyle.setSecondaryTitleTextSizeThemeKey("seats_bookingSummary_card_subtitleSize");
        cardStyle.setSecondaryTitleTextColorThemeKey("seats_bookingSummary_card_subtitleColor");

        // One caps flag covers all five values, while each value has its own font, size and color
        // keys.
        cardStyle.setValuesTextCaps(mThemeManager.getBoolean("seats_bookingSummary_card_valuesCaps"));
        cardStyle.setValue1TextFontThemeKey("seats_bookingSummary_card_value1TextFont");
        cardStyle.setValue1TextSizeThemeKey("seats_bookingSummary_card_value1TextSize");
        cardStyle.setValue1TextColorThemeKey("seats_bookingSummary_card_value1TextColor");

        cardStyle.setValue2TextColorThemeKey("seats_bookingSummary_card_value2TextColor");
        cardStyle.setValue2TextFontThemeKey("seats_bookingSummary_card_value2TextFont");
        cardStyle.setValue2TextSizeThemeKey("seats_bookingSummary_card_value2TextSize");

        cardStyle.setValue3TextColorThemeKey("seats_bookingSummary_card_value3TextColor");
        cardStyle.setValue3TextFontThemeKey("seats_bookingSummary_card_value3TextFont");
        cardStyle.setValue3TextSizeThemeKey("seats_bookingSummary_card_value3TextSize");

        cardStyle.setValue4TextColorThemeKey("seats_bookingSummary_card_value4TextColor");
        cardStyle.setValue4TextFontThemeKey("seats_bookingSummary_card_value4TextFont");
        cardStyle.setValue4TextSizeThemeKey("seats_bookingSummary_card_value4TextSize");

        cardStyle.setValue5TextColorThemeKey("seats_bookingSummary_card_value5TextColor");
        cardStyle.setValue5TextFontThemeKey("seats_bookingSummary_card_value5TextFont");
        cardStyle.setValue5TextSizeThemeKey("seats_bookingSummary_card_value5TextSize");

        return cardStyle;
    }

    /**
     * Looks the presenter up in the hosting MainActivity by SeatsPresenter.TAG. Either cast throws
     * ClassCastException if the host or the registered object is of another type.
     */
    private SeatsPresenter getPresenter() {
        return (SeatsPresenter) ((MainActivity) getActivity()).getPresenter(SeatsPresenter.TAG);
    }
}
