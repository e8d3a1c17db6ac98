/*
 * Adapts a list of group items into the RecyclerView of filters. setFilterItems,
 * setSelectedFilterId, setFilterStyle and setOnClickListener store state that each bind reads, and
 * subclasses supply the layout and the background drawing. A bind compares the item id with the
 * selected id, themes the label with the plain or selected text keys, then calls applyBackground
 * with the same flag. The setters do not notify the RecyclerView, so the caller refreshes it after
 * changing items or selection.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Populates the filter row of the group widget. Each filter shows its label, carries its id as
 * the tag of the view handed to the listener, and is drawn plain or selected by the subclass of
 * the theme's filter template.
 */
abstract class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    protected final Context mContext;
    protected final ThemeManager mThemeManager;
    private final LayoutInflater mInflater;

    /**
     * Empty until setFilterItems is called, so getItemCount is 0 and nothing binds.
     */
    private List<? extends GroupWidgetView.GroupItem> mFilterItems = new ArrayList<>();
    private FilterStyle mFilterStyle = new FilterStyle();
    private FilterClickListener mListener;
    /**
     * Defaults to 0, so before setSelectedFilterId is called a filter whose id is 0 already draws
     * as selected.
     */
    private int mSelectedFilterId;

    FilterAdapter(Context context, ThemeManager themeManager) {
        mContext = context;
        mThemeManager = themeManager;
        mInflater = LayoutInflater.from(context);
    }

    void setOnClickListener(FilterClickListener listener) {
        mListener = listener;
    }

    void setFilterStyle(FilterStyle filterStyle) {
        mFilterStyle = filterStyle;
    }

    protected FilterStyle getFilterStyle() {
        return mFilterStyle;
    }

    void setFilterItems(List<? extends GroupWidgetView.GroupItem> filterItems) {
        mFilterItems = filterItems;
    }

    void setSelectedFilterId(int selectedFilterId) {
        mSelectedFilterId = selectedFilterId;
    }

    @Override
    public int getItemCount() {
        return mFilterItems.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the holder's view itself.
        return new ViewHolder(mInflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GroupWidgetView.GroupItem filterItem = mFilterItems.get(position);
        // Selection is by id, not by position: with selected id 7, only the item whose getId is 7
        // is drawn selected, wherever it sits in the list.
        boolean selected = filterItem.getId() == mSelectedFilterId;

        holder.label.setText(filterItem.getLabel());
        // Also sets the view's selected state, for any state-dependent drawables or colours in the
        // layout.
        holder.label.setSelected(selected);
        if (selected) {
            mThemeManager.applyTheme(holder.label, mFilterStyle.getFilterSelectedTextFontThemeKey(),
                    mFilterStyle.getFilterSelectedTextColorThemeKey(), mFilterStyle.getFilterSelectedTextSizeThemeKey());
        } else {
            mThemeManager.applyTheme(holder.label, mFilterStyle.getFilterTextFontThemeKey(),
                    mFilterStyle.getFilterTextColorThemeKey(), mFilterStyle.getFilterTextSizeThemeKey());
        }
        applyBackground(holder, selected);

        // The id travels on the label's tag, which the listener reads from the view it gets.
        holder.label.setTag(filterItem.getId());
        // The handler reads mListener at tap time, not at bind time, so a listener set after
        // binding still receives taps and a null listener ignores them.
        holder.itemView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onFilterClick(holder.label);
            }
        });
    }

    /**
     * @return the layout of a filter, holding a filter_label and, for image filters, a
     * filter_background
     */
    protected abstract int getLayoutId();

    protected abstract void applyBackground(ViewHolder holder, boolean selected);

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CustomFontTextView label;
        final ImageView background;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.filter_label);
            // Null when the inflated layout has no filter_background; only ImageFilterAdapter
            // reads it.
            background = itemView.findViewById(R.id.filter_background);
        }
    }

    /**
     * Receives the tapped filter's label; its tag holds the filter id.
     */
    interface FilterClickListener {
        void onFilterClick(View view);
    }
}
