/*
 * Holds one service entry whose isSigned and isVisibleOnMain flags can change in place.
 */
package ru.garratra.feature__main.data.model.user_services

data class UserServicesItem(
    val id: String,
    val iconRes: String,
    val title: String,
    val deeplink: String,
    var isSigned: Boolean,
    var isVisibleOnMain: Boolean,
)
