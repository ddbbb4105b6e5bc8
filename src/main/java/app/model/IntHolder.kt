/*
 * Mutable Int box, starting at zero, that callers share by reference.
 */
package app.model

class IntHolder(var value: Int = 0)
