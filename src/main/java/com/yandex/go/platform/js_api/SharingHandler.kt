/*
 * Shares a plain-text string by wrapping a send intent in a system chooser started from the given
 * activity.
 */
package com.yandex.go.platform.js_api

import android.app.Activity
import android.content.Intent
import app.service.EventReporter

class SharingHandler(private val activity: Activity, private val metrica: EventReporter) {
    fun shareText(text: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, null)
        // Any throwable from starting the chooser is reported and swallowed, not passed to the
        // caller.
        try {
            activity.startActivity(shareIntent)
        } catch (e: Throwable) {
            metrica.reportError("JsSharingHandler", "Sharing content error", e)
        }
    }
}
