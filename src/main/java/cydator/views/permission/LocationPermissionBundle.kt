/*
 * Fine and coarse location are requested together. With two entries, the factories build a
 * multiple-permission launcher.
 */
package cydator.views.permission

import android.Manifest

class LocationPermissionBundle : PermissionBundle {
    override fun get(): List<String> = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
    )
}
