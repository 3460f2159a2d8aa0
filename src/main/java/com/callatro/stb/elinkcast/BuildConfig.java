package com.callatro.stb.elinkcast;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.callatro.stb.elinkcast";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ecast";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.0.9";
  public static final boolean LOG_DEBUG = false;
}
