package ru.garratra.base.data.model.universal_scooter

/**
 * The answer to a booking; the card reloads the scooter and the sessions instead of reading it,
 * so it holds no fields.
 */
class ScooterBook
