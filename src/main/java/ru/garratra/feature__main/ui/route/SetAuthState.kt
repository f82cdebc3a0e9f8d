/*
 * Replaces the view model's state with the auth variant derived from the given main state.
 */
package ru.garratra.feature__main.ui.route

class SetAuthState(
    private val model: MainRouteCardViewModel,
    private val state: MainRouteCardState.MainState,
) {
    suspend operator fun invoke() {
        model.mutableState.value = state.toAuthState()
    }
}
