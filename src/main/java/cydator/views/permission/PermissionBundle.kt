/*
 * Supplies the permission names that the createPermissionLauncher overloads spread into a
 * launcher.
 */
package cydator.views.permission

interface PermissionBundle {
    fun get(): List<String>
}
