/*
 * Callback with no arguments that FacepayWebView fires when a main-frame load fails.
 */
package ru.dratevio.facepay.sdk.impl.ui.view

internal fun interface OnErrorListener {
    fun onError()
}
