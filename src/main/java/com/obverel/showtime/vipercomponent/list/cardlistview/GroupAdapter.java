/*
 * Shows a row of group tabs in a RecyclerView, one item per group, and reports taps to a listener.
 * setGroups stores the items and works out shared sizes once, from the first item and the item
 * count. onCreateViewHolder applies those sizes to each new row, so setGroups must run before rows
 * are created. onBindViewHolder themes each row through ThemeManager from its GroupItemStyle,
 * marks the row whose id equals the selected id, and shows its bar or triangle indicator.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.showtime.R;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the population of the group view in the adapter
 */
class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    /**
     * Up to this many groups share the screen width evenly, for example 5 groups on a 1080 px
     * screen get 216 px each; six or more wrap their content and scroll.
     */
    private static final int MAX_FIXED_GROUP_COUNT = 5;
    private Context mContext;
    private ThemeManager mThemeManager;

    private LayoutInflater mInflater;
    private GroupAdapter.GroupListener mListener;
    /**
     * Must not be null once set, since getItemCount and the width step call size or isEmpty on it.
     */
    private List<? extends GroupWidgetView.GroupItem> mGroupItems;
    private String mGroupIndicatorColorThemeKey;
    /**
     * Compared with each item's id only at bind time, so a new value shows only on rows bound
     * afterwards.
     */
    private int mSelectedGroupId;

    /**
     * Computed by initGroupDimensions and read only in onCreateViewHolder; they stay 0 until
     * setGroups runs.
     */
    private int mGroupHeight;
    private int mGroupWidth;
    private int mGroupLabelHeight;
    private int mSelectedGroupImageHeight;

    GroupAdapter(Context context, ThemeManager themeManager) {
        this.mContext = context;
        this.mThemeManager = themeManager;
        mInflater = LayoutInflater.from(context);
        mGroupItems = new ArrayList<>();
    }

    public void setGroups(List<? extends GroupWidgetView.GroupItem> groupItems){
        this.mGroupItems = groupItems;
        initGroupDimensions();
    }

    /**
     * The group dimensions depend on whether a selected image is set for the first group.
     * If this image is set then the treatment of the group is different.
     */
    private void initGroupDimensions() {
        // Only the first item decides whether the taller layout with a selected image is used, so
        // every row gets the same height whatever style the others carry.
        GroupWidgetView.GroupItem groupItem = mGroupItems != null && !mGroupItems.isEmpty() ? mGroupItems.get(0) : null;

        Resources res = mContext.getResources();

        mGroupHeight = canShowSelectedImage(groupItem)
                ? res.getDimensionPixelSize(R.dimen.card_list_groups_selectable_container_height)
                : res.getDimensionPixelSize(R.dimen.card_list_groups_container_height);

        // Example: 4 groups on a 1080 px wide screen give 270 px each. An empty list takes
        // wrap_content, which also avoids dividing by zero.
        mGroupWidth = canShowScrollableGroups() || mGroupItems.isEmpty()
                ? ViewGroup.LayoutParams.WRAP_CONTENT : getScreenWidth()/mGroupItems.size();

        mGroupLabelHeight = canShowSelectedImage(groupItem)
                ? res.getDimensionPixelSize(R.dimen.card_list_groups_selectable_item_height)
                : res.getDimensionPixelSize(R.dimen.card_list_groups_item_height);

        // Without a selected image the triangle gets 0 height and takes no space.
        mSelectedGroupImageHeight = canShowSelectedImage(groupItem)
                ? res.getDimensionPixelSize(R.dimen.segment_selected_image_height)
                : 0;
    }

    /**
     * @return the screen width
     */
    private int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * @return true if the size of the group list is over {@value MAX_FIXED_GROUP_COUNT}, else false
     * When it is over, the group view should be scrollable
     */
    private boolean canShowScrollableGroups(){
        return mGroupItems != null && mGroupItems.size() > MAX_FIXED_GROUP_COUNT;
    }

    public void setListener(GroupAdapter.GroupListener listener) {
        this.mListener = listener;
    }

    void setGroupIndicatorColorThemeKey(String groupIndicatorColorThemeKey){
        this.mGroupIndicatorColorThemeKey = groupIndicatorColorThemeKey;
    }

    void setSelectedGroupId(int selectedGroupId){
        this.mSelectedGroupId = selectedGroupId;
    }

    @Override
    public int getItemCount() {
        return mGroupItems.size();
    }

    @Override
    public GroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.widget_group_item_group, parent, false);
        GroupAdapter.ViewHolder viewHolder = new GroupAdapter.ViewHolder(view);
        // Sizes are set only here, not at bind time, so rows created before a later setGroups keep
        // the earlier sizes.
        viewHolder.rootView.getLayoutParams().width = mGroupWidth;
        viewHolder.rootView.getLayoutParams().height = mGroupHeight;
        viewHolder.label.getLayoutParams().height = mGroupLabelHeight;
        viewHolder.segmentedActiveTriangle.getLayoutParams().height = mSelectedGroupImageHeight;

        // With five or fewer groups the inner views stretch to fill the fixed-width tab so the
        // label and bar span it; in scroll mode they keep the layout's own widths.
        if (!canShowScrollableGroups()){
            view.findViewById(R.id.group_label_container).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            viewHolder.label.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.findViewById(R.id.segmented_active_bar).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final GroupAdapter.ViewHolder holder, int position) {
        final GroupWidgetView.GroupItem groupItem = mGroupItems.get(position);
        GroupItemStyle groupStyle = groupItem.getStyle();

        //label
        mThemeManager.applyTheme(holder.label, groupStyle.getTextFontThemeKey(), groupStyle.getTextColorThemeKey(), groupStyle.getTextSizeThemeKey(),
                                    groupStyle.getSelectedTextFontThemeKey(), groupStyle.getSelectedTextColorThemeKey(), groupStyle.getSelectedTextSizeThemeKey(), !canShowScrollableGroups());
        //group item background
        DrawableContainer.DrawableContainerState selectorState = (DrawableContainer.DrawableContainerState) holder.labelContainer.getBackground().mutate().getConstantState();

        // The row background must be a DrawableContainer whose first two children are
        // ColorDrawables: child 0 is recoloured for the selected state and child 1 for the
        // unselected state. mutate runs first so the recolouring touches only this row's drawable,
        // not every view that shares the same drawable state.
        if (selectorState != null) {
            Drawable[] drawableList = selectorState.getChildren();
            ColorDrawable selectedDrawable = (ColorDrawable) drawableList[0];
            ColorDrawable unselectedDrawable = (ColorDrawable) drawableList[1];

            // A key that resolves to no colour resource gives 0, and the layout's own colour is
            // then left in place.
            int backgroundColorResource = mThemeManager.getResourceId(groupStyle.getBackgroundColorThemeKey(), ThemeManager.ResType.COLOR);
            if (backgroundColorResource != 0){
                int labelColor = ContextCompat.getColor(mContext, backgroundColorResource);
                unselectedDrawable.setColor(labelColor);
            }

            int selectedBackgroundColorResource = mThemeManager.getResourceId(groupStyle.getSelectedBackgroundColorThemeKey(), ThemeManager.ResType.COLOR);
            if (selectedBackgroundColorResource != 0){
                int selectedLabelColor = ContextCompat.getColor(mContext, selectedBackgroundColorResource);
                selectedDrawable.setColor(selectedLabelColor);
            }else if (backgroundColorResource != 0){
                int selectedLabelColor = ContextCompat.getColor(mContext, backgroundColorResource);
                selectedDrawable.setColor(selectedLabelColor);
            }
        }

        // The listener receives the label view, and the group id stored as its tag lets the
        // receiver tell which group was tapped.
        holder.label.setTag(groupItem.getId());
        holder.rootView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onGroupClick(holder.label);
            }
        });

        // Both branches set the selected flags explicitly because holders are reused across
        // positions.
        if (groupItem.getId() == mSelectedGroupId) {
            holder.labelContainer.setSelected(true);
            holder.label.setSelected(true);

            if (canShowSelectedBar(groupItem)){
                // The style's selected image colour is passed as the default when the indicator
                // colour key is looked up.
                int defaultSelectedImageColor = mThemeManager.getColor(groupStyle.getSelectedImageColorThemeKey(), 0);
                int selectedImageColor = mThemeManager.getColor(mGroupIndicatorColorThemeKey, defaultSelectedImageColor);

                holder.segmentedActiveBar.setBackgroundColor(selectedImageColor);
                holder.segmentedActiveBar.setVisibility(View.VISIBLE);
            }

            // The triangle is themed with the indicator key when that key is non-empty, and
            // otherwise with the style's own image colour key.
            if (canShowSelectedImage(groupItem)){
                mThemeManager.applyTheme(holder.segmentedActiveTriangle, groupStyle.getSelectedImageThemeKey(),
                        !TextUtils.isEmpty(mGroupIndicatorColorThemeKey)
                                ? mGroupIndicatorColorThemeKey
                                : groupStyle.getSelectedImageColorThemeKey());

                holder.segmentedActiveTriangle.setVisibility(View.VISIBLE);
            }
        } else {
            holder.labelContainer.setSelected(false);
            holder.label.setSelected(false);

            holder.segmentedActiveBar.setVisibility(View.INVISIBLE);
            holder.segmentedActiveTriangle.setVisibility(View.INVISIBLE);
        }

        // lineColor is already a colour value, not a theme key, so it is applied without a lookup.
        if (groupStyle.isLineVisible()){
            holder.line.setBackgroundColor(groupStyle.getLineColor());
            holder.line.setVisibility(View.VISIBLE);
        }else {
            holder.line.setVisibility(View.INVISIBLE);
        }

        holder.label.setText(groupItem.getLabel());
    }

    /**
     * A bar is shown only when the style's selected image colour key resolves to a colour
     * resource; a null item gives false.
     */
    private boolean canShowSelectedBar(GroupWidgetView.GroupItem groupItem) {
        if (groupItem == null) {
            return false;
        }

        int selectedImageResource = mThemeManager.getResourceId(groupItem.getStyle().getSelectedImageColorThemeKey(), ThemeManager.ResType.COLOR);

        return selectedImageResource != 0;
    }

    /**
     * The selected image key is looked up as a STRING resource, and a non-zero id turns on both
     * the triangle and the taller sizes in initGroupDimensions.
     */
    private boolean canShowSelectedImage(GroupWidgetView.GroupItem groupItem) {
        return groupItem != null && groupItem.getStyle() != null &&
                mThemeManager.getResourceId(groupItem.getStyle().getSelectedImageThemeKey(), ThemeManager.ResType.STRING) != 0;
    }

    /**
     * Looks up the row's views once, so binding does not search the hierarchy each time; all six
     * ids must exist in the group item layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View line;
        View labelContainer;
        CustomFontTextView label;
        ImageView segmentedActiveTriangle;
        View segmentedActiveBar;

        public ViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            labelContainer = itemView.findViewById(R.id.group_label_container);
            label = itemView.findViewById(R.id.group_label);
            line = itemView.findViewById(R.id.line);
            segmentedActiveBar = itemView.findViewById(R.id.segmented_active_bar);
            segmentedActiveTriangle =  itemView.findViewById(R.id.segmented_active_triangle);
        }
    }


    interface GroupListener {
        void onGroupClick(View view);
    }
}
