/*
 * Wraps the single string key sent with a dashboard request.
 */
package ru.garratra.feature__main.data.model.dashboard

data class DashboardRequest(
    val requestKey: String
)
