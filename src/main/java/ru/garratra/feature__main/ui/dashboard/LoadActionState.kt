/*
 * Sets mutableState to the state that buildMainState produces for a Loading action.
 */
package ru.garratra.feature__main.ui.dashboard

suspend fun MainDashboardCardViewModel.loadActionState(
    action: MainDashboardCardAction.Loading
) {
    mutableState.value = buildMainState(action)
}
