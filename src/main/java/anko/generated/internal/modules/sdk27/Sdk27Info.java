/*
 * Exposes fixed metadata for one module as public constants. The class keeps no state and has no
 * methods, so its values never change.
 */
package anko.generated.internal.modules.sdk27;

public final class Sdk27Info {
  public static final String PACKAGE_NAME = "org.jetbrains.anko.generated.sdk27";

  public static final String VERSION_NAME = "0.10.8";

  public static final boolean IS_SNAPSHOT = false;

  public static final String CLASSIFIER = "";

  public static final int VERSION_CODE = 106;

  public static final String BUILD_TYPE = "release";
}
