/*
 * Holds an in-memory flag that starts false and, once marked, reports true for the rest of this
 * object's life.
 */
package ru.garratra.core

import ru.garratra.base.core.launch.LaunchManager

class ApplicationLaunchManager : LaunchManager {
  private var isAppLaunchedWithLauncher = false

  override fun markAppLaunchedWithLauncher() {
    isAppLaunchedWithLauncher = true
  }

  override fun isAppLaunchedWithLauncher(): Boolean = isAppLaunchedWithLauncher
}
