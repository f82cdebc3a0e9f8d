/*
 * Supplies the achievement screen's pager with its pages: the title list sets how many there are
 * and what each tab is called, and the position picks which fragment to build, each one given the
 * same MainProfileViewModel. Only the page on screen is resumed; the others stay at most started.
 */
package ru.garratra.profile.ui.achievement

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.garratra.profile.ui.achievement.fragments.AchievementFragment
import ru.garratra.profile.ui.achievement.fragments.AchievementHistoryFragment
import ru.garratra.profile.ui.achievement.fragments.AchievementShopFragment
import ru.garratra.profile.ui.main_profile.MainProfileViewModel

class AchievementFragmentsAdapter : FragmentStatePagerAdapter {

    private var tabTitles: ArrayList<String>

    private val _viewModel: MainProfileViewModel

    constructor(
        fragmentManager: FragmentManager,
        tabTitles: ArrayList<String>,
        _viewModel: MainProfileViewModel
    ) : super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        this.tabTitles = tabTitles
        this._viewModel = _viewModel
    }

    override fun getPageTitle(position: Int): String {
        return tabTitles[position]
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    /**
     * Every position past 1 falls to the history page, so with four titles, positions 2 and 3
     * would both build it.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> AchievementFragment.newInstance(_viewModel)
            1 -> AchievementShopFragment.newInstance(_viewModel)
            else -> AchievementHistoryFragment.newInstance(_viewModel)
        }
    }
}
