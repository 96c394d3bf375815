package com.bilibili.lib.blconfig;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.bilibili.lib.blconfig";
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.bilibili.lib.blconfig";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.3";
  public static final String CF_DOMAIN = "https://i0.cdn.example/bfs/fawkes/config";
  public static final String FF_DOMAIN = "https://i0.cdn.example/bfs/fawkes/ff";
}
