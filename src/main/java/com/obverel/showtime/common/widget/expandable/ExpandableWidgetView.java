/*
 * Runs a header that toggles a content container between height 0 and the height given to
 * setContentView, animating the container's layout height over ANIMATION_DURATION ms. mShrunk
 * holds the state. open and close flip it, rotate the arrow and tell the StateListener as the
 * animation starts. setStyle should come before renderViewModel, since the caps flag that
 * renderViewModel reads is set in setStyle.
 */
package com.obverel.showtime.common.widget.expandable;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obverel.showtime.R;
import com.obverel.showtime.app.Application;
import com.obverel.showtime.common.theme.widget.CustomFontTextView;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetStyle;
import com.obverel.showtime.common.widget.expandable.model.ExpandableWidgetViewModel;
import com.obverel.showtime.service.theme.ThemeManager;

import javax.inject.Inject;

/**
 * A header over a content view that opens and closes with an animation when the header is
 * tapped. It starts shrunk (content hidden).
 */
public class ExpandableWidgetView extends LinearLayout {

    /**
     * Milliseconds, the unit ValueAnimator.setDuration takes.
     */
    private static final long ANIMATION_DURATION = 300;

    public interface StateListener {

        void onOpen();

        void onClose();
    }

    /**
     * Filled by the application's component at the start of init.
     */
    @Inject
    ThemeManager mThemeManager;

    private View mTopLine;
    private View mHeader;
    private CustomFontTextView mTitle;
    private ImageView mArrow;
    private FrameLayout mContentContainer;
    /**
     * Open height in pixels. It stays 0 until setContentView is called, so opening before then
     * animates to 0.
     */
    private int mContentHeight;
    private boolean mShrunk = true;
    private boolean mTitleCaps;
    private StateListener mStateListener;

    public ExpandableWidgetView(Context context) {
        super(context);
        init();
    }

    public ExpandableWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The context must be an Activity whose application is this app's Application, or the casts
     * throw ClassCastException. Injection runs first so mThemeManager is ready before setStyle.
     */
    private void init() {
        ((Application) ((Activity) getContext()).getApplication()).getComponent().inject(this);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.widget_expandable, this);
        mTopLine = findViewById(R.id.expandable_top_line);
        mHeader = findViewById(R.id.expandable_header);
        mTitle = findViewById(R.id.expandable_title);
        mArrow = findViewById(R.id.expandable_arrow);
        mContentContainer = findViewById(R.id.expandable_content);
        // The click only picks a direction; open and close do the animation and the notifications.
        mHeader.setOnClickListener(v -> {
            if (mShrunk) {
                open();
            } else {
                close();
            }
        });
    }

    public void setStyle(ExpandableWidgetStyle style) {
        // Every colour key passes 0, fully transparent, as its fallback.
        setBackgroundColor(mThemeManager.getColor(style.getBackgroundColor(), 0));
        mTopLine.setBackgroundColor(mThemeManager.getColor(style.getTopLineColor(), 0));
        mHeader.setBackgroundColor(mThemeManager.getColor(style.getHeaderBackgroundColor(), 0));
        mThemeManager.applyTheme(mTitle, style.getHeaderTitleFont(), style.getHeaderTitleColor(),
                style.getHeaderTitleSize());
        // A null key means no capitals. The flag only affects titles rendered after this call.
        mTitleCaps = style.getHeaderTitleCaps() != null && mThemeManager.getBoolean(style.getHeaderTitleCaps());
        mArrow.setImageDrawable(style.getHeaderArrow());
    }

    public void renderViewModel(ExpandableWidgetViewModel viewModel) {
        String title = viewModel != null ? viewModel.getTitle() : null;
        // A null view model or title clears the text.
        mTitle.setText(mTitleCaps && title != null ? title.toUpperCase() : title);
    }

    public void setStateListener(StateListener stateListener) {
        mStateListener = stateListener;
    }

    /**
     * Puts the view in the widget, in place of the previous content.
     *
     * @param contentHeight height of the content once opened, in pixels
     */
    public void setContentView(View content, int contentHeight) {
        mContentHeight = contentHeight;
        // A view can have only one parent, so it is detached from a previous one before addView,
        // which would otherwise throw.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mContentContainer.removeAllViews();
        mContentContainer.addView(content);
        // The height is set at once, without animation, to match the current state.
        setContentContainerHeight(mShrunk ? 0 : mContentHeight);
    }

    public boolean isShrunk() {
        return mShrunk;
    }

    public void open() {
        // Calling this on an open widget does nothing, so the listener is not told twice.
        if (!mShrunk) {
            return;
        }
        mShrunk = false;
        animateTo(mContentHeight);
        // Turns the arrow over while open; close turns it back to 0.
        mArrow.setRotation(180);
        if (mStateListener != null) {
            mStateListener.onOpen();
        }
    }

    /**
     * Unlike open, this has no guard. It is only reached from the header click while the widget is
     * open.
     */
    private void close() {
        mShrunk = true;
        animateTo(0);
        mArrow.setRotation(0);
        if (mStateListener != null) {
            mStateListener.onClose();
        }
    }

    private void animateTo(int height) {
        // The animation starts from the container's current layout height rather than from 0 or
        // the full height.
        ValueAnimator animator = ValueAnimator.ofInt(mContentContainer.getLayoutParams().height, height);
        animator.setDuration(ANIMATION_DURATION);
        // Each frame writes a new height through setContentContainerHeight, and setLayoutParams
        // makes the views below move with it.
        animator.addUpdateListener(animation -> setContentContainerHeight((int) animation.getAnimatedValue()));
        animator.start();
    }

    private void setContentContainerHeight(int height) {
        ViewGroup.LayoutParams params = mContentContainer.getLayoutParams();
        params.height = height;
        mContentContainer.setLayoutParams(params);
    }
}
