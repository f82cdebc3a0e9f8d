/*
 * Adds and removes the given transport message fragment in the activity's bottomEditContainer when
 * BottomCustomView calls these actions.
 */
package ru.garratra.profile.ui.main_profile

import ru.garratra.R
import ru.garratra.profile.common.MainProfileTransportMessageFragment
import ru.garratra.utils.BottomCustomView

class MessageFragmentActions(
        private val activity: MainProfileActivity,
        private val messageFragment: MainProfileTransportMessageFragment
) : BottomCustomView.BottomCustomViewAction {

    override fun addFragment() {
        activity.supportFragmentManager.beginTransaction().apply {
            add(R.id.bottomEditContainer, messageFragment)
            // commitAllowingStateLoss lets the add proceed even after the activity has saved its
            // state.
            commitAllowingStateLoss()
        }
    }

    override fun removeFragment() {
        // Unlike the add, this uses commit, which throws IllegalStateException if run after state
        // is saved.
        activity.supportFragmentManager.beginTransaction().remove(messageFragment).commit()
    }
}
