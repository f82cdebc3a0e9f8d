/*
 * Reports, and records, whether the app was launched through the launcher.
 */
package ru.garratra.base.core.launch

interface LaunchManager {

    fun isAppLaunchedWithLauncher(): Boolean

    fun markAppLaunchedWithLauncher()

}
