/*
 * The outcome of a call: Success carries the data, and Error carries the exception.
 */
package com.ys.power.strongest.bean.base

sealed class MRResultData<out T> {
    data class Success<out T>(val data: T) : MRResultData<T>()
    data class Error(val exception: Exception) : MRResultData<Nothing>()
}
