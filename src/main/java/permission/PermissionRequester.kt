/*
 * Asks for a set of permissions under one request code.
 */
package permission

interface PermissionRequester {
    fun requestPermissions(permissions: Array<out String>, requestCode: Int)
}
