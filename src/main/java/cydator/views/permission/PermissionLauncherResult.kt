/*
 * Every callback defaults to a no-op, so a subclass overrides only the events it handles.
 */
package cydator.views.permission

abstract class PermissionLauncherResult {
    open fun onGranted(permission: String) = Unit

    open fun onDenied(permission: String) = Unit

    open fun onShouldShowRequestPermissionRationale(permission: String) = Unit

    open fun onAllPermissionsGranted() = Unit

    open fun onAllPermissionsDenied() = Unit
}
