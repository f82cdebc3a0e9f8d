/*
 * Shows a help bottom sheet that the user can close, and fills its feedback view with a Telegram
 * button built from organisation info fetched over Retrofit. onCreateView inflates the layout,
 * then onViewCreated wires the close button and starts the request. The pending call is kept in a
 * field so onDestroy can cancel it. A response body sets up the button only when its telegram
 * value is non-empty, and an error response becomes a toast.
 */
package ru.garratra.ui.scooters.urent.rent.bottom_fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.ScooterOrganisationInfoResponse
import ru.garratra.databinding.FragmentUrentHelpBottomSheetDialogBinding
import ru.garratra.utils.CommonUtils

class HelpBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView and read later by the close listener and by the network callback.
     */
    private var binding: FragmentUrentHelpBottomSheetDialogBinding by onDestroyNullable()
    /**
     * Stays null until setupFeedbackView runs, then holds the request so onDestroy can cancel it
     * while it is still in flight.
     */
    private var organisationInfoCall: Call<ScooterOrganisationInfoResponse>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUrentHelpBottomSheetDialogBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.helpDialogCloseButton.setOnClickListener {
            dismiss()
        }
        setupFeedbackView()
    }

    override fun onDestroy() {
        organisationInfoCall?.cancel()
        super.onDestroy()
    }

    private fun setupFeedbackView() {
        // Asks the application's scooter request service for the "urent" organisation; the
        // application context must be an MGPApplication or this cast throws.
        organisationInfoCall = (requireActivity().applicationContext as MGPApplication)
            .scooterRequestService
            .getOrganisationInfo("urent")
        organisationInfoCall?.enqueue(
            object : Callback<ScooterOrganisationInfoResponse> {
                override fun onResponse(
                    call: Call<ScooterOrganisationInfoResponse>,
                    response: Response<ScooterOrganisationInfoResponse>
                ) {
                    val info = response.body()
                    if (info != null) {
                        if (!info.telegram.isNullOrEmpty()) {
                            binding.urentRideHistoryFeedbackView.configureTelegramBtn(info.telegram)
                        }
                    } else {
                        // Retrofit gives a null body for a non-2xx response, so that case lands
                        // here: the error body text goes to CommonUtils.checkError, and its
                        // message is shown if it has one, otherwise the generic error_occurred
                        // string.
                        val error = CommonUtils.checkError(response.errorBody()?.string())
                        var errorMessage = error?.message
                        requireActivity().runOnUiThread(Runnable {
                            Toast.makeText(
                                requireContext(),
                                errorMessage ?: getString(R.string.error_occurred),
                                Toast.LENGTH_SHORT
                            ).show()
                        })
                    }
                }

                // Transport failures are only logged and the user sees nothing; this includes the
                // cancellation triggered from onDestroy.
                override fun onFailure(call: Call<ScooterOrganisationInfoResponse>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    companion object {
        fun newInstance(): HelpBottomSheetDialogFragment = HelpBottomSheetDialogFragment()
    }
}
