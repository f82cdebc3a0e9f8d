package ru.garratra.card.view

/**
 * Событие оплаты парковки в нижней панели.
 */
class ParkingPayBottomPanelEvent
