/*
 * Pairs a start identifier with an end identifier, both held as plain strings.
 */
package ru.garratra.feature__main.data.model.build_transport_route.cppk

data class CppkOpenSaleIdInfo(
    val startId: String,
    val endId: String
)
