/*
 * Shows the bike-sharing profile screen: the user info passed in the arguments goes to a view
 * model that the data-binding layout renders, and the active rental from the shared provider
 * appears as a ride card. onCreate builds the view model before onCreateView binds it and feeds it
 * the user data. onViewCreated then draws the current rental, wires the click handlers and
 * observers, and asks the provider to re-check the rental. Each later rental value redraws the
 * card. A signal from the view model's disableBikeAccess withdraws the bike offer and tells the
 * host through onBikeAccess.
 */
package ru.garratra.ui.bike.profile.profile_fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import org.kodein.di.instance
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.card.view.metro.helpers.TimeHelper
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.bike.BikeFullUserInfo
import ru.garratra.databinding.FragmentBikeProfileBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.buy_ticket.ticket_info.BikeTicketInfoActivity
import ru.garratra.ui.bike.buy_ticket.ticket_list.BikeBuyTicketActivity
import ru.garratra.ui.bike.buy_ticket.ticket_pay.BikeTicketPayActivity
import ru.garratra.ui.bike.common.fragments.BikeEnableFragment
import ru.garratra.ui.bike.profile.history.BikeHistoryActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MoscowTransportAlertDialog
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.Utils
import ru.garratra.utils.dihelpers.DiDependencyResolver
import java.text.SimpleDateFormat
import java.util.Date

class BikeProfileFragment : BaseFragment(screenName = "bike_profile_fragment") {

    // Set by newInstance. A fragment the system rebuilds has none; its host then shows a new one.
    var onBikeAccess: BikeEnableFragment.OnBikeAccess? = null

    /**
     * Assigned in onCreateView. Every click handler and setBikeRental read it, so they may only
     * run while the view exists.
     */
    private var binding: FragmentBikeProfileBinding by onDestroyNullable()
    /**
     * Stays null when there is no activity or application at onCreate. Every use is a null-safe
     * call, so the screen then shows no user data and the disable observer is never registered.
     */
    private var bikeProfileFragmentViewModel: BikeProfileFragmentViewModel? = null
    /**
     * Resolved through the Kodein instance delegate. It is the shared source of the current bike
     * rental, read here and also observed.
     */
    private val _activeRentProvider by instance<ActiveRentProvider>()

    companion object {
        private const val BIKE_FULL_USER_INFO = "BIKE_FULL_USER_INFO"

        @JvmStatic
        fun newInstance(bikeFullUserInfo: BikeFullUserInfo, onBikeAccess: BikeEnableFragment.OnBikeAccess): BikeProfileFragment {
            return BikeProfileFragment().apply {
                this.onBikeAccess = onBikeAccess
                arguments = Bundle().apply { putParcelable(BIKE_FULL_USER_INFO, bikeFullUserInfo) }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built directly with the application rather than through a ViewModelProvider, so it
        // belongs to this fragment instance and is disposed in onDestroy.
        bikeProfileFragmentViewModel = activity?.application?.let { application ->
            BikeProfileFragmentViewModel(application)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_bike_profile, container, false)
        // The view model is attached before setUserData, so the layout's bindings can pick up the
        // data it sets.
        binding.viewModel = bikeProfileFragmentViewModel

        // Null when there are no arguments, and the null is passed on to setUserData as is.
        val bikeFullUserInfo: BikeFullUserInfo? = arguments?.getParcelable(BIKE_FULL_USER_INFO)

        bikeProfileFragmentViewModel?.setUserData(bikeFullUserInfo)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the rental the provider already holds. The observer registered in setListeners
        // covers later values, including any produced by the checkBikeActiveRent call that
        // follows.
        setBikeRental()
        setListeners()
        _activeRentProvider.checkBikeActiveRent()
        // The ticket block is shown only when the flag is exactly true. A null set of functions
        // hides it.
        binding.ticketContainer.visibility =
            if (FunctionSwitcherHelper.getVelobikeFunctions()?.enableSubscriptionPurchase == true) View.VISIBLE else View.GONE
    }

    private fun setListeners() {
        binding.instructionContainer.setOnClickListener {
            // Briefly disables the view so a double tap cannot open the tutorial twice.
            CommonUtils.tempDisabledView(binding.instructionContainer)
            TutorialActivity.startActivity(requireActivity() as Activity, 3)
            requireActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }

        // Tied to viewLifecycleOwner, so the observer is removed together with the view.
        bikeProfileFragmentViewModel?.disableBikeAccess?.observe(viewLifecycleOwner, Observer {
            val context: Context = requireContext()
            OfferDialogHelper(context).unsignUserOffer(OfferDialogHelper.Companion.Offers.BIKE_OFFER)
            onBikeAccess?.disableSuccess()
        })

        binding.callSupport.setOnClickListener {
            Utils.dialNumber(context, "+70000000000")
        }

        binding.debtAction.setOnClickListener {
            CommonUtils.tempDisabledView(binding.debtAction)
            BikeTicketPayActivity.newInstance(requireActivity() as Activity, null, BikeTicketPayActivity.Companion.ScreenType.DEBT)
        }

        binding.buyTicket.setOnClickListener {
            CommonUtils.tempDisabledView(binding.buyTicket)
            // The spinner covers the start of the next activity. onResume hides it again on
            // return.
            binding.bikeProfileProgressBar.visibility = View.VISIBLE
            BikeBuyTicketActivity.newInstance(requireActivity() as Activity,runNextScreen = false)
        }

        // Hidden unless showNear is exactly true, but the click listener below is still attached.
        if (FunctionSwitcherHelper.getVelobikeFunctions()?.showNear != true) {
            binding.bikeNearButton.visibility = View.GONE
        }

        binding.bikeNearButton.setOnClickListener {

            // When winterTime is true, a dialog is shown instead of navigating.
            if (FunctionSwitcherHelper.getVelobikeFunctions()?.winterTime == true) {
                winterPopUp(R.drawable.icon_bike_vacation, R.string.bike_vacation)
            } else {
                (requireActivity().applicationContext as MGPApplication).setNearBikeVisible(true)

                (requireActivity().applicationContext as MGPApplication).setNearBikeFromProfile(true)

                // Both application flags are set first. The intent then brings an existing
                // MainActivity to the front instead of stacking a new one, and its deep-link Uri,
                // built from the nearby-bikes prefix, selects the nearby screen. Transitions are
                // suppressed with zero animations.
                val toNearScreen = Intent(context, MainActivity::class.java)
                DiDependencyResolver.getUiManager(requireActivity() as Activity).setLoaderVisible(true)
                // A 1000 ms lockout blocks repeat taps while the loader is shown.
                CommonUtils.tempDisabledView(binding.bikeNearButton, 1000L)
                toNearScreen.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                toNearScreen.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                toNearScreen.data =
                    Uri.parse("moscowtransport://nearby/" + DeepLinkHelper.NEARBY_PREFIX.NEARBY_BIKES.prefix)
                startActivity(toNearScreen)
                requireActivity().overridePendingTransition(0, 0)
            }
        }

        binding.rideHistoryContainer.setOnClickListener {
            CommonUtils.tempDisabledView(binding.rideHistoryContainer)
            BikeHistoryActivity.newInstance(requireActivity() as Activity)
        }

        binding.ticketInfo.root.setOnClickListener {
            val activity = requireActivity() as Activity
            // Opens ticket info only when a contract is present. Otherwise the tap does nothing.
            bikeProfileFragmentViewModel?.bikeContract?.get()?.let { contract ->
                BikeTicketInfoActivity.newInstance(activity, contract.id, true, true)
            }
        }

        binding.offerContainer.setOnClickListener {
            binding.bikeProfileProgressBar.visibility = View.VISIBLE
            // The spinner is hidden in the callback that showOfferWebView is given.
            val context: Context = requireActivity() as Context
            OfferDialogHelper(context).showOfferWebView(OfferDialogHelper.Companion.Offers.BIKE_OFFER) {
                binding.bikeProfileProgressBar.visibility = View.GONE
            }
        }
        // Each new value of bikeRentalData, null included, redraws the ride card through
        // setBikeRental.
        _activeRentProvider.bikeRentalData.observe(this, Observer<BikeRental?> {
            setBikeRental()
        })
    }

    private fun setBikeRental() {
        // A null rental hides the whole active-session block through the run branch.
        _activeRentProvider.bikeRentalData.value?.also { bikeRental ->
            binding.activeSessionContainer.visibility = View.VISIBLE
            binding.rideItem.bikeNumber.text = getString(R.string.velobike_history_statiou_number, bikeRental.departure_station_id.toString())
            // departure_at is narrowed with toInt, and a null becomes 0 before being passed to
            // getLeftTimeString.
            binding.rideItem.bikeTime.text = TimeHelper.getLeftTimeString(bikeRental.departure_at?.toInt() ?: 0)
            binding.rideItem.bikeCost.text = getString(R.string.str_rub, bikeRental.cost)
            binding.rideItem.rideFromAddress.text = bikeRental.departure_station_name
            // departure_at is read as seconds since the epoch and multiplied by 1000 for Date. For
            // example, 3600 becomes 3,600,000 ms, formatted as hours:minutes in the device's
            // default time zone. A null gives the epoch itself.
            binding.rideItem.rideFromTime.text = SimpleDateFormat("HH:mm").format(Date((bikeRental.departure_at?.toLong()
                    ?: 0L) * 1000))
            // The listener is set again on every redraw, replacing the previous one.
            binding.rideItem.activeRideCard.setOnClickListener {
                binding.rideItem.activeRideLoader.visibility = View.VISIBLE
                CommonUtils.tempDisabledView(binding.rideItem.activeRideCard)
                BikeUtils.showRideActivity(requireActivity() as Activity)
            }
        } ?: run {
            binding.activeSessionContainer.visibility = View.GONE
        }
    }

    /**
     * picture may be null and is passed straight through as the dialog's icon id.
     */
    private fun winterPopUp(picture: Int?, title: Int) {
        val attentionDialog = MoscowTransportAlertDialog.newInstance(
                iconId = picture,
                titleTextId = title,
                textId = R.string.see_you_next_year,
                buttonTextId = R.string.application___got_it)
        // Shown on the activity's fragment manager rather than this fragment's child manager.
        attentionDialog.show(requireActivity().supportFragmentManager, "MT AlertDialog")
    }

    override fun onResume() {
        super.onResume()
        // Clears the spinner shown by the buy-ticket and offer handlers when the user comes back
        // to the screen.
        binding.bikeProfileProgressBar.visibility = View.GONE
    }

    override fun onDestroy() {
        // The view model is disposed before super.onDestroy, because this fragment created it
        // directly.
        bikeProfileFragmentViewModel?.dispose()
        super.onDestroy()
    }
}
