package com.caldedor.vs4_3;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caldedor.vs4_3";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "1.30";
  public static final Boolean DEBUG_MODE = false;
}
