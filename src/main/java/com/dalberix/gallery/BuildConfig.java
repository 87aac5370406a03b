package com.dalberix.gallery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalberix.gallery";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yiliaopeijian";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
