/*
 * Delays an action on the calling thread's Looper; without a Looper it never runs.
 */
package ru.garratra.base.utils

import android.os.Handler
import android.os.Looper

fun runTimeWithOut(action: () -> Unit, timeOut: Long) {
    Looper.myLooper()?.let {
        Handler(it).postDelayed({
            action()
        }, timeOut)
    }
}
