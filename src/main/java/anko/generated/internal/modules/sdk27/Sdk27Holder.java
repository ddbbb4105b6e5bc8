/*
 * Declares an empty final class whose public no-argument constructor does nothing.
 */
package anko.generated.internal.modules.sdk27;

public final class Sdk27Holder {
  public Sdk27Holder() {
  }
}
