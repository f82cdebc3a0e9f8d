package ru.garratra.core__android.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds subscriptions until the lifecycle event that ends them; the scope then accepts new ones.
 */
interface ResourcesScope {
    fun add(disposable: Disposable)
}

/**
 * One scope per lifecycle callback: what is started in onCreate, onStart or onResume ends in the
 * matching onDestroy, onStop or onPause; the pause, stop and destroy scopes end at that event.
 */
interface LifecycleResourcesScopeOwner {
    val onCreateResourcesScope: ResourcesScope
    val onStartResourcesScope: ResourcesScope
    val onResumeResourcesScope: ResourcesScope
    val onPauseResourcesScope: ResourcesScope
    val onStopResourcesScope: ResourcesScope
    val onDestroyResourcesScope: ResourcesScope
}

fun Lifecycle.createResourcesScope(event: Lifecycle.Event): ResourcesScope {
    val endEvent = when (event) {
        Lifecycle.Event.ON_CREATE -> Lifecycle.Event.ON_DESTROY
        Lifecycle.Event.ON_START -> Lifecycle.Event.ON_STOP
        Lifecycle.Event.ON_RESUME -> Lifecycle.Event.ON_PAUSE
        else -> event
    }
    val disposables = CompositeDisposable()
    addObserver(LifecycleEventObserver { _, current ->
        if (current == endEvent) disposables.clear()
    })
    return object : ResourcesScope {
        override fun add(disposable: Disposable) {
            disposables.add(disposable)
        }
    }
}
