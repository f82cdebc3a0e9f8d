/*
 * One suspending operation that acts on a given Activity.
 */
package app.service

import android.app.Activity

interface ActivityLauncher {
    suspend fun launch(activity: Activity)
}
