/*
 * Serves a fixed array of fragments to a pager by index. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
 * keeps only the visible page resumed, while the other pages stay at most started.
 */
package ru.garratra.main.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The tutorial's pages, one fragment each, in the order given.
 */
class ScreenSlideAdapter(
    fragmentManager: FragmentManager,
    private val fragments: Array<Fragment>
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
