package ru.garratra.card.view

/**
 * Событие запуска самоката.
 */
class StartScooterBottomPanelEvent
