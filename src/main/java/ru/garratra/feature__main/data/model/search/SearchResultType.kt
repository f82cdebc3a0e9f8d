/*
 * Fixed set of search result categories, from streets and transit to organizations.
 */
package ru.garratra.feature__main.data.model.search

enum class SearchResultType {
    Street,
    House,
    Subway,
    Mcc,
    Mcd,
    Train,
    AirportExpress,
    Ship,
    Dock,
    Route,
    Parking,
    Charge,
    Terminal,
    Organization,
    Facility,
}
