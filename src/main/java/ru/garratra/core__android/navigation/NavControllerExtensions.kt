/*
 * Pops the navigation back stack, or finishes the given activity when nothing could be popped.
 */
package ru.garratra.core__android.navigation

import android.app.Activity
import androidx.navigation.NavController

inline fun NavController.popBackStackOrCloseActivity(activity: Activity) {
    if (!popBackStack()) {
        activity.finish()
    }
}
