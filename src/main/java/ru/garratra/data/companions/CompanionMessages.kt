/*
 * Wraps a nullable list of CompanionMessage, null when none is set.
 */
package ru.garratra.data.companions

import java.util.ArrayList

data class CompanionMessages(
    var messages: ArrayList<CompanionMessage>? = null
)
