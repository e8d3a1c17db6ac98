/*
 * Mutable state filled through Lombok setters. Unset booleans stay false, so title, subtitle,
 * image and push box stay hidden until enabled, and tourFilesDimension is kept as text.
 */
package com.obverel.showtime.vipercomponent.popup.popupview.model;

import lombok.Getter;
import lombok.Setter;

/**
 * What a pop-up view shows. Buttons left null are not shown.
 */
@Getter
@Setter
public class PopUpViewModel {

    private String id;
    private int type;
    private String appName;
    private String campaignName;
    private String headerTitle;
    private String title;
    private String subtitle;
    private String description;
    private String imageUrl;
    private String tourFilesDimension;
    private boolean showTitle;
    private boolean showSubtitle;
    private boolean showImage;
    private boolean showPushCheckbox;
    private PopUpCtaViewModel primaryCtaViewModel;
    private PopUpCtaViewModel secondaryCtaViewModel;
}
