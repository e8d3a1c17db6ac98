/*
 * Shared logic of DatabaseVersion and GraphicsVersion: each subclass supplies its preference key
 * and how to load its local copy, and this class compares, saves and checks versions. A remote or
 * bundled version is built, isNew compares it with the one read back through loadLocal, and save
 * makes it the new local one. All local versions live in one private SharedPreferences file, each
 * under its subclass's key.
 */
package com.obverel.juice.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Version of a downloadable part of the app's content (the database, the graphics). One version is
 * kept locally, one ships in the app (manifest meta-data) and one is published on the content host
 * as a properties file:
 * <pre>
 * version=3
 * minApplicationVersion=12
 * </pre>
 * where minApplicationVersion (optional) is the lowest app version code that can read it.
 * Versions made of digits compare as numbers, others as text.
 */
abstract class ContentVersion implements Comparable<ContentVersion> {

  private static final String PREFS = "com.obverel.juice.versions";
  private static final String KEY_VERSION = "version";
  private static final String KEY_MIN_APPLICATION_VERSION = "minApplicationVersion";

  private final Context context;
  private final String version;
  /**
   * Zero for versions read locally or from the manifest, so only a published file can demand an
   * app update.
   */
  private final int minApplicationVersion;

  ContentVersion(Context context, String version, int minApplicationVersion) {
    this.context = context;
    this.version = version;
    this.minApplicationVersion = minApplicationVersion;
  }

  /**
   * Name under which the local version is kept.
   */
  abstract String getPreferenceKey();

  abstract ContentVersion loadLocal(Context context);

  public String getVersion() {
    return version;
  }

  /**
   * Keeps this version as the local one.
   */
  public void save() {
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // following isNew already sees this version.
    preferences(context).edit().putString(getPreferenceKey(), version).apply();
  }

  /**
   * True when this version is newer than the local one, or nothing is kept locally.
   */
  public boolean isNew() {
    ContentVersion local = loadLocal(context);
    // Example: local "9" and this "10" compare numerically as 10 > 9, so the version is new; equal
    // versions are not.
    return local == null || compareTo(local) > 0;
  }

  /**
   * True when the installed app is too old for this version.
   */
  public boolean needsApplicationUpdate() {
    try {
      int versionCode = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), 0).versionCode;
      // Example: minApplicationVersion 12 with installed versionCode 11 gives true; the default 0
      // passes any positive versionCode.
      return minApplicationVersion > versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  @Override
  public int compareTo(ContentVersion other) {
    String otherVersion = other == null ? null : other.version;
    // A missing version sorts below any present one, and two missing versions are equal; a null
    // other counts as missing.
    if (version == null || otherVersion == null) {
      return version == null ? (otherVersion == null ? 0 : -1) : 1;
    }
    if (version.matches("\\d+") && otherVersion.matches("\\d+")) {
      // BigInteger keeps very long digit strings from overflowing. Comparing numbers makes "10"
      // newer than "9", which text order would reverse.
      return new java.math.BigInteger(version).compareTo(new java.math.BigInteger(otherVersion));
    }
    // Mixed or dotted versions compare character by character, so "1.2" ranks above "1.10".
    return version.compareTo(otherVersion);
  }

  static SharedPreferences preferences(Context context) {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  static String localVersion(Context context, String preferenceKey) {
    return preferences(context).getString(preferenceKey, null);
  }

  /**
   * A value of the app's manifest meta-data, as text; null when missing.
   */
  static String manifestValue(Context context, String key) {
    try {
      Bundle metaData = context.getPackageManager()
          .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      Object value = metaData == null ? null : metaData.get(key);
      // Numeric meta-data values can arrive as numbers rather than strings, so toString turns
      // either into text.
      return value == null ? null : value.toString();
    } catch (PackageManager.NameNotFoundException e) {
      return null;
    }
  }

  /**
   * Reads a published version file; null when it names no version.
   */
  static Properties readVersionFile(InputStream inputStream) throws IOException {
    Properties properties = new Properties();
    properties.load(inputStream);
    String version = properties.getProperty(KEY_VERSION);
    return version == null || version.trim().isEmpty() ? null : properties;
  }

  static String versionOf(Properties properties) {
    return properties.getProperty(KEY_VERSION).trim();
  }

  static int minApplicationVersionOf(Properties properties) throws IOException {
    // A missing key gives 0; surrounding spaces are trimmed, so " 12 " reads as 12.
    String value = properties.getProperty(KEY_MIN_APPLICATION_VERSION, "0").trim();
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException e) {
      // A malformed value fails the whole read like an I/O error, so callers handle it as an
      // unreadable file.
      throw new IOException("Bad " + KEY_MIN_APPLICATION_VERSION + ": " + value, e);
    }
  }
}
