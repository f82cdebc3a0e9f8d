/*
 * Plays the effect through the system Vibrator and does nothing when the service is missing or the
 * device has no vibrator.
 */
package cydator.android

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.content.ContextCompat

fun Context.vibrate(effect: VibrationEffect) {
    ContextCompat.getSystemService(this, Vibrator::class.java)
        ?.takeIf { it.hasVibrator() }
        ?.vibrate(effect)
}
