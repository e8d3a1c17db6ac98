package com.obverel.showtime.app.navigation;

import android.os.Bundle;

/**
 * Defines methods to interact with modules and module views.
 */
public interface ModuleManager {
  /** Back navigation actions to be performed while doing a manual back navigation. */
  enum BackNavigationAction {
    /** Check whether it is necessary to trigger a profile update. */
    UPDATE_PROFILE,

    /** Check whether it is necessary to trigger a recents update. */
    UPDATE_RECENTS,

    /** Check whether it is necessary to trigger a chat refresh. */
    UPDATE_CHAT,

    /** Perform a back action. */
    BACK
  }

  /**
   * Activates the module.
   *
   * @param module - Module to be activated
   * @param viewAnimation - Animation used to add the presenter
   * @param presenterArguments - Arguments used by the presenter
   */
  void activateModule(Module module, ViewAnimation viewAnimation, Bundle presenterArguments);

  /**
   * Activates the module. It allows passing bundles to both the presenter and the view.
   *
   * @param module - Module to be activated
   * @param viewAnimation - Animation used to add the presenter
   * @param presenterArguments - Arguments used by the presenter
   * @param viewArguments - Arguments used by the view
   */
  void activateModule(Module module,
                      ViewAnimation viewAnimation,
                      Bundle presenterArguments,
                      Bundle viewArguments);

  /**
   * Deactivates all modules whose presenter matches the modules' presenters.
   *
   * @param module - Sample module which will deactivate its sibling modules that have the same
   *               presenter
   * @param disableAnimation - Flag for disabling the animation
   */
  void deactivateAllModulesByExample(Module module, boolean disableAnimation);

  /**
   * Deactivates a module.
   */
  void deactivateModule(Module module, boolean disableAnimation);

  /**
   * Hides a module view.
   */
  void hideModuleView(ModuleView moduleView, boolean disableAnimation);


  /**
   * Displays a module view.
   *
   * @param moduleView - Module view to be added
   * @param viewAnimation - Animation used to add the view
   * @param viewArguments - Arguments used by the view
   */
  void showModuleView(ModuleView moduleView, ViewAnimation viewAnimation, Bundle viewArguments);

  /**
   * Performs a back navigation.
   *
   * @return The list of specific actions to perform after a manual back action
   */
  BackNavigationAction[] performBackNavigation();
}
