/*
 * Mutable holder pairing an Int level with a String label.
 */
package app.model

class PairState(var level: Int = 0, var label: String = "")
