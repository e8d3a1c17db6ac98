/*
 * Holds everything a card detail shows. The short constructor fills only the identity and content:
 * id, texts, HTML, images and dates. The full constructor chains to it, then fills type, flags,
 * urls, audios and sharing data. Links, special contents, their title and the Bluetooth and
 * location flags are set afterwards through setters, so those can change after construction while
 * the core fields stay final. Null dates and audios become empty lists. Maps and images are kept
 * as passed.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model;

import com.obverel.juice.model.Audio;
import com.obverel.juice.model.Image;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The content of a card detail as the interactor loads it: the texts of the card, its place, its
 * dates, the ticket (media of target type 3) and booking (target type 4) urls, by date or by
 * default, its links, its special contents and the location providers its regions need.
 */
public class CardDetailPresenterModel {

    /**
     * Final together with the title, subtitle, HTML, images and dates; all are assigned only in
     * the short constructor.
     */
    private final String id;
    /**
     * Left at 0 by the short constructor; the same goes for `ancestorType`, while `poiId` stays
     * null and the flags below stay false.
     */
    private int type;
    private int ancestorType;
    private Integer poiId;
    private boolean ticketServiceNative;
    private boolean sharable;
    private boolean buyable;
    private boolean bookable;
    private final String title;
    private final String subtitle;
    private String freeField1;
    private String duration;
    private String location;
    private final String html;
    private String favouriteId;
    /**
     * A default url plus per-date urls, so a ticket link can depend on the chosen date.
     */
    private String defaultTicketUrl;
    /**
     * Stored as given, so it may be null; check it before looking up a date.
     */
    private Map<Date, String> ticketUrlMap;
    private String defaultBookingUrl;
    private Map<Date, String> bookingUrlMap;
    private String bookingEmailRecipient;
    private String sharingUrl;
    private String freeFieldA;
    private final List<Image> images;
    /**
     * Starts as an empty list, so a card built with the short constructor has no audios rather
     * than null.
     */
    private List<Audio> audios = Collections.emptyList();
    private final List<Date> dates;
    private String sharingPrecompiledText;

    private String linksTitle;
    /**
     * Starts as an empty mutable list; the setter replaces the reference instead of adding items.
     */
    private List<CardDetailLinkPresenterModel> linkPresenterModels = new ArrayList<>();
    /**
     * Set on its own by the loader, separately from the list below.
     */
    private boolean specialContentPresent;
    private List<CardDetailSpecialContentPresenterModel> specialContentPresenterModels = new ArrayList<>();
    private boolean bluetoothNeeded;
    private boolean locationNeeded;
    private boolean bluetoothEnabled;
    private boolean locationEnabled;

    /**
     * A card without dates, urls or audios, such as a place.
     */
    public CardDetailPresenterModel(String id, String title, String subtitle, String html,
            List<Image> images, List<Date> dates) {
        // Used on its own for simple cards and as the first step of the full constructor.
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.html = html;
        this.images = images;
        // A null dates list becomes an immutable empty list, so `getDates` never returns null.
        this.dates = dates != null ? dates : Collections.<Date>emptyList();
    }

    public CardDetailPresenterModel(String id, int type, int ancestorType, Integer poiId,
            boolean ticketServiceNative, boolean sharable, boolean buyable, boolean bookable,
            String title, String subtitle, String freeField1, String duration, String location,
            String html, String favouriteId, String defaultTicketUrl, Map<Date, String> ticketUrlMap,
            String defaultBookingUrl, Map<Date, String> bookingUrlMap, String bookingEmailRecipient,
            String sharingUrl, String freeFieldA, List<Image> images, List<Audio> audios,
            List<Date> dates, String sharingPrecompiledText) {
        // Chaining first assigns all final fields in one place; Java requires this call to come
        // before any other statement.
        this(id, title, subtitle, html, images, dates);
        this.type = type;
        this.ancestorType = ancestorType;
        this.poiId = poiId;
        // Always false when built by `TuttoDanzaCardDetailPresenterModel`.
        this.ticketServiceNative = ticketServiceNative;
        this.sharable = sharable;
        this.buyable = buyable;
        this.bookable = bookable;
        this.freeField1 = freeField1;
        this.duration = duration;
        this.location = location;
        this.favouriteId = favouriteId;
        this.defaultTicketUrl = defaultTicketUrl;
        // The map is kept by reference, so later changes the caller makes show through
        // `getTicketUrlMap`.
        this.ticketUrlMap = ticketUrlMap;
        this.defaultBookingUrl = defaultBookingUrl;
        this.bookingUrlMap = bookingUrlMap;
        this.bookingEmailRecipient = bookingEmailRecipient;
        this.sharingUrl = sharingUrl;
        this.freeFieldA = freeFieldA;
        // A null audios list also becomes empty here, matching the field's default.
        this.audios = audios != null ? audios : Collections.<Audio>emptyList();
        this.sharingPrecompiledText = sharingPrecompiledText;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    /**
     * @return the type of the main menu section the card belongs to
     */
    public int getAncestorType() {
        return ancestorType;
    }

    /**
     * Null when the card has no point of interest or was built with the short constructor.
     */
    public Integer getPoiId() {
        return poiId;
    }

    /**
     * @return true when tickets are sold by the app's own ticket service (seats and purchase)
     */
    public boolean isTicketServiceNative() {
        return ticketServiceNative;
    }

    /**
     * Reports the `sharable` flag passed to the full constructor.
     */
    public boolean canBeShared() {
        return sharable;
    }

    public boolean isBuyable() {
        return buyable;
    }

    public boolean isBookable() {
        return bookable;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getFreeField1() {
        return freeField1;
    }

    public String getDuration() {
        return duration;
    }

    public String getLocation() {
        return location;
    }

    public String getHtml() {
        return html;
    }

    public String getFavouriteId() {
        return favouriteId;
    }

    public String getDefaultTicketUrl() {
        return defaultTicketUrl;
    }

    public Map<Date, String> getTicketUrlMap() {
        return ticketUrlMap;
    }

    public String getDefaultBookingUrl() {
        return defaultBookingUrl;
    }

    public Map<Date, String> getBookingUrlMap() {
        return bookingUrlMap;
    }

    public String getSharingUrl() {
        return sharingUrl;
    }

    public String getFreeFieldA() {
        return freeFieldA;
    }

    /**
     * Unlike dates, this may be null if null was passed in.
     */
    public List<Image> getImages() {
        return images;
    }

    public List<Audio> getAudios() {
        return audios;
    }

    /**
     * Never null, because both constructors end up normalising null to an empty list.
     */
    public List<Date> getDates() {
        return dates;
    }

    public String getSharingPrecompiledText() {
        return sharingPrecompiledText;
    }

    public void setLinksTitle(String linksTitle) {
        this.linksTitle = linksTitle;
    }

    public List<CardDetailLinkPresenterModel> getLinkPresenterModels() {
        // Returns the live list; changes made through it change the model.
        return linkPresenterModels;
    }

    public void setLinkPresenterModels(List<CardDetailLinkPresenterModel> linkPresenterModels) {
        this.linkPresenterModels = linkPresenterModels;
    }

    public boolean isSpecialContentPresent() {
        return specialContentPresent;
    }

    public void setSpecialContentPresent(boolean specialContentPresent) {
        this.specialContentPresent = specialContentPresent;
    }

    public List<CardDetailSpecialContentPresenterModel> getSpecialContentPresenterModels() {
        return specialContentPresenterModels;
    }

    public void setSpecialContentPresenterModels(List<CardDetailSpecialContentPresenterModel> specialContentPresenterModels) {
        // Replaces the whole list; a null passed here is stored as null.
        this.specialContentPresenterModels = specialContentPresenterModels;
    }

    public void setBluetoothNeeded(boolean bluetoothNeeded) {
        this.bluetoothNeeded = bluetoothNeeded;
    }

    public void setLocationNeeded(boolean locationNeeded) {
        this.locationNeeded = locationNeeded;
    }

    public void setBluetoothEnabled(boolean bluetoothEnabled) {
        this.bluetoothEnabled = bluetoothEnabled;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }
}
