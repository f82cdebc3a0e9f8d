/*
 * Process-wide one-way flag: it starts false, markDashboardReady sets it true, and collectors
 * observe it read-only through a StateFlow.
 */
package ru.garratra.feature__main.ui.dashboard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object DashboardStateNotifier {


    private val _dashboardReady = MutableStateFlow(false)
    val dashboardReady: StateFlow<Boolean> = _dashboardReady


    fun markDashboardReady() {
        _dashboardReady.value = true
    }
}
