/*
 * Holds one settable title string, with Lombok generating its getter and setter.
 */
package com.obverel.showtime.common.widget.expandable.model;

import lombok.Getter;
import lombok.Setter;

/**
 * The title shown in the header of an expandable widget.
 */
@Getter
@Setter
public class ExpandableWidgetViewModel {

    private String title;
}
