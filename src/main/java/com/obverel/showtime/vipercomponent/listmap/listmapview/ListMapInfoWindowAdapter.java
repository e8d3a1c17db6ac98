/*
 * Builds the contents of a marker's info window on a Google Map. The map calls getInfoWindow first
 * and, because that returns null, asks getInfoContents for the inner view. That view is inflated
 * fresh on every call from the layout named by getLayout. The texts come straight from the marker,
 * so whoever adds the marker must put the place's title and subtitle into its title and snippet.
 */
package com.obverel.showtime.vipercomponent.listmap.listmapview;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * Info window of a list map marker: the place's title and subtitle (the marker's title and
 * snippet) and the directions label; a tap on it asks for directions to the place.
 */
public class ListMapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    @Inject
    ThemeManager mThemeManager;

    private final FragmentActivity mActivity;

    public ListMapInfoWindowAdapter(FragmentActivity activity) {
        mActivity = activity;
        ((Application) activity.getApplication()).getComponent().inject(this);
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
        // A null parent is passed because the view is handed to the map instead of being attached
        // here; the map draws it as a snapshot, so it is rebuilt each time.
        View view = LayoutInflater.from(mActivity).inflate(getLayout(), null);
        CustomFontTextView title = view.findViewById(R.id.info_title);
        CustomFontTextView subtitle = view.findViewById(R.id.info_subtitle);
        CustomFontTextView direction = view.findViewById(R.id.info_direction);

        title.setText(marker.getTitle());
        subtitle.setText(marker.getSnippet());
        direction.setText(R.string.listMap_marker_info_direction);

        mThemeManager.applyTheme(title, "listMap_marker_info_titleFont", "listMap_marker_info_titleColor", "listMap_marker_info_titleSize");
        mThemeManager.applyTheme(subtitle, "listMap_marker_info_subtitleFont", "listMap_marker_info_subtitleColor", "listMap_marker_info_subtitleSize");
        mThemeManager.applyTheme(direction, "listMap_marker_info_directionFont", "listMap_marker_info_directionColor", "listMap_marker_info_directionSize");
        return view;
    }

    /**
     * Subclasses swap the layout here. A replacement must hold the info_title, info_subtitle and
     * info_direction ids, or findViewById returns null and the setText calls fail.
     */
    protected int getLayout() {
        return R.layout.view_listmap_info_window;
    }
}
