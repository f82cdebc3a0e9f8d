/*
 * Button kinds, whose constant names are what ScooterConfirmationButton writes to a parcel.
 */
package ru.garratra.base.data.model.universal_scooter

enum class ScooterConfirmationButtonType {
    Confirm,
    Cancel
}
