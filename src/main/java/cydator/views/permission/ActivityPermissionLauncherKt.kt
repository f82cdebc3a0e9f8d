/*
 * Builds the right activity launcher from a bundle or from loose permission names. The choice
 * depends only on how many names are given. Java callers see these functions as static methods of
 * ActivityPermissionLauncherKt.
 */
@file:JvmName("ActivityPermissionLauncherKt")

package cydator.views.permission

import androidx.appcompat.app.AppCompatActivity

fun AppCompatActivity.createPermissionLauncher(
    result: PermissionLauncherResult?,
    bundle: PermissionBundle,
) = createPermissionLauncher(
    result = result,
    *bundle.get().toTypedArray()
)

/**
 * Zero names gives a no-op launcher, one name gives SinglePermissionLauncher, and more gives
 * MultiplePermissionLauncher. For example, LocationPermissionBundle's two names select the
 * multiple one.
 */
fun AppCompatActivity.createPermissionLauncher(
    result: PermissionLauncherResult?,
    vararg permission: String
) = when {
    permission.isEmpty() -> ActivityPermissionLauncher.NotRequiredPermisstionLauncher()
    permission.size == 1 -> ActivityPermissionLauncher.SinglePermissionLauncher(
        activity = this,
        result = result,
        permission = permission[0]
    )

    else -> ActivityPermissionLauncher.MultiplePermissionLauncher(
        activity = this,
        result = result,
        permissions = permission.toList()
    )
}
