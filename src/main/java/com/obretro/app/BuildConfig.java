package com.obretro.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obretro.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 70404;
  public static final String VERSION_NAME = "7.4";
  public static final String BASE_URL = "https://api.service.example/";
  public static final String SERVER_ID = "01";
  public static final String SERVER_BASE_URL = "https://mapper.service.example/";
  public static final String WEB_URL = "https://live.service.example/";
}
