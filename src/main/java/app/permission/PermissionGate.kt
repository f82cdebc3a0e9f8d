/*
 * Checks and requests the camera, location and media runtime permissions, plus the device location
 * service and app notifications. Each request method checks the current state first and returns
 * true without prompting if it already holds. Otherwise it starts a permission dialog through
 * permissionRequester or a settings screen through activityStarter with a fixed request code, then
 * suspends on the matching awaiter with that same code. Permission requests decide from the
 * granted list in the result, while settings flows re-read the system state after the user comes
 * back.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import activity.ActivityResult
import activity.ActivityResultAwaiter
import activity.ActivityStarter
import permission.PermissionAwaiter
import permission.PermissionRequester

class PermissionGate(
        private val context: Context,
        private val appPackage: String,
        private val activityStarter: ActivityStarter,
        private val activityResultDispatcher: ActivityResultAwaiter,
        private val permissionRequester: PermissionRequester,
        private val permissionResultDispatcher: PermissionAwaiter
) {
    /**
     * Obtained once at construction and read only by isLocationEnabled.
     */
    private val locationManager: LocationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val notificationManager: NotificationManagerCompat =
            NotificationManagerCompat.from(context)
    /**
     * Chosen once at construction: on API 33 (TIRAMISU) and up this is READ_MEDIA_IMAGES, and
     * below it is READ_EXTERNAL_STORAGE. The has and request methods both read this field, so they
     * always ask about the same permission.
     */
    private val mediaPermission: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }

    /**
     * Any result other than PERMISSION_GRANTED counts as not granted.
     */
    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * Request code 302 must match the code awaited in requestLocationService, or that call never
     * resumes.
     */
    private fun openLocationSettings() {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        activityStarter.launch(intent, 302)
    }

    /**
     * On Oreo and up this opens the app's own notification page, keyed by EXTRA_APP_PACKAGE. Older
     * versions fall back to the app details page addressed by a package: URI. Code 301 pairs with
     * the await in requestNotificationPermission.
     */
    private fun openAppNotificationSettings() {
        val intent =
                if (Versions.atLeastOreo) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, appPackage)
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:" + appPackage))
                }
        activityStarter.launch(intent, 301)
    }

    /**
     * Returns the raw ActivityResult awaited for code 303 without checking any permission, so the
     * caller decides what to re-check.
     */
    suspend fun openAppDetails(): ActivityResult {
        val intent =
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.parse("package:" + appPackage))
        activityStarter.launch(intent, 303)
        // Wait until the return result from the app details page.

        return activityResultDispatcher.awaitResult(303)
    }

    // App-level.
    fun notificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }

    /**
     * Otherwise it sends a one-permission request with code 305. It succeeds only if CAMERA is in
     * that result's grantedPermissions, so a denial or dismissal gives false.
     */
    suspend fun requestCameraPermission(): Boolean {
        if (hasCameraPermission()) return true

        permissionRequester.requestPermissions(arrayOf(Manifest.permission.CAMERA), 305)
        val result = permissionResultDispatcher.awaitResult(305)

        return result.grantedPermissions.contains(Manifest.permission.CAMERA)
    }

    fun hasCameraPermission(): Boolean {
        return isPermissionGranted(Manifest.permission.CAMERA)
    }

    /**
     * Fine and coarse location are requested together. Because of containsAll, a user who grants
     * only approximate location, with COARSE granted and FINE not, makes this return false.
     */
    suspend fun requestLocationPermissions(): Boolean {
        if (hasLocationPermissions()) return true

        permissionRequester.requestPermissions(locationPermissions.toTypedArray(), 303)

        // Wait for the user to reply to the permission request page.
        val result = permissionResultDispatcher.awaitResult(303)

        // If all the required permissions were granted.
        return result.grantedPermissions.containsAll(locationPermissions)
    }

    /**
     * Applies the same all-must-hold rule as the request, so one missing location permission gives
     * false.
     */
    fun hasLocationPermissions(): Boolean {
        for (it in locationPermissions) {
            if (!isPermissionGranted(it)) return false
        }
        return true
    }

    /**
     * Same flow as the camera request, but it uses mediaPermission and request code 306.
     */
    suspend fun requestMediaPermission(): Boolean {
        if (hasMediaPermission()) return true

        permissionRequester.requestPermissions(arrayOf(mediaPermission), 306)
        val result = permissionResultDispatcher.awaitResult(306)

        return result.grantedPermissions.contains(mediaPermission)
    }

    fun hasMediaPermission(): Boolean {
        return isPermissionGranted(mediaPermission)
    }

    /**
     * The settings screen returns no grant, so the awaited result is discarded and the service
     * state is read again. Backing out without enabling location gives false.
     */
    suspend fun requestLocationService(): Boolean {
        if (isLocationEnabled()) return true

        openLocationSettings() // Open.
        activityResultDispatcher.awaitResult(302) // Wait for the user.
        return isLocationEnabled()
    }

    fun isLocationEnabled(): Boolean {
        return LocationManagerCompat.isLocationEnabled(locationManager)
    }

    /**
     * Same re-check pattern as requestLocationService, and it uses the same check as
     * notificationsEnabled.
     */
    suspend fun requestNotificationPermission(): Boolean {
        if (notificationManager.areNotificationsEnabled()) return true

        openAppNotificationSettings() // Open.
        activityResultDispatcher.awaitResult(301) // Wait for the user.
        return notificationManager.areNotificationsEnabled()
    }

    companion object {
        /**
         * Order does not matter, because every check requires both entries.
         */
        private val locationPermissions =
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
