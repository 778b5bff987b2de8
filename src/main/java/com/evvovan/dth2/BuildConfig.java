package com.evvovan.dth2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvovan.superjaysworld";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "superjaysworld";
  public static final int VERSION_CODE = 1012;
  public static final String VERSION_NAME = "1.0.7";
}
