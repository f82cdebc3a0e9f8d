/*
 * Shows the on-board stage of a microtransit trip and reacts to trip updates published through the
 * shared MicrotransitObject. When the view is created it sets route mode, subscribes to
 * microtransitItem and wires the help button. It then posts a task that writes its own height and
 * the short view's height back into MicrotransitObject. Each non-terminal update refreshes the
 * title, address, vehicle number and map card. CANCELED, FINISHED and NO_SHOW updates instead
 * clear the map lines, may show a dialog or change the shared mode, and remove this fragment.
 */
package ru.garratra.microtransit.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentMicroBoardedBinding
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.alert.MicrotransitCanceledStatusAlertDialog
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.profile.support.MicrotransitSupportActivity
import ru.garratra.utils.Analytics

class MicroBoardedFragment : Fragment() {

    /**
     * Every access below uses !!, so the code that reads it must run while the view exists.
     */
    private var binding: FragmentMicroBoardedBinding? by onDestroyNullable()
    /**
     * True only until the first map update posted by setItem has run, so only that first card
     * update asks the map helper to zoom.
     */
    private var zoom: Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMicroBoardedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MicrotransitObject.routeMode = true

        setSubscriptions()
        setOnClickListener()
        // Posting defers the height reads until after layout; read here directly, the views would
        // not be measured yet and could report 0.
        Handler(Looper.getMainLooper()).post {
            MicrotransitObject.middleViewHeight.value = view.height
            MicrotransitObject.shortViewHeight.value = binding!!.shortView.height
        }
    }

    private fun setSubscriptions() {
        MicrotransitObject.microtransitItem.observe(this) {
            when (it.status) {
                "CANCELED" -> {
                    (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                    // Only a "Rider" initiator skips the dialog; any other value, including null,
                    // shows the cancellation text.
                    if (it?.cancellationInitiator != "Rider") {
                        val fragmentTransaction =
                            requireActivity().supportFragmentManager.beginTransaction()
                        fragmentTransaction.add(
                            R.id.containerMicrotransit,
                            MicrotransitCanceledStatusAlertDialog.newInstance(it.cancellationText)
                        )
                        fragmentTransaction.commitAllowingStateLoss()
                    } else {
                        (requireActivity().application as MGPApplication)
                            .defaultRequestService
                            .viewMicrotransit()
                            .enqueue(object :
                                Callback<MicrotransitVariantsItem> {
                                override fun onResponse(
                                    call: Call<MicrotransitVariantsItem>,
                                    response: Response<MicrotransitVariantsItem>
                                ) {
                                }

                                override fun onFailure(
                                    call: Call<MicrotransitVariantsItem>,
                                    t: Throwable
                                ) {
                                    t.printStackTrace()
                                }
                            })
                        // Mode 0 is set at once, without waiting for the viewMicrotransit request
                        // to return.
                        MicrotransitObject.mode.value = 0
                    }
                    // Runs in both cancellation branches, after the optional dialog transaction,
                    // so this fragment always removes itself on CANCELED.
                    requireActivity().supportFragmentManager.beginTransaction().remove(this)
                        .commit()
                }

                "FINISHED" -> {
                    (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                    // Rated finished trips go to mode 8 and unrated ones to mode 7.
                    MicrotransitObject.mode.value =
                        if (it.isRated) 8 else 7
                    requireActivity().supportFragmentManager.beginTransaction().remove(this)
                        .commit()
                }

                "NO_SHOW" -> {
                    (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
                    // NO_SHOW always shows the same dialog as a non-rider cancellation, built from
                    // cancellationText.
                    val fragmentTransactionNoShow =
                        requireActivity().supportFragmentManager.beginTransaction()
                    fragmentTransactionNoShow.add(
                        R.id.containerMicrotransit,
                        MicrotransitCanceledStatusAlertDialog.newInstance(it.cancellationText)
                    )
                    fragmentTransactionNoShow.commitAllowingStateLoss()
                    requireActivity().supportFragmentManager.beginTransaction().remove(this)
                        .commit()
                }

                else -> setItem(it)
            }
        }
    }

    private fun setOnClickListener() {
        binding!!.navHelp.setOnClickListener {
            Analytics.reportEvent(
                "microtransit_waiting_boarding_help_button",
                "boarded"
            )
            // The help event is logged first, then support opens for the current routeId.
            MicrotransitSupportActivity.newInstance(requireActivity(), MicrotransitObject.routeId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the observer that was registered with this fragment as owner, then clears any
        // route lines it drew.
        MicrotransitObject.microtransitItem.removeObservers(this)
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
    }

    private fun setItem(item: MicrotransitVariantsItem) {
        binding!!.title.text = getDurationTimeStringTitle(item.dropoffIn)

        // Only a null or empty address hides the row; a whitespace-only address is still shown.
        if (item.dropoffPoint?.address == null || item.dropoffPoint?.address == "")
            binding!!.address.visibility = View.GONE
        else {
            binding!!.address.visibility = View.VISIBLE
            binding!!.address.text =
                getString(R.string.microtransit_arrival_address, item.dropoffPoint?.address)
        }

        binding!!.busNumber.text =
            getString(R.string.microtransit_number, item.vehicle?.vfhId)

        // The map update is posted to the main looper; zoom is cleared inside the posted task, so
        // later items refresh the card without zooming.
        Handler(Looper.getMainLooper()).post {
            (requireActivity() as MicrotransitActivity).mapHelper?.setCardItem(item, 6, zoom)
            zoom = false
        }

    }

    private fun getDurationTimeStringTitle(duration: Int): String {
        // duration is treated as seconds: 150 gives 150000 / 60000 = 2 minutes. Integer division
        // means anything under 60, or any negative value, gives 0 and the "arrive soon" text.
        val minutes = (duration * 1000L) / (60 * 1000L)

        return if (minutes > 0)
            getString(R.string.microtransit_till_the_end_of_trip, "$minutes")
        else getString(R.string.microtransit_arrive_soon)
    }

}
