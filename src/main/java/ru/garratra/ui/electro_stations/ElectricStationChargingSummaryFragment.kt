/*
 * Shows the end-of-charging summary. initLayout fills fixed labels and icons and wires the exit
 * button, then setObservers watches the electric session from the stations helper and writes
 * energy, cost and duration into the views on each emission. The exit button and onBackPressed
 * both save an empty station id and call exitSession; only the button also finishes the activity.
 * The observer is bound to the fragment, not its view, so onDestroyView removes it by hand.
 */
package ru.garratra.ui.electro_stations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import ru.garratra.R
import ru.garratra.data.electric.StopReason
import ru.garratra.utils.Analytics
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapHelpersKit
import timber.log.Timber

class ElectricStationChargingSummaryFragment : Fragment(), ElectricStationFragment {
    private val logsTag = this::class.java.simpleName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_electro_charging_summary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults go in first so that the observer's Error title replaces the completed title
        // instead of being overwritten by it.
        initLayout()
        setObservers()
    }

    private fun initLayout() {
        requireView().findViewById<TextView>(R.id.titleView).text =
            getString(R.string.echarger_charging_completed)
        requireView().findViewById<TextView>(R.id.summaryDescriptionView).text =
            getString(R.string.echarger_total_consumption)

        requireView().findViewById<Button>(R.id.exitButton).text = getString(R.string.good_lower_case)
        requireView().findViewById<Button>(R.id.exitButton).setOnClickListener {
            // An empty id is saved in place of the selected station before leaving.
            MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
            activity?.finish()
            exitSession()
        }
        // The layout must have the duration TextView as its first child and the cost TextView as
        // its last; first() and last() throw on an empty layout, and the casts throw if either
        // child is not a TextView.
        with(requireView().findViewById<LinearLayout>(R.id.summaryDataLayout)) {
            (this.children.first() as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_icon_histiry_stroke, 0, 0, 0
            )
            (this.children.last() as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_icon_pay_for_parking_2, 0, 0, 0
            )
        }
    }

    private fun setObservers() {
        // The owner is the fragment, which outlives its view, which is why onDestroyView removes
        // this observer.
        MapHelpersKit.electricStationsHelper?.getElectricSession()
            ?.observe(this) { electricSession ->
                Timber.d("$logsTag ${electricSession}")
                // A null emission leaves whatever the views already show.
                if (electricSession != null) {
                    Analytics.reportEvent("ezs_end_screen", electricSession.stop_reason?.toString())

                    requireView().findViewById<TextView>(R.id.sessionSummaryTextView).text =
                        "${electricSession.energy?.toString()} ${getString(R.string.echarger_kw_hour)}"
                    // A null or non-positive cost shows the free text: 0.0 gives the free string,
                    // while 150.5 gives "150.5 ₽".
                    with(requireView().findViewById<LinearLayout>(R.id.summaryDataLayout)) {
                        (this.children.last() as TextView).text =
                            if ((electricSession.cost ?: 0F) > 0F) {
                                "${electricSession.cost.toString()} ₽"
                            } else {
                                requireContext().getString(R.string.parking_card_cost_free)
                            }
                    }
                    // Automatic stops report their own duration; otherwise it is derived from the timestamps
                    when (electricSession.stop_reason) {
                        // A null duration is shown as 0.
                        StopReason.Auto ->
                            (requireView().findViewById<LinearLayout>(R.id.summaryDataLayout).children.first() as TextView).text =
                                DateUtils.timeIntToString(context, electricSession.duration ?: 0)

                        // Each missing timestamp counts as 0, so started_at 1000 and stopped_at
                        // 4600 pass 3600 to timeIntToString; the else branch, Error included,
                        // computes the same difference.
                        StopReason.Manual ->
                            (requireView().findViewById<LinearLayout>(R.id.summaryDataLayout).children.first() as TextView).text =
                                DateUtils.timeIntToString(
                                    context,
                                    ((electricSession.stopped_at ?: 0L) - (electricSession.started_at
                                        ?: 0L)).toInt()
                                )

                        else ->
                            (requireView().findViewById<LinearLayout>(R.id.summaryDataLayout).children.first() as TextView).text =
                                DateUtils.timeIntToString(
                                    context,
                                    ((electricSession.stopped_at ?: 0L) - (electricSession.started_at
                                        ?: 0L)).toInt()
                                )
                    }
                    // Error keeps the computed duration but swaps the title and background; the
                    // cast throws if the host is not ElectricStationActivity.
                    if (electricSession.stop_reason == StopReason.Error) {
                        requireView().findViewById<TextView>(R.id.titleView).text =
                            requireContext().getString(R.string.echarger_charging_completed_with_interrupt)
                        (requireActivity() as ElectricStationActivity).setErrorBackgroundImage()
                    }
                }
            }
    }

    private fun exitSession() {
        // Pending connect calls are dropped before the current card is popped.
        MapHelpersKit.electricStationsHelper?.removeWaitingConnectCalls()
        // Nothing is popped when there is no current card.
        MapHelpersKit.cardManager.currentCard?.let {
            MapHelpersKit.cardManager.removeAndPopPrevious(it)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        MapHelpersKit.electricStationsHelper?.getElectricSession()?.removeObservers(this)
    }

    override fun onBackPressed() {
        // Same cleanup as the exit button, but the activity is not finished here.
        MapHelpersKit.electricStationsHelper?.saveSelectedStationId(requireContext(), "")
        exitSession()
    }
}
