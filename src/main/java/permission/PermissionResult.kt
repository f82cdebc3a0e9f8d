/*
 * Lists the permissions that were granted for one request code.
 */
package permission

data class PermissionResult(
    val grantedPermissions: List<String>,
    val requestCode: Int,
)
