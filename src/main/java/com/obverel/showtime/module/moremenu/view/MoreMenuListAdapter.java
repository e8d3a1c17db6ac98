/*
 * Adapts a list of MoreMenuItemViewModel to a ListView. The constructor injects the ThemeManager
 * before any row is built, and getView styles a row's title only when it inflates a new row, then
 * sets the text on every call.
 */
package com.obverel.showtime.module.moremenu.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.module.moremenu.view.model.MoreMenuItemViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the entries of the more menu, each by its title.
 */
public class MoreMenuListAdapter extends BaseAdapter {

    /**
     * Filled by the inject call in the constructor, which getView relies on.
     */
    @Inject
    ThemeManager mThemeManager;

    private final LayoutInflater mInflater;
    private final List<MoreMenuItemViewModel> mMenuItems;

    public MoreMenuListAdapter(Activity activity, List<MoreMenuItemViewModel> menuItems) {
        ((Application) activity.getApplication()).getComponent().inject(this);
        mInflater = LayoutInflater.from(activity);
        // Keeps the caller's list without copying it, so later changes show once the adapter is
        // notified.
        mMenuItems = menuItems;
    }

    @Override
    public int getCount() {
        return mMenuItems.size();
    }

    @Override
    public MoreMenuItemViewModel getItem(int position) {
        return mMenuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the entry's item pk, not its position.
        return mMenuItems.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row keeps the theme applied when it was inflated, but its title is always
        // reset so that it shows no stale entry.
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_more_menu, parent, false);
            mThemeManager.applyTheme((CustomFontTextView) view.findViewById(R.id.more_menu_item_title),
                    "moreMenu_list_titleFont", "moreMenu_list_titleColor", "moreMenu_list_titleSize");
        }
        ((CustomFontTextView) view.findViewById(R.id.more_menu_item_title)).setText(getItem(position).getTitle());
        return view;
    }
}
