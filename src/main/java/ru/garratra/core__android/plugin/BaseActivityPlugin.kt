/*
 * Gives plugins a base that records the host Activity and its Lifecycle, and exposes one resources
 * scope per lifecycle event, each built from that Lifecycle. plugIn must run before any scope is
 * read, since every scope reads the lateinit lifecycle.
 */
package ru.garratra.core__android.plugin

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ru.garratra.core.lazyGet
import ru.garratra.core__android.lifecycle.ResourcesScope
import ru.garratra.core__android.lifecycle.createResourcesScope

abstract class BaseActivityPlugin : ActivityPlugin {
    /**
     * Anyone may read it, but only this class and subclasses may set it. Reading it before plugIn
     * throws.
     */
    lateinit var target: Activity ; protected set
    protected lateinit var lifecycle: Lifecycle

    final override val onCreateResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_CREATE)
    }

    /**
     * This is the only scope left open, so subclasses may supply their own onStart scope.
     */
    override val onStartResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_START)
    }

    final override val onResumeResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_RESUME)
    }

    final override val onPauseResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_PAUSE)
    }

    final override val onStopResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_STOP)
    }

    final override val onDestroyResourcesScope: ResourcesScope by lazyGet {
        lifecycle.createResourcesScope(Lifecycle.Event.ON_DESTROY)
    }

    override fun <Target> plugIn(target: Target) where Target : Activity, Target : LifecycleOwner {
        this.target = target
        this.lifecycle = target.lifecycle
    }
}
