/*
 * Holds one user's account state: active, guest and test flags, string timestamps, and location as
 * a geopoint string plus integer lat and lon.
 */
package ru.garratra.data.auth

data class UserParams(
        val active: Boolean,
        val created_at: String,
        val geopoint: String,
        val id: String,
        val is_guest: Boolean,
        val is_systme: Boolean,
        val is_test: Boolean,
        val lat: Int,
        val lon: Int,
        val on_way: Boolean,
        val update_coord: String,
        val updated_at: String
)
