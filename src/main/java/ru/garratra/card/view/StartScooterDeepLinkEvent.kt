package ru.garratra.card.view

/**
 * Событие запуска самоката через диплинк.
 */
class StartScooterDeepLinkEvent
