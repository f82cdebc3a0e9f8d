/*
 * Enumerates five authentication modes, from main login through parking.
 */
package ru.garratra.data.auth

enum class AuthType {
    MAIN,
    LINK_USER,
    METRO_LK,
    DELETE_METRO_LK,
    PARKING
}
