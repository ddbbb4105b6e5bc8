/*
 * Compile-time constants describing the build: debug switch off, release build type, jar name and
 * version.
 */
package app.sdk.model.common.build;

public final class AppConstants {
    public static final boolean DEBUG = false;
    public static final String PREFIX =  "";

    public static final String BUILD_TYPE = "release";
    public static final String VIVO_IDENTIFIER_PACKAGE = "com.vivo.identifier";
    /**
     * Constant-folded at compile time to "1.0.0.1.jar".
     */
    public static final String JAR_NAME = "1.0.0.1"+".jar";

    /** 版本 */
    public static final int VERSION =  1;
}
