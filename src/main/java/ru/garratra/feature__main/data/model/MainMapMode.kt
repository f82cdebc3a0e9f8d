/*
 * Names five main map modes; their declaration order fixes each constant's ordinal.
 */
package ru.garratra.feature__main.data.model

enum class MainMapMode {
    Transport,
    Taxi,
    CarSharing,
    Scooter,
    Bike;
}
