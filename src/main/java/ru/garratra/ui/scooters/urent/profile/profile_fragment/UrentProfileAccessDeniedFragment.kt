/*
 * Shows a switch that never stays on: turning it on opens the scooter offer dialog, and only
 * confirming that offer sends a settings request that enables the service. While the request runs,
 * a progress bar is shown. A response with a body notifies the host activity, if it implements
 * AccessGrantedListener. The pending call is kept so onDestroy can cancel it, and a failure caused
 * by that cancel is ignored.
 */
package ru.garratra.ui.scooters.urent.profile.profile_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.garratra.MGPApplication
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.GetScooterServiceSettings
import ru.garratra.data.scooters.SetScooterServiceSettings
import ru.garratra.databinding.FragmentUrentProfileAccessDeniedBinding
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.utils.OfferDialogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UrentProfileAccessDeniedFragment : Fragment() {

    /**
     * Set in onCreateView and read by the switch listener and the request callbacks, so those must
     * only run after the view is inflated.
     */
    private var binding: FragmentUrentProfileAccessDeniedBinding by onDestroyNullable()

    /**
     * Each confirmed offer replaces this field with a new call, so onDestroy cancels only the most
     * recent request.
     */
    private var setUrentSettingsCall: Call<GetScooterServiceSettings>? = null

    companion object {
        fun newInstance() = UrentProfileAccessDeniedFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUrentProfileAccessDeniedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUrentSettingsSwitcher()
    }

    private fun setUrentSettingsSwitcher() {
        // Switching on only opens the offer dialog; the switch is reset until access is granted
        binding.accessUrentSwitcher.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == false) {
                return@setOnCheckedChangeListener
            }
            // Setting false fires this listener again with isChecked false, which returns at the
            // check above, so the reset does not loop.
            binding.accessUrentSwitcher.isChecked = false
            showOfferDialogManually()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A cancelled call reaches onFailure with isCanceled true, which returns before touching
        // the binding.
        setUrentSettingsCall?.cancel()
    }

    private fun patchUrentSettings() {
        binding.urentProfileProgressBar.visibility = View.VISIBLE
        val context = requireActivity().applicationContext as MGPApplication

        setUrentSettingsCall = context.defaultRequestService.setScooterSettings(
            ScooterUrentProfileActivity.Companion.Scooters.URENT.alias,
            SetScooterServiceSettings(true)
        )
        setUrentSettingsCall?.enqueue(object : Callback<GetScooterServiceSettings> {
            override fun onResponse(
                call: Call<GetScooterServiceSettings>,
                response: Response<GetScooterServiceSettings>
            ) {
                binding.urentProfileProgressBar.visibility = View.GONE
                if (response.body() == null) {
                    return
                }
                response.body() ?: return
                // Retrofit gives a null body for non-2xx statuses, so an error response only hides
                // the progress bar and grants nothing.
                if (
                    requireActivity() is AccessGrantedListener
                ) {
                    (requireActivity() as AccessGrantedListener).onAccessGranted()
                }
            }

            override fun onFailure(call: Call<GetScooterServiceSettings>, t: Throwable) {
                if (call.isCanceled) {
                    return
                }
                binding.urentProfileProgressBar.visibility = View.GONE
                t.printStackTrace()
            }
        })
    }

    private fun showOfferDialogManually() {
        OfferDialogHelper(requireContext())
            .checkUserOffer(
                OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER,
                object :
                    OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onConfirmClick() {
                        patchUrentSettings()
                    }

                    // The switch was already reset before the dialog opened, so cancelling has
                    // nothing left to undo.
                    override fun onCancelClick() = Unit
                }
            )
    }

    /**
     * The host activity implements this to react once the service is enabled. It is optional,
     * because onResponse checks the activity's type before calling it.
     */
    interface AccessGrantedListener {
        fun onAccessGranted()
    }
}
