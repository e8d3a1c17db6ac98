/*
 * Holds the data the purchase receipt screen needs as plain mutable properties: flags for which
 * sections to show, Android resource ids, names of theme keys, preformatted text and a nested card
 * model. PurchaseViewModelFactoryImpl fills it once per receipt and picks ok or ko theme keys and
 * strings from the payment result; nothing here validates or derives values.
 */
package com.obverel.showtime.module.purchase.view.model;

import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Model representing the data of the purchase receipt view.
 */
public class PurchaseReceiptViewModel {

    /**
     * Set from the payment result, so it is false for a failed payment.
     */
    private boolean showPurchaseInfo;
    /**
     * Only true after a successful payment with a point of interest; otherwise locationId and
     * locationAddress keep their defaults, 0 and null.
     */
    private boolean showLocationInfo;
    /**
     * Android string resource id, like paymentMessageStringRes and headerStringRes; each is 0
     * until set.
     */
    private int toolbarDoneButtonTextRes;

    /**
     * These hold theme key names, not resolved images, colors or fonts; the factory sets either
     * the purchase_receipt_ok_ or the purchase_receipt_ko_ family, and whoever renders the receipt
     * resolves them.
     */
    private String paymentBackgroundImageThemeKey;
    private String paymentBackgroundImageColorThemeKey;
    private String paymentIconImageThemeKey;
    private String paymentIconImageColorThemeKey;
    private String paymentMessageTextFontThemeKey;
    private String paymentMessageTextSizeThemeKey;
    private String paymentMessageTextColorThemeKey;
    private int paymentMessageStringRes;
    private int headerStringRes;

    private String toolbarTitle;
    /**
     * Start time already formatted as HH:mm by the factory, or empty when the booking has no
     * schedule date.
     */
    private String time;

    private String placesTitle;
    /**
     * Starts as an empty list, so getPlaceViewModels returns null only if null is passed to the
     * setter.
     */
    private List<PurchaseReceiptPlaceViewModel> placeViewModels = new ArrayList<PurchaseReceiptPlaceViewModel>();

    /**
     * Already formatted with two decimals in the LocaleManager locale; the factory sums the place
     * prices into it.
     */
    private String total;
    private int locationId;
    private String locationAddress;

    /**
     * Stays null when the order has no booking or the booking has no item.
     */
    private CardViewModel cardViewModel;

    public boolean canShowPurchaseInfo() {
        return showPurchaseInfo;
    }

    public void setShowPurchaseInfo(boolean showPurchaseInfo) {
        this.showPurchaseInfo = showPurchaseInfo;
    }

    public boolean canShowLocationInfo() {
        return showLocationInfo;
    }

    public void setShowLocationInfo(boolean showLocationInfo) {
        this.showLocationInfo = showLocationInfo;
    }

    public int getToolbarDoneButtonTextRes() {
        return toolbarDoneButtonTextRes;
    }

    public void setToolbarDoneButtonTextRes(int toolbarDoneButtonTextRes) {
        this.toolbarDoneButtonTextRes = toolbarDoneButtonTextRes;
    }

    public String getPaymentBackgroundImageThemeKey() {
        return paymentBackgroundImageThemeKey;
    }

    public void setPaymentBackgroundImageThemeKey(String paymentBackgroundImageThemeKey) {
        this.paymentBackgroundImageThemeKey = paymentBackgroundImageThemeKey;
    }

    public String getPaymentBackgroundImageColorThemeKey() {
        return paymentBackgroundImageColorThemeKey;
    }

    public void setPaymentBackgroundImageColorThemeKey(String paymentBackgroundImageColorThemeKey) {
        this.paymentBackgroundImageColorThemeKey = paymentBackgroundImageColorThemeKey;
    }

    public String getPaymentIconImageThemeKey() {
        return paymentIconImageThemeKey;
    }

    public void setPaymentIconImageThemeKey(String paymentIconImageThemeKey) {
        this.paymentIconImageThemeKey = paymentIconImageThemeKey;
    }

    public String getPaymentIconImageColorThemeKey() {
        return paymentIconImageColorThemeKey;
    }

    public void setPaymentIconImageColorThemeKey(String paymentIconImageColorThemeKey) {
        this.paymentIconImageColorThemeKey = paymentIconImageColorThemeKey;
    }

    public String getPaymentMessageTextFontThemeKey() {
        return paymentMessageTextFontThemeKey;
    }

    public void setPaymentMessageTextFontThemeKey(String paymentMessageTextFontThemeKey) {
        this.paymentMessageTextFontThemeKey = paymentMessageTextFontThemeKey;
    }

    public String getPaymentMessageTextSizeThemeKey() {
        return paymentMessageTextSizeThemeKey;
    }

    public void setPaymentMessageTextSizeThemeKey(String paymentMessageTextSizeThemeKey) {
        this.paymentMessageTextSizeThemeKey = paymentMessageTextSizeThemeKey;
    }

    public String getPaymentMessageTextColorThemeKey() {
        return paymentMessageTextColorThemeKey;
    }

    public void setPaymentMessageTextColorThemeKey(String paymentMessageTextColorThemeKey) {
        this.paymentMessageTextColorThemeKey = paymentMessageTextColorThemeKey;
    }

    public int getPaymentMessageStringRes() {
        return paymentMessageStringRes;
    }

    public void setPaymentMessageStringRes(int paymentMessageStringRes) {
        this.paymentMessageStringRes = paymentMessageStringRes;
    }

    public int getHeaderStringRes() {
        return headerStringRes;
    }

    public void setHeaderStringRes(int headerStringRes) {
        this.headerStringRes = headerStringRes;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    public void setToolbarTitle(String toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPlacesTitle() {
        return placesTitle;
    }

    public void setPlacesTitle(String placesTitle) {
        this.placesTitle = placesTitle;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    /**
     *
     * @return the location title and subtitle joined by " - "
     */
    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public CardViewModel getCardViewModel() {
        return cardViewModel;
    }

    public void setCardViewModel(CardViewModel cardViewModel) {
        this.cardViewModel = cardViewModel;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this model.
     */
    public List<PurchaseReceiptPlaceViewModel> getPlaceViewModels() {
        return placeViewModels;
    }

    /**
     * Keeps the given reference rather than copying it.
     */
    public void setPlaceViewModels(List<PurchaseReceiptPlaceViewModel> placeViewModels) {
        this.placeViewModels = placeViewModels;
    }
}
