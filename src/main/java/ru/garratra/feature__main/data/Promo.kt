/*
 * Holds one promo entry: a logo resource id, a title and a time text.
 */
package ru.garratra.feature__main.data

data class Promo(
        val urlLogoRes: Int,
        val title: String,
        val time: String
)
