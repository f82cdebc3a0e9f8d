package ru.garratra.base.utils

/**
 * Four toast kinds as plain constants, carrying no data or behaviour.
 */
enum class ToastType {
    TAXI_REGISTERED,
    TAXI_WAIT,
    CONGESTION_ERROR,
    DEFAULT_WARNING
}
