package com.obverel.showtime.app;

import android.os.Bundle;
import android.os.Message;

import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;

/**
 * Handler that runs module manager operations through the callback
 */
class ModuleManagerHandler extends BaseHandler<ModuleManagerHandlerCallback> {
  private static final String TAG = ModuleManagerHandler.class.getSimpleName();

  /** Argument to determine the operation to be performed */
  static final String ARG_OPERATION = TAG + "Operation";

  /** Argument to set the module to add or delete */
  static final String ARG_MODULE = TAG + "Module";

  /** Argument to set the module view to add or delete */
  static final String ARG_MODULE_VIEW = TAG + "ModuleView";

  /** Module manager animation used to activate a module or add a module view */
  static final String ARG_MODULE_ANIMATION = TAG + "Animation";

  /** Module manager flag to determine whether to disable the module animation */
  static final String ARG_DISABLE_ANIMATION = TAG + "DisableAnimation";

  /** Module manager operations that can be executed through the handler */
  enum Operation {
    ACTIVATE,
    DEACTIVATE,
    DEACTIVATE_ALL_BY_EXAMPLE,
    SHOW_VIEW,
    HIDE_VIEW,
  }

  /**
   * Creates a new instance with the callback.
   */
  ModuleManagerHandler(ModuleManagerHandlerCallback callback) {
    super(callback);
  }

  /**
   * Handles the message
   * @param msg - Message with information of the module operation
   * @param callback - Callback that performs the module operation
   */
  @Override
  void handleMessage(Message msg, ModuleManagerHandlerCallback callback) {
    Bundle bundle = msg.getData();

    // A message without an operation is ignored. Nothing is called on the callback.
    Operation operation = (Operation) msg.getData().getSerializable(ARG_OPERATION);
    if(operation == null) {
      return;
    }

    switch(operation) {
      case ACTIVATE:
        activateModule(bundle, callback);
        break;
      case DEACTIVATE:
        deactivateModule(false, bundle, callback);
        break;
      case DEACTIVATE_ALL_BY_EXAMPLE:
        deactivateModule(true, bundle, callback);
        break;
      case SHOW_VIEW:
        showModuleView(bundle, callback);
        break;
      case HIDE_VIEW:
        hideModuleView(bundle, callback);
        break;
    }
  }

  /**
   * Activates a module through the callback.
   * @param bundle - Bundle that contains arguments to initialize the module
   * @param callback - Callback that activates the module
   */
  private void activateModule(Bundle bundle, ModuleManagerHandlerCallback callback) {
    Module module = (Module) bundle.getSerializable(ARG_MODULE);
    // The module key is removed so the bundle passed on holds arguments only. The animation entry
    // is not removed and stays in the bundle.
    bundle.remove(ARG_MODULE);
    ViewAnimation animation = bundle.getParcelable(ARG_MODULE_ANIMATION);
    // If the module key is missing, module is null and is still passed to the callback.
    callback.activateModuleFromHandler(module, animation, bundle);
  }

  /**
   * Deactivates a module (or all modules by example, depending on the flag) through the callback.
   * @param deactivateAllByExample - Flag to determine whether to deactivate modules by example or not
   * @param bundle - Bundle that contains arguments that determines which modules to deactivate
   * @param callback - Callback that deactivates the module
   */
  private void deactivateModule(boolean deactivateAllByExample,
                                Bundle bundle,
                                ModuleManagerHandlerCallback callback) {
    Module module = (Module) bundle.getSerializable(ARG_MODULE);
    // When the flag is absent, it defaults to false, so the animation runs.
    boolean disableAnimation = bundle.getBoolean(ARG_DISABLE_ANIMATION, false);
    // Removed after reading, so the bundle no longer carries these handler keys.
    bundle.remove(ARG_MODULE);
    bundle.remove(ARG_DISABLE_ANIMATION);

    // The same extraction serves both operations. Only the callback method differs.
    if(deactivateAllByExample) {
      callback.deactivateAllModulesByExampleFromHandler(module, disableAnimation);
    } else {
      callback.deactivateModuleFromHandler(module, disableAnimation);
    }
  }

  /**
   * Shows a module view through the callback.
   * @param bundle - Bundle that contains arguments to initialize the module view
   * @param callback - Callback that shows the module view
   */
  private void showModuleView(Bundle bundle, ModuleManagerHandlerCallback callback) {
    ModuleView moduleView = (ModuleView) bundle.getSerializable(ARG_MODULE_VIEW);
    // The view key is removed before the bundle is passed on as the view arguments. The animation
    // entry stays in the bundle.
    bundle.remove(ARG_MODULE_VIEW);
    ViewAnimation animation = bundle.getParcelable(ARG_MODULE_ANIMATION);
    callback.showModuleViewFromHandler(moduleView, animation, bundle);
  }

  /**
   * Hides a module view through the callback.
   * @param bundle - Bundle that contains arguments that determine the module view to hide
   * @param callback - Callback that hides the module view
   */
  private void hideModuleView(Bundle bundle, ModuleManagerHandlerCallback callback) {
    ModuleView moduleView = (ModuleView) bundle.getSerializable(ARG_MODULE_VIEW);
    // Defaults to false, so the view hides with its animation unless the flag is set.
    boolean disableAnimation = bundle.getBoolean(ARG_DISABLE_ANIMATION, false);
    bundle.remove(ARG_MODULE_VIEW);
    bundle.remove(ARG_DISABLE_ANIMATION);
    callback.hideModuleViewFromHandler(moduleView, disableAnimation);
  }
}
