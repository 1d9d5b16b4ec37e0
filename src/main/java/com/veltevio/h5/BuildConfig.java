package com.veltevio.h5;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.veltevio.egret.bh.h5andr.bh_full_andr.binghu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bh_full_andr_20190428";
  public static final String APPID = "YOUR_APP_ID";
  public static final String KEY = "YOUR_SDK_KEY";
  public static final String MIC_KEY_DEBUG = "YOUR_MIC_KEY";
  public static final String MIC_KEY_RELEASE = "YOUR_MIC_KEY";
  public static final int VERSION_CODE = 1000;
  public static final String VERSION_NAME = "1.0.0.0";
  // Fields from build type: release
  public static final boolean NEED_LOAD_ACTIVITY = false;
}
