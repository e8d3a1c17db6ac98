package com.obverel.showtime.common.misc;

/**
 * Implemented by views and presenters that handle the back button themselves.
 */
public interface OnBackPressedListener {

    /**
     * @return true when the press was consumed, false to let the default back navigation happen.
     */
    boolean onBackPressed();
}
