/*
 * A function object that returns the given activity's Lifecycle each time it is invoked.
 */
package ru.garratra.profile.ui.main_profile

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle

class LifecycleProvider(private val activity: FragmentActivity) : () -> Lifecycle {
    override operator fun invoke(): Lifecycle = activity.lifecycle
}
