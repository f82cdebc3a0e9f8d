package ru.garratra.data.userstat

/**
 * All three amounts are held as strings, not numbers.
 */
data class UserStatEconomy(
    var total: String,
    var today: String,
    var forMonth: String
)
