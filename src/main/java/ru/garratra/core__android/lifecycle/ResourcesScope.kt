package ru.garratra.core__android.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

/**
 * Holds disposables and jobs and releases all of them each time the lifecycle reaches the given
 * event. The scope stays usable afterwards, so resources added after the event live until the
 * next time it comes.
 */
class ResourcesScope internal constructor(
    lifecycle: Lifecycle,
    private val _event: Lifecycle.Event,
) {
    private val _disposables = CompositeDisposable()
    private val _jobs = mutableSetOf<Job>()

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == _event) {
                clear()
            }
        })
    }

    fun add(disposable: Disposable) {
        _disposables.add(disposable)
    }

    fun add(job: Job) {
        synchronized(_jobs) { _jobs.add(job) }
        job.invokeOnCompletion { synchronized(_jobs) { _jobs.remove(job) } }
    }

    fun clear() {
        _disposables.clear()
        val jobs = synchronized(_jobs) { _jobs.toList().also { _jobs.clear() } }
        jobs.forEach { it.cancel() }
    }
}

/**
 * Must be called on the main thread, as any lifecycle observer.
 */
fun Lifecycle.createResourcesScope(event: Lifecycle.Event): ResourcesScope = ResourcesScope(this, event)

@JvmName("createResourcesScopeOf")
fun createResourcesScope(lifecycle: Lifecycle, event: Lifecycle.Event): ResourcesScope =
    lifecycle.createResourcesScope(event)
