package ru.garratra.card.view

/**
 * Событие аренды самоката.
 */
class RentScooterBottomPanelEvent
