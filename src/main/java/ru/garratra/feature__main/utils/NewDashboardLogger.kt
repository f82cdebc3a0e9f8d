/*
 * Groups dashboard logging and fragment-state checks behind one object, which callers reach with a
 * message, a throwable, or a caller name plus FragmentManager.
 */
package ru.garratra.feature__main.utils

import androidx.fragment.app.FragmentManager

object NewDashboardLogger {
    
    fun log(message: String) {
    }
    
    fun log(message: String, throwable: Throwable) {
    }
    
    fun checkDashboardState(fromFunction: String, fragmentManager: FragmentManager) {
    }
}
