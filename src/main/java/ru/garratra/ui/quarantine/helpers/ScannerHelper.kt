/*
 * Gets the user into the pass QR scanner once camera permission is in place. openQRCodeActivity
 * starts PassScannerActivity when permission is already granted, and otherwise asks for it under a
 * request code chosen by the caller. The caller's permission callback must then call it again
 * after a grant. permissionDialog covers the refused case by sending the user to the app's
 * settings page.
 */
package ru.garratra.ui.quarantine.helpers

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.provider.Settings

import androidx.core.content.ContextCompat

import ru.garratra.R
import ru.garratra.ui.quarantine.getpass.PassScannerActivity

class ScannerHelper {

    fun openQRCodeActivity(activity: Activity, closeActivity: Boolean = false, requestCode: Int = REQUEST_CAMERA_RESULT) {
        try {
            val intent = Intent(activity, PassScannerActivity::class.java)
            // Fixed property_id that the scanner reads for its analytics events.
            intent.putExtra("property_id", "from my pass")
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                activity.startActivity(intent)
                // closeActivity applies only when the scanner starts; when permission is requested
                // instead, the caller stays open.
                if (closeActivity) {
                    activity.finish()
                }
            } else {
                activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    fun permissionDialog(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.error))
        builder.setMessage(activity.getString(R.string.permission_error_desc))
        builder.setCancelable(true)
        builder.setPositiveButton(
                activity.getString(R.string.permission_error_button)
        ) { dialog, _ ->
            val intent: Intent = Intent().apply {
                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The package URI targets this app's own details page in system settings.
                data = Uri.fromParts("package", activity.packageName, null)
            }
            activity.startActivity(intent)
            dialog.cancel()
        }
        val alert = builder.create()
        // Once the dialog is shown its negative button is disabled, leaving the positive button or
        // cancelling as the ways out.
        alert.setOnShowListener {
            (it as AlertDialog)
                    .getButton(AlertDialog.BUTTON_NEGATIVE)
                    .apply {
                        isEnabled = false
                    }
        }
        alert.show()
    }

    /**
     * Distinct request codes let one permission callback tell which entry point asked for the
     * camera.
     */
    companion object {
        const val REQUEST_CAMERA_RESULT = 1
        const val REQUEST_CAMERA_RESULT_FROM_TROIKA = 2
        const val REQUEST_CAMERA_RESULT_FROM_AUTO = 3
        const val REQUEST_CAMERA_RESULT_FROM_PASS = 4
    }
}
