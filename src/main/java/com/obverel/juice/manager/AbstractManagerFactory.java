package com.obverel.juice.manager;

import android.app.Application;

/**
 * Base of the application class: the parts every app built on juice must supply.
 */
public abstract class AbstractManagerFactory extends Application {

  /**
   * @deprecated images are loaded through the image loader set up in onCreate.
   */
  @Deprecated
  public abstract ImageManager getImageManager();

  /**
   * Directory, ending with a separator, that the bundled and downloaded graphics are extracted to.
   */
  public abstract String getLocalGraphicsImagesPath();
}
