/*
 * Holds the presenter's data for one pop-up, fixed at construction. Every field is final and
 * Lombok adds only getters, so a changed value needs a new instance. The images list and the
 * customer are kept as passed.
 */
package com.obverel.showtime.vipercomponent.popup.popuppresenter.model;

import com.obverel.juice.model.Customer;
import com.obverel.juice.model.Image;

import java.util.List;

import lombok.Getter;

/**
 * The card a pop-up is about (id null when there is none), the current customer and whether the
 * campaign add-on is on.
 */
@Getter
public class PopUpPresenterModel {

    private final String id;
    private final int cardType;
    private final String title;
    private final String subtitle;
    private final String htmlDescription;
    private final List<Image> images;
    private final Customer customer;
    /**
     * As a primitive boolean, its Lombok getter is isAddOnCampaignEnabled.
     */
    private final boolean addOnCampaignEnabled;

    public PopUpPresenterModel(String id, int cardType, String title, String subtitle,
                               String htmlDescription, List<Image> images, Customer customer,
                               boolean addOnCampaignEnabled) {
        this.id = id;
        this.cardType = cardType;
        this.title = title;
        this.subtitle = subtitle;
        this.htmlDescription = htmlDescription;
        this.images = images;
        this.customer = customer;
        this.addOnCampaignEnabled = addOnCampaignEnabled;
    }
}
