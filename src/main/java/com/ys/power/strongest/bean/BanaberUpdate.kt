package com.ys.power.strongest.bean

/** EventBus event posted when a feature's result is stored, so screens showing the results can refresh. */
class BanaberUpdate(var type: Int, var state: Int, var data: Any?)
