/*
 * Describes one card for the list map and gives cards a sort order. Cards order first by their
 * first date, then by the boxed orderNum, then by comparing the values Items.getId returns for
 * each string id. Dates and images are stored as passed.
 */
package com.obverel.showtime.vipercomponent.listmap.listmappresenter.model;

import com.obverel.juice.model.Image;
import com.obverel.showtime.common.util.Items;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Model of a card to be displayed.
 */
public class ListMapCardPresenterModel implements Comparable<ListMapCardPresenterModel> {

    private String id;
    private int type;
    private int duration;
    private String title;
    private String subtitle;
    private String textValue;

    /**
     * Both initial lists are replaced in the constructor, so dates and images can still be null
     * when null is passed in.
     */
    private List<Date> dates = new ArrayList<>();
    private List<Image> images = new ArrayList<>();
    
    private Double orderNum;
    private Integer poiId;

    public ListMapCardPresenterModel(String id,
                                     int type,
                                     int duration,
                                     Integer poiId,
                                     Double orderNum,
                                     String title,
                                     String subtitle,
                                     String textValue,
                                     List<Date> dates,
                                     List<Image> images) {
        this.id = id;
        this.type = type;
        this.duration = duration;
        this.title = title;
        this.subtitle = subtitle;
        this.textValue = textValue;
        this.dates = dates;
        this.images = images;
        this.orderNum = orderNum;
        this.poiId = poiId;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    /**
     * The start date is the first entry of dates, and null or empty dates give null. compareTo
     * reads this for both cards.
     */
    public Date getStartDate() {
        if (dates != null && !dates.isEmpty()) {
            return dates.get(0);
        } else {
            return null;
        }
    }

    public List<Date> getDates() {
        return dates;
    }

    public List<Image> getImages() {
        return images;
    }

    public Integer getPoiId() {
        return poiId;
    }

    @Override
    public int compareTo( ListMapCardPresenterModel compared ) {
        // A card without dates gives a null start date here and the comparison throws
        // NullPointerException. Example: two cards with the same first date and orderNum 2.0
        // versus 1.0 reach the next step, which returns a positive value, so the second card sorts
        // first.
        int comp = getStartDate().compareTo( compared.getStartDate() );

        if( comp == 0 ) {
            // orderNum must be non-null on this card. Equal values fall through to the id step.
            comp = orderNum.compareTo( compared.orderNum );
            if( comp == 0 ) {
                comp = Items.getId( getId() ).compareTo( Items.getId( compared.getId() ) );
            }
        }

        return comp ;
    }
}
