/*
 * Sends the stopExitReminder push setting through the repository, switched on or off by isEnable.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import ru.garratra.feature__main.data.model.route.PushSettingsBody

class SetExitReminderBlock(
    private val viewModel: OnWayRouteCardViewModel,
    private val isEnable: Boolean
) {
    suspend fun execute() {
        // The setting name and flag are wrapped together in one PushSettingsBody.
        viewModel._repository.setPushSetting(
            PushSettingsBody(
                "stopExitReminder",
                isEnable
            )
        )
        .onFailure {
        }
    }
}
