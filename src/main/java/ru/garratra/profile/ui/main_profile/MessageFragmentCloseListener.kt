/*
 * On the message fragment's close action, removes the custom view from the activity's
 * bottomCustomView; nothing happens if it is null.
 */
package ru.garratra.profile.ui.main_profile

import ru.garratra.profile.common.MainProfileTransportMessageFragment

class MessageFragmentCloseListener(
        private val activity: MainProfileActivity
) : MainProfileTransportMessageFragment.Companion.CustomFragmentInterface {
    override fun closeAction() {
        activity.bottomCustomView?.removeCustomView()
    }
}
