/*
 * Enumerates the kinds of rail route a subway stop can belong to.
 */
package ru.garratra.feature__main.data.model.subway

enum class RouteType {
    Subway,
    Mcc,
    Mcd,
    Mcd1,
    Mcd2,
    Mcd3,
    Mcd4,
    Mcd4a,
    Mcd5
}
