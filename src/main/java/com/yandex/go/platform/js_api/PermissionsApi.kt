/*
 * Maps the web app's permission names onto PermissionGate checks and requests, and turns the
 * answer into a PermissionState. state only reads and never prompts. request may prompt, and
 * reports each request to metrica first, including requests for names it does not know.
 */
package com.yandex.go.platform.js_api

import app.permission.PermissionGate
import app.service.AuthRepository
import app.service.EventReporter
import com.yandex.go.platform.js_api.models.PermissionState

/**
 * Permission checks and requests by the names the web app uses: location, camera, media and
 * notifications.
 */
class PermissionsApi(
    private val gate: PermissionGate,
    private val account: AuthRepository,
    private val metrica: EventReporter,
) {
    /**
     * An unknown name gives DENIED. A known one gives GRANTED or PROMPT, so a missing grant reads
     * as still askable.
     */
    fun state(name: String): PermissionState {
        val granted = when (name) {
            // Location counts as granted only when the permission is held and location is switched
            // on.
            LOCATION -> gate.hasLocationPermissions() && gate.isLocationEnabled()
            CAMERA -> gate.hasCameraPermission()
            MEDIA -> gate.hasMediaPermission()
            NOTIFICATIONS -> gate.notificationsEnabled()
            else -> return PermissionState.DENIED
        }
        return if (granted) PermissionState.GRANTED else PermissionState.PROMPT
    }

    // Pushes go to a signed-in user only, so notifications stay denied without one.
    suspend fun request(name: String): PermissionState {
        metrica.reportEvent("permission_request", mapOf("permission" to name))
        val granted = when (name) {
            // && stops at a refused permission, so location services are asked for only after a
            // grant.
            LOCATION -> gate.requestLocationPermissions() && gate.requestLocationService()
            CAMERA -> gate.requestCameraPermission()
            MEDIA -> gate.requestMediaPermission()
            NOTIFICATIONS -> account.isLoggedIn() && gate.requestNotificationPermission()
            else -> false
        }
        // Unlike state, a refusal or an unknown name gives DENIED, never PROMPT.
        return if (granted) PermissionState.GRANTED else PermissionState.DENIED
    }

    suspend fun openSettings() {
        gate.openAppDetails()
    }

    private companion object {
        const val LOCATION = "location"
        const val CAMERA = "camera"
        const val MEDIA = "media"
        const val NOTIFICATIONS = "notifications"
    }
}
