/*
 * Swaps the conversation's main content for a full-screen fragment container and back, keeping the
 * fragment back stack in step with which view is visible; the message methods just build a
 * fragment and pass it to openFragment.
 */
package ru.garratra.ui.conversation.navigation

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import ru.garratra.R
import ru.garratra.ui.conversation.fragments.MessageFragment
import ru.garratra.ui.conversation.fragments.TelegramMessageFragment
import ru.garratra.ui.conversation.messages.ConversationActivityNew

/**
 * Реализация FragmentNavigator и MessageNavigator для ConversationActivityNew
 */
class ConversationFragmentNavigator(
  private val activity: ConversationActivityNew
) : FragmentNavigator, MessageNavigator {

  /**
   * Looked up once on first use, so the activity's layout must already be set; if it is null,
   * openFragment does nothing at all.
   */
  private val fragmentContainer: FragmentContainerView? by lazy {
    activity.findViewById(R.id.fullscreen_fragment_container)
  }

  private val mainContent: View? by lazy {
    activity.findViewById(R.id.main_content)
  }

  override fun openFragment(fragment: Fragment) {
    fragmentContainer?.let { container ->
      container.visibility = View.VISIBLE
      mainContent?.visibility = View.GONE
      // The views are switched before commit, which runs asynchronously.
      activity.supportFragmentManager.beginTransaction()
        .replace(container.id, fragment)
        .addToBackStack(null)
        .commit()
    }
  }

  override fun navigateBack() {
    if (activity.supportFragmentManager.backStackEntryCount > 0) {
      // Pops synchronously so the count read below is already updated, e.g. 1 entry becomes 0 and
      // the container is hidden.
      activity.supportFragmentManager.popBackStackImmediate()

      if (activity.supportFragmentManager.backStackEntryCount == 0) {
        hideFragmentContainer()
      }
    } else {
      // Even with an empty stack, the main content is restored in case the container was left
      // visible.
      hideFragmentContainer()
    }
  }

  override fun hasOpenFragments(): Boolean {
    return activity.supportFragmentManager.backStackEntryCount > 0
  }

  // Реализация MessageNavigator
  override fun navigateToMessageDetail(
    messageId: String,
    messageIsLiked: Boolean?,
    messageLikesCount: Int?
  ) {
    openFragment(MessageFragment.newInstance(messageId, messageIsLiked, messageLikesCount))
  }

  override fun navigateToTelegramDetail(messageId: String) {
    val fragment = TelegramMessageFragment.newInstance(messageId)
    // The callback goes back through the fragment's own navigateBack rather than through this
    // navigator.
    fragment.setNavigationCallback {
      fragment.navigateBack()
    }
    openFragment(fragment)
  }

  private fun hideFragmentContainer() {
    fragmentContainer?.visibility = View.GONE
    mainContent?.visibility = View.VISIBLE
  }
}
