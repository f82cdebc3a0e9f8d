/*
 * Moves a route card to its share state. From the main state it asks the repository for a short
 * link and uses that link's URI; a null or other state becomes Idle. The result then goes to
 * SetStateAndComplete on the main thread.
 */
package ru.garratra.feature__main.ui.route

import android.net.Uri

import io.reactivex.FlowableEmitter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.garratra.feature__main.data.model.ShortLink.ShortLink

internal suspend fun shareRoute(
    viewModel: MainRouteCardViewModel,
    emitter: FlowableEmitter<Unit>,
) {
    val state = when (val state = viewModel.mutableState.value) {
        null -> MainRouteCardState.Idle
        is MainRouteCardState.MainState -> {
            // Falls back to the full share URL when shortening fails
            val link = try {
                // getOrThrow rethrows a failed result, so both failed results and thrown errors
                // end in the fallback.
                viewModel._repository.getShortLink(ShortLink(state.route.shareUrl)).getOrThrow()
            } catch (e: Exception) {
                ShortLink(state.route.shareUrl)
            }
            state.goToShareState(Uri.parse(link.link))
        }
        else -> MainRouteCardState.Idle
    }
    withContext(Dispatchers.Main) {
        SetStateAndComplete(viewModel, state, emitter)()
    }
}
