/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package anko.generated.internal.modules.sdk27.coroutines;

public final class AdSession {
}
