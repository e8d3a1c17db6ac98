/*
 * When onCreate runs, this object publishes itself as the static instance, reads metadata,
 * installs the logger, builds the theme manager, and initializes the image loader and the Facebook
 * SDK. The database, image and share managers and the remote URL settings are built lazily on
 * first request and then kept in fields, so later metadata changes are not seen. Local graphic
 * assets are read from the configuration folder in app storage, preferring the highest-density
 * variant that exists up to the configured resolution.
 */
package com.obverel.juice.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.obverel.juice.app.JuiceApplication;
import com.obverel.juice.app.MetaDataApplicationComponent;
import com.obverel.juice.service.metadata.MetaData;
import com.obverel.juice.service.sharing.ShareManager;
import com.obverel.juice.service.sharing.ShareManagerImpl;
import com.obverel.juice.service.theme.ThemeManager;
import com.obverel.juice.service.theme.ThemeManagerImpl;
import com.obverel.juice.util.Log;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class ManagerFactory extends AbstractManagerFactory {
  private static final String TAG = ManagerFactory.class.getSimpleName();

  /**
   * Stays null until onCreate runs, so getInstance returns null before that.
   */
  private static ManagerFactory instance = null;

  private DatabaseManager databaseManager;
  private ImageManager imageManager;
  private ShareManager shareManager;
  private ThemeManager themeManager;

  private String imagePathSetting;
  private String imageResizingServiceSetting;
  private String audioPathSetting;
  private MetaData metaData;
  private String applicationCode;
  /**
   * Reset to 0 in onCreate; generateUIId pre-increments it, so the first id handed out is 1.
   */
  int currentUIId;
  /**
   * Stays 0 until setImageWidthRate is called.
   */
  private float imageWidthRate;
  private String localImagePath;
  private Integer graphicsResolution;

  public static ManagerFactory getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    instance = this;
    currentUIId = 0;

    // Casts this to JuiceApplication; a ClassCastException follows if its component is not a
    // MetaDataApplicationComponent.
    MetaDataApplicationComponent component =
        (MetaDataApplicationComponent) ((JuiceApplication)this).getComponent();
    metaData = component.getMetaData();

    // Installed right after metadata is loaded, ahead of every later step in onCreate.
    Log.install(new Log.LoggerImpl(metaData));

    applicationCode = metaData.getValue("com.obverel.juice.applicationCode", String.class);

    // Unpacks the bundled configuration on the first start and reads its settings.
    themeManager = new ThemeManagerImpl(this, metaData);

    DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .build();

    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
            .defaultDisplayImageOptions(defaultOptions)
            .build();

    // The image loader must be initialized here, before any screen requests an image, and uses
    // in-memory caching by default.
    ImageLoader.getInstance().init(config);

    FacebookSdk.sdkInitialize(getApplicationContext());
  }

  public MetaData getMetaData() {
    return this.metaData;
  }

  public ThemeManager getThemeManager() {
    return themeManager;
  }

  /**
   * If construction throws, the error is logged and null is returned, and the next call tries
   * again. DatabaseManager.configure must already have set the database file name.
   */
  public DatabaseManager getDatabaseManager() {
    if (databaseManager == null) {
      try {
        databaseManager = new DatabaseManager(this);
      } catch (Exception e) {
        Log.e(TAG, e, "Error creating DatabaseManager");
      }
    }
    return databaseManager;
  }

  @Override
  @Deprecated
  public ImageManager getImageManager() {
    if (imageManager == null) {
      imageManager = ImageManager.getInstance(this);
    }
    return imageManager;
  }

  /**
   * The first activity passed in is kept; activities passed on later calls are ignored once the
   * manager exists.
   */
  public ShareManager getShareManager(Activity activity) {
    if (shareManager == null) {
      shareManager = new ShareManagerImpl(activity);
    }

    return shareManager;
  }

  public ConnectivityManager getConnectivityManager() {
    return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
  }

  public String getImagePathSetting() {
    if (imagePathSetting == null) {
      imagePathSetting = "http://";
      imagePathSetting += metaData.getValue("com.obverel.juice.remoteHost", String.class);
      String remotePort = metaData.getValue("com.obverel.juice.remotePort", String.class);
      if (!TextUtils.isEmpty(remotePort)) {
        imagePathSetting += ":" + remotePort;
      }
      imagePathSetting += metaData.getValue("com.obverel.juice.remoteImagePath", String.class);
    }

    return imagePathSetting;
  }

  /**
   * Reads the template through the static instance, so onCreate must have run. Every placeholder
   * occurrence is replaced; for example, width 300 puts "300" wherever "[width]" appears and "png"
   * wherever "[type]" appears.
   */
  public String getResizedImageUrl(String imageUrl, int newWidth) {
    return getInstance().getImageResizingServiceSetting()
        .replace("[url_image]", imageUrl)
        .replace("[type]", "png")
        .replace("[width]", String.valueOf(newWidth));
  }

  private String getImageResizingServiceSetting() {
    if (imageResizingServiceSetting == null) {
      imageResizingServiceSetting = metaData.getValue("com.obverel.juice.imageResizingService", String.class);
    }
    return imageResizingServiceSetting;
  }

  /**
   * Built like the image path, with the audio path as the suffix.
   */
  public String getAudioPathSetting() {
    if (audioPathSetting == null) {
      audioPathSetting = "http://";
      audioPathSetting += metaData.getValue("com.obverel.juice.remoteHost", String.class);
      String remotePort = metaData.getValue("com.obverel.juice.remotePort", String.class);
      if (!TextUtils.isEmpty(remotePort)) {
        audioPathSetting += ":" + remotePort;
      }
      audioPathSetting += metaData.getValue("com.obverel.juice.remoteAudioPath", String.class);
    }

    return audioPathSetting;
  }

  public String getApplicationCode() {
    return applicationCode;
  }

  /**
   * Releases the ORMLite helper only if this object created a DatabaseManager.
   */
  @Override
  public void onTerminate() {
    if (databaseManager != null) {
      OpenHelperManager.releaseHelper();
    }

    super.onTerminate();
  }

  /**
   * Generates a new View id by incrementing an internal counter.
   */
  public int generateUIId() {
    return ++currentUIId;
  }

  /**
   * Retrieve the image width rate used in UI
   */
  public float getImageWidthRate() {
    return this.imageWidthRate;
  }

  /**
   * Set the image width rate
   */
  public void setImageWidthRate(float imageWidthRate) {
    this.imageWidthRate = imageWidthRate;
  }

  public void setGraphicsResolution(Integer graphicsResolution) {
    this.graphicsResolution = graphicsResolution;
  }

  /**
   * Ends with a separator, so callers append a file name directly.
   */
  @Override
  public String getLocalGraphicsImagesPath() {
    if (localImagePath == null) {
      String confFolderName = metaData.getValue("com.obverel.juice.confFolderName", String.class);
      localImagePath = getFilesDir().getAbsolutePath() + File.separator + confFolderName + File.separator;
    }

    return localImagePath;
  }

  /**
   * A name without ".png" gets it appended; for example, "logo" becomes "logo.png".
   */
  public Drawable getImageDrawable(String imageName) {
    if (!imageName.endsWith(".png")) {
      imageName += ".png";
    }

    String imageWithResolutionName = getImageWithResolutionName(imageName);
    return Drawable.createFromPath(getLocalGraphicsImagesPath() + imageWithResolutionName);
  }

  public String getImageWithResolutionName(String imageName) {
    if (graphicsResolution == 1) {
      return imageName;
    }
    for (int i = graphicsResolution; i > 1; i--) {
      String newImageName =
          imageName.replace(".", "@" + i + "x.");
      boolean exists = new File(getLocalGraphicsImagesPath(), newImageName).exists();
      if (exists) {
        return newImageName;
      }
    }
    return imageName;
  }

  /**
   * Resolves the placeholder with the same density lookup; Drawable.createFromPath returns null
   * when the file cannot be decoded.
   */
  public Drawable getPlaceholderDrawable() {
    String placeholderImageName = getImageWithResolutionName("placeholder.png");
    return Drawable.createFromPath(getLocalGraphicsImagesPath() + placeholderImageName);
  }

  public Drawable getAvatarPlaceholder() {
    String placeholderImageName = getImageWithResolutionName("avatar_placeholder.png");
    return Drawable.createFromPath(getLocalGraphicsImagesPath() + placeholderImageName);
  }

  public Drawable getMaleAvatarPlaceholder() {
    String placeholderImageName = getImageWithResolutionName("avatar_placeholder_male.png");
    return Drawable.createFromPath(getLocalGraphicsImagesPath() + placeholderImageName);
  }

  public Drawable getFemaleAvatarPlaceholder() {
    String placeholderImageName = getImageWithResolutionName("avatar_placeholder_female.png");
    return Drawable.createFromPath(getLocalGraphicsImagesPath() + placeholderImageName);
  }
}
