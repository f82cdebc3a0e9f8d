/*
 * A single-method callback that passes a request code and an optional result Intent on to its
 * receiver.
 */
package ru.garratra.ui.feedback.listener

import android.content.Intent

fun interface OnLoadFeedbackPhoto {
    fun sendMessage(requestCode: Int, data: Intent?)
}
