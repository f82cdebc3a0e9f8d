package ru.garratra.base.core.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import timber.log.Timber

/**
 * The Rx twin of BaseStateFlowViewModel: dispatched actions go through [actionsSubject], and the
 * subclass's [actions] turns them into state changes.
 */
abstract class BaseStateViewModel<State, Action : BaseAction>(
    initialState: State
) : BaseViewModel() {

    protected val mutableState: MutableLiveData<State> = MutableLiveData(initialState)
    val state: LiveData<State> = mutableState

    protected val actionsSubject: PublishProcessor<Action> = PublishProcessor.create()

    protected abstract val actions: Flowable<out Any>

    // Subscribed on the first dispatch: subclass properties are not yet set while this class is
    // being constructed. An error ends the subscription, so later actions are ignored.
    private val _actionsSubscription by lazy(LazyThreadSafetyMode.NONE) {
        actions.subscribe({}, { Timber.e(it) }).also { scopedByDestroy(it) }
    }

    /**
     * Actions that come from outside the screen's own input (e.g. an activity result); subclasses
     * merge this stream into [actions].
     */
    protected val earlyActionsSubject: PublishProcessor<Action> = PublishProcessor.create()

    fun dispatchEarlyAction(action: Action) {
        _actionsSubscription
        earlyActionsSubject.onNext(action)
    }

    fun dispatchAction(action: Action) {
        _actionsSubscription
        actionsSubject.onNext(action)
    }
}
