/*
 * Immutable description of a linked card, which the sort code reads through `SortableItem`. Null
 * dates become an empty list in the constructor, so the getters never return null dates.
 * `getDatesSorted` sorts a copy, so the order of the stored list stays the same.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailpresenter.model;

import com.obverel.juice.model.Image;
import com.obverel.showtime.common.sort.SortableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A card linked from a card detail, with the type of the section it belongs to (which decides
 * the detail module that opens it) and its play times.
 */
public class CardDetailLinkPresenterModel implements SortableItem {

    private final String modelId;
    private final int linkType;
    /**
     * Kept as given and may be null.
     */
    private final Double order;
    private final String title;
    private final String subtitle;
    private final List<Date> dates;
    private final List<Image> images;

    public CardDetailLinkPresenterModel(String modelId, int linkType, Double order, String title,
            String subtitle, List<Date> dates, List<Image> images) {
        this.modelId = modelId;
        this.linkType = linkType;
        this.order = order;
        this.title = title;
        this.subtitle = subtitle;
        // Null becomes an immutable empty list; a list that is passed in is kept by reference, not
        // copied.
        this.dates = dates != null ? dates : Collections.<Date>emptyList();
        this.images = images;
    }

    public String getModelId() {
        return modelId;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the stored list in its original order; `getDatesSorted` gives the ordered copy.
     */
    @Override
    public List<Date> getDates() {
        return dates;
    }

    /**
     * @return a sorted copy of the play times, earliest first
     */
    public List<Date> getDatesSorted() {
        // Copying first leaves the stored list unsorted and avoids sorting an immutable empty list
        // in place; for example, [20:00, 18:00] gives [18:00, 20:00].
        List<Date> sorted = new ArrayList<>(dates);
        Collections.sort(sorted);
        return sorted;
    }

}
