/*
 * Declares the lifecycle plugin contract, with an optional hook that receives the saved-state
 * Bundle on creation.
 */
package ru.garratra.core__android.plugin

import android.os.Bundle
import ru.garratra.core__android.lifecycle.LifecycleResourcesScopeOwner

interface LifecyclePlugin : LifecycleResourcesScopeOwner {
    interface OnCreate {
        fun onCreate(savedInstanceState: Bundle?)
    }
}
