/*
 * Answers permission checks through a fragment's context and rationale flag, and starts requests
 * by handing the permission set as an array to a given result launcher.
 */
package ru.garratra.core__android.permission

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import ru.garratra.core.unreachable

class CheckPermissionFragmentManager(
    private val _fragment: Fragment,
) : CheckPermissionManager {

    @CheckReturnValue
    override fun isGranted(
        permission: Permission
    ): Boolean {
        // requireContext throws when the fragment is not attached, so call this only while it is
        // attached; any status other than granted or denied ends in unreachable().
        return when (ContextCompat.checkSelfPermission(_fragment.requireContext(), permission)) {
            PackageManager.PERMISSION_GRANTED -> true
            PackageManager.PERMISSION_DENIED -> false
            else -> unreachable()
        }
    }

    @CheckReturnValue
    override fun shouldExplain(permission: Permission): Boolean {
        return _fragment.shouldShowRequestPermissionRationale(permission)
    }

    override fun request(
        permissions: PersistentSet<Permission>,
        permissionContract: ActivityResultLauncher<Array<Permission>>,
    ) {
        // The launcher's own result callback, not this method, receives the user's answers, which
        // the caller then passes to PermissionsState.NotAllGranted.handleResponse.
        permissionContract.launch(permissions.toTypedArray())
    }
}
