/*
 * Holds fixed build metadata for the logging utility library: its package name, version, debug
 * flag, flavor and build type.
 */
package vivo.util;

public final class LogUtilBuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "vivo.util";
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String BUILD_TYPE = "release";
}
