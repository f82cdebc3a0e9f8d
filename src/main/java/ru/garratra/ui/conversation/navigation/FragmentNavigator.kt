/*
 * Contract for opening full-screen fragments, going back and checking whether any are open.
 */
package ru.garratra.ui.conversation.navigation

import androidx.fragment.app.Fragment

// Навигация по фрагментам
interface FragmentNavigator {
    fun openFragment(fragment: Fragment)
    fun navigateBack()
    fun hasOpenFragments(): Boolean
}
