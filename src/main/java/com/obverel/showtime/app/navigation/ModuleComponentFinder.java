package com.obverel.showtime.app.navigation;

import androidx.fragment.app.Fragment;

/**
 * Provides method to find any module component fragments.
 */
public interface ModuleComponentFinder {
  /**
   * Returns a module presenter from the activity.
   * @param tag - Presenter's tag
   * @return A presenter fragment
   */
  Fragment getPresenter(String tag);

  /**
   * Returns a module view from the activity.
   * @param tag - View's tag
   * @return A view fragment
   */
  Fragment getView(String tag);
}
