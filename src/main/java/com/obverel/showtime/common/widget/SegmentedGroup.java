/*
 * Horizontal RadioGroup whose setters only store colours and the corner radius; nothing is redrawn
 * until updateBackground builds new backgrounds and text colours for every RadioButton child.
 * updateBackground must therefore run again after the setters change or after buttons are added,
 * removed, shown or hidden. Checking and unchecking buttons needs no call, since the state lists
 * follow the checked state.
 */
package com.obverel.showtime.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Radio group drawn as a segmented control: its buttons side by side in one rounded bar, the
 * checked one filled with the tint colour. Call {@link #updateBackground()} once the buttons are
 * added.
 */
public class SegmentedGroup extends RadioGroup {

    private float mCornerRadius;
    private int mTintColor;
    private int mUnCheckedTintColor;
    private int mCheckedTextColor;
    private int mUnCheckedTextColor;

    public SegmentedGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
    }

    /**
     * Colour of the checked segment and of the border.
     */
    public void setTintColor(int tintColor) {
        mTintColor = tintColor;
    }

    public void setUnCheckedTintColor(int unCheckedTintColor) {
        mUnCheckedTintColor = unCheckedTintColor;
    }

    public void setCheckedTextColor(int checkedTextColor) {
        mCheckedTextColor = checkedTextColor;
    }

    public void setUnCheckedTextColor(int unCheckedTextColor) {
        mUnCheckedTextColor = unCheckedTextColor;
    }

    /**
     * Styles the visible buttons as segments: only the outer corners of the first and last one
     * are rounded.
     */
    public void updateBackground() {
        // The first pass finds the first and last children that are not GONE, so hidden buttons at
        // either end don't take the rounded corners.
        int count = getChildCount();
        int first = -1;
        int last = -1;
        for (int i = 0; i < count; i++) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        // One density-scaled pixel and never thinner than 1 pixel, e.g. 3 px at density 2.625.
        int strokeWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        // The checked entry comes first because the first matching state wins, and the empty state
        // set matches everything.
        ColorStateList textColors = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{mCheckedTextColor, mUnCheckedTextColor});
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            float left = i == first ? mCornerRadius : 0;
            float right = i == last ? mCornerRadius : 0;
            // Corner radii as x and y pairs for top-left, top-right, bottom-right and bottom-left.
            // With radius 10, the first segment gets {10,10,0,0,0,0,10,10} and a middle one gets
            // all zeros, while a lone visible button is both first and last and gets 10
            // everywhere.
            float[] radii = {left, left, right, right, right, right, left, left};

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, mTintColor, strokeWidth));
            background.addState(new int[]{}, segment(radii, mUnCheckedTintColor, strokeWidth));

            RadioButton button = (RadioButton) child;
            // Removing the button drawable hides the radio circle, so the background alone shows
            // the state.
            button.setButtonDrawable(null);
            button.setBackground(background);
            button.setTextColor(textColors);
        }
    }

    private GradientDrawable segment(float[] radii, int fillColor, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(fillColor);
        // The border uses the tint colour in both states, so all segments share one outline.
        drawable.setStroke(strokeWidth, mTintColor);
        return drawable;
    }
}
