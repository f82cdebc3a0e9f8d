package ru.garratra.core__android.lifecycle

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

/**
 * An owner of one resources scope per lifecycle event. scopedByPause/Stop/Destroy hand a resource
 * to the scope that releases it on that event. The plain forms take varargs so that their JVM
 * signatures differ from the extension forms.
 */
interface LifecycleResourcesScopeOwner {
    val onCreateResourcesScope: ResourcesScope
    val onStartResourcesScope: ResourcesScope
    val onResumeResourcesScope: ResourcesScope
    val onPauseResourcesScope: ResourcesScope
    val onStopResourcesScope: ResourcesScope
    val onDestroyResourcesScope: ResourcesScope

    fun scopedByPause(vararg disposables: Disposable) = disposables.forEach(onPauseResourcesScope::add)

    fun scopedByStop(vararg disposables: Disposable) = disposables.forEach(onStopResourcesScope::add)

    fun scopedByDestroy(vararg disposables: Disposable) = disposables.forEach(onDestroyResourcesScope::add)

    fun Disposable.scopedByPause() = onPauseResourcesScope.add(this)

    fun Disposable.scopedByStop() = onStopResourcesScope.add(this)

    fun Disposable.scopedByDestroy() = onDestroyResourcesScope.add(this)

    fun Job.scopedByPause() = onPauseResourcesScope.add(this)

    fun Job.scopedByStop() = onStopResourcesScope.add(this)

    fun Job.scopedByDestroy() = onDestroyResourcesScope.add(this)
}
