/*
 * Feeds a list widget with plain choice names and styles each cell through the injected theme
 * manager. Callers set the names and the selected position, then refresh the widget themselves,
 * because neither setter notifies the adapter. getView then picks the selected or the normal theme
 * keys by comparing the cell position with the stored one.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The card group names of the list map choice, one cell each; the selected group's cell takes
 * the selected colours of the theme.
 */
public class ListMapChoiceAdapter extends BaseAdapter {

    /**
     * Filled by the inject call in the constructor; getView depends on it being set.
     */
    @Inject
    ThemeManager mThemeManager;

    private final LayoutInflater mInflater;
    private List<String> mChoiceNames = new ArrayList<>();
    /**
     * Starts at 0, so the first cell is drawn as selected until a position is set. A position
     * outside the list, such as -1, leaves every cell normal.
     */
    private int mSelectedPosition;

    public ListMapChoiceAdapter(Activity activity) {
        mInflater = LayoutInflater.from(activity);
        ((Application) activity.getApplication()).getComponent().inject(this);
    }

    /**
     * A null list shows no cells.
     */
    public void setChoiceNames(List<String> choiceNames) {
        // The given list is kept, not copied, so later changes to it show at the next refresh.
        mChoiceNames = choiceNames != null ? choiceNames : new ArrayList<>();
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return mChoiceNames.size();
    }

    @Override
    public String getItem(int position) {
        return mChoiceNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell may still carry the other style, which is why both branches below
        // reapply all three theme keys.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.list_item_listmap_choice, parent, false);
        CustomFontTextView title = view.findViewById(R.id.choice_title);
        title.setText(getItem(position));
        if (position == mSelectedPosition) {
            mThemeManager.applyTheme(title, "listMap_locationSelection_cell_selectedTitleFont", "listMap_locationSelection_cell_selectedTitleColor", "listMap_locationSelection_cell_selectedTitleSize");
        } else {
            mThemeManager.applyTheme(title, "listMap_locationSelection_cell_titleFont", "listMap_locationSelection_cell_titleColor", "listMap_locationSelection_cell_titleSize");
        }
        return view;
    }
}
