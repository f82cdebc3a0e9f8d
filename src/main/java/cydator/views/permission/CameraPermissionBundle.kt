/*
 * A bundle holding only the camera permission, so the factories build a single-permission
 * launcher.
 */
package cydator.views.permission

import android.Manifest

class CameraPermissionBundle : PermissionBundle {
    override fun get(): List<String> = listOf(Manifest.permission.CAMERA)
}
