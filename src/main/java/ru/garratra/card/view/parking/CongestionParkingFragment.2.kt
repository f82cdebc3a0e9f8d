package ru.garratra.card.view.parking

/**
 * File-private, so only code in this file can use this key.
 */
private const val PARKING_ID = "PARKING_ID"
