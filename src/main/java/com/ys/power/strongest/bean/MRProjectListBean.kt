/*
 * Mutable id and project name, defaulting to 0 and empty.
 */
package com.ys.power.strongest.bean

class MRProjectListBean(var id: Int = 0, var projectName: String = "")
