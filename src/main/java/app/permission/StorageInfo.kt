/*
 * Holds a total and a free storage amount, both as doubles.
 */
package app.permission

data class StorageInfo(val totalSpace: Double, val freeSpace: Double)
