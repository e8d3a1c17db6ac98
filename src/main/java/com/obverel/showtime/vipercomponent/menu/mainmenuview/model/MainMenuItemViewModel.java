/*
 * Lombok generates a getter and a setter for every field, so all of them can be read and written
 * freely. The two helpers below only test whether theme keys are present.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuview.model;

import android.text.TextUtils;

import lombok.Getter;
import lombok.Setter;

/**
 * An entry of the main menu. Every "Res" value is the name of a theme key, empty when the entry
 * type has none.
 */
@Getter
@Setter
public class MainMenuItemViewModel {

    private int id;
    private int type;
    private String title;
    private String titleFontRes;
    private String titleSizeRes;
    private String titleColorRes;
    private String titleFontSelectedRes;
    private String titleSizeSelectedRes;
    private String titleColorSelectedRes;
    private String iconDrawableRes;
    private String iconDrawableColorRes;
    private String iconDrawableSelectedRes;
    private String iconDrawableSelectedColorRes;
    private String menuBackgroundColor;

    /**
     * @return true when the title has its three theme keys
     */
    public boolean hasCustomTitleTheme() {
        // If any one of the three keys is empty the result is false; two keys are not enough.
        return !TextUtils.isEmpty(titleFontRes) && !TextUtils.isEmpty(titleColorRes)
                && !TextUtils.isEmpty(titleSizeRes);
    }

    /**
     * @return true when the entry type has an icon
     */
    public boolean hasImage() {
        // Only the icon key is checked; its colour and selected keys are not.
        return !TextUtils.isEmpty(iconDrawableRes);
    }
}
