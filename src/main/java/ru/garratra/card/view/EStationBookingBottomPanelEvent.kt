/*
 * Declares an empty class with no fields, methods or behaviour of its own.
 */
package ru.garratra.card.view

class EStationBookingBottomPanelEvent {
}
