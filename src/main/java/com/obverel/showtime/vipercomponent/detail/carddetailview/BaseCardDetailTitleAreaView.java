/*
 * Base for the title-area templates. A subclass passes a layout id; the constructor inflates it
 * into this vertical `LinearLayout` and finds the title views and four value views.
 * `renderViewModel` themes every text view and fills it from the view model. It can be called
 * again with a new model, since it sets text and visibility on each call. Views without a value
 * are set to GONE, so they take no space.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;
import com.obverel.showtime.vipercomponent.detail.carddetailview.model.CardDetailViewModel;

import javax.inject.Inject;

/**
 * The title area of a card detail below its gallery: main and secondary title and the values of
 * the card. Each template of "cardDetail_titleArea_template" lays them out in its own layout;
 * a value the view model lacks is hidden.
 */
public abstract class BaseCardDetailTitleAreaView extends LinearLayout {

    /**
     * Filled by the injection in the constructor, before `renderViewModel` can use it.
     */
    @Inject
    ThemeManager mThemeManager;

    private final CustomFontTextView mMainTitle;
    private final CustomFontTextView mSecondaryTitle;
    private final CustomFontTextView[] mValues;

    /**
     * The layout must contain `main_title`, `secondary_title` and `value1` to `value4`; otherwise
     * a reference stays null and rendering throws.
     */
    protected BaseCardDetailTitleAreaView(Context context, int layoutResId) {
        super(context);
        ((Application) context.getApplicationContext()).getComponent().inject(this);
        setOrientation(VERTICAL);
        // With attach set to true, the layout's views become children of this view, so the
        // `findViewById` calls below find them.
        LayoutInflater.from(context).inflate(layoutResId, this, true);
        mMainTitle = findViewById(R.id.main_title);
        mSecondaryTitle = findViewById(R.id.secondary_title);
        // The fixed order value1 to value4 matches the `has` and `values` arrays built in
        // `renderViewModel`.
        mValues = new CustomFontTextView[]{findViewById(R.id.value1), findViewById(R.id.value2),
                findViewById(R.id.value3), findViewById(R.id.value4)};
    }

    public void renderViewModel(CardDetailViewModel model) {
        // Theme values are read on every render, so a re-render picks up the current theme.
        setBackgroundColor(mThemeManager.getColor("cardDetail_titleArea_backgroundColor"));
        boolean titleCaps = mThemeManager.getBoolean("cardDetail_header_title_textCaps");
        mThemeManager.applyTheme(mMainTitle, "cardDetail_title_textFont",
                model.isSectionColorsEnabled() && model.hasForegroundColorThemeKey() ? model.getForegroundColorThemeKey() : "cardDetail_title_textColor",
                "cardDetail_title_textSize");
        // The `hasMainTitle` check avoids calling `toUpperCase` on a missing title; uppercasing
        // uses the default locale.
        show(mMainTitle, model.hasMainTitle(), titleCaps && model.hasMainTitle() ? model.getMainTitle().toUpperCase() : model.getMainTitle());
        mThemeManager.applyTheme(mSecondaryTitle, "cardDetail_subtitle_textFont", "cardDetail_subtitle_textColor", "cardDetail_subtitle_textSize");
        show(mSecondaryTitle, model.hasSecondaryTitle(), model.getSecondaryTitle());

        // Parallel arrays: index i pairs the presence flag and text of value i + 1 with
        // `mValues[i]`.
        boolean[] has = {model.hasValue1(), model.hasValue2(), model.hasValue3(), model.hasValue4()};
        String[] values = {model.getValue1(), model.getValue2(), model.getValue3(), model.getValue4()};
        for (int i = 0; i < mValues.length; i++) {
            mThemeManager.applyTheme(mValues[i], "cardDetail_value_textFont", "cardDetail_value_textColor", "cardDetail_value_textSize");
            show(mValues[i], has[i], values[i]);
        }
    }

    /**
     * @return the height of the main title, which the toolbar title fades in against
     */
    public float getTitleMeasuredHeight() {
        // This is 0 until the view has been measured, so read it after layout.
        return mMainTitle.getMeasuredHeight();
    }

    private static void show(CustomFontTextView view, boolean visible, String text) {
        // The text is set even when the view is hidden, so a hidden view never keeps a previous
        // model's text.
        view.setText(text);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
