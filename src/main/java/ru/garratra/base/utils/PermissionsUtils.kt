/*
 * Runtime-permission helpers for Android activities. requestPermissions keeps the caller's
 * callback in one shared field and asks the system only for the permissions still missing. The
 * activity must pass the system's answer to onRequestPermissionsResult, which reports the outcome
 * and clears that field. checkPermission sorts a single permission into one of four listener
 * outcomes. It uses a shared-preferences flag, keyed by permission name, to tell a first request
 * apart from a permission that is no longer offered. showCustomPermissionDialog offers to open the
 * app's settings page.
 */
package ru.garratra.base.utils

import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import ru.garratra.base.R
import timber.log.Timber

object PermissionsUtils {

    /**
     * Name of the shared-preferences file that holds the per-permission first-time flags written
     * and read below.
     */
    const val PREF_NAME = "GarratraPreferences";

    /**
     * Request codes passed through requestPermissions to the system, so an activity can tell which
     * request a result belongs to.
     */
    const val REQUEST_PROFILE_EXTERNAL_STORAGE = 30
    const val REQUEST_PROFILE_CAMERA = 31
    const val REQUEST_INFORMATION_CAMERA = 33
    const val REQUEST_MICROTRANSIT_CAMERA = 34
    const val REQUEST_SCOOTER_CAMERA = 35
    const val REQUEST_VACCINATION_QR_CAMERA = 36
    const val REQUEST_ADD_MESSAGE_CAMERA = 37
    const val REQUEST_ADD_MESSAGE_STORAGE = 38
    const val REQUEST_APPEAL_CAMERA = 39
    const val REQUEST_APPEAL_STORAGE = 40
    const val REQUEST_READ_CALENDAR = 41

    /**
     * Outcome for requestPermissions: isPermissionsDenied fires before the system prompt whenever
     * anything is missing, then granted or denied fires again from onRequestPermissionsResult.
     */
    interface PermissionsCallback {
        fun isPermissionsGranted()
        fun isPermissionsDenied()
    }

    interface PermissionAskListener {
        /* Callback to ask permission */
        fun onPermissionAsk()

        /**
         * Called when the permission is missing and the system says a rationale should be shown
         * after an earlier refusal.
         */
        fun onPermissionPreviouslyDenied()

        /* Callback on permission "Never show again" checked and denied*/
        fun onPermissionDisabled()

        /* Callback on permission granted */
        fun onPermissionGranted()
    }

    /**
     * One pending callback at a time: a new requestPermissions call replaces it, and
     * onRequestPermissionsResult clears it after reporting.
     */
    private var permissionCallback: PermissionsCallback? = null

    fun requestPermissions(
        ctx: Activity?,
        permissions: Array<String>,
        requestCode: Int,
        callback: PermissionsCallback
    ) {
        Timber.d("requestPermissions")
        permissionCallback = callback
        // Only missing permissions are requested; e.g. camera granted and storage not means only
        // storage is put in the system dialog.
        val req = mutableListOf<String>()

        permissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    ctx!!, it
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                req.add(it)
            }
        }
        // With nothing missing the system is not asked at all, so onRequestPermissionsResult never
        // runs and the callback is answered here directly.
        if (req.isNotEmpty()) {
            callback.isPermissionsDenied()
            ActivityCompat.requestPermissions(ctx!!, req.toTypedArray(), requestCode)
        } else {
            callback.isPermissionsGranted()
        }
    }

    /**
     * True only if every listed permission is granted; an empty list yields true, and the context
     * and every entry must be non-null.
     */
    fun checkPermissions(ctx: Context?, vararg permissions: String?): Boolean {
        Timber.d("checkPermissions")
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(
                    ctx!!, it!!
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    /**
     * An empty array yields true, so callers must check for emptiness themselves.
     */
    fun isAllPermissionsGranted(results: IntArray): Boolean {
        results.forEach {
            if (it != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    private fun shouldAskPermission(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED
    }

    /**
     * Order matters: granted first, then rationale, then the stored flag; a missing permission
     * needs the context to be an Activity for the rationale check.
     */
    fun checkPermission(context: Context, permission: String, listener: PermissionAskListener) {
        if (shouldAskPermission(context, permission)) {
            if((context as Activity).shouldShowRequestPermissionRationale(permission)){
                listener.onPermissionPreviouslyDenied()
            } else {
                // The flag defaults to true for a permission never stored. It is cleared before
                // onPermissionAsk, so a later call with no rationale goes to onPermissionDisabled.
                if (isFirstTimeAskingPermission(context, permission)) {
                    firstTimeAskingPermission(context, permission, false)
                    listener.onPermissionAsk()
                } else {
                    listener.onPermissionDisabled()
                }
            }
        } else {
            listener.onPermissionGranted()
        }
    }

    /**
     * Stores the flag under the permission string as key, written asynchronously by apply.
     */
    private fun firstTimeAskingPermission(context: Context, permission: String, isFirstTime: Boolean) {
            val sharedPreference = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE)
            sharedPreference.edit().putBoolean(permission, isFirstTime).apply()
    }

    private fun isFirstTimeAskingPermission(context: Context, permission: String): Boolean {
        val sharedPreference = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE)
        return sharedPreference.getBoolean(permission, true)
    }


    fun showCustomPermissionDialog(
        activity: Activity,
        permissionDialogTitle: String? = null,
        permissionDialogDescription: String? = null,
        onFinishClick: (() -> Unit)? = null
    ) {
        // Set by confirm so that the next onCancelClick is ignored once; onFinishClick is kept for
        // a real cancel.
        var isConfirmClick = false
        val builder = DialogBuilder(activity)
        // Null title or description falls back to the camera permission strings.
        builder.showDialog(
            permissionDialogTitle ?: activity.getString(R.string.permission_camera_dialog_title),
            permissionDialogDescription ?: activity.getString(R.string.permission_camera_dialog_description),
            activity.getString(R.string.profile_go_to_settings),
            activity.getString(R.string.application___cancel),
            visibleCancelButton = true,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    isConfirmClick = true
                    val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A package URI makes the settings screen open this app's own details page.
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }

                override fun onCancelClick() {
                    if (isConfirmClick) {
                        isConfirmClick = false
                        return
                    }
                    // Without onFinishClick, the interface's own default cancel behaviour runs.
                    if (onFinishClick != null)
                        onFinishClick.invoke()
                    else
                        super.onCancelClick()
                }
            }
        )
    }

    /**
     * Must be called from the activity's permission result handler; requestCode is only logged.
     */
    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        Timber.d("onRequestPermissionsResult: $requestCode, permissions=${permissions.toList()}, results=${grantResults.toList()}")
        // Empty results arrive when the request was interrupted, and they are treated as denied
        // even though isAllPermissionsGranted would return true.
        if (grantResults.isNotEmpty() && isAllPermissionsGranted(grantResults)) {
            permissionCallback?.isPermissionsGranted()
        } else {
            permissionCallback?.isPermissionsDenied()
        }
        permissionCallback = null
    }
}
