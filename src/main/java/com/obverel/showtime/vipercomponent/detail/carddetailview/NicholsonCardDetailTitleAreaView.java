/*
 * Holds no logic: it only passes the nicholson title area layout resource to the base title area
 * view.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.content.Context;

import com.obverel.showtime.R;

/**
 * Title area of the "nicholson" template.
 */
public class NicholsonCardDetailTitleAreaView extends BaseCardDetailTitleAreaView {

    public NicholsonCardDetailTitleAreaView(Context context) {
        super(context, R.layout.view_card_detail_title_area_nicholson);
    }
}
