package com.brivavan.mobile.android.mediaconsole;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.brivavan.mobile.android.mediaconsole";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "bookshelfDisabled";
  public static final int VERSION_CODE = 373004;
  public static final String VERSION_NAME = "3.7.4.002";
}
