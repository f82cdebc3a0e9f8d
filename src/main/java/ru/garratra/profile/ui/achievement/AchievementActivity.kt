/*
 * Shows an achievements screen: a header with two point balances, buttons that open description,
 * info and conversion dialogs, and a three-page pager with custom tabs. On create, the activity
 * asks the shared view model for the balance and observes it. Each non-null balance rebinds both
 * counters and the convert button, and a draw result of true requests the balance again. A
 * conversion reported through convertPoint adds a success fragment over the main container and
 * sets a flag. onBackPressed checks that flag, so Back removes the fragment before it leaves the
 * screen.
 */
package ru.garratra.profile.ui.achievement

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.direct
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.MainProfileAchievementBinding
import ru.garratra.profile.data.model.AchievementsData
import ru.garratra.profile.ui.achievement.dialog.AchievementDrawSuccessFragment
import ru.garratra.profile.ui.achievement.dialog.AchievementsDrawPointsDialogFragment
import ru.garratra.profile.ui.achievement.dialog.AchievementsInfoDialogFragment
import ru.garratra.profile.ui.information.PointsDescriptionFragment
import ru.garratra.profile.ui.main_profile.MainProfileViewModel
import ru.garratra.utils.Utils
import androidx.viewpager.widget.ViewPager

class AchievementActivity : BaseActivity(screenName = "profile"), DrawPoint {
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()
    /**
     * The view model is scoped to this activity's store and is shared with the pager's pages
     * through the adapter and with the draw sheets, which read it from here.
     */
    internal val _viewModel: MainProfileViewModel by ViewModelLazy(
        MainProfileViewModel::class,
        { viewModelStore },
        { direct.instance<ViewModelProvider.Factory>() },
        { lifecycle }
    )
    /**
     * No custom toolbar is requested, because the layout's own back and info views handle
     * navigation and help.
     */
    override val defaultCustomToolbar: HasCustomToolbar = object : HasCustomToolbar {
        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None
    }
    /**
     * Assigned at the start of onCreate, before any view or listener is touched.
     */
    private lateinit var binding: MainProfileAchievementBinding
    /**
     * Assigned only in convertPoint. onBackPressed reads it only while fragmentVisible is true,
     * and that flag is set only after the assignment, so it is never read uninitialized.
     */
    private lateinit var achievementDrawSuccessFragment: AchievementDrawSuccessFragment
    /**
     * True from a conversion until Back removes the success fragment. While true, Back does not
     * finish the activity.
     */
    private var fragmentVisible = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = MainProfileAchievementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The request is made before the observer is attached. The observer still receives the
        // latest posted value once the activity becomes active.
        _viewModel.getAchievementsBalance()

        // A null balance is skipped and leaves the previous texts and click listener in place.
        // Each non-null update replaces the convert listener, so the dialog always opens with the
        // newest balance.
        _viewModel.achievementBalance.observe(this) { b ->
            if (b != null) {
                binding.profileAchievementsMtPoint.text = b.points.toString()
                binding.profileAchievementsAgPoint.text = b.servicePoints.ag.toString()
                binding.profileAchievementsConvert.setOnClickListener {
                    // The dialog reports a conversion through this activity's convertPoint, as
                    // its host DrawPoint.
                    AchievementsDrawPointsDialogFragment.newInstance(b).show(supportFragmentManager, "dialog")
                }
            }
        }

        // The boolean picks which points description is shown: false for the ag container and true
        // for the mt container.
        binding.agContainer.setOnClickListener {
            PointsDescriptionFragment().create(false).show(supportFragmentManager, "dialog")
        }
        binding.mtContainer.setOnClickListener {
            PointsDescriptionFragment().create(true).show(supportFragmentManager, "dialog")
        }

        // Only true triggers a refresh, so the header counters reflect the points a draw changed.
        // False and null are ignored.
        _viewModel.achievementDraw.observe(this) { b ->
            if (b == true) {
                _viewModel.getAchievementsBalance()
            }
        }

        setupViewPager()

        binding.mainProfileAchievementBack.setOnClickListener {
            finish()
        }

        binding.mainProfileAchievementInfo.setOnClickListener {
            AchievementsInfoDialogFragment().show(supportFragmentManager, "dialog")
        }
    }

    private fun setupViewPager() {
        val listOfTitles: ArrayList<String> = arrayListOf(
            getString(R.string.tasks),
            getString(R.string.store),
            getString(R.string.history),
        )
        // The adapter receives the same view model, so every page works on the balance and data
        // this activity observes.
        val adapter = AchievementFragmentsAdapter(supportFragmentManager, listOfTitles, _viewModel)
        binding.profileAchievementsMainTabsViewPager.adapter = adapter
        // With three pages the limit is 3. Even the page two steps away from the current one stays
        // alive, so no page is destroyed when the user switches tabs.
        binding.profileAchievementsMainTabsViewPager.offscreenPageLimit = listOfTitles.size
        binding.profileAchievementsMainTabsViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each selection asks the pager to lay itself out again, so it is measured anew
                // for the page now shown.
                binding.profileAchievementsMainTabsViewPager.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // setupWithViewPager builds the tabs from the adapter. The custom views must therefore be
        // set afterwards, or the rebuilt tabs would lose them.
        binding.profileAchievementsMainTabLayout.setupWithViewPager(binding.profileAchievementsMainTabsViewPager)
        setCustomTabs()
    }

    private fun setCustomTabs() {
        binding.profileAchievementsMainTabLayout.getTabAt(0)?.customView = prepareTabView(0)
        binding.profileAchievementsMainTabLayout.getTabAt(1)?.customView = prepareTabView(1)
        binding.profileAchievementsMainTabLayout.getTabAt(2)?.customView = prepareTabView(2)
        // Relative padding keeps start and end correct in right-to-left layouts. The first tab
        // gets 16 dp at its start, and every other edge here gets 12 dp.
        binding.profileAchievementsMainTabLayout.getTabAt(0)?.view?.apply {
            ViewCompat.setPaddingRelative(
                this,
                Utils.dp2px(resources, 16.0f).toInt(),
                this.paddingTop,
                Utils.dp2px(resources, 12.0f).toInt(),
                this.paddingBottom
            )
        }
        binding.profileAchievementsMainTabLayout.getTabAt(1)?.view?.apply {
            ViewCompat.setPaddingRelative(
                this,
                Utils.dp2px(resources, 12.0f).toInt(),
                this.paddingTop,
                Utils.dp2px(resources, 12.0f).toInt(),
                this.paddingBottom
            )
        }
        binding.profileAchievementsMainTabLayout.getTabAt(2)?.view?.apply {
            ViewCompat.setPaddingRelative(
                this,
                Utils.dp2px(resources, 12.0f).toInt(),
                this.paddingTop,
                Utils.dp2px(resources, 12.0f).toInt(),
                this.paddingBottom
            )
        }
    }

    /**
     * The titles follow the order of listOfTitles. Only the history tab, index 2, shows the count
     * view. setCustomTabs passes only 0 to 2, so the else branch is not reached from here.
     */
    private fun prepareTabView(i: Int): View {
        val v: View = FrameLayout.inflate(this, R.layout.custom_tab_achievement, null)
        val tvTitle = v.findViewById<TextView>(R.id.tv_title)
        val tvCount: TextView = v.findViewById(R.id.tv_count)
        when (i) {
            0 -> {
                tvTitle.text = getString(R.string.tasks)
                tvCount.visibility = View.GONE
            }
            1 -> {
                tvTitle.text = getString(R.string.store)
                tvCount.visibility = View.GONE
            }
            2 -> {
                tvTitle.text = getString(R.string.history)
                tvCount.visibility = View.VISIBLE
            }
            else -> {
                tvTitle.text = getString(R.string.tasks)
                tvCount.visibility = View.VISIBLE
            }
        }
        return v
    }

    /**
     * The success fragment is added on top of the container rather than replacing it, so the pager
     * stays underneath. The flag is set right away, although the commit runs asynchronously.
     */
    override fun convertPoint(service: AchievementsData.AchievementService, points: Int) {
        val ft = supportFragmentManager.beginTransaction()
        achievementDrawSuccessFragment = AchievementDrawSuccessFragment.newInstance(service, points)
        ft.add(R.id.profile___achievements__main__container, achievementDrawSuccessFragment)
        ft.commit()
        fragmentVisible = true
    }

    // Back first closes the success overlay if it is shown
    override fun onBackPressed() {
        if (fragmentVisible) {
            val ft = supportFragmentManager.beginTransaction()
            // Removing the fragment and clearing the flag returns Back to its normal behaviour.
            ft.remove(achievementDrawSuccessFragment).commit()
            fragmentVisible = false
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(ctx: Activity) {
            ctx.startActivity(Intent(ctx, AchievementActivity::class.java))
        }
    }
}
