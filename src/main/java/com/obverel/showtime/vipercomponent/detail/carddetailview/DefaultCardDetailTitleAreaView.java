/*
 * Adds no behaviour of its own: it only hands the base title area view the layout resource of the
 * default template.
 */
package com.obverel.showtime.vipercomponent.detail.carddetailview;

import android.content.Context;

import com.obverel.showtime.R;

/**
 * Title area of the default template, used by every template without its own.
 */
public class DefaultCardDetailTitleAreaView extends BaseCardDetailTitleAreaView {

    public DefaultCardDetailTitleAreaView(Context context) {
        super(context, R.layout.view_card_detail_title_area_default);
    }
}
