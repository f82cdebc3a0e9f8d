/*
 * Shows the bike access screen, where tapping the switch area opens the bike offer dialog and
 * confirming it sends a request to enable access. While that call runs, the fragment turns the
 * switch on, shows progress and blocks further taps. When it ends, it either reports success to
 * the OnBikeAccess listener or turns the switch back off and shows an error toast. The pending
 * call is kept in a field so onDestroy can cancel it, and the FROM_PROFILE argument only decides
 * whether a background image is shown.
 */
package ru.garratra.ui.bike.common.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.bike.BikeEnabledBody
import ru.garratra.databinding.FragmentBikeEnableBinding
import ru.garratra.utils.OfferDialogHelper

class BikeEnableFragment : Fragment() {

    // Set by newInstance. A fragment the system rebuilds has none; its host then shows a new one.
    var onBikeAccess: OnBikeAccess? = null
    private var binding: FragmentBikeEnableBinding by onDestroyNullable()

    /**
     * Kept so onDestroy can cancel a request still in flight; null until an offer is accepted.
     */
    private var bikeEnableCall: Call<ResponseBody>? = null

    companion object {
        const val FROM_PROFILE = "FROM_PROFILE"

        @JvmStatic
        fun newInstance(
            fromProfile: Boolean,
            onBikeAccess: OnBikeAccess
        ): BikeEnableFragment {
            return BikeEnableFragment().also {
                it.onBikeAccess = onBikeAccess
                // The flag goes into the arguments bundle, which survives recreation, unlike the
                // listener field.
                it.arguments = Bundle().apply {
                    putBoolean(FROM_PROFILE, fromProfile)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBikeEnableBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle or missing key both give false here, so the image is hidden
        // by default.
        binding.accessBgImage.visibility =
            if (arguments?.getBoolean(FROM_PROFILE) == true) View.VISIBLE else View.GONE

        // A tap never flips the switch itself; it only opens the dialog, and cancelling that
        // leaves the screen unchanged.
        binding.accessSwitcherAction.setOnClickListener {
            showOfferDialogManually()
        }
    }

    private fun showOfferDialogManually() {
        OfferDialogHelper(requireContext()).checkUserOffer(
            OfferDialogHelper.Companion.Offers.BIKE_OFFER,
            object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                override fun onConfirmClick() {
                    offerAcceptedAction()
                }

                override fun onCancelClick() {}
            })
    }

    private fun offerAcceptedAction() {
        // The switch is turned on before the server answers, and the action is made unclickable so
        // a second tap cannot start another request until a failure restores it.
        binding.accessSwitcher.isChecked = true
        binding.progressBar.visibility = View.VISIBLE
        binding.accessSwitcherAction.isClickable = false

        // The context is the host activity while attached; its application gives the request
        // service.
        val app = (context as Activity).application as MGPApplication
        val body = BikeEnabledBody(true)
        bikeEnableCall = app.getDefaultRequestService().bikeEnable(body)
        bikeEnableCall?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Only a 2xx status counts; on success the switch stays on and the action stays
                // blocked, leaving the next step to the listener.
                if (response.isSuccessful) {
                    binding.progressBar.visibility = View.GONE
                    onBikeAccess?.enableSuccess()
                } else {
                    binding.progressBar.visibility = View.GONE
                    // The request was rejected, so the switch goes back off
                    binding.accessSwitcher.isChecked = false
                    binding.accessSwitcherAction.isClickable = true
                    Toast.makeText(app, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // Network errors and exceptions undo the same screen state as a rejected response.
                binding.progressBar.visibility = View.GONE
                binding.accessSwitcher.isChecked = false
                binding.accessSwitcherAction.isClickable = true
                Toast.makeText(app, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun onDestroy() {
        bikeEnableCall?.cancel()
        super.onDestroy()
    }

    /**
     * Both methods have empty defaults, so a host overrides only what it needs; this fragment
     * calls only enableSuccess.
     */
    interface OnBikeAccess {
        fun enableSuccess() {}
        fun disableSuccess() {}
    }
}
