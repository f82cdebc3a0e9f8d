package ru.garratra.card.view

/**
 * Событие "Поделиться".
 */
class ShareBottomPanelEvent
