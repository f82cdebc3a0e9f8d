/*
 * Wraps one private bssId; outside code reaches it only through toString, equals and copy.
 */
package ru.garratra.data.rate

data class RatePush(private val bssId: String)
