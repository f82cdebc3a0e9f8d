/*
 * Declares the plugin contract for an Activity that is also a LifecycleOwner, plus an optional
 * hook on the base context.
 */
package ru.garratra.core__android.plugin

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import javax.annotation.CheckReturnValue
import ru.garratra.core__android.lifecycle.LifecycleResourcesScopeOwner

interface ActivityPlugin : LifecyclePlugin, LifecycleResourcesScopeOwner {
    fun <Target> plugIn(target: Target) where Target : Activity, Target : LifecycleOwner

    interface AttachBaseContext {
        /**
         * Callers must use the result, because an implementation may return a Context other than
         * the one passed in.
         */
        @CheckReturnValue
        fun attachBaseContext(context: Context) : Context
    }
}
