/*
 * Shows the error screen after a failed electric station booking. onCreate reads either a string
 * resource id or a server-supplied message from the arguments. onViewCreated then switches the
 * activity to its error background, styles the retry and cancel buttons, and, when a message is
 * present, hides the description and puts the message in the title. Retry shows the button's
 * spinner and asks the shared electricStationsHelper to try again. Cancel clears the saved station
 * id and finishes the activity.
 */
package ru.garratra.ui.electro_stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.utils.MapHelpersKit

class ElectricStationBookingErrorFragment : Fragment() {
    private var errorTextFromServer: String? = null
    /**
     * Zero means no resource text was given; missing arguments also give 0.
     */
    private var errorTextId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        errorTextId = arguments?.getInt(ERROR_TEXT_ID) ?: 0
        errorTextFromServer = arguments?.getString(ERROR_TEXT_FROM_SERVER)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_electro_station_error, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as ElectricStationActivity).setErrorBackgroundImage()
        setTryAgainButton()
        setCancelButton()

        // Each newInstance sets only one key, so normally only one of these two blocks runs. If
        // both were set, the resource text would win because its block runs second. A null or
        // empty server text leaves the layout's default title and description visible.
        if (!errorTextFromServer.isNullOrEmpty()) {
            (requireView().findViewById<TextView>(R.id.errorDescription)).visibility = View.GONE
            (requireView().findViewById<TextView>(R.id.errorTitle)).text = errorTextFromServer
        }

        // A 0 id is skipped because getString(0) would not resolve to a string.
        if (errorTextId != 0) {
            (requireView().findViewById<TextView>(R.id.errorDescription)).visibility = View.GONE
            (requireView().findViewById<TextView>(R.id.errorTitle)).text =
                requireContext().getString(errorTextId)
        }
    }

    private fun setTryAgainButton() {
        requireView().findViewById<View>(R.id.tryAgainButton)
            .setBackgroundResource(R.drawable.btn_red_r20)
        val buttonText = requireView().findViewById<View>(R.id.tryAgainButton)
            .findViewById<TextView>(R.id.progressBarButtonText)
        // The label, colour and click listener are only set up while a context is attached.
        context?.let {
            buttonText.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.white
                )
            )
            requireView().findViewById<View>(R.id.tryAgainButton)
                .findViewById<TextView>(R.id.progressBarButtonText).text =
                context?.getString(R.string.try_again)

            // The click swaps the label for the progress spinner. Nothing in this fragment swaps
            // them back, so the button stays in its loading state until the helper replaces or
            // closes the screen.
            requireView().findViewById<View>(R.id.tryAgainButton).setOnClickListener {
                requireView().findViewById<View>(R.id.tryAgainButton)
                    .findViewById<ProgressBar>(R.id.progressBarButtonProgressView).visibility =
                    View.VISIBLE
                requireView().findViewById<View>(R.id.tryAgainButton)
                    .findViewById<TextView>(R.id.progressBarButtonText).visibility = View.GONE
                MapHelpersKit.electricStationsHelper?.tryAgain()
            }
        }
    }

    private fun setCancelButton() {
        requireView().findViewById<View>(R.id.cancelActivationButton)
            .setBackgroundResource(R.drawable.metro_button_bg_gray_r20)
        val buttonText = requireView().findViewById<View>(R.id.cancelActivationButton)
            .findViewById<TextView>(R.id.progressBarButtonText)
        context?.let {
            buttonText.setTextColor(
                ContextCompat.getColor(
                    it,
                    R.color.text_red
                )
            )
            requireView().findViewById<View>(R.id.cancelActivationButton)
                .findViewById<TextView>(R.id.progressBarButtonText).text =
                context?.getString(R.string.echarger_problem_solving)
            requireView().findViewById<View>(R.id.cancelActivationButton).setOnClickListener {
                // An empty id clears the saved station selection before the activity closes.
                MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
                requireActivity().finish()
            }
        }
    }

    companion object {

        private const val ERROR_TEXT_FROM_SERVER = "error_text_from_server"
        private const val ERROR_TEXT_ID = "error_text_id"

        /**
         * Puts only the resource id in the arguments; the server text stays null.
         */
        fun newInstance(errorTextId: Int) =
            ElectricStationBookingErrorFragment().apply {
                arguments = Bundle().apply {
                    putInt(ERROR_TEXT_ID, errorTextId)
                }
            }

        /**
         * Passing null gives the same result as no message, so the default layout text is shown.
         */
        fun newInstance(errorTextFromServer: String?) =
            ElectricStationBookingErrorFragment().apply {
                arguments = Bundle().apply {
                    putString(ERROR_TEXT_FROM_SERVER, errorTextFromServer)
                }
            }
    }
}
