/*
 * Single tab of the main menu: a RelativeLayout that inflates an icon and a title, takes an equal
 * share of its LinearLayout parent, and hands all styling to ThemeManager. Callers store the
 * item's type and id as tags on the icon and title. They also set default and selected title
 * themes and a background colour key. setSelected then switches the icon's selected state and
 * reapplies whichever title theme is complete.
 */
package com.obverel.showtime.vipercomponent.menu.mainmenuview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * Main menu item view.
 */
public class MainMenuItemView extends RelativeLayout {

    @Inject
    ThemeManager mThemeManager;

    private ImageView mIcon;
    private CustomFontTextView mTitle;

    private String mBackgroundColor;

    private String mTitleFont;
    private String mTitleColor;
    private String mTitleDimen;

    private String mSelectedTitleFont;
    private String mSelectedTitleColor;
    private String mSelectedTitleDimen;

    @SuppressWarnings("UnusedDeclaration")
    public MainMenuItemView(Context context) {
        super(context);
        init();
    }

    @SuppressWarnings("UnusedDeclaration")
    public MainMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("UnusedDeclaration")
    public MainMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The context must be an Activity whose application is the app's Application class, or the
     * casts throw. Injection runs first, so mThemeManager is set before any setter uses it.
     */
    private void init() {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);

        inflate(getContext(), R.layout.view_item_main_menu, this);

        // Width 0 with weight 1 gives each item an equal slice of a LinearLayout's width, and the
        // height fills the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER);
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        // Both ids must exist in view_item_main_menu, or these fields stay null and later setters
        // fail.
        mIcon = (ImageView) findViewById(R.id.menu_icon);
        mTitle = (CustomFontTextView) findViewById(R.id.menu_title);
    }

    public Object getIconTag() {
        return mIcon.getTag();
    }

    public void setIconTag(Object tag) {
        mIcon.setTag(tag);
    }

    public Object getTitleTag() {
        return mTitle.getTag();
    }

    public void setTitleTag(Object tag) {
        mTitle.setTag(tag);
    }

    /**
     * Writes into the icon's existing layout params, with the same value for width and height, so
     * the icon is square.
     */
    public void setIconSize(final int menuItemImageSize) {
        mIcon.getLayoutParams().width = menuItemImageSize;
        mIcon.getLayoutParams().height = menuItemImageSize;
    }

    public void setIconDrawable(final String iconDrawableRes, final String iconDrawableColorRes,
                                String iconDrawableSelected, String iconDrawableSelectedColor) {
        mThemeManager.applyTheme(mIcon, iconDrawableRes, iconDrawableColorRes, iconDrawableSelected, iconDrawableSelectedColor);
    }

    /**
     * The theme is applied at once and also kept, so setSelected(false) can restore this look
     * after the selected theme was shown.
     */
    public void setTitleTheme(final String titleFont, final String titleColor, final String titleSize) {
        mTitleFont = titleFont;
        mTitleColor = titleColor;
        mTitleDimen = titleSize;

        mThemeManager.applyTheme(mTitle, titleFont, titleColor, titleSize, false);
    }

    /**
     * These values are only stored; nothing changes on screen until setSelected(true) is called.
     */
    public void setSelectedTitleTheme(String titleFontSelectedRes, String titleColorSelectedRes, String titleSizeSelectedRes) {
        mSelectedTitleFont = titleFontSelectedRes;
        mSelectedTitleColor = titleColorSelectedRes;
        mSelectedTitleDimen = titleSizeSelectedRes;
    }

    public void setTitleText(final String titleText) {
        mTitle.setText(titleText);
    }

    /**
     * A null key and an empty key both count as no background colour.
     */
    public boolean hasMenuBackgroundColor() {
        return !TextUtils.isEmpty(mBackgroundColor);
    }

    public String getMenuBackgroundColor() {
        return mBackgroundColor;
    }

    public void setMenuBackgroundColor(String menuBackgroundColorRes) {
        this.mBackgroundColor = menuBackgroundColorRes;
    }

    /**
     * No super method is called, so only the icon's selected flag changes. A selected item uses
     * the selected title theme only when all three selected values are non-empty. Otherwise the
     * default theme is applied if all three default values are non-empty. If neither set is
     * complete, the title keeps its current style.
     */
    @Override
    public void setSelected(boolean selected) {
        mIcon.setSelected(selected);

        if (selected && hasSelectedTitleResources()) {
            mThemeManager.applyTheme(mTitle, mSelectedTitleFont, mSelectedTitleColor, mSelectedTitleDimen, false);
        } else if (hasDefaultTitleResources()) {
            mThemeManager.applyTheme(mTitle, mTitleFont, mTitleColor, mTitleDimen, false);
        }
    }

    private boolean hasDefaultTitleResources() {
        return (!TextUtils.isEmpty(mTitleFont) && !TextUtils.isEmpty(mTitleColor) && !TextUtils.isEmpty(mTitleDimen));
    }

    private boolean hasSelectedTitleResources() {
        return (!TextUtils.isEmpty(mSelectedTitleFont) && !TextUtils.isEmpty(mSelectedTitleColor) && !TextUtils.isEmpty(mSelectedTitleDimen));
    }
}
