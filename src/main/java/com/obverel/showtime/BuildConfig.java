package com.obverel.showtime;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obverel.stabilenapoli";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "stabilenapoli";
  public static final int VERSION_CODE = 60;
  public static final String VERSION_NAME = "1.2.1";
}
