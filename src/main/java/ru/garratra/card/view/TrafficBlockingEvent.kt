package ru.garratra.card.view

/**
 * Событие блокировки движения по дорогам.
 */
class TrafficBlockingEvent
