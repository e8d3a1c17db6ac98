/*
 * Applies the DatabaseVersion scheme to the graphics archive under its own preference key, so the
 * two local versions never overwrite each other; the bundled version is read straight from the
 * manifest meta-data.
 */
package com.obverel.juice.manager;

import android.content.Context;

import com.obverel.juice.service.metadata.MetaData;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Version of the graphics and configuration archive (the theme).
 */
public class GraphicsVersion extends ContentVersion {

  private static final String PREFERENCE_KEY = "graphicsVersion";

  private GraphicsVersion(Context context, String version, int minApplicationVersion) {
    super(context, version, minApplicationVersion);
  }

  /**
   * The version of the graphics extracted in the app's private storage, or null when none was kept.
   */
  public static GraphicsVersion local(Context context) {
    String version = localVersion(context, PREFERENCE_KEY);
    // Only the stored text is kept, so minApplicationVersion is 0 here.
    return version == null ? null : new GraphicsVersion(context, version, 0);
  }

  /**
   * The version of the graphics bundled in the app (meta-data bundleConfVersion).
   */
  public static GraphicsVersion applicationPackage(Context context) {
    return new GraphicsVersion(context,
        manifestValue(context, MetaData.Keys.BUNDLE_GRAPHICS_VERSION), 0);
  }

  /**
   * Reads the version file published on the content host; null when it names no version.
   */
  public static GraphicsVersion load(Context context, InputStream inputStream) throws IOException {
    Properties properties = readVersionFile(inputStream);
    // A malformed minApplicationVersion throws IOException rather than returning null.
    return properties == null ? null : new GraphicsVersion(context, versionOf(properties),
        minApplicationVersionOf(properties));
  }

  @Override
  String getPreferenceKey() {
    return PREFERENCE_KEY;
  }

  @Override
  ContentVersion loadLocal(Context context) {
    // Returns the graphics copy, so isNew compares graphics only with graphics.
    return local(context);
  }
}
