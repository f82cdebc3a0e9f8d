/*
 * Lets any fragment navigate through its host activity when that activity implements
 * FragmentNavigator; otherwise every call silently does nothing.
 */
package ru.garratra.ui.conversation.navigation

import androidx.fragment.app.Fragment
import ru.garratra.ui.conversation.fragments.MessageFragment

// Extension для Fragment для удобной навигации
fun Fragment.openFragment(fragment: Fragment) {
    val navigator = requireActivity() as? FragmentNavigator
    navigator?.openFragment(fragment)
}

fun Fragment.navigateBack() {
    val navigator = requireActivity() as? FragmentNavigator
    navigator?.navigateBack()
}

// Extension для навигации к сообщениям
fun Fragment.navigateToMessageDetail(messageId: String, messageIsLiked: Boolean, messageLikesCount: Int?) {
    // Unlike in MessageNavigator, the like state here is non-null.
    openFragment(MessageFragment.newInstance(messageId, messageIsLiked, messageLikesCount))
}
