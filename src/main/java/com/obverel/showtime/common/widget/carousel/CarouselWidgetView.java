/*
 * Horizontal snapping carousel of cards inside a RelativeLayout that shows either the RecyclerView
 * or an empty-text label by bringing one to the front. The constructor injects the managers from
 * the application component and builds the list. setStyle must run before renderViewModel,
 * setOnItemClickListener or setSelectedItem, because it creates the adapter those calls use. Snap
 * callbacks (onSnap) and programmatic setSelectedItem both funnel into selectItem. selectItem
 * keeps mSelectedItemPosition, the adapter's highlight and the scroll listener in step.
 */
package com.obverel.showtime.common.widget.carousel;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselItemViewModel;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselStyle;
import com.obverel.showtime.common.widget.carousel.model.CardCarouselViewModel;
import com.obverel.showtime.service.resource.ResourceManager;
import com.obverel.showtime.service.theme.ThemeManager;

import java.util.List;

import javax.inject.Inject;

public class CarouselWidgetView extends RelativeLayout
    implements CarouselSnapHelper.SnapListener {

    private RecyclerView mRecyclerView;
    @Inject
    ResourceManager mResourceManager;
    @Inject
    ThemeManager mThemeManager;
    private LinearLayoutManager mLinearLayoutManager;
    private BaseCarouselViewAdapter mAdapter;
    private CustomFontTextView mEmptyText;
    /**
     * -1 equals RecyclerView.NO_POSITION, meaning nothing is selected yet.
     */
    private int mSelectedItemPosition = -1;
    private OnItemScrolledListener mOnItemScrolledListener;
    /**
     * Width in pixels of one cell, reported by the adapter's size listener. It turns a position
     * difference into a scroll distance and stays 0 until a cell has reported its size, so earlier
     * scrolls move nothing.
     */
    private int mCellWidth;
    /**
     * Set when setSelectedItem starts a selection, so selectItem keeps the requested position
     * instead of taking the snapped one.
     */
    private boolean mFromSelection;

    public CarouselWidgetView(Context context) {
        super(context);
        init();
    }

    public CarouselWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarouselWidgetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ((Application) (((Activity)getContext()).getApplication())).getComponent().inject(this);

        inflate(getContext(), R.layout.widget_carousel, this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mEmptyText = (CustomFontTextView) findViewById(R.id.empty);

        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new CarouselRightOffsetDecorator((Activity)getContext()));
        // Snaps cells to the start edge and calls onSnap with the settled position.
        new CarouselSnapHelper(Gravity.START, true, this).attachToRecyclerView(mRecyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Needs setStyle to have created the adapter first; mAdapter is null until then.
        mAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemScrolledListener(OnItemScrolledListener onItemScrolledListener) {
        mOnItemScrolledListener = onItemScrolledListener;
    }

    public void setStyle(CardCarouselStyle cardCarouselStyle) {
        setBackgroundColor(mThemeManager.getColor(cardCarouselStyle.getBackgroundColor()));
        mThemeManager.applyTheme(mEmptyText, cardCarouselStyle.getEmptyTextFont(),
            cardCarouselStyle.getEmptyTextColor(), cardCarouselStyle.getEmptyTextSize(), true);
        mAdapter = getAdapter(cardCarouselStyle);
        // Caches the cell width on every size change, for the scroll arithmetic in setSelectedItem
        // and selectItem.
        mAdapter.setOnViewSizeChangedListener((width, height) -> mCellWidth = width);
        mRecyclerView.setAdapter(mAdapter);
    }

    public void renderViewModel(CardCarouselViewModel cardCarouselViewModel) {
        // With no cards only the empty text is updated; the adapter keeps any items it already
        // had.
        if (cardCarouselViewModel.hasCards()) {
            setCarouselItems(cardCarouselViewModel.getCards());
        } else {
            showEmptyText(cardCarouselViewModel.getEmptyText());
        }
    }

    /**
     * Picks the adapter matching the cell template of the style.
     */
    private BaseCarouselViewAdapter getAdapter(CardCarouselStyle cardCarouselStyle) {
        // Any template other than the five listed falls back to DefaultCarouselViewAdapter.
        final ThemeManager.Template template = mThemeManager.getTemplate(cardCarouselStyle.getCellTemplate());

        Activity activity = (Activity) getContext();
        switch (template) {
            case FINCH:
                return new FinchCarouselViewAdapter(activity, cardCarouselStyle);
            case LAWRENCE:
                return new LawrenceCarouselViewAdapter(activity, cardCarouselStyle);
            case NICHOLSON:
                return new NicholsonCarouselViewAdapter(activity, cardCarouselStyle);
            case STREEP:
                return new StreepCarouselViewAdapter(activity, cardCarouselStyle);
            case WHITAKER:
                return new WhitakerCarouselViewAdapter(activity, cardCarouselStyle);
            default:
                return new DefaultCarouselViewAdapter(activity, cardCarouselStyle);
        }
    }

    private void setCarouselItems(List<CardCarouselItemViewModel> viewModels) {
        // Clears the empty label, then raises the list above it so the cards are visible.
        mEmptyText.setText("");

        bringChildToFront(mRecyclerView);
        mAdapter.setItems(viewModels);
        mAdapter.notifyDataSetChanged();
    }

    private void showEmptyText(String emptyText) {
        mEmptyText.setText(emptyText);
        bringChildToFront(mEmptyText);
    }

    /**
     * Selects the item with the given id, scrolling it into view if needed.
     */
    public void setSelectedItem(String id) {
        // Linear search by id. If no item matches, the selection and scroll position stay
        // unchanged.
        for (int i = 0; i < mAdapter.getItems().size(); i++) {
            final CardCarouselItemViewModel item = mAdapter.getItems().get(i);
            if (item.getId().equals(id)) {
                mFromSelection = true;
                mSelectedItemPosition = i;
                // If the target is already first visible, or nothing is laid out yet, it is
                // selected without scrolling.
                if (i == mLinearLayoutManager.findFirstVisibleItemPosition() || mLinearLayoutManager.findFirstVisibleItemPosition() == RecyclerView.NO_POSITION) {
                    selectItem(i);
                } else if(i == mLinearLayoutManager.findFirstVisibleItemPosition() + 1) {
                    final int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // The next cell is reached by a pixel scroll of one cell width, e.g. first
                    // visible 3, target 4, width 300 gives scrollBy(300).
                    mRecyclerView.scrollBy(mCellWidth * (i - firstVisibleItemPosition), 0);
                    selectItem(i);
                } else {
                    // Farther targets jump directly to the position, then get selected.
                    mRecyclerView.scrollToPosition(i);
                    selectItem(i);
                }
                break;

            }
        }
    }

    /**
     * Removes selection from the current card item.
     */
    public void deselectCurrentItem() {
        // Safe to call before setStyle: without an adapter only the stored position is reset.
        mSelectedItemPosition = RecyclerView.NO_POSITION;
        if (mAdapter != null) {
            mAdapter.setSelectedItemPosition(mSelectedItemPosition);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSnap(int position) {
        selectItem(position);
    }

    /**
     * While a programmatic selection is pending and the snap lands elsewhere, it scrolls back
     * toward the requested cell. For example, selected 5, snapped 3 and width 200 give
     * smoothScrollBy(400) with no change to the highlight. Otherwise it commits: a snap adopts the
     * new position, the flag is cleared, the adapter is redrawn and the listener is notified.
     */
    private void selectItem(int position) {
        if (mFromSelection && position != mSelectedItemPosition) {
            mRecyclerView.smoothScrollBy(mCellWidth * (mSelectedItemPosition - position), 0);
        } else {
            if (!mFromSelection) {
                mSelectedItemPosition = position;
            }
            mFromSelection = false;
            mAdapter.setSelectedItemPosition(mSelectedItemPosition);
            mAdapter.notifyDataSetChanged();
            if (mOnItemScrolledListener != null) {
                // findViewByPosition returns null when that position is not laid out, so listeners
                // may receive a null view.
                final View view = mLinearLayoutManager.findViewByPosition(mSelectedItemPosition);
                final CardCarouselItemViewModel item = mAdapter.getItem(mSelectedItemPosition);
                mOnItemScrolledListener.onItemScrolled(view, item, mSelectedItemPosition);
            }
        }
    }

    /**
     * Receives taps on a card, with its view, model and adapter position.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, CardCarouselItemViewModel cardCarouselItemViewModel,
            int position);
    }

    /**
     * Receives the card that became selected after a snap or programmatic selection.
     */
    public interface OnItemScrolledListener {

        void onItemScrolled(View view, CardCarouselItemViewModel cardCarouselItemViewModel,
            int position);
    }
}
