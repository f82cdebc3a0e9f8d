/*
 * Flat immutable record of request date, status with its two colours, number and type.
 */
package ru.garratra.ui.ecoo.data.model

data class RequestMainInfo(
    val requestDate: String,
    val requestStatus: String,
    val requestStatusTextColor: String,
    val requestStatusBackgroundColor: String,
    val requestNumber: String,
    val requestType: String
)
