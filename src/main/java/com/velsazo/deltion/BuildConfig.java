package com.velsazo.deltion;

/** Build constants that the code reads (the Android build writes this class normally). */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.velsazo.deltion";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
