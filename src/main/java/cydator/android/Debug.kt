/*
 * Writes debug-level log messages under one fixed tag.
 */
package cydator.android

import android.util.Log

fun debug(message: String) {
    Log.d("QQQQ", message)
}
