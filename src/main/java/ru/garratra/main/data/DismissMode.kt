/*
 * Says whether dismissing a card also dismisses the dashboard.
 */
package ru.garratra.main.data

enum class DismissMode {
    WithDashboard,
    WithoutDashboard
}
