package ru.garratra.card.view

/**
 * Событие аренды каршеринга.
 */
class RentCarsharingBottomPanelEvent
