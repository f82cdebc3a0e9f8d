/*
 * Shows a running bike rental: elapsed ride time, cost, a button back to the main screen's
 * nearby-bikes view and a banner that dials a number. The fragment creates its own
 * ActiveRideViewModel in onCreate. It feeds that model the rental from its arguments in
 * onCreateView, or a new rental through updateData, and copies the model's cost and timeLeft into
 * text views. A main-looper Handler ticks the timer between onResume and onPause.
 */
package ru.garratra.ui.bike.start_ride.active_ride_fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentActiveRideBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils
import ru.garratra.utils.dihelpers.DiDependencyResolver

class ActiveRideFragment(
) : Fragment() {

    private var binding: FragmentActiveRideBinding by onDestroyNullable()
    /**
     * Stays null if no application is reachable in onCreate; every use goes through ?., so cost
     * and timer then stay empty.
     */
    private var activeRideViewModel: ActiveRideViewModel? = null

    private val timerHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.application?.also { app ->
            activeRideViewModel = ActiveRideViewModel(app)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        activeRideViewModel?.setData(
            arguments?.getParcelable(BIKE_RENTAL_DATA) as BikeRental?
        )

        binding = FragmentActiveRideBinding.inflate(inflater, container, false)
        return binding.root
    }

    fun updateData(bikeRental: BikeRental) {
        activeRideViewModel?.setData(bikeRental)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
    }

    private fun setListeners() {
        // A newly registered observer receives the latest LiveData value once it is active, so
        // values set in onCreateView, before the view existed, still appear.
        activeRideViewModel?.cost?.observe(this) { cost ->
            binding.rideActiveCost.text = getCountString(cost)
        }
        activeRideViewModel?.timeLeft?.observe(this) { timeLeft ->
            binding.rideActiveTimer.text = timeLeft
        }

        // Navigation state is written to the shared application object instead of being carried in
        // the intent.
        binding.rideActiveFindButton.setOnClickListener {
            (requireActivity().applicationContext as MGPApplication).isNearBikeVisible = true
            (requireActivity().applicationContext as MGPApplication).isNearBikeFromProfile = false

            val intent = Intent(context, MainActivity::class.java)
            DiDependencyResolver.getUiManager(requireActivity()).setLoaderVisible(true)
            CommonUtils.tempDisabledView(binding.rideActiveFindButton, 1000L)
            // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
            // one, and NO_ANIMATION together with overridePendingTransition(0, 0) suppresses the
            // transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            intent.data =
                Uri.parse("moscowtransport://nearby/" + DeepLinkHelper.NEARBY_PREFIX.NEARBY_BIKES.prefix)
            startActivity(intent)
            requireActivity().overridePendingTransition(0, 0)
        }

        binding.rideActiveBannerDescription.setOnClickListener {
            Utils.dialNumber(context, "+70000000000")
        }
    }

    // Refreshes the ride timer every second until callbacks are removed
    private fun setHandlers() {
        // Each tick recomputes the time and then schedules the next tick, so one call keeps a
        // chain going; because onPause clears the queue, repeated onResume calls do not start
        // parallel chains.
        timerHandler.postDelayed({
            activeRideViewModel?.getLeftTimeString()
            setHandlers()
        }, 1000)
    }

    /**
     * Puts the localized label before the amount, which is shown in black; for example, count
     * "150" ends in a black "150 ₽".
     */
    private fun getCountString(count: String): Spanned {
        return Html.fromHtml(
            context?.getString(R.string.velobike_user_ride_active_cost)
                    + " <font color='#000000'>$count ₽</font>"
        )
    }

    override fun onPause() {
        super.onPause()
        timerHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        setHandlers()
    }

    override fun onDestroy() {
        super.onDestroy()
        timerHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val BIKE_RENTAL_DATA = "BIKE_RENTAL_DATA"

        /**
         * Stores the rental in the arguments bundle under BIKE_RENTAL_DATA, which onCreateView
         * reads back, so the rental survives when the system recreates the fragment.
         */
        @JvmStatic
        fun newInstance(bikeFullUserInfo: BikeRental): ActiveRideFragment =
            ActiveRideFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BIKE_RENTAL_DATA, bikeFullUserInfo)
                }
            }
    }
}
