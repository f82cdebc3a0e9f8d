/*
 * A callable that clears the view model's isLoadData flag when invoked.
 */
package ru.garratra.feature__main.ui.building_transport_route

internal class LoadDataResetAction(private val viewModel: MainBuildingTransportRouteViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.isLoadData = false
    }
}
