/*
 * Provides a property delegate whose stored value is dropped when the receiver's lifecycle reaches
 * onDestroy.
 */
@file:JvmName("LifecycleExtensionsKt")

package ru.garratra.core__android

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

fun <T: Any?> LifecycleOwner.onDestroyNullable(): ReadWriteProperty<LifecycleOwner, T> =
    object: ReadWriteProperty<LifecycleOwner, T>, DefaultLifecycleObserver {
        init {
            // Registers on the receiver's lifecycle at creation, and the thisRef passed to
            // getValue and setValue is not used.
            lifecycle.addObserver(this)
        }

        private var value: T? = null

        override fun onDestroy(owner: LifecycleOwner) {
            value = null
            lifecycle.removeObserver(this)
            super.onDestroy(owner)
        }

        override fun setValue(thisRef: LifecycleOwner, property: KProperty<*>, value: T) {
            this.value = value
        }

        // Reading before any assignment or after onDestroy throws NullPointerException.
        override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T = value!!
    }
