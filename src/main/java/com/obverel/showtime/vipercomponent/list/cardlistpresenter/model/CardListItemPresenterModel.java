/*
 * Holds one card's data for the list screen, fixed at construction except for the sponsored flag.
 * Through getDates and isSponsored it serves as a SortableItem, so the interactor's sort
 * strategies can order cards. getStartDate picks the date a card shows from its ascending dates.
 */
package com.obverel.showtime.vipercomponent.list.cardlistpresenter.model;

import com.obverel.juice.model.Image;
import com.obverel.showtime.common.sort.SortableItem;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Presenter-side card of the card list: one item, rerun, poi or post. Dates and tags are never
 * null; the dates are sorted ascending.
 */
public class CardListItemPresenterModel implements SortableItem {

    private final String id;
    private final String wishListId;
    private final String wishListType;
    private final int type;
    private final int duration;
    private final boolean past;
    /**
     * Not final: setSponsored is the only way to change a card after construction.
     */
    private boolean sponsored;
    private final String title;
    private final String subtitle;
    private final String location;
    private final String durationString;
    private final String subGroupTitle;
    private final String subGroupExtraInfo;
    private final String freeField1;
    private final String freeFieldA;
    /**
     * getStartDate relies on these dates being in ascending order.
     */
    private final List<Date> dates;
    private final List<Image> images;
    private final Set<String> tags;
    private final Double orderNum;

    /**
     * A card without dates, e.g. of a poi.
     */
    public CardListItemPresenterModel(String id, String wishListId, int type, boolean sponsored,
                                      String title, String subtitle, String location, List<Image> images) {
        // A card without dates has duration 0, is not past, and has no wish list type or order
        // number. The main constructor turns its dates and tags into empty collections, while
        // images are kept as given.
        this(id, wishListId, type, 0, false, sponsored, title, subtitle, location, null, null, null,
                null, null, null, null, images, null, null, null);
    }

    /**
     * @param duration    the length of each show, in minutes
     * @param subGroupId  the id of the sub group the card was listed in; no card keeps it
     */
    public CardListItemPresenterModel(String id, String wishListId, int type, int duration, boolean past,
                                      boolean sponsored, String title, String subtitle, String location,
                                      String durationString, String subGroupTitle, String subGroupExtraInfo,
                                      String freeField1, String freeFieldA, String wishListType,
                                      List<Date> dates, List<Image> images, Set<String> tags,
                                      Integer subGroupId, Double orderNum) {
        this.id = id;
        this.wishListId = wishListId;
        this.wishListType = wishListType;
        this.type = type;
        this.duration = duration;
        this.past = past;
        this.sponsored = sponsored;
        this.title = title;
        this.subtitle = subtitle;
        this.location = location;
        this.durationString = durationString;
        this.subGroupTitle = subGroupTitle;
        this.subGroupExtraInfo = subGroupExtraInfo;
        this.freeField1 = freeField1;
        this.freeFieldA = freeFieldA;
        // Null becomes a shared immutable empty list, so readers need no null check but must not
        // add to it. A non-null list is stored as given, not copied.
        this.dates = dates != null ? dates : Collections.<Date>emptyList();
        // Unlike dates and tags, images get no default and may be null.
        this.images = images;
        this.tags = tags != null ? tags : Collections.<String>emptySet();
        // May be null, as it is from the short constructor.
        this.orderNum = orderNum;
    }

    public String getId() {
        return id;
    }

    public String getWishListId() {
        return wishListId;
    }

    public String getWishListType() {
        return wishListType;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isPast() {
        return past;
    }

    @Override
    public boolean isSponsored() {
        return sponsored;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLocation() {
        return location;
    }

    public String getDurationString() {
        return durationString;
    }

    public String getSubGroupTitle() {
        return subGroupTitle;
    }

    public String getSubGroupExtraInfo() {
        return subGroupExtraInfo;
    }

    public String getFreeField1() {
        return freeField1;
    }

    public String getFreeFieldA() {
        return freeFieldA;
    }

    @Override
    public List<Date> getDates() {
        // Returns the stored list itself.
        return dates;
    }

    /**
     * @return the next date not before now, or the last date when all are past; null without
     * dates
     */
    public Date getStartDate() {
        if (dates.isEmpty()) {
            return null;
        }
        // Read once per call, so the result moves as time passes. With dates 10:00 and 14:00, at
        // 12:00 it gives 14:00, and at 15:00 it gives the last date, also 14:00.
        long now = System.currentTimeMillis();
        for (Date date : dates) {
            // A date exactly equal to now counts as upcoming.
            if (date.getTime() >= now) {
                return date;
            }
        }
        return dates.get(dates.size() - 1);
    }

    public List<Image> getImages() {
        return images;
    }

    public Set<String> getTags() {
        return tags;
    }

    public Double getOrderNum() {
        return orderNum;
    }
}
