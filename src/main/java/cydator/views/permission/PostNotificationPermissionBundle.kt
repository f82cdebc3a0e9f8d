/*
 * Lists the notification permission only on API 33 and above. Below that, the empty list produces
 * a no-op launcher.
 */
package cydator.views.permission

import android.Manifest
import android.os.Build

class PostNotificationPermissionBundle : PermissionBundle {
    override fun get(): List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        emptyList()
    }
}
