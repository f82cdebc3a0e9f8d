package ru.garratra.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for the location permission once the user has not granted it yet, and reports the answer.
 */
object LocationPermissionManager {

    private const val REQUEST_KEY = "location_permission"

    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    interface Callback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    /**
     * Calls [callback] at once when fine or coarse location is already granted; otherwise shows the
     * system request and calls it with the answer (either permission counts as granted).
     */
    @JvmStatic
    fun requestLocationPermission(activity: ComponentActivity, callback: Callback) {
        val granted = PERMISSIONS.any {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) {
            callback.onPermissionGranted()
            return
        }
        lateinit var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            REQUEST_KEY,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            if (result.values.any { it }) callback.onPermissionGranted() else callback.onPermissionDenied()
        }
        launcher.launch(PERMISSIONS)
    }
}
