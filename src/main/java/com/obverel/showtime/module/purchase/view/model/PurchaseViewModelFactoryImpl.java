/*
 * Turns purchase data into the view models the payment and receipt screens render. Text is
 * resolved through ResourceManager, and caps flags and the placeholder image through ThemeManager.
 * The payment model needs only a title and the URL. The receipt model is built in steps: a
 * result-dependent title with its theme keys and strings, a places list whose names depend on
 * whether the group is ticket-based, a two-decimal total and, when the order has a booking, a time
 * and a card. The card's text comes from ViewModelConfigurationManager, which is fed a Bundle of
 * the item's data.
 */
package com.obverel.showtime.module.purchase.view.model;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.obverel.juice.manager.LocaleManager;
import com.obverel.juice.model.Booking;
import com.obverel.juice.model.Image;
import com.obverel.juice.model.Item;
import com.obverel.juice.model.Order;
import com.obverel.juice.model.Place;
import com.obverel.juice.model.PlaceGroup;
import com.obverel.juice.model.Poi;
import com.obverel.showtime.R;
import com.obverel.showtime.common.util.Dates;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.service.viewmodel.ViewModelConfigurationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseViewModelFactoryImpl implements PurchaseViewModelFactory {

    private ResourceManager     mResourceManager;
    private ThemeManager        mThemeManager;
    private Drawable            mCardPlaceholder;

    private ViewModelConfigurationManager mViewModelConfigurationManager;

    public PurchaseViewModelFactoryImpl(ResourceManager resourceManager,
                                        ThemeManager themeManager,
                                        ViewModelConfigurationManager viewModelConfigurationManager) {
        mResourceManager = resourceManager;
        mThemeManager = themeManager;
        mViewModelConfigurationManager = viewModelConfigurationManager;
        // Looked up once in the constructor, and the same Drawable is given to every card this
        // factory builds.
        mCardPlaceholder = mThemeManager.getDrawable("purchase_receipt_card_placeholderImage");
    }

    @Override
    public PurchaseViewModel create(String paymentUrl) {
        PurchaseViewModel viewModel = new PurchaseViewModel();

        String titleToolbar = mResourceManager.getString(R.string.purchase_toolbar_title);
		// Uppercased here under the purchase_navigationBar_titleCaps key; PurchaseViewImpl checks
		// the same key again when rendering.
		viewModel.setToolbarTitle(mThemeManager.getBoolean("purchase_navigationBar_titleCaps") ?
                                          titleToolbar.toUpperCase() : titleToolbar);
        viewModel.setPaymentUrl(paymentUrl);

        return viewModel;
    }

    @Override
    public PurchaseReceiptViewModel create(boolean success, PlaceGroup placeGroup, Order order, List<Place> placeList, Poi poi) {
        PurchaseReceiptViewModel viewModel = new PurchaseReceiptViewModel();

        // The result flag drives both the purchase-info section and the ok or ko branch below.
        viewModel.setShowPurchaseInfo(success);

        // Read once and applied to whichever toolbar title the branch picks.
        boolean titleCaps = mThemeManager.getBoolean("purchase_receipt_navigationBar_titleCaps");

        if (success) {
            String titleToolbar = mResourceManager.getString(R.string.purchase_receipt_ok_toolbar_title);
            viewModel.setToolbarTitle(titleCaps ? titleToolbar.toUpperCase() : titleToolbar);
            viewModel.setToolbarDoneButtonTextRes(R.string.common_done);
            viewModel.setPaymentBackgroundImageThemeKey("purchase_receipt_ok_resultBackgroundImage");
            viewModel.setPaymentBackgroundImageColorThemeKey("purchase_receipt_ok_resultBackgroundImageColor");
            viewModel.setPaymentIconImageThemeKey("purchase_receipt_ok_resultImage");
            viewModel.setPaymentIconImageColorThemeKey("purchase_receipt_ok_resultImageColor");
            viewModel.setPaymentMessageTextFontThemeKey("purchase_receipt_ok_resultTextFont");
            viewModel.setPaymentMessageTextSizeThemeKey("purchase_receipt_ok_resultTextSize");
            viewModel.setPaymentMessageTextColorThemeKey("purchase_receipt_ok_resultTextColor");
            viewModel.setPaymentMessageStringRes(R.string.purchase_receipt_ok_message_title);
            viewModel.setHeaderStringRes(R.string.purchase_receipt_ok_header_title);

            boolean hasPoi = (poi != null);
            viewModel.setShowLocationInfo(hasPoi);
            if (hasPoi) {
                viewModel.setLocationId(poi.getPk());
                // Example: a poi titled "Hall A" with subtitle "Main St" gives "Hall A - Main St";
                // a null subtitle would appear as the text "null" through string concatenation.
                viewModel.setLocationAddress(poi.getTranslatedTitle() + " - " + poi.getTranslatedSubtitle());
            }
        } else {
            // A failed payment skips the location block, so showLocationInfo stays false even when
            // a poi is given.
            String titleToolbar = mResourceManager.getString(R.string.purchase_receipt_ko_toolbar_title);
            viewModel.setToolbarTitle(titleCaps ? titleToolbar.toUpperCase() : titleToolbar);
            viewModel.setToolbarDoneButtonTextRes(R.string.common_done);
            viewModel.setPaymentBackgroundImageThemeKey("purchase_receipt_ko_resultBackgroundImage");
            viewModel.setPaymentBackgroundImageColorThemeKey("purchase_receipt_ko_resultBackgroundImageColor");
            viewModel.setPaymentIconImageThemeKey("purchase_receipt_ko_resultImage");
            viewModel.setPaymentIconImageColorThemeKey("purchase_receipt_ko_resultImageColor");
            viewModel.setPaymentMessageTextFontThemeKey("purchase_receipt_ko_resultTextFont");
            viewModel.setPaymentMessageTextSizeThemeKey("purchase_receipt_ko_resultTextSize");
            viewModel.setPaymentMessageTextColorThemeKey("purchase_receipt_ko_resultTextColor");
            viewModel.setPaymentMessageStringRes(R.string.purchase_receipt_ko_message_title);
            viewModel.setHeaderStringRes(R.string.purchase_receipt_ko_header_title);
        }

        List<PurchaseReceiptPlaceViewModel> placeViewModelList = new ArrayList<>();
        // Place group type 1 holds tickets rather than seats.
        boolean isTicket = (placeGroup != null && placeGroup.getType() == 1);
        // A null placeGroup counts as not ticket-based, so the header uses the summary_places
        // text.
        viewModel.setPlacesTitle(isTicket ? mResourceManager.getString("summary_tickets") : mResourceManager.getString("summary_places"));

        // Stays 0 when placeList is null or every fare is missing, which gives a total of "0.00".
        float total = 0;
        if (placeList != null) {
            // Tickets are named by their 1-based position.
            String ticketsTitleFormat = mResourceManager.getString("seats_ticketNumber");

            for (int i = 0; i < placeList.size(); i++) {
                Place place =  placeList.get(i);
                PurchaseReceiptPlaceViewModel placeViewModel = new PurchaseReceiptPlaceViewModel();
                // Example: with isTicket true, the third place (i = 2) is named by formatting
                // seats_ticketNumber with 3; otherwise the place keeps its own name.
                String placeName = isTicket ?
                        String.format(ticketsTitleFormat, i+1) :
                        place.getName();
                placeViewModel.setName(placeName);

                // A place without a fare is listed with price 0 and adds nothing to the total.
                float placePrice = 0f;
                Place.Fare fare = place.getFare();
                if (fare != null) {
                    // Example: a getTotalPrice() of 1250 becomes 12.5 and is later shown as
                    // "12.50"; the running sum is kept in a float.
                    placePrice = (float) (fare.getTotalPrice() / 100.0);
                    total = total + placePrice;
                }
                // The decimal separator follows LocaleManager's locale, for example "12,50" in a
                // locale that uses a comma.
                placeViewModel.setPrice(String.format(LocaleManager.getLocale(),"%.2f", placePrice));

                placeViewModelList.add(placeViewModel);
            }
        }
        viewModel.setTotal(String.format(LocaleManager.getLocale(), "%.2f", total));

        viewModel.setPlaceViewModels(placeViewModelList);

        // order is dereferenced without a check, so callers must pass a non-null order even for a
        // failed payment; a missing booking leaves time and card unset.
        Booking booking = order.getBooking();
        if (booking != null) {
            Date scheduleDate = booking.getItemScheduleDate();
            viewModel.setTime(formatTime(scheduleDate));

            final Item item = booking.getItem();
            if (null != item) {
                boolean titleCapsEnable = mThemeManager.getBoolean("purchase_receipt_card_subtitleCaps");
                boolean mainTitleCapsEnable = mThemeManager.getBoolean("purchase_receipt_card_subtitleCaps");
                boolean subtitleCapsEnable = mThemeManager.getBoolean("purchase_receipt_card_valuesCaps");

                CardViewModel cardViewModel = new CardViewModel();

                cardViewModel.setPlaceholder(mCardPlaceholder);
                // Gets an empty string when the item has fewer than two images.
                cardViewModel.setImageUrl(getSmallImageUrl(item));

                applyViewModelConfiguration(titleCapsEnable, mainTitleCapsEnable, subtitleCapsEnable,
                    cardViewModel, item, scheduleDate);

                viewModel.setCardViewModel(cardViewModel);
            }

        }

        return viewModel;
    }

    /**
     * Returns the URL of the image at index 1, or an empty string if the list is null, has fewer
     * than two entries, or holds null at that index.
     */
    private String getSmallImageUrl(Item item) {
        String imageUrl = "";
        List<Image> images = item.getImages();
        // It's assumed that the small image is the second one if it exists.
        if (images != null && images.size() > 1) {
            Image smallImage = images.get(1);
            if (smallImage != null) {
                imageUrl = smallImage.getRealImageUrl();
            }
        }
        return imageUrl;
    }

    /**
     * Fills the card's four text fields from the configuration manager using one shared data
     * Bundle; value1 and value2 both use the subtitleCaps flag.
     */
    private void applyViewModelConfiguration(boolean titleCaps, boolean mainTitle,
        boolean subtitleCaps, CardViewModel cardViewModel, Item item, Date startDate) {
        Bundle presenterModelData = getPresenterModelData(item, startDate);
        cardViewModel.setMainTitle(getViewModelConfigurationValue("cardList.cell.mainTitle",
            presenterModelData, titleCaps));
        cardViewModel.setSecondaryTitle(getViewModelConfigurationValue("cardList.cell.secondaryTitle",
            presenterModelData, mainTitle));
        cardViewModel.setValue1(getViewModelConfigurationValue("cardList.cell.value1",
            presenterModelData, subtitleCaps));
        cardViewModel.setValue2(getViewModelConfigurationValue("cardList.cell.value2",
            presenterModelData, subtitleCaps));

    }

    /**
     * Uppercases a value only when it is non-empty and caps is set; null or empty values come back
     * unchanged, so a missing configuration value does not throw here.
     */
    private String getViewModelConfigurationValue(String field, Bundle data, boolean caps) {
        String value = mViewModelConfigurationManager.getViewModelValue(field, data);
        return !TextUtils.isEmpty(value) && caps ? value.toUpperCase() : value;
    }

    /**
     * Exposes the item title, subtitle and start date under card.title, card.subtitle and
     * card.startDate, and the configuration manager receives this Bundle for each card field.
     */
    private Bundle getPresenterModelData(Item item, Date startDate) {
        Bundle bundle = new Bundle();
        bundle.putString("card.title", item.getTranslatedTitle());
        bundle.putString("card.subtitle", item.getTranslatedSubtitle());
        bundle.putSerializable("card.startDate", startDate);
        return bundle;
    }

    /**
     * Returns an empty string for a missing date; otherwise it gives 24-hour time, so a 9:05 PM
     * start becomes "21:05".
     */
    private String formatTime(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat timeFormat = Dates.createSimpleDateFormat("HH:mm");
        return timeFormat.format(date);
    }
}
