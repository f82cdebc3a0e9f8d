/*
 * Drives the arrival step of a microtransit flow. Once the view exists, it asks the server for the
 * zones and fixed stations around the departure pin. It sorts them by status into active and
 * inactive sets, stores the active ones in the shared MicrotransitObject and gives both sets to
 * the activity's map helper. Then it fills a horizontal list of metro stations. The departure
 * button needs two things before it turns on: a successful zone response, and a setData call with
 * enable true. Pressing it checks the chosen pin against a cache of at most five recent addresses,
 * geocodes and caches the pin if it is new, and then opens step 2.
 */
package ru.garratra.microtransit.fragments

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.routes.Address
import ru.garratra.databinding.FragmentMicroArrivalBinding
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.MicrotransitSearchActivity
import ru.garratra.microtransit.adapters.StationMicrotransitAdapter
import ru.garratra.microtransit.data.MicrotransitOriginDestination
import ru.garratra.microtransit.data.MicrotransitStation
import ru.garratra.microtransit.data.MicrotransitZone
import ru.garratra.microtransit.data.NameStatus
import ru.garratra.microtransit.helpers.MicrotransitHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.CacheStorage
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.Utils

class MicroArrivalFragment() : Fragment() {
    private var binding by onDestroyNullable<FragmentMicroArrivalBinding>()
    /**
     * Caps the cached address list. Only one entry is removed per save, so a full list of 5 plus
     * one new entry becomes 6, and the last (oldest) entry is dropped.
     */
    val maxAddressSize = 5
    /**
     * Stays false until getMicrotransitInfo gets a successful response with a body. setData ANDs
     * its own flag with this one, so the button stays off before then.
     */
    private var arrivalButtonEnable: Boolean = false
    /**
     * This is null when the fragment is built with the no-arg constructor, as Android does when it
     * recreates a fragment. In that case the station list gets no adapter.
     */
    private var _clickStation: StationMicrotransitAdapter.ClickStation? = null

    constructor(clickStation: StationMicrotransitAdapter.ClickStation) : this() {
        _clickStation = clickStation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMicroArrivalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listeners and the passenger label are set before the request starts. The button is
        // disabled here and can only be re-enabled through setData after the zone response has set
        // arrivalButtonEnable.
        setClickListener()
        getNumber()
        binding.departureButton.isEnabled = false
        getMicrotransitInfo(MicrotransitObject.pinAIdZone, MicrotransitObject.pinAId)
        binding.addressPin.setText(MicrotransitObject.addressDeparture)
        // Posting moves these height reads to a later main-thread message, after the current
        // layout work. Read directly here, they could still be zero.
        Handler(Looper.getMainLooper()).post {
            MicrotransitObject.shortViewHeight.value = binding.stationRecycler.height + binding.shortView.height
            MicrotransitObject.middleViewHeight.value = view.height
        }
    }

    /**
     * Called only after a successful zone response, when MicrotransitObject.station already holds
     * just the active and sleeping stations. From those it keeps the metro stations for the list.
     */
    private fun setDataArrival() {
        val station = MicrotransitStation()
        MicrotransitObject.station?.forEach {
            if (it.isMetroStation) {
                station.add(it)
            }
        }
        // If there are no metro stations, the list is hidden instead of being left empty.
        if(station.isNotEmpty()) {
            binding.stationRecycler.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            binding.stationRecycler.adapter = _clickStation?.let { StationMicrotransitAdapter(it,station) }
        }else{
            binding.stationRecycler.visibility = View.GONE
        }

        binding.description.setText(getString(R.string.microtransit_move_dropoff_point_2))
        // MicrotransitObject.polygon holds the active zones. The map only moves to them when at
        // least one exists.
        MicrotransitObject.polygon?.let {
            if (it.isNotEmpty()) {
                (requireActivity() as MicrotransitActivity).mapHelper?.movePoligonVisible(it)
            }
        }
        MicrotransitObject.pinB?.let {
            (requireActivity() as MicrotransitActivity).setAddress(it)
        }
    }
    private fun setClickListener() {
        binding.apply {
            minus.setOnClickListener {
                // Together with the check on plus, this keeps the passenger count within 1 to 18.
                // getNumber then redraws the label and greys out whichever button is at its limit.
                if (MicrotransitObject.numberPassenger > 1) {
                    MicrotransitObject.numberPassenger--
                    getNumber()
                }
            }
            plus.setOnClickListener {
                if (MicrotransitObject.numberPassenger < 18) {
                    MicrotransitObject.numberPassenger++
                    getNumber()
                }
            }
            // The search screen opens for the "to" point. Its result reaches this fragment through
            // setData.
            searchContainer.setOnClickListener {
                MicrotransitSearchActivity.newInstanceForResult(
                    requireActivity(),
                    "to"
                )
            }
            departureButton.setOnClickListener {
                // The button is disabled at once, so a second tap cannot start another geocoder
                // request while the first is still running.
                departureButton.isEnabled = false
                val list: Address.ListAddressDetails = Address.ListAddressDetails()
                // The cache holds the recent-address list as a Gson JSON string. If nothing is
                // cached, the list simply stays empty.
                CacheStorage().readObjectFromCache(
                    requireContext(),
                    "address_microtransit_result_cache"
                )?.let {
                    list.addAll(Gson().fromJson(it as String, Address.ListAddressDetails::class.java))
                }
                // The first pin with a zone id is used: pinA if pinAIdZone is set, otherwise pinB
                // if pinBIdZone is set. If neither is set, it falls back to pinA.
                val pin = if(MicrotransitObject.pinAIdZone != null){
                    MicrotransitObject.pinA
                }else if(MicrotransitObject.pinBIdZone != null){
                    MicrotransitObject.pinB
                }else{
                    MicrotransitObject.pinA
                }
                val addressSearch = Utils.getLatLngString(pin)
                // The point counts as known when it matches a cached address to five decimals
                var address = false
                list.forEach{
                    // For example, latitudes 55.7512346 and 55.751229 both format to 55.75123 and
                    // count as the same. Both sides use the default locale, so the decimal
                    // separator always matches.
                    if( String.format("%.5f",pin?.latitude)+"; "+ String.format("%.5f",pin?.longitude) ==  String.format("%.5f",it.lat)+"; "+String.format("%.5f",it.lon)){
                        address = true
                    }
                }
                // A known address skips the network and goes straight to step 2 without changing
                // the cache.
                if (address) {

                    Analytics.reportEvent("microtransit_step2_button_B_approved")
                    MicrotransitHelper.showMicrotransitFragment(requireActivity(), 2)
                } else {
                    (requireContext().applicationContext as MGPApplication).defaultRequestService!!.getAddressByGeocoder(
                        addressSearch
                    )
                        .enqueue(object : Callback<Address?> {
                            override fun onResponse(
                                call: Call<Address?>,
                                response: Response<Address?>
                            ) {
                                // The callback can arrive after the fragment has been detached. At
                                // that point requireContext and requireActivity would throw, so it
                                // returns early.
                                if (!isAdded) return
                                val result = response.body()
                                // When the geocoder returns no body, a fallback entry is built
                                // from the coordinates. Both of its name fields are set to the
                                // pair rounded to three decimals, for example "55.751; 37.618".
                                if (result != null) {
                                    // The new entry goes in at index 0, so the list runs from
                                    // newest to oldest and trimming drops the oldest.
                                    list.add(0, result)
                                } else {

                                    list.add(
                                        0,
                                        Address(
                                            String.format("%.3f", Utils.getLatLngFromString(addressSearch).latitude)+"; "+ String.format("%.3f", Utils.getLatLngFromString(addressSearch).longitude) ,
                                            String.format("%.3f", Utils.getLatLngFromString(addressSearch).latitude)+"; "+ String.format("%.3f", Utils.getLatLngFromString(addressSearch).longitude),
                                            Utils.getLatLngFromString(addressSearch).latitude,
                                            Utils.getLatLngFromString(addressSearch).longitude
                                        )
                                    )
                                }
                                if (list.size > maxAddressSize) {
                                    list.removeAt(maxAddressSize)
                                }
                                // The old cache entry is removed before the updated list is
                                // written under the same key.
                                CacheStorage().removeObjectFromCache(
                                    requireContext(),
                                    "address_microtransit_result_cache"
                                )
                                CacheStorage().writeObjectInCache(
                                    requireContext(),
                                    "address_microtransit_result_cache",
                                    Gson().toJson(list)
                                )
                                Analytics.reportEvent("microtransit_step2_button_B_approved")
                                MicrotransitHelper.showMicrotransitFragment(requireActivity(), 2)
                            }

                            // On a network failure the flow still moves to step 2, but the pin is
                            // not added to the cache.
                            override fun onFailure(call: Call<Address?>, t: Throwable) {
                                if (!isAdded) return
                                Analytics.reportEvent("microtransit_step2_button_B_approved")
                                MicrotransitHelper.showMicrotransitFragment(requireActivity(), 2)
                            }
                        })
                }
            }
        }
    }
    /**
     * Refreshes the count label and swaps the plus and minus icons to their disabled look at 18
     * and 1. These are the same limits the click handlers enforce.
     */
    private fun getNumber() {
        binding.numberPassenger.text = MicrotransitObject.numberPassenger.toString()
        binding.plus.setImageDrawable(ContextCompat.getDrawable(
            requireContext(),
            if (MicrotransitObject.numberPassenger == 18) R.drawable.ic_icon_add_disabled else R.drawable.ic_icon_add_enabled
        ))
        binding.minus.setImageDrawable(ContextCompat.getDrawable(
            requireContext(),
            if (MicrotransitObject.numberPassenger == 1) R.drawable.ic_icon_delete_disabled else R.drawable.ic_icon_delete_enabled
        ))
    }
    /**
     * Sets the destination name in black. The button turns on only when the caller passes enable
     * true and the zone response has already set arrivalButtonEnable.
     */
    fun setData(name: String, enable: Boolean) {
        binding.addressPinB.setTextColor(Color.parseColor("#000000"))
        binding.addressPinB.text = name
        binding.departureButton.isEnabled = enable && arrivalButtonEnable
    }

    /**
     * Shows a one-button error dialog. Its confirm handler does nothing beyond the dialog's own
     * handling of the click.
     */
    private fun errorBuilder() {
        DialogBuilder(requireContext()).showDialog(
            requireContext().getString(R.string.permission_error_title),
            requireContext().getString(R.string.microtransit_error500),
            requireContext().getString(R.string.auth_error_logo_button),
            null,
            false,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {}
            },
            null,
            false
        )
    }
    /**
     * The zone id and fixed-station id come from the departure pin. The result fills
     * MicrotransitObject.polygon and MicrotransitObject.station, which setDataArrival and the map
     * helper both depend on.
     */
    private fun getMicrotransitInfo(zoneId:String?,fixedStationId:String?) {
        (requireContext().applicationContext as MGPApplication).defaultRequestService!!
            .getMicrotransitOriginDestonation(
                "1",
                zoneId,
                fixedStationId
            )
            .enqueue(object : Callback<MicrotransitOriginDestination?> {
                override fun onResponse(
                    call: Call<MicrotransitOriginDestination?>,
                    response: Response<MicrotransitOriginDestination?>
                ) {
                    // If the view was destroyed while the request was running, the response is
                    // ignored.
                    if (view == null) return
                    if (response.isSuccessful) {
                        val result: MicrotransitOriginDestination? = response.body()
                        // A successful response with an empty body does nothing: no map update, no
                        // dialog, and the button stays disabled.
                        if (result != null) {
                            val mActive = MicrotransitZone()
                            val mInActive = MicrotransitZone()
                            // Zones marked active or sleeping count as usable. Every other status,
                            // including a null one, is drawn as an inactive polygon.
                            result.zones.forEach {
                                when (it.status?.name) {
                                    NameStatus.active, NameStatus.sleeping -> mActive.add(it)
                                    else -> mInActive.add(it)
                                }
                            }
                            MicrotransitObject.polygon = mActive
                            (context as? MicrotransitActivity)?.mapHelper?.drawInActivePolygons(
                                mInActive
                            )
                            val station = MicrotransitStation()
                            val inActiveStation = MicrotransitStation()
                            // Stations are split with the same rule as zones. Only the active and
                            // sleeping ones are stored for the metro list.
                            result.fixedStations.forEach {
                                when (it.status?.name) {
                                    NameStatus.active, NameStatus.sleeping -> station.add(it)
                                    else -> inActiveStation.add(it)
                                }
                            }
                            MicrotransitObject.station = station
                            (context as? MicrotransitActivity)?.mapHelper?.drawStationImage(station)
                            (context as? MicrotransitActivity)?.mapHelper?.drawInActiveStation(
                                inActiveStation
                            )
                            (context as? MicrotransitActivity)?.mapListener?.getTarget()
                            // The station list and map are filled before the flag is set. From
                            // then on, a later setData call with enable true can turn on the
                            // departure button.
                            setDataArrival()
                            arrivalButtonEnable = true
                        }
                    } else {
                        // A non-successful response or a network failure shows an error dialog.
                        // In both cases the departure button stays disabled.
                        errorBuilder()
                    }
                }

                // The error dialog needs a context, so it is only shown while the view still
                // exists.
                override fun onFailure(call: Call<MicrotransitOriginDestination?>, t: Throwable) {
                    t.printStackTrace()
                    if (view != null) errorBuilder()
                }
            })
    }
}
