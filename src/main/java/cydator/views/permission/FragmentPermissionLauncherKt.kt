/*
 * Fragment-side factories that mirror the activity ones. A bundle's list is spread into the vararg
 * overload, which picks the launcher by count: zero, one or more. For example,
 * CameraPermissionBundle yields one name, which gives SinglePermissionLauncher.
 */
@file:JvmName("FragmentPermissionLauncherKt")

package cydator.views.permission

import androidx.fragment.app.Fragment

fun Fragment.createPermissionLauncher(
    result: PermissionLauncherResult?,
    bundle: PermissionBundle,
) = createPermissionLauncher(
    result = result,
    *bundle.get().toTypedArray(),
)

fun Fragment.createPermissionLauncher(
    result: PermissionLauncherResult?,
    vararg permission: String,
) = when {
    permission.isEmpty() -> FragmentPermissionLauncher.NotRequiredPermissionLauncher()
    permission.size == 1 -> FragmentPermissionLauncher.SinglePermissionLauncher(
        fragment = this,
        result = result,
        permission = permission[0],
    )

    else -> FragmentPermissionLauncher.MultiplePermissionLauncher(
        fragment = this,
        result = result,
        permissions = permission.toList()
    )
}
