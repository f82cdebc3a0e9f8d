/*
 * Composable body for the card's main content. It reads the station and the selected hub index
 * from a Main state and the distance from a Compose State, builds a hub-selection callback, and
 * passes all four to the fragment's MainContent. OnViewCreatedThemeHost creates it with the
 * distance State it has collected.
 */
package ru.garratra.feature__main.ui.electric_station.ext

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class OnViewCreatedMainContent(
    private val fragment: ElectricStationExtCardFragment,

    private val state: ElectricStationExtCardState,

    private val distance: State<Double?>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        }
        else {
            if (isTraceInProgress()) {
                traceEventStart(2105975278, changed, -1, "ru.garratra.feature__main.ui.electric_station.ext.ElectricStationExtCardFragment.onViewCreated.<anonymous>.<anonymous>.<anonymous> (ElectricStationExtCardFragment.kt:187)")
            }
            // This cast needs a Main state; a Loading state throws ClassCastException here and
            // again at the index read below.
            val station = (this.state as ElectricStationExtCardState.Main).station
            // Reading the State value here registers the read in this scope, so a new distance
            // recomposes this content. The value is null until the stream first emits.
            val distanceMeters = OnViewCreatedThemeHost.distanceOf(this.distance)
            val selectedHubStationIndex = (this.state as ElectricStationExtCardState.Main).selectedHubStationIndex
            // Callback remembered per fragment instance: selects a hub station and reloads its distance
            composer.startReplaceGroup(371490948)
            // The callback is rebuilt only when the fragment instance differs from the last
            // composition or nothing is remembered yet. Otherwise MainContent gets the same lambda
            // object on every recomposition.
            val changedInstance = composer.changedInstance(this.fragment)
            val fragment = this.fragment
            var remembered = composer.rememberedValue()
            if (changedInstance || remembered === Composer.Empty) {
                // Example: choosing the hub station at index 2 calls selectHubStation(2) and then
                // loadDistance with the host activity. requireActivity throws
                // IllegalStateException if the fragment is detached when the callback fires.
                remembered = fun(index: Int) {
                    fragment.viewModel.selectHubStation(index)
                    fragment.viewModel.loadDistance(fragment.requireActivity())
                }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onHubStationSelected = remembered as (Int) -> Unit
            // The replace group must close before MainContent is emitted, so the remembered slot
            // stays in its own group.
            composer.endReplaceGroup()
            this.fragment.MainContent(station, distanceMeters, selectedHubStationIndex, onHubStationSelected, composer, 0x0, 0x0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
