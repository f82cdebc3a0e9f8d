/*
 * Holds the total, today and monthly economy figures as strings; it is Serializable so UserStat
 * can parcel it.
 */
package ru.garratra.data.userstat

import java.io.Serializable

data class UserStatEconomy(
    var total: String,
    var today: String,
    var forMonth: String
) : Serializable
