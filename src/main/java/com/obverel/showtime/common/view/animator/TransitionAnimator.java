package com.obverel.showtime.common.view.animator;

/**
 * A view whose enter/exit transition animation can be skipped, e.g. when it is removed at once.
 */
public interface TransitionAnimator {

    /**
     * The next transition of the view runs without animation.
     */
    void disableTransitionAnimation();

    /**
     * The transitions of the view are animated again.
     */
    void enableTransitionAnimation();
}
