/*
 * Gives each Application.ActivityLifecycleCallbacks method an empty default body, so an
 * implementing class or object overrides only the activity events it needs while the rest do
 * nothing.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, savedState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
