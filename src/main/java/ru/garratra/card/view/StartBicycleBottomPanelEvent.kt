package ru.garratra.card.view

/**
 * Событие запуска велосипеда.
 */
class StartBicycleBottomPanelEvent
