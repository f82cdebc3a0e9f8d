/*
 * Forwards to loadStories on the view model and returns its Result, a persistent Story list,
 * unchanged.
 */
package ru.garratra.feature__main.ui.dashboard

import kotlinx.collections.immutable.PersistentList
import ru.garratra.feature__main.data.model.dashboard.Story

suspend fun MainDashboardCardViewModel.storiesDeferred(): Result<PersistentList<Story>> {
    return loadStories()
}
