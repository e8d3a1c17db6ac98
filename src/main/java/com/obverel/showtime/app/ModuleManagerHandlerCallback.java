/*
 * Lists the calls the handler makes back into its owner. Activating a module or showing a module
 * view takes an animation and an argument bundle, while deactivating or hiding takes only a flag
 * that turns the animation off.
 */
package com.obverel.showtime.app;

import android.os.Bundle;

import com.obverel.showtime.app.navigation.Module;
import com.obverel.showtime.app.navigation.ModuleView;
import com.obverel.showtime.app.navigation.ViewAnimation;

/**
 * Performs the module manager operations that {@link ModuleManagerHandler} delivers.
 */
interface ModuleManagerHandlerCallback {

    void activateModuleFromHandler(Module module, ViewAnimation animation, Bundle args);

    void deactivateModuleFromHandler(Module module, boolean disableAnimation);

    void deactivateAllModulesByExampleFromHandler(Module module, boolean disableAllAnimations);

    void showModuleViewFromHandler(ModuleView moduleView, ViewAnimation animation, Bundle args);

    void hideModuleViewFromHandler(ModuleView moduleView, boolean disableAnimation);
}
