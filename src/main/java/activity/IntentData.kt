/*
 * Pairs an intent with the request code its result will carry.
 */
package activity

import android.content.Intent

internal data class IntentData(
    val intent: Intent,
    val requestCode: Int,
)
