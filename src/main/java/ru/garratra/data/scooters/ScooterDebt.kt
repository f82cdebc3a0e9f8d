/*
 * A Parcelable scooter debt amount that Android components can pass in a Bundle or Intent.
 */
package ru.garratra.data.scooters

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScooterDebt(
    val amount: Float
): Parcelable
