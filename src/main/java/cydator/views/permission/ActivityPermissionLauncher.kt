/*
 * Wraps AndroidX permission requests for an activity into three launcher kinds that share a
 * request/check contract and report to an optional PermissionLauncherResult. request() opens the
 * system dialog, and the registered callback sorts the answer into per-permission and aggregate
 * calls. check() reads the current grant state without a dialog and reports only what is already
 * granted. Each launcher registers its result callback when it is constructed, and AndroidX
 * requires that to happen before the activity reaches STARTED.
 */
package cydator.views.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

sealed class ActivityPermissionLauncher {

    /**
     * Built for an empty permission list. Neither method fires any callback, so code waiting on
     * onAllPermissionsGranted never hears back.
     */
    class NotRequiredPermisstionLauncher : ActivityPermissionLauncher() {
        override fun request() = Unit
        override fun check(context: Context) = Unit
    }

    class SinglePermissionLauncher(
        activity: AppCompatActivity,
        val result: PermissionLauncherResult?,
        val permission: String,
    ) : ActivityPermissionLauncher() {
        /**
         * Registered at construction. A denial that warrants rationale fires only
         * onShouldShowRequestPermissionRationale, with no aggregate. A plain denial fires onDenied
         * and then onAllPermissionsDenied.
         */
        val launcher: ActivityResultLauncher<String> = activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (granted) {
                result?.onGranted(permission)
                result?.onAllPermissionsGranted()
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    result?.onShouldShowRequestPermissionRationale(permission)
                } else {
                    result?.onDenied(permission)
                    result?.onAllPermissionsDenied()
                }
            }
        }

        override fun request() {
            launcher.launch(permission)
        }

        /**
         * Only reports a granted state. A permission that is not yet granted produces no callback
         * at all.
         */
        override fun check(context: Context) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                result?.onGranted(permission)
                result?.onAllPermissionsGranted()
            }
        }
    }

    class MultiplePermissionLauncher(
        activity: AppCompatActivity,
        val result: PermissionLauncherResult?,
        val permissions: List<String>,
    ) : ActivityPermissionLauncher() {
        /**
         * Unlike the single launcher, a denial that warrants rationale still counts toward
         * onAllPermissionsDenied. For example, two denials where one has a rationale fire
         * onAllPermissionsDenied, then the rationale callback for one and onDenied for the other.
         * Repeated names collapse into one map key, so each name gets a single callback.
         */
        val launcher: ActivityResultLauncher<Array<String>> = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            if (results.isNotEmpty() && results.all { it.value }) {
                result?.onAllPermissionsGranted()
            }

            if (results.none { it.value }) {
                result?.onAllPermissionsDenied()
            }

            // The aggregate callbacks above run before any per-permission one. A mixed result
            // fires neither, and an empty map fires only the denied one.
            results.forEach {
                if (it.value) {
                    result?.onGranted(it.key)
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, it.key)) {
                        result?.onShouldShowRequestPermissionRationale(it.key)
                    } else {
                        result?.onDenied(it.key)
                    }
                }
            }
        }

        override fun request() {
            launcher.launch(permissions.toTypedArray())
        }

        /**
         * Runs in the opposite order to the result callback: onGranted fires for each granted
         * permission first, and the aggregates come afterwards. If one of two permissions is
         * granted, only that onGranted fires.
         */
        override fun check(context: Context) {
            val resultList = permissions.map {
                val isGranted = ContextCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_GRANTED

                if (isGranted) {
                    result?.onGranted(it)
                }
                it to isGranted
            }

            if (resultList.all { it.second }) {
                result?.onAllPermissionsGranted()
            }

            if (resultList.none { it.second }) {
                result?.onAllPermissionsDenied()
            }
        }
    }

    abstract fun request()
    abstract fun check(context: Context)
}
