/*
 * Callback a dialog uses to pass a chosen service and point count onward.
 */
package ru.garratra.profile.ui.achievement

import ru.garratra.profile.data.model.AchievementsData

interface DrawPoint {
    fun convertPoint(service: AchievementsData.AchievementService, points: Int);
}
