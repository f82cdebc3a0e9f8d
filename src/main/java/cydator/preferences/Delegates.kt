/*
 * Builds ReadWriteProperty objects that each read and write one SharedPreferences entry keyed by
 * the property's name, so renaming a property loses its stored value. int and long store plain
 * values. secureString passes values through tryEncrypt and tryDecrypt, with the property's name
 * as their key argument. secureLong builds on secureString by storing the number's decimal text.
 * Every write goes through apply().
 */
package cydator.preferences

import android.content.SharedPreferences
import cydator.preferences.crypto.tryDecrypt
import cydator.preferences.crypto.tryEncrypt
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegates over SharedPreferences; each value is stored under the property's name.
 */
fun int(preferences: SharedPreferences, default: Int = 0): ReadWriteProperty<Any, Int> =
    object : ReadWriteProperty<Any, Int> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Int =
            preferences.getInt(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
            preferences.edit().putInt(property.name, value).apply()
        }
    }

fun SharedPreferences.long(default: Long = 0L): ReadWriteProperty<Any, Long> {
    // Captured here because this inside the object expression below refers to the delegate, not to
    // the receiver.
    val preferences = this
    return object : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long =
            preferences.getLong(property.name, default)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            preferences.edit().putLong(property.name, value).apply()
        }
    }
}

/**
 * Stored AES-256 encrypted (see [cydator.preferences.crypto.aes.Aes256]). A value that cannot be
 * decrypted reads as [default]; null removes the entry.
 */
fun SharedPreferences.secureString(default: String? = null): ReadWriteProperty<Any, String?> {
    val preferences = this
    return object : ReadWriteProperty<Any, String?> {
        /**
         * A missing entry and a value that tryDecrypt turns into null both read as default.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>): String? =
            preferences.getString(property.name, null)?.tryDecrypt(property.name) ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String?) {
            val encrypted = value?.tryEncrypt(property.name)
            // A null value, or a null from tryEncrypt, removes the entry instead of storing it, so
            // the property then reads as default.
            if (encrypted == null) {
                preferences.edit().remove(property.name).apply()
            } else {
                preferences.edit().putString(property.name, encrypted).apply()
            }
        }
    }
}

fun SharedPreferences.secureLong(default: Long = 0L): ReadWriteProperty<Any, Long> {
    // Uses secureString with no default so that a missing or unreadable entry reaches toLongOrNull
    // as null. For example, 42 is stored as the encrypted text "42", while a stored "abc" reads as
    // default.
    val delegate = secureString(null)
    return object : ReadWriteProperty<Any, Long> {
        override fun getValue(thisRef: Any, property: KProperty<*>): Long =
            delegate.getValue(thisRef, property)?.toLongOrNull() ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Long) {
            delegate.setValue(thisRef, property, value.toString())
        }
    }
}
