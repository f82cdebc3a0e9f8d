/*
 * Pairs a request key with a UserServices value in one immutable object.
 */
package ru.garratra.feature__main.data.model.user_services

import ru.garratra.feature__main.data.model.dashboard.UserServices

data class UserServicesRequest(
    val requestKey: String,
    val services: UserServices,
)
