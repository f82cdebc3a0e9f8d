package ru.garratra.card.view

/**
 *Событие кнопки в панели абонемента на парковку
 */
class ParkingPayTicketBottomPanelEvent
