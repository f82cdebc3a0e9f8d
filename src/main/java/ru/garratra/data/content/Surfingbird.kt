/*
 * Wrapper holding an optional, mutable list of SurfingbirdContent items, null by default.
 */
package ru.garratra.data.content

data class Surfingbird(var data: ArrayList<SurfingbirdContent>? = null)
