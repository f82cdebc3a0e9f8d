/*
 * Wraps a nullable list of Companion records, null by default.
 */
package ru.garratra.data.companions

import java.util.ArrayList

data class Companions(var data: ArrayList<Companion>? = null)
