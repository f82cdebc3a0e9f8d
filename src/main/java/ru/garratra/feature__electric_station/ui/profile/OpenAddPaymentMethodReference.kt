/*
 * A function object that, when invoked, calls openAddPaymentMethod on the fragment it holds.
 */
package ru.garratra.feature__electric_station.ui.profile

internal class OpenAddPaymentMethodReference(private val receiver: ElectricStationProfileFragment) : () -> Unit {
    override fun invoke() {
        receiver.openAddPaymentMethod()
    }
}
