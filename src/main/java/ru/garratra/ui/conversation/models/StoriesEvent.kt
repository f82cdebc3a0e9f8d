/*
 * Pairs an immutable persistent list of stories with a single integer position value.
 */
package ru.garratra.ui.conversation.models

import kotlinx.collections.immutable.PersistentList

import ru.garratra.feature__main.data.model.dashboard.Story

data class StoriesEvent(val stories: PersistentList<Story>, val position: Int)
