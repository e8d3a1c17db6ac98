/*
 * Supplies the contents of a marker's info window by filling a small layout with the marker's
 * title and snippet.
 */
package com.obverel.showtime.module.map.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.obverel.showtime.R;

/**
 * Info window of a map marker: the place's title and subtitle (the marker's title and snippet).
 */
public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Used only as the context for the inflater.
     */
    private final Activity mActivity;

    public MapInfoWindowAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The default frame is kept; only its contents are drawn here.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Inflated anew on each call with no parent, so the layout's root params are ignored; a
        // null title or snippet leaves that text empty.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_map_info_window, null);
        ((TextView) view.findViewById(R.id.info_title)).setText(marker.getTitle());
        ((TextView) view.findViewById(R.id.info_subtitle)).setText(marker.getSnippet());
        return view;
    }
}
