/*
 * Names the four kinds of favorite stop a filter can select.
 */
package ru.garratra.feature__main.data.model.favorite

enum class FavoritesStopsFilter {
    Stop,
    TrainStop,
    BikeStop,
    SubwayStop,
}
