/*
 * Maps ScooterRideHistoryDetails to a ScooterRideHistoryItem by copying each matching field; track
 * and passedMeters are not carried over.
 */
@file:JvmName("ScooterRideHistoryDetailsKt")

package ru.garratra.data.scooters

fun ScooterRideHistoryDetails.toScooterRideHistoryItem(): ScooterRideHistoryItem {
    return ScooterRideHistoryItem(
        id = id,
        sessionId = sessionId,
        scooterCode = scooterCode,
        duration = duration,
        cost = cost,
        startedAt = startedAt,
        endedAt = endedAt,
        startAddress = startAddress,
        finishAddress = finishAddress,
        paymentMethod = paymentMethod,
        receipts = receipts,
        pan = pan,
    )
}
