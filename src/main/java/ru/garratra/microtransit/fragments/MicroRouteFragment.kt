/*
 * Shows a booked ride while it waits for boarding, driven by the shared
 * MicrotransitObject.microtransitItem LiveData. Each emitted card is routed by its status:
 * boarded, arrived, finished, canceled and no-show cards clear the map lines, usually write a new
 * value to MicrotransitObject.mode, and remove this fragment. Any other status refreshes the card
 * text and map. The cancel button opens a dialog that receives this fragment as its CancelRoute,
 * so the dialog can call setCancelRoute. The host activity must be a MicrotransitActivity, because
 * several calls cast requireActivity() to it.
 */
package ru.garratra.microtransit.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentMicroRouteBinding
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.alert.MicrotransitCancelRouteAlertDialog
import ru.garratra.microtransit.alert.MicrotransitCanceledStatusAlertDialog
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.micro_interface.CancelRoute
import ru.garratra.microtransit.profile.support.MicrotransitSupportActivity
import ru.garratra.utils.Analytics
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MicroRouteFragment : Fragment(), CancelRoute {

    private var binding by onDestroyNullable<FragmentMicroRouteBinding>()
    /**
     * Starts true and is set false at the end of the first posted map update in setItem, so only
     * that first update passes zoom = true to setCardItem.
     */
    private var zoom = true

    /**
     * Kept as a field so that onDestroy can drop any map updates that setItem posted but that have
     * not yet run.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMicroRouteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the shared route-mode flag. Nothing in this class sets it back.
        MicrotransitObject.routeMode = true
        setSubscriptions()
        setOnClickListener()

        // Posting defers the reads until after the first layout pass, when the root and shortView
        // have measured heights. Read immediately, both heights would still be 0.
        Handler(Looper.getMainLooper()).post {
            MicrotransitObject.middleViewHeight.value = view.height
            MicrotransitObject.shortViewHeight.value = binding.shortView.height
        }
    }

    private fun setSubscriptions() {
        // The observer is tied to the fragment lifecycle rather than the view lifecycle, so
        // onDestroy removes it explicitly. A null card is ignored.
        MicrotransitObject.microtransitItem.observe(this) { card ->

            card?.let {
                // Status strings are matched exactly. An unlisted status, or a differently cased
                // one, falls through to setItem.
                when (it.status) {
                    "NO_SHOW" -> {
                        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                        // The alert is added with commitAllowingStateLoss, so it is not rejected
                        // if state has already been saved. The fragment's own removal uses a plain
                        // commit.
                        val fTransaction = requireActivity().supportFragmentManager.beginTransaction()
                        fTransaction.add(
                            R.id.containerMicrotransit,
                            MicrotransitCanceledStatusAlertDialog.newInstance(card.cancellationText)
                        )
                        fTransaction.commitAllowingStateLoss()
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this@MicroRouteFragment).commit()
                    }
                    "ARRIVED" -> {
                        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                        // The terminal statuses write these values to mode: ARRIVED 5, BOARDED 6,
                        // FINISHED 7 or 8, and a rider or unknown cancellation 0. NO_SHOW and
                        // other-initiator cancellations leave mode unchanged.
                        MicrotransitObject.mode.value = 5
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this@MicroRouteFragment).commit()
                    }
                    "FINISHED" -> {
                        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                        // A rated ride gives 8 and an unrated ride gives 7.
                        MicrotransitObject.mode.value = if (it.isRated) 8 else 7
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this@MicroRouteFragment).commit()
                    }
                    "CANCELED" -> {
                        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                        // The alert appears only when some initiator other than "Rider" is named.
                        // A null initiator takes the same path as "Rider".
                        if (it.cancellationInitiator != null &&
                            it.cancellationInitiator != "Rider"
                        ) {
                            val fTransaction =
                                requireActivity().supportFragmentManager.beginTransaction()
                            fTransaction.add(
                                R.id.containerMicrotransit,
                                MicrotransitCanceledStatusAlertDialog.newInstance(card.cancellationText)
                            )
                            fTransaction.commitAllowingStateLoss()
                        } else {
                            (requireActivity().application as MGPApplication).defaultRequestService.viewMicrotransit()
                                .enqueue(object : Callback<MicrotransitVariantsItem> {
                                    // The response is ignored. The request is sent only for its
                                    // effect on the server.
                                    override fun onResponse(
                                        call: Call<MicrotransitVariantsItem>,
                                        response: Response<MicrotransitVariantsItem>,
                                    ) {
                                    }

                                    override fun onFailure(
                                        call: Call<MicrotransitVariantsItem>,
                                        t: Throwable,
                                    ) {
                                        t.printStackTrace()
                                    }
                                })
                            // Set right after enqueueing, without waiting for the request to
                            // succeed or fail.
                            MicrotransitObject.mode.value = 0
                        }
                        // Reached on both cancellation paths, so the fragment is always removed on
                        // CANCELED.
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this@MicroRouteFragment).commit()
                    }
                    "BOARDED" -> {
                        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                        MicrotransitObject.mode.value = 6
                        requireActivity().supportFragmentManager.beginTransaction()
                            .remove(this@MicroRouteFragment).commit()
                    }
                    else -> setItem(it)
                }
            }
        }
    }

    @Suppress("deprecation")
    private fun setOnClickListener() {
        // If the current item or its id is null, nothing is added, but the empty transaction is
        // still committed and the analytics event is still reported.
        binding.navCancel.setOnClickListener {
            requireActivity().supportFragmentManager.beginTransaction().apply {
                MicrotransitObject.microtransitItem.value?.id?.let { id ->
                    add(
                        R.id.containerMicrotransit,
                        MicrotransitCancelRouteAlertDialog.newInstance(
                            this@MicroRouteFragment,
                            MicrotransitObject.microtransitItem.value?.cancellationText,
                            id
                        )
                    )
                }
            }.commitAllowingStateLoss()
            Analytics.reportEvent("microtransit_cancel_button", "waiting_boarding")
        }

        binding.navHelp.setOnClickListener {
            Analytics.reportEvent(
                "microtransit_waiting_boarding_help_button",
                "waiting_boarding"
            )
            // Uses MicrotransitObject.routeId rather than the current card's id.
            MicrotransitSupportActivity.newInstance(requireActivity(), MicrotransitObject.routeId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops pending setItem map callbacks so they cannot touch the activity's map after this
        // fragment is gone. The observer is then removed, and the map point and lines are cleared.
        handler.removeCallbacksAndMessages(null)
        (requireActivity() as MicrotransitActivity).mapListener.clearPoint()
        MicrotransitObject.microtransitItem.removeObservers(this@MicroRouteFragment)
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
    }

    /**
     * Fills the card text from the item. boardingIn and travelTime are seconds converted to whole
     * minutes, truncated. For example, boardingIn = 150 gives 150 * 1000L / 60000L = 2, which
     * shows "will arrive in 2". Any value from 0 to 59, or any negative value, gives 0 or less and
     * shows the arriving text instead.
     */
    private fun setItem(item: MicrotransitVariantsItem) {
        getDurationTimeStringTitle(item.boardingIn).let {
            binding.subtitle.text = if (it > 0) {
                getString(R.string.microtransit_will_arrive_in, it.toString())
            } else {
                getString(R.string.microtransit_arriving)
            }
        }
        binding.busNumber.text = getString(R.string.microtransit_number, item.vehicle?.vfhId)
        binding.timeRoute.text = getString(
            R.string.microtransit_travel_time,
            getDurationTimeStringTitle(item.travelTime).toString()
        )

        // Map updates are posted so they run after the current observer callback. The route's
        // visible area is requested only when both the boarding point and the dropoff point are
        // present.
        handler.post {
            (requireActivity() as MicrotransitActivity).mapHelper?.setCardItem(item, 4, zoom)
            if (item.boardingPoint != null && item.dropoffPoint != null) {
                (requireActivity() as MicrotransitActivity).mapListener.getRouteVisiblePoint(
                    item.boardingPoint.lat,
                    item.boardingPoint.lon,
                    item.dropoffPoint.lat,
                    item.dropoffPoint.lon,
                )
            }
            zoom = false
        }
    }

    // Converts a duration in seconds to whole minutes.
    private fun getDurationTimeStringTitle(duration: Int): Int =
        (duration * 1000L / (60 * 1000L)).toInt()

    /**
     * Called back by the cancel dialog. It only resets mode to 0 and does not remove this fragment
     * itself.
     */
    override fun setCancelRoute() {
        MicrotransitObject.mode.value = 0
    }
}
