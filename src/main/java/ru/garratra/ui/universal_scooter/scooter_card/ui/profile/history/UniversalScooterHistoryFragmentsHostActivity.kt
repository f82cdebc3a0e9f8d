/*
 * Hosts a two-page swipeable history screen, with rides on page 0 and debts on page 1, for a
 * scooter alias taken from the launching intent. The alias is written to the injected view model
 * before the pager adapter is attached. Tab taps and pager swipes both go through setUiPosition,
 * so the highlighted tab matches the visible page either way. A clicked ride is sent to
 * MainActivity, and the companion builds launch intents, one of which also rebuilds the screens
 * behind this one.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.databinding.ActivityUrentHistoryFragmentsHostBinding
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.main.MainActivity
import ru.garratra.ui.universal_scooter.scooter_card.ui.profile.UniversalScooterProfile

class UniversalScooterHistoryFragmentsHostActivity : BaseActivity() {

    private val _viewModel: UniversalScooterHistoryViewModel by instance()
    private lateinit var binding: ActivityUrentHistoryFragmentsHostBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.WHITE

        super.onCreate(savedInstanceState)

        binding = ActivityUrentHistoryFragmentsHostBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultToolbar(R.string.urent_profile_history)

        parseIntent()
        val adapter = ViewStateAdapter(
            supportFragmentManager,
            lifecycle
        )
        binding.urentHistoryViewpager.adapter = adapter

        binding.tripsButtons.setOnClickListener {
            binding.urentHistoryViewpager.currentItem = 0
            // Setting currentItem also fires onPageSelected when the page really changes, which
            // repeats this styling with the same value.
            setUiPosition(true)
        }
        binding.debtButtons.setOnClickListener {
            binding.urentHistoryViewpager.currentItem = 1
            setUiPosition(false)
        }

        binding.urentHistoryViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                setUiPosition(position == 0)
            }
        })
    }

    private fun parseIntent() {
        // A missing extras bundle or a missing key falls back to an empty alias instead of null.
        _viewModel.alias = intent.extras?.getString(UNIVERSAL_SCOOTER_ALIAS) ?: ""
    }


    /**
     * Sends the chosen ride and the current alias to MainActivity. SINGLE_TOP lets an instance
     * already on top receive the intent through onNewIntent instead of being stacked again.
     */
    fun handleScooterHistoryItemClick(scooterRide: ScooterRide) {
        Intent(this, MainActivity::class.java).also {
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            it.putExtra(SCOOTER_RIDE_HISTORY, scooterRide)
            it.putExtra(UNIVERSAL_SCOOTER_ALIAS, _viewModel.alias)
            it.data = Uri.parse("moscowtransport://universal-scooter-history")
            startActivity(it)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setUiPosition(isFirstChanged: Boolean) {
        binding.tripsButtons.elevation = if (isFirstChanged) 2f else 1f
        binding.tripsButtons.background = if (isFirstChanged) resources.getDrawable(ru.garratra.feature__tickets.R.drawable.black_dark_corner_90, null) else null
        binding.tripsButtonText.setTextColor(resources.getColor(if (isFirstChanged) R.color.white else R.color.grey_dark2, null))

        binding.debtButtons.elevation = if (isFirstChanged) 1f else 2f
        binding.debtButtons.background = if (isFirstChanged) null else resources.getDrawable(ru.garratra.feature__tickets.R.drawable.black_dark_corner_90, null)
        binding.debtButtonText.setTextColor(resources.getColor(if (isFirstChanged) R.color.grey_dark2 else R.color.white, null))
    }


    override fun onDestroy() {
        // Resets both lists and the alias. If the same view model instance is reused, the next
        // screen then does not start with this scooter's data or with an empty list that would
        // block loading.
        _viewModel.dispose()
        super.onDestroy()
    }


    private class ViewStateAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        /**
         * The two positions match the indexes the tab buttons set: 0 for rides and 1 for debts.
         */
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment =
            if (position == 0)
                UniversalScooterRidesHistoryFragment()
            else
                UniversalScooterDebtHistoryFragment()

    }

    companion object {

        const val SCOOTER_RIDE_HISTORY = "SCOOTER_RIDE_HISTORY"
        const val UNIVERSAL_SCOOTER_ALIAS = "UNIVERSAL_SCOOTER_ALIAS"

        /**
         * The context must be an Activity; any other context makes the cast throw
         * ClassCastException.
         */
        @JvmStatic
        fun startActivity(context: Context, alias: String) {
            val intent = Intent(context, UniversalScooterHistoryFragmentsHostActivity::class.java)
            intent.putExtra(UNIVERSAL_SCOOTER_ALIAS, alias)

            (context as Activity).startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        /**
         * Starts three activities as one stack, so pressing back from history returns to the
         * profile and then to tickets. Note that the profile receives the alias under a different
         * key than this screen.
         */
        fun startActivityWithBackstack(context: Context, alias: String) {
            val intentTickets = Intent(context, TicketsActivity::class.java)
            val intentProfile = Intent(context, UniversalScooterProfile::class.java)
            intentProfile.putExtra("scooter_alias", alias)
            val intentHistory = Intent(context, UniversalScooterHistoryFragmentsHostActivity::class.java)
            intentHistory.putExtra(UNIVERSAL_SCOOTER_ALIAS, alias)

            (context as Activity).startActivities(arrayOf(intentTickets, intentProfile, intentHistory))
            (context as Activity).overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }
    }

}
