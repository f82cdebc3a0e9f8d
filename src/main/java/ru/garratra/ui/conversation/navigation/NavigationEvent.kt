/*
 * Closed set of navigation requests: show a given fragment, show a message by id with optional
 * like state, show a report dialog, or go back.
 */
package ru.garratra.ui.conversation.navigation

import androidx.fragment.app.Fragment

/**
 * События навигации
 */
sealed class NavigationEvent {
    data class ShowFragment(val fragment: Fragment) : NavigationEvent()
    data class ShowMessageFragment(val messageId: String, val messageIsLiked: Boolean?, val messageLikesCount: Int?) : NavigationEvent()
    data class ShowReportDialog(val messageId: String) : NavigationEvent()
    data object NavigateBack : NavigationEvent()
}
