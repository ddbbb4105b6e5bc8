/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package anko.generated.internal.modules.sqlite;

public final class AdSession {
}
