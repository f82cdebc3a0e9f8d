package ru.garratra.feature__main.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

object LocationUtils {

    /**
     * Either the precise or the approximate location permission is enough.
     */
    fun hasLocationPermission(context: Context): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * The location can be used when the app holds the permission and the device location is on.
     */
    fun isGeoUsable(context: Context): Boolean {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return hasLocationPermission(context) &&
            locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager)
    }
}
