package ru.garratra.card.view

/**
 * Событие построения маршрута.
 */
class RouteBottomPanelEvent
