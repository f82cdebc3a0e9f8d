package ru.garratra.new_profile

import ru.garratra.base.utils.PermissionsUtils

/**
 * Camera permission ask listener
 */
class CameraPermissionListener(private val activity: NewProfileActivity) : PermissionsUtils.PermissionAskListener {

    /**
     * Permission is ask but not granted
     * Show permission ask dialog
     */
    override fun onPermissionAsk() {
        activity.requestCameraPermission()
    }

    /**
     * Permission was denied before
     * Show permission ask dialog
     */
    override fun onPermissionPreviouslyDenied() {
        // A first request and a request after an earlier denial both go through the same system
        // prompt.
        activity.requestCameraPermission()
    }

    /**
     * Permission is ask but not granted with 'don't ask' ticked
     * Show custom permission dialog
     */
    override fun onPermissionDisabled() {
        // Once further prompts are blocked, the system prompt no longer appears, so a custom
        // dialog is shown instead.
        PermissionsUtils.showCustomPermissionDialog(activity)
    }

    /**
     * Permission is granted
     * Take user picture with camera
     */
    override fun onPermissionGranted() {
        activity.goToCameraUserPicture()
    }
}
