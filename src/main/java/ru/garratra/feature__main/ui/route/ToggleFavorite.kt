/*
 * Toggles a route's favorite flag in the repository, choosing removal or addition by its current
 * isInFavorite, and switches the card state only if that call succeeds. A failure leaves null,
 * after SetAuthState for an UnauthorizedException or PostErrorEvent for any other;
 * SetNullableStateAndComplete then gets the result on the main thread.
 */
package ru.garratra.feature__main.ui.route

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.garratra.core.exception.UnauthorizedException

internal suspend fun toggleFavorite(
    viewModel: MainRouteCardViewModel,
    state: MainRouteCardState.MainState,
    emitter: FlowableEmitter<Unit>,
) {
    val newState = try {
        with(state.route) {
            if (isInFavorite) {
                viewModel._favoritePlaceRepository.removeRouteFromFavorite(id).getOrThrow()
            } else {
                viewModel._favoritePlaceRepository.addRouteToFavorite(id).getOrThrow()
            }
        }
        state.switchFavorite()
    } catch (e: UnauthorizedException) {
        withContext(Dispatchers.Main) {
            SetAuthState(viewModel, state)()
        }
        null
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            PostErrorEvent(viewModel, e)()
        }
        null
    }
    withContext(Dispatchers.Main) {
        SetNullableStateAndComplete(newState, emitter, viewModel)()
    }
}
