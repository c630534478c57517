package com.obretro.app;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obretro.app";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 70404;
  public static final String VERSION_NAME = "7.4";
  // The hosts below are the defaults; the JVM system properties kudo.base_url, kudo.server_base_url
  // and kudo.web_url point a run or a test at another backend (e.g. the stand-in in stubs/).
  public static final String BASE_URL = System.getProperty("kudo.base_url", "https://api.service.example/");
  public static final String SERVER_ID = "01";
  public static final String SERVER_BASE_URL = System.getProperty("kudo.server_base_url", "https://mapper.service.example/");
  public static final String WEB_URL = System.getProperty("kudo.web_url", "https://live.service.example/");
}
