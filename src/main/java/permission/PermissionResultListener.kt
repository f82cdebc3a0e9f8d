/*
 * Receives permission callback arguments, with grant results index-aligned to the permissions.
 */
package permission

interface PermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
