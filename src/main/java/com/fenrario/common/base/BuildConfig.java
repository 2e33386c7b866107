package com.fenrario.common.base;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APP_PACKAGE = "com.fenrario.common";
  public static final String BUILD_TYPE = "release";
}
