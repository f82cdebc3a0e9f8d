/*
 * Plain value holder pairing an Int logo resource with title and time text.
 */
package ru.garratra.feature__main.data.model.build_transport_route

data class Promo(
    val urlLogoRes: Int,
    val title: String,
    val time: String,
)
