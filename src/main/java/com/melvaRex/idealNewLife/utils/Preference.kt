/*
 * A Kotlin property delegate over one private SharedPreferences file. getValue and setValue pick
 * the typed getter or putter from the runtime type of the default or the new value, so only Long,
 * String, Int, Boolean and Float work. Writes use apply, which saves in the background. The shared
 * prefs object opens lazily on first use, from MyApplication.context.
 */
package com.melvaRex.idealNewLife.utils

import android.content.Context
import android.content.SharedPreferences
import com.melvaRex.idealNewLife.MyApplication
import kotlin.reflect.KProperty

/**
 * A property stored in the app's SharedPreferences under [name]; reads give [default] until a value
 * is written.
 */
class Preference<T>(private val name: String, private val default: T) {

    companion object {
        private const val FILE_NAME = "idealNewLife"

        private val prefs: SharedPreferences by lazy {
            MyApplication.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }

        /**
         * Deletes key from the same file, so a later read through a delegate returns that
         * delegate's default.
         */
        fun remove(key: String) {
            prefs.edit().remove(key).apply()
        }
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // Any other type throws IllegalArgumentException on the first read, for example a Double
        // default.
        @Suppress("UNCHECKED_CAST")
        when (default) {
            is Long -> getLong(name, default)
            is String -> getString(name, default)
            is Int -> getInt(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> throw IllegalArgumentException("Preference cannot hold this type")
        } as T
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = with(prefs.edit()) {
        when (value) {
            is Long -> putLong(name, value)
            is String -> putString(name, value)
            is Int -> putInt(name, value)
            is Boolean -> putBoolean(name, value)
            is Float -> putFloat(name, value)
            else -> throw IllegalArgumentException("Preference cannot hold this type")
        }.apply()
    }
}
