package ru.garratra.base.core.launch

interface LaunchManager {

    val isAppLaunchedWithLauncher: Boolean

    fun markAppLaunchedWithLauncher()

}
