package com.taltatia.needed;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taltatia.needed";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "realLocation";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "1.9.2";
}
