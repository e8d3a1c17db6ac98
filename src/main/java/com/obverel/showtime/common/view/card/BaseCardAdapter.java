/*
 * Base list adapter that serves cards from a list it keeps by reference; getCount treats a null
 * list as empty, and item ids are simply positions.
 */
package com.obverel.showtime.common.view.card;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.obverel.showtime.common.view.card.model.CardViewModel;

import java.util.List;

/**
 * List adapter of cards: holds the cards; subclasses draw them.
 */
public abstract class BaseCardAdapter extends BaseAdapter {

    protected final Activity mContext;
    private final List<CardViewModel> mCards;

    BaseCardAdapter(Activity context, List<CardViewModel> cards) {
        mContext = context;
        mCards = cards;
    }

    @Override
    public int getCount() {
        return mCards != null ? mCards.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Only valid for positions below getCount, which a null list makes 0.
        return mCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when cards are inserted or removed.
        return position;
    }
}
