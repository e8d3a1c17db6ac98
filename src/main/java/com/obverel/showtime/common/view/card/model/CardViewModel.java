/*
 * Data for one card: its texts, image settings and state flags, with Lombok accessors. The has*
 * and isFavouritable methods turn raw fields into the checks the card views need. Text checks use
 * TextUtils.isEmpty, so null and "" both count as absent, while a blank " " counts as present.
 */
package com.obverel.showtime.common.view.card.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

/**
 * What one card of a list shows.
 */
@Getter
@Setter
public class CardViewModel {

    /**
     * Model id of the card (see Items.createModelId).
     */
    private String id;
    private int type;
    private String wishListId;
    private String wishListType;

    private String mainTitle;
    private String secondaryTitle;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    /**
     * Shown between the two date columns of a card with several dates.
     */
    private String separator;
    private String label;
    /**
     * An int, so it has no null state and defaults to 0; whether a label exists is decided by
     * hasLabel alone.
     */
    private int labelBackgroundColor;

    private String imageUrl;
    private Drawable placeholder;
    /**
     * Image height over width; 0 to use the style's ratio.
     */
    private float aspectRatio;
    /**
     * Colour laid over the image, null for none.
     */
    private Integer filterColor;

    private boolean finished;
    private boolean atLeastOneDate;
    private boolean multipleDates;
    private boolean selected;
    private boolean accessoryButtonEnabled;

    public boolean hasSubtitle() {
        return !TextUtils.isEmpty(secondaryTitle);
    }

    public boolean hasLabel() {
        return !TextUtils.isEmpty(label);
    }

    public boolean hasValue1() {
        return !TextUtils.isEmpty(value1);
    }

    public boolean hasValue2() {
        return !TextUtils.isEmpty(value2);
    }

    public boolean hasValue3() {
        return !TextUtils.isEmpty(value3);
    }

    public boolean hasValue4() {
        return !TextUtils.isEmpty(value4);
    }

    public boolean hasValue5() {
        return !TextUtils.isEmpty(value5);
    }

    /**
     * Explicit has* accessors for the two date flags, next to the is* getters Lombok generates for
     * boolean fields.
     */
    public boolean hasAtLeastOneDate() {
        return atLeastOneDate;
    }

    public boolean hasMultipleDates() {
        return multipleDates;
    }

    /**
     * @return true when the card can be added to the wish list
     */
    public boolean isFavouritable() {
        // A null or empty wish list id makes the card not favouritable, whatever wishListType
        // holds.
        return !TextUtils.isEmpty(wishListId);
    }
}
