/*
 * Builds one-shot vibration effects at the platform's default amplitude, with short and long
 * default durations in milliseconds.
 */
package cydator.android

object VibrationEffect {
    /**
     * Vibrate 100ms; default - 100, -1
     */
    fun createShortOneShot(duration: Long = 100): android.os.VibrationEffect {
        // createOneShot throws IllegalArgumentException for a duration of zero or less.
        return android.os.VibrationEffect.createOneShot(duration, android.os.VibrationEffect.DEFAULT_AMPLITUDE)
    }

    /**
     * Vibrate 400ms; default - 400, -1
     */
    fun createLongOneShot(duration: Long = 400): android.os.VibrationEffect {
        return android.os.VibrationEffect.createOneShot(duration, android.os.VibrationEffect.DEFAULT_AMPLITUDE)
    }
}
