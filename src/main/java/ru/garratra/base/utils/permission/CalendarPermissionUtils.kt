/*
 * Requests calendar read access through a fixed chain of checks. If access is already granted it
 * reports true. If a denial was recorded earlier in default shared preferences it reports false
 * without asking. Otherwise it shows an explanation dialog through the router before the system
 * request, or it sends the request directly. A denial from the system request stores that flag,
 * and the dialog reference is kept from the moment the dialog is shown until its confirm action
 * runs.
 */
package ru.garratra.base.utils.permission

import android.Manifest
import android.app.Activity
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import ru.garratra.base.router.Router
import ru.garratra.base.utils.PermissionsUtils

class CalendarPermissionUtils(
    private val context: Activity,
    private val router: Router,
    private val checkRequestCalendarPref: Boolean = true,
    private val requestCode: Int = 2,
) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val calendarPermission = Manifest.permission.READ_CALENDAR

    private var requestCalendarPermissionDialog: DialogFragment? = null

    fun isGranted(): Boolean =
        PermissionsUtils.checkPermissions(context, calendarPermission)

    fun requestCalendarPermission(
        forceShowGrantPermissionDialog: Boolean = false,
        onRationaleDialogShow: () -> Unit = {},
        callback: (granted: Boolean) -> Unit
    ) {
        when {
            isGranted() -> {
                callback(true)
            }
            // This check is skipped when the constructor flag is false, so such instances keep
            // prompting even after a stored denial.
            checkRequestCalendarPref && requestCalendarPref -> {
                callback(false)
            }
            // The explanation comes first when it is forced or when Android reports that a
            // rationale should be shown.
            forceShowGrantPermissionDialog || context.shouldShowRequestPermissionRationale(
                calendarPermission
            ) -> {
                onRationaleDialogShow()
                // The confirm lambda dismisses the stored dialog and clears the field before it
                // starts the system request, and the callback runs only once that request reports
                // back.
                requestCalendarPermissionDialog = router.showRequestCalendarPermission(context) {
                    requestCalendarPermissionDialog?.dismiss()
                    requestCalendarPermissionDialog = null
                    requestPermission(callback)
                }
            }
            else -> {
                requestPermission(callback)
            }
        }
    }

    private fun requestPermission(callback: (granted: Boolean) -> Unit) {
        PermissionsUtils.requestPermissions(
            context,
            arrayOf(Manifest.permission.READ_CALENDAR),
            requestCode,
            object : PermissionsUtils.PermissionsCallback {
                override fun isPermissionsGranted() {
                    callback(true)
                }

                // The callback runs before the flag is written, so a callback that calls
                // requestCalendarPermission again still sees the old stored value.
                override fun isPermissionsDenied() {
                    callback(false)
                    setRequestCalendarPref()
                }
            }
        )
    }

    /**
     * This is public so callers can record a denial themselves; nothing in this class clears the
     * flag.
     */
    fun setRequestCalendarPref() {
        preferences.edit {
            putBoolean(PREF_REQUEST_CALENDAR, true)
        }
    }

    // Set once the user has denied the permission request.
    private val requestCalendarPref: Boolean
        get() = preferences.getBoolean(PREF_REQUEST_CALENDAR, false)

    companion object {
        const val PREF_REQUEST_CALENDAR = "pref_request_calendar"
    }
}
