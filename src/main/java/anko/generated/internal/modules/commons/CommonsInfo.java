/*
 * Exposes fixed metadata for one module as public constants: package name, version name and code,
 * snapshot flag, classifier and build type.
 */
package anko.generated.internal.modules.commons;

public final class CommonsInfo {
  public static final String PACKAGE_NAME = "org.jetbrains.anko.generated.commons";

  public static final String VERSION_NAME = "0.10.8";

  public static final boolean IS_SNAPSHOT = false;

  public static final String CLASSIFIER = "";

  public static final int VERSION_CODE = 106;

  public static final String BUILD_TYPE = "release";
}
