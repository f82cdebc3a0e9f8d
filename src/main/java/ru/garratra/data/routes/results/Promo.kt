/*
 * Plain data holder: a logo resource id, a title and a time text.
 */
package ru.garratra.data.routes.results

data class Promo (
        val urlLogoRes : Int,
        val title : String,
        val time : String
        )
