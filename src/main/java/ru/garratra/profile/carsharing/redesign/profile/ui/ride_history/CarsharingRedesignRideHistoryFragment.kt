/*
 * Shows a carsharing ride history screen for one service name, with two pages in a view pager:
 * rides, then debts. onViewCreated resolves the service name, either from the fragment arguments
 * through the injected bundler or from the host activity. It then builds both page fragments with
 * that name and installs them in the pager. onResume wires the back button, the two tab buttons
 * and the pager's page-change stream to navigation and tab styling. setActiveTabByPosition treats
 * position 0 as rides and any other position as debts.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.ride_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.navigation.popBackStackOrCloseActivity
import ru.garratra.core__android.onPageChanged
import ru.garratra.core__android.onThrottledClick
import ru.garratra.databinding.FragmentCarsharingRideHistoryLayoutBinding
import ru.garratra.feature__tickets.R as TicketsR
import ru.garratra.profile.carsharing.redesign.profile.ui.CarsharingRedesignProfileActivity
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.adapter.CarsharingRideHistoryTabsAdapter
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.debt.CarsharingRedesignRideHistoryDebtsPageFragment
import ru.garratra.profile.carsharing.redesign.profile.ui.ride_history.ride.CarsharingRedesignRideHistoryRidesPageFragment
import ru.garratra.utils.bundler.Bundler

class CarsharingRedesignRideHistoryFragment : BaseFragment(screenName = "") {

    /**
     * Decodes the service name from the arguments here, and each page fragment's newInstance
     * receives it too.
     */
    private val _bundler: Bundler by instance()
    private val binding by viewBinding(
        FragmentCarsharingRideHistoryLayoutBinding::bind,
        R.id.fragmentCarsharingRideHistoryLayoutContainer,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.fragment__carsharing__ride_history__layout, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null arguments bundle skips decoding, leaving the value null so the fallback below
        // applies.
        val serviceNameArgument = arguments
            ?.let { _bundler.fromBundle<String?>(object : TypeToken<String>() {}.type, it) }

        // Falls back to the host activity's service name; without one the screen is left
        val serviceName =
            serviceNameArgument ?: (requireActivity() as CarsharingRedesignProfileActivity).getServiceNameOptional() ?: let {
                // The return stops setup here, so no pages are built without a service name.
                navigation.navigateUp()
                return
            }

        (requireActivity() as? BaseActivity)?.window?.statusBarColor =
            ContextCompat.getColor(requireContext(), 2131099714)
        (requireActivity() as? BaseActivity)?.switchToLightTheme()

        // Pages are owned by childFragmentManager and the view lifecycle, so they live and die
        // with this fragment's view. The order of addFragment calls fixes the positions: rides are
        // 0 and debts are 1. The tab handlers and setActiveTabByPosition rely on these positions.
        val adapter = CarsharingRideHistoryTabsAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
        ).apply {
            addFragment(CarsharingRedesignRideHistoryRidesPageFragment.newInstance(serviceName, _bundler))
            addFragment(CarsharingRedesignRideHistoryDebtsPageFragment.newInstance(serviceName, _bundler))
        }

        with(binding.fragmentCarsharingRideHistoryViewPager) {
            // With only two pages, this limit keeps both page fragments alive while the user
            // switches between them.
            offscreenPageLimit = 2
            this.adapter = adapter
        }
    }

    /**
     * The subscriptions are created again on every resume, and each one is handed to
     * scopedByPause. Each is observed on the main thread because its handler touches views or
     * navigation.
     */
    override fun onResume() {
        super.onResume()

        binding.fragmentCarsharingRideHistoryGoBackButton.onThrottledClick.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                navigation.popBackStackOrCloseActivity(requireActivity())
            }.scopedByPause()

        binding.fragmentCarsharingRideHistoryTabButtonsRides.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Moves the pager to the rides page and restyles the tabs right away, without
                // waiting for the page-change event.
                binding.fragmentCarsharingRideHistoryViewPager.currentItem = 0
                setActiveTabByPosition(0)
            }.scopedByPause()

        binding.fragmentCarsharingRideHistoryTabButtonsDebt.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                binding.fragmentCarsharingRideHistoryViewPager.currentItem = 1
                setActiveTabByPosition(1)
            }.scopedByPause()

        // Swipes also arrive here, so the tab styling follows the pager even when no tab button
        // was pressed.
        binding.fragmentCarsharingRideHistoryViewPager.onPageChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                setActiveTabByPosition(it)
            }.scopedByPause()
    }

    /**
     * The active tab gets elevation 2f, the dark rounded background and white text; the other tab
     * gets 1f, no background and grey text. For example, position 1 gives rides 1f with grey text,
     * and gives debts 2f with the drawable and white text.
     */
    private fun setActiveTabByPosition(position: Int) {
        binding.fragmentCarsharingRideHistoryTabButtonsRides.elevation = if (position == 0) {
            2f
        } else {
            1f
        }
        binding.fragmentCarsharingRideHistoryTabButtonsRides.background = if (position == 0) {
            ContextCompat.getDrawable(requireContext(), TicketsR.drawable.black_dark_corner_90)
        } else {
            null
        }
        binding.fragmentCarsharingRideHistoryTabButtonsRidesText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (position == 0) {
                    R.color.white
                } else {
                    R.color.grey_dark2
                }
            )
        )

        binding.fragmentCarsharingRideHistoryTabButtonsDebt.elevation = if (position == 0) {
            1f
        } else {
            2f
        }
        // The condition is inverted relative to the rides tab, so any position other than 0
        // highlights debts.
        binding.fragmentCarsharingRideHistoryTabButtonsDebt.background = if (position != 0) {
            ContextCompat.getDrawable(requireContext(), TicketsR.drawable.black_dark_corner_90)
        } else {
            null
        }
        binding.fragmentCarsharingRideHistoryTabButtonsDebtText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (position == 0) {
                    R.color.grey_dark2
                } else {
                    R.color.white
                }
            )
        )
    }
}
