/*
 * Mutable label with a completion flag that starts false.
 */
package com.ys.power.strongest.bean

class AdCleanBean(var label: String, var isComplete: Boolean = false)
