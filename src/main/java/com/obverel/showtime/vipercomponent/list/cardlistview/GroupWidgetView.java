/*
 * Shows a horizontal strip of groups above a horizontal strip of filters, both as RecyclerViews,
 * and remembers which filter was chosen in each group. Clicks from the two adapters come back
 * through onGroupClick and onFilterClick. These update the selection, scroll the strips and pass
 * ids on to the OnClickListener. The selected group id is shared state: setSelectedFilter stores
 * the chosen filter and its list position under that id, so showSelectedGroup should run before
 * setFilterItems for a group's remembered filter to come back. setGroupItems must run before
 * showSelectedGroup, because the group adapter is only created there.
 */
package com.obverel.showtime.vipercomponent.list.cardlistview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GroupWidgetView extends LinearLayout implements FilterAdapter.FilterClickListener, GroupAdapter.GroupListener {

    /**
     * Gets the id and shown label of a clicked group, and the id of a filter that was clicked or
     * restored for a group.
     */
    public interface OnClickListener {
        void onGroupClick(int groupId, String groupLabel);
        void onFilterClick(int filterId);
    }

    /**
     * Shape shared by group and filter entries; the integer id is the key used in the selection
     * maps below.
     */
    public interface GroupItem {
        int getId();
        String getLabel();
        GroupItemStyle getStyle();
    }

    /**
     * Read in init to build the filter adapter and later passed to the group adapter, so it must
     * be set by the inject call at the top of init before anything else.
     */
    @Inject
    ThemeManager mThemeManager;

    private View mGroupPadding;
    private FrameLayout mGroupsFrameLayout;
    private RecyclerView mGroupsRecyclerView;

    private List<? extends GroupItem> mFilterItems = new ArrayList<>();
    private RecyclerView mFilterRecyclerView;

    private LinearLayoutManager mGroupsLayoutManager;
    private GroupAdapter mGroupAdapter;
    private LinearLayoutManager mFilterLayoutManager;
    private FilterAdapter mFilterAdapter;

    /**
     * Group id to its position in the group list, used to scroll the selected group to the start
     * of the strip.
     */
    private Map<Integer, Integer> mGroupIndexMap;

    /**
     * For each group id, the filter id last selected in that group; setGroupItems replaces it with
     * an empty map.
     */
    private Map<Integer, Integer> mSelectedFilterMap;
    /**
     * For each group id, the adapter position of that group's selected filter, used to scroll the
     * filter strip back when the group is shown again; setGroupItems does not reset it.
     */
    private Map<Integer, Integer> mFilterScrollPositionMap;

    private GroupWidgetView.OnClickListener mListener;

    /**
     * Id of the group whose filters are shown; it stays 0 until a group is shown or clicked.
     */
    private int mSelectedGroupId;

    private String mGroupIndicatorColorThemeKey;

    public GroupWidgetView(Context context) {
        super(context);
        init(context);
    }

    public GroupWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GroupWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The injection comes first because mThemeManager is read below. The view's context must be an
     * Activity whose application is the app's Application class, or the casts throw. The group
     * adapter is not made here but on the first setGroupItems call.
     */
    private void init(Context context) {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);

        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.widget_group, this);

        mGroupPadding = findViewById(R.id.group_padding);
        mGroupsFrameLayout = findViewById(R.id.groups);
        mGroupsRecyclerView = ((FrameLayout) findViewById(R.id.groups_container)).findViewById(R.id.groups_recycler_view);

        mFilterRecyclerView = findViewById(R.id.filters_recycler_view);

        mGroupsLayoutManager = new LinearLayoutManager(context);
        mGroupsLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mGroupsRecyclerView.setLayoutManager(mGroupsLayoutManager);

        // The theme template decides which filter cell variant is used.
        mFilterAdapter = createFilterAdapter(mThemeManager.getTemplate("cardList_groups_filters_template"), context, mThemeManager);
        mFilterAdapter.setOnClickListener(this);
        mFilterLayoutManager = new LinearLayoutManager(context);
        mFilterLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mFilterRecyclerView.setLayoutManager(mFilterLayoutManager);
        mFilterRecyclerView.setAdapter(mFilterAdapter);

        mGroupIndexMap = new HashMap<>();

        mSelectedFilterMap = new HashMap<>();
        mFilterScrollPositionMap = new HashMap<>();

    }

    /**
     * IMAGE and NOT_ROUNDED get their own adapters; any other template falls back to the rounded
     * one.
     */
    private FilterAdapter createFilterAdapter(ThemeManager.Template template, Context context, ThemeManager themeManager) {
        switch (template) {
            case IMAGE:
                return new ImageFilterAdapter(context, themeManager);
            case NOT_ROUNDED:
                return new NotRoundedFilterAdapter(context, themeManager);
            default:
                return new RoundedFilterAdapter(context, themeManager);
        }
    }

    public void setOnClickListener(GroupWidgetView.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * When both strips are hidden, the whole widget becomes INVISIBLE, not GONE, so it keeps its
     * layout space. The filter strip is checked as it currently is, so setFilterVisibility must be
     * called first for its value to count.
     */
    public void setGroupVisibility(int visibility) {
        mGroupsFrameLayout.setVisibility(visibility);

        if(visibility == View.GONE && mFilterRecyclerView.getVisibility() == View.GONE)
            setVisibility(View.INVISIBLE);
        else
            setVisibility(View.VISIBLE);
    }

    public void setFilterVisibility(int visibility) {
        mFilterRecyclerView.setVisibility(visibility);
    }

    public void setGroupBackgroundColorThemeKey(String colorThemeKey) {
        mGroupsFrameLayout.setBackgroundColor(mThemeManager.getColor(colorThemeKey));
    }

    public void setFiltersBackgroundColorThemeKey(String colorThemeKey) {

        Integer backgroundColor = mThemeManager.getColor(colorThemeKey);

        mFilterRecyclerView.setBackgroundColor(backgroundColor);
        // The padding view gets the same color as the filter strip.
        mGroupPadding.setBackgroundColor(backgroundColor);
    }

    /**
     * The key is only stored here. It reaches the group adapter when that adapter is created in
     * the first setGroupItems call, so setting it later has no effect on the adapter.
     */
    public void setGroupIndicatorColorThemeKey(String colorThemeKey) {
        mGroupIndicatorColorThemeKey = colorThemeKey;
    }

    public void setFilterStyle(FilterStyle filterStyle) {
        mFilterAdapter.setFilterStyle(filterStyle);
    }

    public void setGroupItems(List<? extends GroupItem> groupItems) {
        // Clears the remembered filter for every group before the new group list is loaded.
        mSelectedFilterMap = new HashMap<>();

        initGroupIndexMap(groupItems);

        if (mGroupAdapter == null) {
            mGroupAdapter = new GroupAdapter(getContext(), mThemeManager);
            mGroupAdapter.setGroupIndicatorColorThemeKey(mGroupIndicatorColorThemeKey);

            mGroupAdapter.setListener(this);

            mGroupsRecyclerView.setAdapter(mGroupAdapter);
        }

        mGroupAdapter.setGroups(groupItems);
        mGroupAdapter.notifyDataSetChanged();

        mGroupsRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * For groups with ids 7, 3 and 9, the map gets 7→0, 3→1 and 9→2; if an id repeats, its later
     * position wins.
     */
    private void initGroupIndexMap(List<? extends GroupItem> groupItems) {
        for(int index = 0; index < groupItems.size(); index++) {
            mGroupIndexMap.put(groupItems.get(index).getId(), index);
        }
    }

    public void setFilterItems(List<? extends GroupItem> filterItems) {

        mFilterItems = filterItems;

        mFilterAdapter.setFilterItems(mFilterItems);
        mFilterAdapter.notifyDataSetChanged();

        // Restores the filter remembered for the current group, or else selects the first filter.
        // With an empty list and nothing remembered, the adapter keeps its previous selection.
        if(mSelectedFilterMap.containsKey(mSelectedGroupId))
            setSelectedFilter(mSelectedFilterMap.get(mSelectedGroupId));
        else if(!mFilterItems.isEmpty())
            setSelectedFilter(mFilterItems.get(0));
    }

    /**
     * Marks the group in the adapter and then brings it to the start of the strip.
     */
    public void showSelectedGroup(int groupId) {
        mSelectedGroupId = groupId;

        mGroupAdapter.setSelectedGroupId(groupId);
        mGroupAdapter.notifyDataSetChanged();

        // The scroll is posted so it runs on a later turn of the main loop, after the data change;
        // an id missing from the index map scrolls to position 0.
        mGroupsRecyclerView.post(() -> {
            int index = 0;

            if (mGroupIndexMap.containsKey(groupId)) {
                index = mGroupIndexMap.get(groupId);
            }

            mGroupsLayoutManager.scrollToPositionWithOffset(index, 0);
        });
    }

    public void setSelectedFilter(GroupItem selectedFilter) {
        setSelectedFilter(selectedFilter.getId());
    }

    /**
     * The id always goes to the adapter, but the per-group maps are only updated when the id is
     * found in the current filter list, and then they also store its position.
     */
    private void setSelectedFilter(int filterId) {
        mFilterAdapter.setSelectedFilterId(filterId);
        mFilterAdapter.notifyDataSetChanged();

        for(int position = 0; position < mFilterItems.size(); position++) {
            if(mFilterItems.get(position).getId() == filterId) {
                mSelectedFilterMap.put(mSelectedGroupId, filterId);
                mFilterScrollPositionMap.put(mSelectedGroupId, position);
            }
        }
    }

    @Override
    public void onGroupClick(View view) {
        // The clicked cell's tag holds the group id as an Integer, and its group_label TextView
        // supplies the label sent to the listener.
        mSelectedGroupId = (int) view.getTag();

        showSelectedGroup(mSelectedGroupId);

        if(mListener != null) {
            TextView groupLabel = view.findViewById(R.id.group_label);

            mListener.onGroupClick(mSelectedGroupId, groupLabel.getText().toString());

            // After the group click, the listener also gets the filter remembered for this group,
            // if there is one, so the caller can reload it.
            if(mSelectedFilterMap.containsKey(mSelectedGroupId))
                mListener.onFilterClick(mSelectedFilterMap.get(mSelectedGroupId));
        }

        // Scrolls the filter strip to the position saved for this group, or to 0, after the
        // pending refresh.
        mFilterRecyclerView.post(() -> {
            int index = 0;

            if(mFilterScrollPositionMap.containsKey(mSelectedGroupId))
                index = mFilterScrollPositionMap.get(mSelectedGroupId);

            mFilterLayoutManager.scrollToPositionWithOffset(index, 0);
        });
    }

    @Override
    public void onFilterClick(View view) {
        // The tag holds the filter id. It is stored for the current group even when
        // setSelectedFilter did not find it in the list.
        Integer filterId = (Integer) view.getTag();

        setSelectedFilter(filterId);

        mSelectedFilterMap.put(mSelectedGroupId, filterId);

        if(mListener != null)
            mListener.onFilterClick(mSelectedFilterMap.get(mSelectedGroupId));
    }
}
