/*
 * Runs the departure step of a microtransit booking: a passenger counter, a horizontal list of
 * metro stations, the chosen departure address and a confirm button. When the view is created, it
 * wires the clicks, shows the passenger count and requests zones and fixed stations. The response
 * fills the shared MicrotransitObject (polygon, station), draws zones and stations on the host's
 * map and only then builds the station list. The host activity must implement DepartureTransit and
 * StationMicrotransitAdapter.ClickStation and be a MicrotransitActivity. setData gives the
 * fragment the picked address, and the zoneId it stores is passed on when the button is pressed.
 */
package ru.garratra.microtransit.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentMicroDepartureBinding
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.MicrotransitSearchActivity
import ru.garratra.microtransit.adapters.StationMicrotransitAdapter
import ru.garratra.microtransit.data.MicrotransitOriginDestination
import ru.garratra.microtransit.data.MicrotransitStation
import ru.garratra.microtransit.data.MicrotransitZone
import ru.garratra.microtransit.data.NameStatus
import ru.garratra.microtransit.micro_interface.DepartureTransit
import ru.garratra.utils.Analytics
import ru.garratra.utils.DialogBuilder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MicroDepartureFragment : Fragment() {
    // Both are the hosting activity, so a fragment the system rebuilds still reaches them.
    private val departureTransit: DepartureTransit get() = requireActivity() as DepartureTransit
    private val clickStation: StationMicrotransitAdapter.ClickStation
        get() = requireActivity() as StationMicrotransitAdapter.ClickStation
    /**
     * Zone of the address last given to setData; it is passed to getDeparturePoint as is, so it
     * can be null.
     */
    private var zoneId: String? = null

    /**
     * Set in onCreateView; every method that touches views reads it, so they must run only while
     * the view exists.
     */
    private var binding: FragmentMicroDepartureBinding by onDestroyNullable()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMicroDepartureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListener()
        getNumber()
        getMicrotransitInfo()
        // Posting defers the measurement until after the pending layout pass, so the heights are
        // real and not zero.
        Handler(Looper.getMainLooper()).post {
            // The collapsed height is the station list plus the short view; the middle height is
            // the whole fragment view.
            MicrotransitObject.shortViewHeight.value =
                binding.stationRecycler.height + binding.shortView.height
            MicrotransitObject.middleViewHeight.value = view.height
        }
    }

    /**
     * The passenger count lives in MicrotransitObject, so it is shared with other screens and
     * outlives this fragment.
     */
    private fun setClickListener() {
        binding.minus.setOnClickListener {
            // Keeps the count at 1 or more; at 1 a tap does nothing.
            if (MicrotransitObject.numberPassenger > 1) {
                MicrotransitObject.numberPassenger -= 1
                getNumber()
            }
        }
        binding.plus.setOnClickListener {
            // Upper bound is 18; getNumber uses the same limits to pick the disabled icons.
            if (MicrotransitObject.numberPassenger < 18) {
                MicrotransitObject.numberPassenger += 1
                getNumber()
            }
        }
        binding.searchContainer.setOnClickListener {
            MicrotransitSearchActivity.newInstanceForResult(requireActivity(), "from")
        }
        binding.departureButton.setOnClickListener {
            departureTransit.getDeparturePoint(zoneId)
            Analytics.reportEvent("microtransit_step1_button_A_approved")
        }
    }

    /**
     * Runs only after the network response has replaced MicrotransitObject.station, so it lists
     * the stations just received.
     */
    private fun setDataDeparture() {
        val stationLive = MicrotransitStation()
        // A null station list gives an empty adapter; only stations with isMetroStation set are
        // kept.
        MicrotransitObject.station?.forEach {
            if (it.isMetroStation) {
                stationLive.add(it)
            }
        }
        binding.stationRecycler.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.stationRecycler.adapter = StationMicrotransitAdapter(clickStation, stationLive)
        // A pin A set earlier is written back to the activity's address display.
        if (MicrotransitObject.pinA != null) {
            val activity = requireActivity() as MicrotransitActivity
            activity.setAddress(MicrotransitObject.pinA!!)
        }
    }


    /**
     * Redraws the count and both icons; e.g. at 18 the plus shows ic_icon_add_disabled, and at 1
     * the minus shows ic_icon_delete_disabled.
     */
    private fun getNumber() {
        binding.numberPassenger.text = MicrotransitObject.numberPassenger.toString()
        binding.plus.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), if (MicrotransitObject.numberPassenger == 18) {
                    R.drawable.ic_icon_add_disabled
                } else {
                    R.drawable.ic_icon_add_enabled
                }
            )
        )
        binding.minus.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), if (MicrotransitObject.numberPassenger == 1) {
                    R.drawable.ic_icon_delete_disabled
                } else {
                    R.drawable.ic_icon_delete_enabled
                }
            )
        )
    }

    /**
     * The address goes into both the shared object and the label; enable controls whether the
     * button can be pressed.
     */
    fun setData(name: String, enable: Boolean, id: String?) {
        MicrotransitObject.addressDeparture = name
        binding.addressPin.text = name
        binding.departureButton.isEnabled = enable
        zoneId = id
    }

    private fun errorBuilder() {

        // Only an OK button is shown, and its handler does nothing.
        DialogBuilder(requireContext()).showDialog(
            title = requireContext().getString(R.string.permission_error_title),
            description = requireContext().getString(R.string.microtransit_error500),
            confirmButtonText = requireContext().getString(R.string.common_ok_upper),
            visibleCancelButton = false,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {

                }

            })
    }

    private fun getMicrotransitInfo() {
        val requestService =
            (requireContext().applicationContext as MGPApplication).getDefaultRequestService()
        // The callback runs on the main thread, possibly after the fragment has left the screen.
        requestService.getMicrotransitOriginDestonation("1", null, null)
            .enqueue(object : Callback<MicrotransitOriginDestination> {
                override fun onResponse(
                    call: Call<MicrotransitOriginDestination>,
                    response: Response<MicrotransitOriginDestination>
                ) {
                    // Stops here if the fragment is detached or its view is gone, because the
                    // steps below use requireContext and binding.
                    if (context == null || view == null) return
                    if (response.isSuccessful) {
                        // A successful response with no body ends silently and shows no dialog.
                        val body = response.body() ?: return
                        // Active and sleeping zones are usable; the rest are drawn as inactive
                        val activePoly = MicrotransitZone()
                        val sleepPoly = MicrotransitZone()
                        body.zones.forEach {
                            when (it.status?.name) {
                                NameStatus.active, NameStatus.sleeping -> {
                                    activePoly.add(it)
                                }
                                else -> {
                                    sleepPoly.add(it)
                                }
                            }
                        }
                        // Only active and sleeping zones become the shared polygon.
                        MicrotransitObject.polygon = activePoly
                        // This draw alone checks the host type; the later steps cast context
                        // directly.
                        if (context is MicrotransitActivity) {
                            (context as MicrotransitActivity).mapHelper?.drawInActivePolygons(
                                sleepPoly
                            )
                        }
                        val stationAction = MicrotransitStation()
                        val stationSleeping = MicrotransitStation()
                        // Active and sleeping stations go into stationSleeping, which is stored
                        // and drawn as station images; all other stations go into stationAction
                        // and are drawn as inactive.
                        body.fixedStations.forEach {
                            when (it.status?.name) {
                                NameStatus.active, NameStatus.sleeping -> {
                                    stationSleeping.add(it)
                                }
                                else -> {
                                    stationAction.add(it)
                                }
                            }
                        }
                        MicrotransitObject.station = stationSleeping
                        // runCatching swallows any error from drawing the images, so the inactive
                        // stations and the list are still drawn.
                        runCatching {
                            (context as MicrotransitActivity).mapHelper?.drawStationImage(
                                stationSleeping
                            )
                        }
                        (context as MicrotransitActivity)
                            .mapHelper
                            ?.drawInActiveStation(
                                stationAction
                            )

                        (context as MicrotransitActivity).mapListener.getTarget()
                        // Builds the list only now, because it reads the station field set just
                        // above.
                        setDataDeparture()
                    } else {
                        // A non-2xx response shows the error dialog; a network failure in
                        // onFailure shows it too.
                        errorBuilder()
                    }

                }


                override fun onFailure(call: Call<MicrotransitOriginDestination>, t: Throwable) {
                    t.printStackTrace()
                    // When the fragment is detached, the failure is only printed.
                    if (context != null) errorBuilder()
                }

            })
    }
}
