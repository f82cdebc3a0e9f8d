package app.permission

import android.os.Build

object Versions {
    val atLeastOreo: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun isAtLeastNougat(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    // Below Nougat the platform reports nothing about the device.
    fun isUnsupported(): Boolean = !isAtLeastNougat()
}
