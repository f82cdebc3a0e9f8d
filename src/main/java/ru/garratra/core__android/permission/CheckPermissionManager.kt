/*
 * Declares the sealed contract for checking, explaining and requesting runtime permissions; being
 * sealed, its implementations must sit in this package and module.
 */
package ru.garratra.core__android.permission

import androidx.activity.result.ActivityResultLauncher
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet

sealed interface CheckPermissionManager {

    @CheckReturnValue
    fun isGranted(
        permission: Permission
    ): Boolean

    /**
     * True when the platform advises showing a rationale before asking for this permission again.
     */
    @CheckReturnValue
    fun shouldExplain(
        permission: Permission
    ): Boolean

    @CheckReturnValue
    fun request(
        permissions: PersistentSet<Permission>,
        permissionContract: ActivityResultLauncher<Array<Permission>>,
    )
}
