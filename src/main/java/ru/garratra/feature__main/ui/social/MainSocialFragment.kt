/*
 * Declares the social screen as a BaseFragment with no added behavior, tracked under the screen
 * name "social".
 */
package ru.garratra.feature__main.ui.social

import ru.garratra.base.core.base.BaseFragment

class MainSocialFragment : BaseFragment(
    screenName = "social"
)
