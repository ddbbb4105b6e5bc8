/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package anko.generated.internal.modules.commons;

public final class AdSession {
}
