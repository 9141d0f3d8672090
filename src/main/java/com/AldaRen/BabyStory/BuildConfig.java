package com.AldaRen.BabyStory;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.AldaRen.BabyStory";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.5";
  // Fields from build type: release
  public static final String URL_ENDPOINT = "http://203.0.113.10/";
  public static final boolean DEV_MODE = false;
}
