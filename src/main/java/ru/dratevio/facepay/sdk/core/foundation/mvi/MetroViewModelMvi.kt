/*
 * Base view model for a one-way data flow: intents are emitted into a shared flow and passed one
 * by one to consumeIntent. That method updates the state flow through reduce and may send one-off
 * actions through a buffered channel.
 */
package ru.dratevio.facepay.sdk.core.foundation.mvi

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.updateAndGet

import ru.dratevio.facepay.sdk.core.foundation.arch.MetroViewModel

internal abstract class MetroViewModelMvi<State : UiState, Intent : UiIntent, Action : UiAction> :
    MetroViewModel() {

    private val _initialState by lazy {
        withInitialState()
    }

    /**
     * Reads the lazy initial state at construction, so withInitialState runs from the base
     * constructor.
     */
    private val _state = MutableStateFlow(_initialState)

    private val _intentFlow = MutableSharedFlow<Intent>()
    /**
     * The buffer holds actions until a collector receives them, and receiveAsFlow hands each
     * action to only one collector.
     */
    private val _actionChannel = Channel<Action>(Channel.BUFFERED)

    init {
        startConsumingIntents()
    }

    val state = _state.asStateFlow()
    val actions = _actionChannel.receiveAsFlow()

    abstract fun withInitialState(): State

    abstract fun consumeIntent(intent: Intent)

    open fun onStateReduced(state: State) {
    }

    private fun startConsumingIntents() {
        _intentFlow.onEach {
            consumeIntent(intent = it)
        }.launchIn()
    }

    fun action(action: Action) {
        launch {
            _actionChannel.send(action)
        }
    }

    fun intent(intent: Intent) {
        launch {
            _intentFlow.emit(intent)
        }
    }

    fun reduce(reduce: State.() -> State) {
        // updateAndGet applies the reducer atomically, retrying on contention, and returns the
        // stored state that is passed to onStateReduced.
        val newState: State = _state.updateAndGet { it.reduce() }
        onStateReduced(state = newState)
    }

}
