/*
 * Mirrors the activity launchers for a fragment, using the same callback sequencing for request
 * and check. The one difference is that rationale is asked of the fragment itself. Each launcher
 * registers with the fragment when it is constructed, and AndroidX requires that no later than the
 * fragment's onCreate. request() then opens the dialog, while check() only reads the current
 * state.
 */
package cydator.views.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

sealed class FragmentPermissionLauncher {

    /**
     * Used when no permission is needed. Nothing is ever reported, not even
     * onAllPermissionsGranted.
     */
    class NotRequiredPermissionLauncher : FragmentPermissionLauncher() {
        override fun request() = Unit
        override fun check(context: Context) = Unit
    }

    class SinglePermissionLauncher(
        fragment: Fragment,
        val result: PermissionLauncherResult?,
        val permission: String,
    ) : FragmentPermissionLauncher() {
        /**
         * On a denial, the rationale branch suppresses both onDenied and onAllPermissionsDenied.
         * Only a denial without rationale reaches the aggregate.
         */
        val launcher: ActivityResultLauncher<String> = fragment.registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            if (granted) {
                result?.onGranted(permission)
                result?.onAllPermissionsGranted()
            } else {
                if (fragment.shouldShowRequestPermissionRationale(permission)) {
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
         * Silent when the permission is missing. Only a granted permission triggers onGranted and
         * then onAllPermissionsGranted.
         */
        override fun check(context: Context) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                result?.onGranted(permission)
                result?.onAllPermissionsGranted()
            }
        }
    }

    class MultiplePermissionLauncher(
        fragment: Fragment,
        val result: PermissionLauncherResult?,
        val permissions: List<String>,
    ) : FragmentPermissionLauncher() {
        /**
         * A denial that warrants rationale is still included in the onAllPermissionsDenied
         * aggregate, unlike in the single launcher. Duplicate names collapse to one map key.
         */
        val launcher: ActivityResultLauncher<Array<String>> = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            if (results.isNotEmpty() && results.all { it.value }) {
                result?.onAllPermissionsGranted()
            }

            if (results.none { it.value }) {
                result?.onAllPermissionsDenied()
            }

            // Aggregates are decided before this loop runs. If results are mixed, neither fires.
            // If the map is empty, only the denied aggregate fires.
            results.forEach {
                if (it.value) {
                    result?.onGranted(it.key)
                } else {
                    if (fragment.shouldShowRequestPermissionRationale(it.key)) {
                        result?.onShouldShowRequestPermissionRationale(it.key)
                    } else {
                        result?.onDenied(it.key)
                    }
                }
            }
        }

        /**
         * onGranted fires inside the mapping, before the aggregates are checked. For example, with
         * both permissions granted the order is onGranted, onGranted, then
         * onAllPermissionsGranted.
         */
        override fun check(context: Context) {
            val resultList = permissions.map {
                val isGranted = ContextCompat.checkSelfPermission(
                    context,
                    it,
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

        override fun request() {
            launcher.launch(permissions.toTypedArray())
        }
    }

    abstract fun request()
    abstract fun check(context: Context)
}
