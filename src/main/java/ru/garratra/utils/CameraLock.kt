package ru.garratra.utils

/**
 * Held while a map click is handled, so that the camera does not start moving meanwhile.
 */
object CameraLock {

    private var _locked = false

    val locked: Boolean
        get() = _locked

    fun setLocked(locked: Boolean) {
        _locked = locked
    }
}
