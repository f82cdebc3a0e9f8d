/*
 * Describes one route filter with its label, icon, flags, starting position and optional analytics
 * name.
 */
package ru.garratra.feature__main.data.model.build_transport_route

data class FilterCategory(
    val name: String,
    val enabled: Boolean,
    val icon: Int,
    val isVisible: Boolean,
    val initialPosition: Int,
    val analyticsEventName: String? = null
)
