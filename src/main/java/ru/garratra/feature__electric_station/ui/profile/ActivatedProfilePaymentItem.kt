/*
 * Returns a LazyListScope builder adding one item with PaymentMethod and a 40 dp spacer; it needs
 * no profile state.
 */
package ru.garratra.feature__electric_station.ui.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun ElectricStationProfileFragment.paymentItem(): LazyListScope.() -> Unit = {
    item {
        PaymentMethod()
        Spacer(Modifier.height(40.dp))
    }
}
