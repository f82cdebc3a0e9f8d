/*
 * Tickets screen fragment that only passes its screen name to BaseFragment.
 */
package ru.garratra.feature__main.ui.tickets

import ru.garratra.base.core.base.BaseFragment

class MainTicketsFragment : BaseFragment(
    screenName = "tickets"
)
