/*
 * Text-only card adapter: getView inflates a row once, themes its four text views through
 * ThemeManager in applyStyle and keeps them in a ViewHolder on the view's tag, then on every call,
 * new or recycled, fills them from the card at that position. Theming therefore runs only for
 * newly inflated rows, while texts, visibility, alpha and the separator are reset each time
 * because a recycled row still shows its previous card.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.util.Strings;
import com.obverel.showtime.common.view.card.model.CardStyle;
import com.obverel.showtime.common.view.card.model.CardViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Card list adapter for lists without images: each row shows the titles and the first two values
 * in the default card's fonts and colours.
 */
public class DefaultCardWithoutImageAdapter extends BaseCardAdapter {

    /**
     * Injected in the constructor before any row is built; applyStyle relies on it.
     */
    @Inject
    ThemeManager mThemeManager;

    private final CardStyle mStyle;
    private final LayoutInflater mInflater;

    DefaultCardWithoutImageAdapter(Activity activity, CardStyle style, List<CardViewModel> cards) {
        // The superclass keeps the card list; injection follows so mThemeManager is set before
        // getView can run.
        super(activity, cards);
        ((Application) activity.getApplication()).getComponent().inject(this);
        mStyle = style;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is no recycled row to reuse: inflate, bind and theme a new one;
        // otherwise the holder on the tag already refers to themed views.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_card_default_without_image, parent, false);
            holder = new ViewHolder();
            holder.mainTitle = (CustomFontTextView) view.findViewById(R.id.main_title);
            holder.secondaryTitle = (CustomFontTextView) view.findViewById(R.id.secondary_title);
            holder.value1 = (CustomFontTextView) view.findViewById(R.id.value_1);
            holder.value2 = (CustomFontTextView) view.findViewById(R.id.value_2);
            holder.separator = view.findViewById(R.id.card_separator);
            // Styling happens only here, not on each bind, so recycled rows keep their fonts and
            // colours without being styled again.
            applyStyle(holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CardViewModel card = (CardViewModel) getItem(position);
        // Each text is upper-cased only when the style's caps flag for that slot is set; the two
        // values share a single flag.
        holder.mainTitle.setText(Strings.capitalizeIfNeeded(mStyle.isMainTitleTextCaps(), card.getMainTitle()));
        holder.secondaryTitle.setText(Strings.capitalizeIfNeeded(mStyle.isSecondaryTitleTextCaps(), card.getSecondaryTitle()));
        // Visibility is set on every bind, since a recycled row may come from a card with a
        // different subtitle state.
        holder.secondaryTitle.setVisibility(card.hasSubtitle() ? View.VISIBLE : View.GONE);
        holder.value1.setText(Strings.capitalizeIfNeeded(mStyle.isValuesTextCaps(), card.getValue1()));
        holder.value2.setText(Strings.capitalizeIfNeeded(mStyle.isValuesTextCaps(), card.getValue2()));
        // Finished cards are dimmed like the greyed images of the other cards.
        view.setAlpha(card.isFinished() ? 0.5f : 1f);
        // The last row has no separator below it.
        holder.separator.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return view;
    }

    private void applyStyle(ViewHolder holder) {
        // Each view gets its own font, colour and size theme keys from the style; the two values
        // have separate keys even though they share a caps flag.
        mThemeManager.applyTheme(holder.mainTitle, mStyle.getMainTitleTextFontThemeKey(),
                mStyle.getMainTitleTextColorThemeKey(), mStyle.getMainTitleTextSizeThemeKey());
        mThemeManager.applyTheme(holder.secondaryTitle, mStyle.getSecondaryTitleTextFontThemeKey(),
                mStyle.getSecondaryTitleTextColorThemeKey(), mStyle.getSecondaryTitleTextSizeThemeKey());
        mThemeManager.applyTheme(holder.value1, mStyle.getValue1TextFontThemeKey(),
                mStyle.getValue1TextColorThemeKey(), mStyle.getValue1TextSizeThemeKey());
        mThemeManager.applyTheme(holder.value2, mStyle.getValue2TextFontThemeKey(),
                mStyle.getValue2TextColorThemeKey(), mStyle.getValue2TextSizeThemeKey());
    }

    /**
     * Caches each row's views so binding needs no findViewById.
     */
    private static class ViewHolder {
        CustomFontTextView mainTitle;
        CustomFontTextView secondaryTitle;
        CustomFontTextView value1;
        CustomFontTextView value2;
        View separator;
    }
}
