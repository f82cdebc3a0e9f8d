/*
 * Kinds of scooter action an item can have; items parcel them by name.
 */
package ru.garratra.base.data.model.universal_scooter

enum class ScooterActionsType {
    EnableService,
    Rent,
    Book,
    FollowLink,
    CancelBooking,
    Pause,
    Resume,
    End,
    BuildRoute,
    GoToSupport,
    Beep,
}
