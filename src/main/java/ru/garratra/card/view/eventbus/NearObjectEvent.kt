package ru.garratra.card.view.eventbus

/**
 * Asks the main screen to show the nearest objects of the given type.
 */
class NearObjectEvent(val type: String?)
