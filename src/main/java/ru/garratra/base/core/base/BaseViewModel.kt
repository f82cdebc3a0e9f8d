package ru.garratra.base.core.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * A view model is its own coroutine scope on the main thread; the scope and every scoped
 * subscription end in onCleared. One child's failure does not cancel the others. ViewModelLazy
 * attaches it to the screen's lifecycle, which drives onResume / onPause.
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope, DefaultLifecycleObserver {

    private val _job = SupervisorJob()

    override val coroutineContext: CoroutineContext = _job + Dispatchers.Main.immediate

    private val _disposables = CompositeDisposable()

    /**
     * Events of the older screens, observed as LiveData.
     */
    val eventListener = MutableLiveData<Events>()

    /**
     * The older screens' events, read-only for the screen that observes them.
     */
    fun onEvent(): LiveData<Events> = eventListener

    private val _eventChannel = Channel<BaseEvent>(Channel.BUFFERED)

    /**
     * One-shot events; each is delivered to one collector only.
     */
    val event: Flow<BaseEvent> = _eventChannel.receiveAsFlow()

    protected suspend fun sendEvent(event: BaseEvent) {
        _eventChannel.send(event)
    }

    /**
     * The channel is buffered, so this does not suspend; an event beyond the buffer is dropped.
     */
    protected fun sendEventSync(event: BaseEvent) {
        _eventChannel.trySend(event)
    }

    /**
     * The handler logs the failure and hands it to onError.
     */
    protected fun createExceptionHandler(onError: (Throwable) -> Unit = {}): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
            onError(throwable)
        }

    /**
     * Reports loading as true while block runs and false afterwards, also when it fails.
     */
    protected suspend fun <T> withLoading(setLoading: (Boolean) -> Unit, block: suspend () -> T): T {
        setLoading(true)
        try {
            return block()
        } finally {
            setLoading(false)
        }
    }

    private val _pauseDisposables = CompositeDisposable()

    private val _stopDisposables = CompositeDisposable()

    fun scopedByDestroy(vararg disposables: Disposable) {
        _disposables.addAll(*disposables)
    }

    // Ended on the screen's next pause / stop, so the subscriptions made in onResume are not doubled.
    fun scopedByPause(vararg disposables: Disposable) {
        _pauseDisposables.addAll(*disposables)
    }

    fun scopedByStop(vararg disposables: Disposable) {
        _stopDisposables.addAll(*disposables)
    }

    fun Disposable.scopedByDestroy() = scopedByDestroy(this)

    fun Disposable.scopedByPause() = scopedByPause(this)

    fun Disposable.scopedByStop() = scopedByStop(this)

    /**
     * Work the subclass clears on its own (e.g. a countdown restarted on each new code); also
     * disposed when the view model is cleared.
     */
    protected val compositeDisposable = CompositeDisposable()

    /**
     * Called when the screen resumes / pauses.
     */
    open fun onResume() {}

    open fun onPause() {}

    override fun onResume(owner: LifecycleOwner) = onResume()

    override fun onPause(owner: LifecycleOwner) {
        onPause()
        _pauseDisposables.clear()
    }

    override fun onStop(owner: LifecycleOwner) = _stopDisposables.clear()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
        _disposables.clear()
        _pauseDisposables.clear()
        _stopDisposables.clear()
        cancel()
    }
}
