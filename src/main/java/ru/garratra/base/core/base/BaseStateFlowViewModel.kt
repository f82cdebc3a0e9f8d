/*
 * Keeps screen state in a StateFlow and sends dispatched actions through a channel to the
 * subclass's processAction, which handles them in the order they arrive. The collector starts in
 * init, so actions sent later always have a receiver.
 */
package ru.garratra.base.core.base

import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import ru.garratra.core__android.rx.toDeferred

abstract class BaseStateFlowViewModel<State, Action : BaseAction>(
    initialState: State
) : BaseViewModel() {

    protected val mutableState = MutableStateFlow(initialState)
    /**
     * Read-only view for observers; only subclasses can write, through mutableState.
     */
    val state = mutableState.asStateFlow()

    /**
     * Unbuffered channel, so each send suspends until the collector takes the action.
     */
    private val _actionsChannel = Channel<Action>()

    init {
        listenActions()
    }

    fun dispatchAction(action: Action){
        // Sending inside launch keeps callers from suspending while they wait for the collector.
        launch { _actionsChannel.send(action) }
    }

    private fun listenActions() {
        launch {
            // collectLatest cancels a processAction that is still running when the next action
            // arrives, so long work must tolerate cancellation.
            _actionsChannel.receiveAsFlow().collectLatest {
                processAction(it)
            }
        }
    }

    abstract suspend fun processAction(action: Action)

    /**
     * Passes this view model to the imported toDeferred extension.
     */
    protected fun Completable.toDeferred(): Deferred<Unit> = this.toDeferred( this@BaseStateFlowViewModel)
    protected fun <T> Single<T>.toDeferred(): Deferred<T> = this.toDeferred( this@BaseStateFlowViewModel)
}
