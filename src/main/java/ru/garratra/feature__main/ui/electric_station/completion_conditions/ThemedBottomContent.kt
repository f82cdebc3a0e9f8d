/*
 * Renders the fragment's BottomContent inside MGPTheme. It passes the state and params fixed at
 * construction, so showing newer values takes a new instance.
 */
package ru.garratra.feature__main.ui.electric_station.completion_conditions

import androidx.compose.runtime.Composable

import ru.garratra.base.ui.compose.theme.MGPTheme

class ThemedBottomContent(
    private val fragment: ChargingCompletionConditionsFragment,
    private val state: ChargingCompletionConditionsState,
    private val params: ChargingCompletionConditionsFragment.Params
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        MGPTheme {
            fragment.BottomContent(state, params)
        }
    }

}
