/*
 * Reads Parcelable extras from an intent, using the class-typed getters on Android 13 (TIRAMISU)
 * and later and the untyped getters below it. The required variants throw IllegalArgumentException
 * when the intent or the value is missing, while the optional one returns null instead.
 */
@file:JvmName("IntentExtensionsKt")

package ru.garratra.core__android

import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Parcelable
import java.util.ArrayList

inline fun <reified T: Parcelable> Intent?.getRequiredArg(key: String, clazz: Class<T>? = null): T {
    if (this == null) throw IllegalArgumentException("arguments bundle is null")
    return if (SDK_INT >= TIRAMISU) {
        // When clazz is given, it replaces the reified T::class.java as the expected type.
        getParcelableExtra(key, clazz ?: T::class.java)
    } else {
        getParcelableExtra(key)
    } ?: throw IllegalArgumentException("argument for $key is null")
}

inline fun <reified T: Parcelable> Intent?.getRequiredArgList(key: String, clazz: Class<T>? = null): ArrayList<T> {
    // A null intent and an intent without extras both produce the bundle-is-null error.
    val extras = this?.extras ?: throw IllegalArgumentException("arguments bundle is null")
    return if (SDK_INT >= TIRAMISU) {
        extras.getParcelableArrayList(key, clazz ?: T::class.java)
    } else {
        extras.getParcelableArrayList(key)
    } ?: throw IllegalArgumentException("argument for $key is null")
}

inline fun <reified T: Parcelable> Intent?.getOptionalArg(key: String, clazz: Class<T>? = null): T? {
    return if (SDK_INT >= TIRAMISU) {
        this?.getParcelableExtra(key, clazz ?: T::class.java)
    } else {
        this?.getParcelableExtra(key)
    }
}
