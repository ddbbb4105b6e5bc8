/*
 * Exposes fixed metadata for one module as public constants. The class keeps no state and has no
 * methods, so its values never change.
 */
package anko.generated.internal.modules.appcompatV7.coroutines;

public final class AppCompatV7CoroutinesInfo {
  public static final String PACKAGE_NAME = "org.jetbrains.anko.generated.appcompatV7.coroutines";

  /**
   * Being a static final String, this compile-time constant is inlined into any class that reads
   * it.
   */
  public static final String VERSION_NAME = "0.10.8";

  public static final boolean IS_SNAPSHOT = false;

  public static final String CLASSIFIER = "";

  public static final int VERSION_CODE = 106;

  public static final String BUILD_TYPE = "release";
}
