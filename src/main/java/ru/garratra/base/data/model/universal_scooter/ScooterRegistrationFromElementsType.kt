/*
 * Names the three kinds of registration form element: string, date and phone.
 */
package ru.garratra.base.data.model.universal_scooter

enum class ScooterRegistrationFromElementsType {
    string, date, phone;
}
