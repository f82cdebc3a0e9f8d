/*
 * Shows the bottom-panel screen used before a ride starts: login, contract and PIN, bound through
 * data binding to a RideMainViewModel. Each instance of the fragment builds its own view model in
 * onCreate. newInstance places the BikeFullUserInfo in the arguments, and onCreateView reads it
 * and passes it to the view model. The onPause/onResume pair reloads the user info whenever the
 * screen comes back. The PIN field switches between the PIN text and a "get from SMS" link, driven
 * by restorePinAction. restorePin then reports when an SMS request ends.
 */
package ru.garratra.ui.bike.start_ride.main_fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.bike.BikeFullUserInfo
import ru.garratra.databinding.FragmentRideMainBinding
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.buy_ticket.ticket_info.BikeTicketInfoActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper

class RideMainFragment : Fragment() {
    private var rideMainViewModel: RideMainViewModel? = null
    private var binding: FragmentRideMainBinding by onDestroyNullable()
    /**
     * Starts true so the first onResume does not reload. onPause sets it to false so the next
     * resume does.
     */
    private var isInitialFragment = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the activity or its application is missing, the view model stays null and every later
        // rideMainViewModel?. call does nothing.
        activity?.let {
            it.application?.let { application ->
                rideMainViewModel = RideMainViewModel(application)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_ride_main,
            container, false
        )
        binding.viewModel = rideMainViewModel
        // Null when the fragment was created without newInstance. setUserData ignores null, so the
        // fields are then left empty.
        val data: BikeFullUserInfo? = arguments?.getParcelable(BIKE_FULL_USER_INFO)
        rideMainViewModel?.setUserData(data)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.contractContainer.bikeContractName.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.text_red
            )
        )
        // The label and the contract block share one rule: they show only when the switch is true.
        // A null functions object counts as false and hides both.
        binding.textView35.visibility =
            if (FunctionSwitcherHelper.getVelobikeFunctions()?.enableSubscriptionPurchase == true) {
                VISIBLE
            } else {
                GONE
            }
        binding.contractContainer.root.visibility =
            if (FunctionSwitcherHelper.getVelobikeFunctions()?.enableSubscriptionPurchase == true) {
                VISIBLE
            } else {
                GONE
            }
        setListeners()
    }

    override fun onResume() {
        super.onResume()
        // Reload user info when coming back to this screen after a pause
        if (!isInitialFragment) {
            // Resetting the flag means a resume without a pause before it does not start a second
            // request.
            isInitialFragment = true
            rideMainViewModel?.updateUserInfoData()
        }
    }

    override fun onPause() {
        isInitialFragment = false
        super.onPause()
    }

    private fun setListeners() {
        binding.instructionButton.setOnClickListener {
            Analytics.reportEvent("velobike_start_trip_instruction_button")
            TutorialActivity.startActivity(
                requireActivity(),
                3
            )
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        binding.contractContainer.root.setOnClickListener {
            // A click does nothing until the view model holds a contract.
            rideMainViewModel?.bikeContract?.value
                ?.let { it1 ->
                    BikeTicketInfoActivity
                        .newInstance(
                            requireActivity(),
                            it1.id,
                            true
                        )
                }
        }
        // Captured before any observer changes the view, so the PIN branch can restore the
        // layout's size (in pixels, hence COMPLEX_UNIT_PX) and its colors after the SMS-link
        // styling.
        val pinTextSize = binding.ridePin.textSize
        val pinTextColors = binding.ridePin.textColors
        // LiveData hands an observer its current value once the view is started, so the mode set
        // in onCreateView is applied straight away.
        rideMainViewModel?.restorePinAction?.observe(
            viewLifecycleOwner,
            Observer { restore ->
                if (restore == true) {
                    binding.ridePin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                    binding.ridePin.text = getString(R.string.velobike_get_from_sms)
                    binding.ridePin.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blueColor
                        )
                    )
                    // The spinner appears and clicks are blocked until restorePin emits. This
                    // stops repeated SMS requests while one is in flight.
                    binding.ridePin.setOnClickListener {
                        Analytics.reportEvent("velobike_sms_order")
                        binding.pinProgressBar.visibility = VISIBLE
                        binding.ridePin.isClickable = false
                        rideMainViewModel?.restoreUserPin()
                    }
                } else {
                    // Removes the SMS handler so a shown PIN does not react to taps.
                    binding.ridePin.setOnClickListener(null)
                    binding.ridePin.setTextSize(TypedValue.COMPLEX_UNIT_PX, pinTextSize)
                    binding.ridePin.setTextColor(pinTextColors)
                    binding.ridePin.text = rideMainViewModel?.pin
                }
            })

        // Fires true on success and null on any failure. Both outcomes hide the spinner and make
        // the field clickable again before the dialog opens.
        rideMainViewModel?.restorePin?.observe(
            viewLifecycleOwner,
            Observer { restore ->
                binding.pinProgressBar.visibility = GONE
                binding.ridePin.isClickable = true
                BikeUtils.showRestoredPinDialog(requireContext(), restore,
                    rideMainViewModel?.restoreErrorTime)
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(bikeFullUserInfo: BikeFullUserInfo) =
            RideMainFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(BIKE_FULL_USER_INFO, bikeFullUserInfo)
                }
            }

        private const val BIKE_FULL_USER_INFO = "BIKE_FULL_USER_INFO"
    }
}
