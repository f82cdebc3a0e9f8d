/*
 * Wraps a single mutable status string.
 */
package ru.garratra.data

data class Status(var status: String)
