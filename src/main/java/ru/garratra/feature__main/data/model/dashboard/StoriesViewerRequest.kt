/*
 * Carries an immutable story list, a position within it and a request key.
 */
package ru.garratra.feature__main.data.model.dashboard

import kotlinx.collections.immutable.PersistentList

data class StoriesViewerRequest(
    val stories: PersistentList<Story>,
    val position: Int,
    val requestKey: String
)
