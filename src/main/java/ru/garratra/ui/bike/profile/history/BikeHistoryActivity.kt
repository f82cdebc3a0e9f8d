/*
 * Shows the bike history screen: a totals block with covered distance and ride count, above two
 * tabs for ride history and purchase history. onCreate builds the view and a BikeHistoryViewModel,
 * subscribes to its bikeStatistic LiveData, then starts the request and sets up the pager. Only
 * the observer reveals the totals and tabs. A null statistic instead shows an error toast and
 * closes the screen.
 */
package ru.garratra.ui.bike.profile.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import ru.garratra.R
import ru.garratra.databinding.ActivityBikeHistoryBinding
import ru.garratra.ui.bike.BaseBikeActivity
import ru.garratra.ui.bike.profile.history.fragments.buy_history.BikeBuyHistoryFragment
import ru.garratra.ui.bike.profile.history.fragments.ride_history.BikeRideHistoryFragment
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class BikeHistoryActivity : BaseBikeActivity() {

    private lateinit var binding: ActivityBikeHistoryBinding
    /**
     * Created directly in onCreate, so each onCreate, including after recreation, builds a new one
     * and requests statistics again.
     */
    private var bikeHistoryViewModel: BikeHistoryViewModel? = null

    /**
     * Index i of fragments and titles describes the same tab. getCount follows fragments, so
     * titles needs at least as many entries. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the
     * visible tab reaches the resumed state.
     */
    private class HistoryViewPagerAdapter(ctx: AppCompatActivity) : FragmentPagerAdapter(
        ctx.supportFragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        private val titles: ArrayList<String>
        private val fragments: ArrayList<Fragment>

        init {
            fragments = ArrayList()
            fragments.add(BikeRideHistoryFragment())
            fragments.add(BikeBuyHistoryFragment())

            titles = ArrayList()
            titles.add(ctx.getString(R.string.velobike_history_rides_title))
            titles.add(ctx.getString(R.string.velobike_history_buy_title))
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewPager does not call onPageSelected for the page shown first, so the trips event for
        // page 0 is reported here.
        Analytics.reportEvent("velobike_profile_history_trips")

        binding = ActivityBikeHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setBikeToolbar(R.string.velobike_history_title)

        bikeHistoryViewModel = BikeHistoryViewModel(application)
        setObserve()
        getData()
    }

    private fun setObserve() {
        bikeHistoryViewModel?.bikeStatistic?.observe(this) { bikeStatistics ->
            if (bikeStatistics != null) {
                binding.progressBar.visibility = View.GONE
                binding.historyTotalBlock.visibility = View.VISIBLE
                binding.distanceCount.text =
                    Utils.getDistanceString(this, bikeStatistics.total_covered_distance ?: 0)
                binding.rideCount.text = bikeStatistics.ride_counts.toString()
                binding.tabsContainer.visibility = View.VISIBLE
            } else {
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity) {
            // Only starts the activity and returns nothing.
            activity.startActivity(Intent(activity, BikeHistoryActivity::class.java))
        }
    }

    private fun getData() {
        // The request runs asynchronously, and its result reaches the observer registered in
        // setObserve.
        bikeHistoryViewModel?.getStatistics()

        val adapter = HistoryViewPagerAdapter(this)
        binding.historyViewPager.adapter = adapter
        binding.historyViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Indices follow the adapter order: 0 is rides and 1 is purchases.
                if (position == 0) {
                    Analytics.reportEvent("velobike_profile_history_trips")
                } else if (position == 1) {
                    Analytics.reportEvent("velobike_profile_history_payments")
                }
            }

        })

        val tabLayout = binding.tabLayoutItem
        // Tab labels are taken from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(binding.historyViewPager)
    }
}
