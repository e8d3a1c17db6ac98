package com.obverel.juice.app;

/**
 * Implemented by the Android application class of an app built on juice, so that services and
 * receivers created by the system can reach the app's dependency graph and its main activity.
 */
public interface JuiceApplication {

  /**
   * The graph the library parts cast to the *ApplicationComponent interfaces they need.
   */
  JuiceApplicationComponent getComponent();

  /**
   * The activity that a tapped notification opens.
   */
  Class<?> getNotificationTargetActivity();
}
