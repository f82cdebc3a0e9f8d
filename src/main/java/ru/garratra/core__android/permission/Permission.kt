/*
 * Aliases String as Permission, the platform permission name passed to every check and request.
 */
package ru.garratra.core__android.permission

typealias Permission = String
