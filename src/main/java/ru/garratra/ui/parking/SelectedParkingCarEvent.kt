/*
 * Declares a class with no properties or methods, so an instance carries nothing but its type.
 */
package ru.garratra.ui.parking

class SelectedParkingCarEvent
