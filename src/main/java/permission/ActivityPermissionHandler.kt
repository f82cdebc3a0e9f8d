/*
 * Requests runtime permissions through the activity and turns each callback into a
 * PermissionResult that holds only the granted names, broadcast to every awaitResult caller whose
 * request code matches.
 */
package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first

internal class ActivityPermissionHandler(
    private val activity: Activity,
) : PermissionRequester, PermissionAwaiter, PermissionResultListener {

    /**
     * Without replay, a result reaches only the awaitResult callers that are already collecting.
     */
    private val resultFlow = MutableSharedFlow<PermissionResult>(
        extraBufferCapacity = 32,
    )

    override suspend fun awaitResult(requestCode: Int): PermissionResult = resultFlow.first {
        it.requestCode == requestCode
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        val grantedPermissions = ArrayList<String>()
        // Keeps each permission whose grant at the same index is granted, so [A, B] with [GRANTED,
        // DENIED] yields a result listing only A.
        permissions.forEachIndexed { index, permission ->
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission)
            }
        }
        resultFlow.tryEmit(PermissionResult(grantedPermissions, requestCode))
    }

    override fun requestPermissions(permissions: Array<out String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }
}
