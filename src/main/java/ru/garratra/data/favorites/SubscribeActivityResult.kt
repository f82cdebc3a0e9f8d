/*
 * Groups the request code, result code and returned Intent of an activity result.
 */
package ru.garratra.data.favorites

import android.content.Intent

data class SubscribeActivityResult (
    var requestCode: Int,
    var resultCode: Int,
    var data: Intent
)
