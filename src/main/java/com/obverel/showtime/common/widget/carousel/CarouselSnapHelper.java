/*
 * Makes a horizontal carousel settle with one card flush against the padded start edge, or the end
 * edge when built with Gravity.END, and reports that card's adapter position once scrolling stops.
 * findSnapView picks the card from how much of the edge card shows, and
 * calculateDistanceToFinalSnap gives the scroll that aligns it. A scroll listener added on attach
 * calls findSnapView again when the list goes idle, so the listener hears about the card now at
 * the edge. The last card can only reach the start edge with the spacing added by
 * CarouselRightOffsetDecorator.
 */
package com.obverel.showtime.common.widget.carousel;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the card nearest to the start (or end) edge onto that edge when a scroll settles, and
 * tells the listener which card it is.
 */
class CarouselSnapHelper extends LinearSnapHelper {

    interface SnapListener {

        void onSnap(int position);
    }

    private final int mGravity;
    /**
     * When false, findSnapView returns null once the last card is fully visible, so the list stays
     * where the scroll stopped.
     */
    private final boolean mSnapLastItem;
    private final SnapListener mSnapListener;

    /**
     * @param gravity      Gravity.START or Gravity.END
     * @param snapLastItem whether the last card is snapped too (it needs room after it, see
     *                     CarouselRightOffsetDecorator)
     */
    CarouselSnapHelper(int gravity, boolean snapLastItem, SnapListener snapListener) {
        mGravity = gravity;
        mSnapLastItem = snapLastItem;
        mSnapListener = snapListener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Passing null only goes through the super call, and no listener is added.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && mSnapListener != null) {
                        // At idle the view found is the card now aligned at the edge. Views
                        // without an adapter position are skipped.
                        View snapView = findSnapView(view.getLayoutManager());
                        if (snapView != null) {
                            int position = view.getChildAdapterPosition(snapView);
                            if (position != RecyclerView.NO_POSITION) {
                                mSnapListener.onSnap(position);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager,
                                              @NonNull View targetView) {
        // Only the x distance is filled; y stays 0, so the vertical direction is never moved. For
        // START with left padding 20 and a card whose decorated left is 150, the list scrolls 130
        // px toward later cards.
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (mGravity == Gravity.END) {
                // For END the card's decorated right edge is brought to the inner right edge,
                // which is the width minus the right padding.
                out[0] = layoutManager.getDecoratedRight(targetView)
                        - (layoutManager.getWidth() - layoutManager.getPaddingRight());
            } else {
                out[0] = layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft();
            }
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Other layout managers get the centre snapping of LinearSnapHelper.
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // This is the final adapter position, not the last visible one.
        int last = linearLayoutManager.getItemCount() - 1;
        if (!mSnapLastItem && linearLayoutManager.findLastCompletelyVisibleItemPosition() == last) {
            return null;
        }
        if (mGravity == Gravity.END) {
            // The last card is snapped when at least half of it shows, the previous one otherwise.
            int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
            View lastView = linearLayoutManager.findViewByPosition(lastVisible);
            if (lastView == null) {
                return null;
            }
            // This is how much of the last visible card lies inside the padded right edge.
            int visibleEnd = (linearLayoutManager.getWidth() - linearLayoutManager.getPaddingRight())
                    - linearLayoutManager.getDecoratedLeft(lastView);
            // A 400 px card with 150 px showing gives 150 < 200, so the card before it is snapped.
            // Position 0 has no card before it, so it is returned anyway.
            if (visibleEnd >= linearLayoutManager.getDecoratedMeasuredWidth(lastView) / 2 || lastVisible == 0) {
                return lastView;
            }
            // This is null when that card is not laid out, and then no snap happens.
            return linearLayoutManager.findViewByPosition(lastVisible - 1);
        }
        View firstView = linearLayoutManager.findViewByPosition(first);
        if (firstView == null) {
            return null;
        }
        // The first card is snapped when at least half of it shows, the next one otherwise.
        int visibleWidth = linearLayoutManager.getDecoratedRight(firstView) - linearLayoutManager.getPaddingLeft();
        int width = linearLayoutManager.getDecoratedMeasuredWidth(firstView);
        // Width 400 with the right edge 180 px past the left padding gives 180 < 200, so the next
        // card is snapped. When the first visible card is also the last card, there is no next one
        // and it is kept.
        if (visibleWidth >= width / 2 || first == last) {
            return firstView;
        }
        // This is null when the next card is not laid out, and then no snap happens.
        return linearLayoutManager.findViewByPosition(first + 1);
    }
}
