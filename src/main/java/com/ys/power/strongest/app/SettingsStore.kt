package com.ys.power.strongest.app

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one key-value store. Every settings helper (SpUtils, SpHelper, Prefs, AgreementConfig, ...)
 * reads and writes this one SharedPreferences file, so a value put under one name is read under another.
 */
object SettingsStore {

    private val sp: SharedPreferences
        get() = MRAthoughtApplication.getInstance().getSharedPreferences("settings", Context.MODE_PRIVATE)

    // Booleans and Longs keep their type; anything else is kept as text, and null removes the key.
    fun put(key: String, value: Any?) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value?.toString())
        }
        editor.apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean = sp.getBoolean(key, default)

    fun getLong(key: String): Long = sp.getLong(key, 0L)

    fun getString(key: String): String? = sp.getString(key, null)
}
