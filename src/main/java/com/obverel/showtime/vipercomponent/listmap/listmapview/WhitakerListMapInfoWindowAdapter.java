/*
 * Reuses the parent's text binding and theming unchanged and swaps only the inflated layout
 * through getLayout, so the row layout must keep all three text ids.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import androidx.fragment.app.FragmentActivity;

import com.obverel.showtime.R;

/**
 * Info window of the WHITAKER marker template: the same texts laid out in one row, the
 * directions label beside the title.
 */
public class WhitakerListMapInfoWindowAdapter extends ListMapInfoWindowAdapter {

    public WhitakerListMapInfoWindowAdapter(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_listmap_info_window_whitaker;
    }
}
