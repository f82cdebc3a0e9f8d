/*
 * Hosts a two-page scooter history screen with trips at position 0 and debt payments at position
 * 1. A TabLayout and a ViewPager2 stay in step through two listeners, one for each direction. A
 * click on a trip stores the ride in the injected UrentManager and then brings MainActivity
 * forward with a deep-link URI. The companion gives two launch entry points: one fades in, the
 * other passes a single boolean extra.
 */
package ru.garratra.ui.scooters.urent.profile.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.data.scooters.ScooterRideHistoryDetails
import ru.garratra.databinding.ActivityUrentHistoryFragmentsHostBinding
import ru.garratra.main.MainActivity

class UrentHistoryFragmentsHostActivity : BaseActivity() {

    /**
     * Resolved through Kodein, and handleScooterHistoryItemClick writes into it before it leaves
     * this screen.
     */
    private val _urentManager: UrentManager by instance()

    private lateinit var binding: ActivityUrentHistoryFragmentsHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUrentHistoryFragmentsHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultToolbar(R.string.urent_profile_history)

        // Tab order must match the adapter positions: tab 0 goes with UrentRidesHistoryFragment
        // and tab 1 with UrentDebtHistoryFragment.
        binding.urentHistoryTabs.addTab(binding.urentHistoryTabs.newTab().setText(R.string.urent_profile_trips))
        binding.urentHistoryTabs.addTab(binding.urentHistoryTabs.newTab().setText(R.string.urent_profile_debt_payment))

        val adapter = ViewStateAdapter(supportFragmentManager, lifecycle)
        binding.urentHistoryViewpager.adapter = adapter

        binding.urentHistoryTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0. When the page changes, onPageSelected selects
                // this same tab again, which only reaches the no-op onTabReselected, so the two
                // listeners do not loop.
                binding.urentHistoryViewpager.currentItem = tab?.position ?: 0
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })

        binding.urentHistoryViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With 2 tabs and itemCount 2, the position is always a valid tab index, so
                // getTabAt returns a tab.
                binding.urentHistoryTabs.selectTab(binding.urentHistoryTabs.getTabAt(position))
            }
        })
    }

    private class ViewStateAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        /**
         * Any position other than 0 gives the debt fragment, and getItemCount keeps positions to 0
         * and 1.
         */
        override fun createFragment(position: Int): Fragment = if (position == 0) UrentRidesHistoryFragment() else UrentDebtHistoryFragment()

        override fun getItemCount(): Int = 2
    }

    fun handleScooterHistoryItemClick(scooterRideHistoryItem: ScooterRideHistoryDetails) {
        // The ride is stored before MainActivity starts, so it is already set when the
        // scooter-history URI is handled.
        _urentManager.setScooterRide(scooterRideHistoryItem)
        val intent = Intent(this, MainActivity::class.java)
        // REORDER_TO_FRONT brings an existing MainActivity from the task stack instead of creating
        // a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        intent.data = Uri.parse("moscowtransport://scooter-history")
        startActivity(intent)
        // Together with FLAG_ACTIVITY_NO_ANIMATION, this suppresses the transition animation.
        overridePendingTransition(0, 0)
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, UrentHistoryFragmentsHostActivity::class.java)
            (context as Activity).apply {
                startActivity(intent)
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
            }
        }

        @JvmStatic
        fun startActivity(context: Context, key: String, data: Boolean) {
            val intent = Intent(context, UrentHistoryFragmentsHostActivity::class.java)
            // The boolean goes into the extras under the key the caller chooses. Unlike the other
            // overload, this one sets no fade transition.
            intent.putExtra(key, data)
            (context as Activity).apply {
                startActivity(intent)
            }
        }
    }
}
