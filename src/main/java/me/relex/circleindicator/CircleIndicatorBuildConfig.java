/*
 * Holds fixed build metadata for the indicator library: its package name, version name and code,
 * debug flag, flavor and build type.
 */
package me.relex.circleindicator;

public final class CircleIndicatorBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "me.relex.circleindicator";
  public static final String VERSION_NAME = "2.1.4";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 214;
  public static final String BUILD_TYPE = "release";
}
