/*
 * Pairs a sender and a receiver user id for a wink. Both fields are private.
 */
package ru.garratra.data.companions

data class WinkRequest (
        private val fromUserId: String,
        private val toUserId: String
        )
