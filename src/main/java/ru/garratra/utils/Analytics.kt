package ru.garratra.utils

import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.prilania.garratra.MgpApplication
import ru.garratra.core.analytic.AnalyticManager

/**
 * Static entry for the older screens: sends through the app's [AnalyticManager].
 */
object Analytics {

    private val analyticManager: AnalyticManager
        get() = (MgpApplication.app as MGPApplication).direct.instance()

    @JvmStatic
    fun reportEvent(name: String) {
        analyticManager.reportEvent(name)
    }

    @JvmStatic
    fun reportEvent(name: String, value: String?) {
        analyticManager.reportEventWithParam(name, value)
    }

    /**
     * Sends [value] under the parameter [paramName]; without a name it goes under "value", as in the
     * two-argument form.
     */
    @JvmStatic
    fun reportEvent(name: String, value: String?, paramName: String?) {
        if (paramName == null) reportEvent(name, value) else analyticManager.reportEventWithParam(name, value, paramName)
    }

    @JvmStatic
    fun reportEvent(name: String, shouldRunSessionWithEvent: Boolean) {
        analyticManager.reportEvent(name, shouldRunSessionWithEvent)
    }
}

fun reportEvent(name: String) = Analytics.reportEvent(name)

fun reportEvent(name: String, value: String?) = Analytics.reportEvent(name, value)
