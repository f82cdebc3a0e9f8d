/*
 * Sends one rent request for a scooter and reports the result to the hosting
 * ScooterRentStatusActivity. onViewCreated reads the scooter, insurance flag and Google Pay token
 * from the arguments, shows the progress dots and calls startScooterRent only when all three are
 * present. startScooterRent picks the payment info, reads the current location and enqueues a
 * Retrofit call. A success merges the session into the shared scooterResponsesMap of
 * ScooterReserveHelper and ends activation. An error or a missing location shows a dialog whose
 * confirm button closes the activity. Back navigation in the host is turned off before the request
 * and turned on again in the success, error, failure and no-location branches.
 */
package ru.garratra.ui.scooters.urent.rent.activation_bottom_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.PaymentMethod
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterRentRequest
import ru.garratra.data.scooters.ScooterSessionStatusResponse.Session
import ru.garratra.databinding.FragmentScooterActivationBinding
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.ui.scooters.urent.rent.ScooterRentStatusActivity
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.Utils

import timber.log.Timber

class ScooterActivationFragment : Fragment(), DIAware {

    /**
     * Assigned in onCreateView and read in onViewCreated.
     */
    private var binding: FragmentScooterActivationBinding by onDestroyNullable()

    /**
     * These three stay null when the no-argument newInstance() is used, and then no rent is
     * started.
     */
    private var scooterInfo: ScooterInfo? = null
    private var withInsurance: Boolean? = null
    private var gPayToken: String? = null

    private val parentDi by closestDI()
    /**
     * The two helpers below are resolved lazily from this DI, which extends the closest parent DI.
     */
    override val di: DI by DI.lazy { extend(parentDi, copy = Copy.NonCached) }
    private val _paymentHelper by instance<PaymentManager>()
    private val _scooterReserveHelper by instance<ScooterReserveHelper>()

    companion object {
        fun newInstance() = ScooterActivationFragment()
        // The keys must match the ones read in onViewCreated, or the fields stay null and the
        // request is never sent.
        fun newInstance(scooterInfo: ScooterInfo, withInsurance: Boolean, gPayToken: String) = ScooterActivationFragment().apply {
            arguments = Bundle().apply {
                putParcelable("scooter_full_data", scooterInfo)
                putBoolean("WITH_INSURANCE", withInsurance)
                putString("gPayToken", gPayToken)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentScooterActivationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        scooterActivationDotsProgressbar.showNow()
        scooterInfo = arguments?.getParcelable("scooter_full_data")
        withInsurance = arguments?.getBoolean("WITH_INSURANCE")
        gPayToken = arguments?.getString("gPayToken")
        // The savedInstanceState check sends the request only on first creation, so a recreated
        // fragment does not rent the scooter a second time.
        if (savedInstanceState == null && scooterInfo != null && withInsurance != null && gPayToken != null) {
            // If the request service is null, nothing is sent and the progress dots keep showing.
            if (_scooterReserveHelper.scooterRequestService != null) {
                startScooterRent()
            }
        }
    }

    private fun startScooterRent() {
        (requireActivity() as ScooterRentStatusActivity).isActivityAvailableForExit(false) // disable activity to go back if it active now
        // A fake payment book wins first. Otherwise Google Pay is used only when it is selected
        // for B2P and the feature switch is on. For example, Google Pay selected with the switch
        // off falls through to Card, which sends the selected card id or, if there is no card, the
        // literal text shown.
        val paymentInfo = when {
            _paymentHelper.isFakePaymentBook() -> ScooterRentRequest.ScooterPaymentInfo(PaymentMethod.Fake, "androidFakePayment")
            else -> {
                val cardId = if (_paymentHelper.isGooglePaySelectedForB2P() && FunctionSwitcherHelper.isUrentEnableGooglePay())
                    ScooterRentRequest.ScooterPaymentInfo(PaymentMethod.GooglePay, gPayToken!!)
                else
                    ScooterRentRequest.ScooterPaymentInfo(PaymentMethod.Card, _paymentHelper.getSelectedCard()?.id ?: "cardId is Null!")
                cardId
            }
        }

        val mgpApplication = requireContext().applicationContext as MGPApplication
        // getCurrentLocation returning null leads to the run block at the end, which shows the GPS
        // dialogs instead of sending a request.
        mgpApplication.getCurrentLocation()?.let { currentLocation ->

            val scooterRentRequest = ScooterRentRequest(currentLocation.latitude, currentLocation.longitude, withInsurance!!, paymentInfo)
            Timber.d("${this@ScooterActivationFragment.tag} rentScooter() $scooterRentRequest")
            _scooterReserveHelper.scooterRequestService!!.rentScooter(scooterInfo!!.id, scooterRentRequest).enqueue(object : Callback<Session> {
                override fun onResponse(call: Call<Session>, response: Response<Session>) {
                    // The response can arrive after the fragment is detached, and then
                    // requireActivity and requireContext below would throw.
                    if (!isAdded) return
                    val rentSession = response.body()
                    if (rentSession != null) {
                        Timber.d("${this@ScooterActivationFragment.tag} startScooterRent() rentSession is $rentSession")
                        with(_scooterReserveHelper.scooterResponsesMap) {
                            // When the map has no entry for this organisation, the safe call gives
                            // null, and null == false is false, so the session is not stored
                            // anywhere.
                            if (this[scooterInfo!!.organisation.name]?.value?.sessions?.add(rentSession) == false) {
                                // an equal session is already stored: replace the one with the same id
                                this[scooterInfo!!.organisation.name]?.value?.sessions?.removeIf { it.id == rentSession.id }
                                // Removing by id and then adding again leaves the newly received
                                // object in the collection instead of the older equal one.
                                this[scooterInfo!!.organisation.name]?.value?.sessions?.add(rentSession)
                            }
                        }

                        (requireActivity() as ScooterRentStatusActivity).isActivityAvailableForExit(true)
                        (requireActivity() as ScooterRentStatusActivity).endSuccessScooterActivation(scooterInfo!!)
                    } else {
                        // With no body, the error body text is parsed by Utils.checkScooterError
                        // to get the message shown to the user.
                        val errorBody = response.errorBody()!!.string()
                        val errorModel = Utils.checkScooterError(errorBody)
                        DialogBuilder(requireContext()).showDialog(
                            resources.getString(R.string.velobike_dialog_error),
                            errorModel.message,
                            requireContext().getString(R.string.tip_layers_ok),
                            null,
                            false,
                            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                                // Confirming the dialog closes the whole rent status activity.
                                // Cancelling leaves the user on it.
                                override fun onConfirmClick() {
                                    (requireActivity() as ScooterRentStatusActivity).finish()
                                }

                                override fun onCancelClick() {
                                    // nothing to do
                                }
                            }
                        )

                        (requireActivity() as ScooterRentStatusActivity).isActivityAvailableForExit(true)
                        Timber.d("${this@ScooterActivationFragment.tag} startScooterRent() rent session is null, error is: $errorBody")

                    }
                }

                // A transport failure closes the host activity without showing any dialog, and
                // only logs the error.
                override fun onFailure(call: Call<Session>, t: Throwable) {
                    if (!isAdded) return
                    (requireActivity() as ScooterRentStatusActivity).isActivityAvailableForExit(true)
                    (requireActivity() as ScooterRentStatusActivity).finish()

                    t.printStackTrace()
                    Timber.d("${this@ScooterActivationFragment.tag} startScooterRent() failed ${t.message}")
                }
            })

        } ?: run {
            // Two dialogs are shown here, the GPS-disabled prompt and an error dialog whose
            // confirm button closes the activity.
            AlertGpsDialogHelper.showGpsIsDisabled(requireContext(), R.string.no_gps_near_places, R.string.action_settings, R.string.feedback_category_cancel)

            DialogBuilder(requireContext()).showDialog(
                requireContext().getString(R.string.velobike_dialog_error),
                this.resources.getString(R.string.no_gps_near_places),
                requireContext().getString(R.string.i_got_it),
                null,
                false,
                buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        (requireActivity() as ScooterRentStatusActivity).finish()
                    }

                    override fun onCancelClick() {
                        // nothing to do
                    }
                }
            )

            (requireActivity() as ScooterRentStatusActivity).isActivityAvailableForExit(true)
        }
    }
}
