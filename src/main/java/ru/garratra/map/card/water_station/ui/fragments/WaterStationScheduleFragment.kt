/*
 * Shows a water station's arrival and departure schedule in a list and keeps asking for fresh
 * schedule data. The view model's station data supplies the first schedule and the station id.
 * Each station-data or schedule emission rebuilds the adapter rows and posts a schedule request
 * for that id to a main-thread handler, to run 20 seconds later. The handler callbacks and both
 * observers are removed in onDestroy, but only while a view still exists.
 */
package ru.garratra.map.card.water_station.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import org.kodein.di.android.x.closestDI
import ru.garratra.R
import ru.garratra.core.lazyGet
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentWaterStationScheduleBinding
import ru.garratra.map.card.water_station.data.model.Schedule
import ru.garratra.map.card.water_station.data.model.WaterStationData
import ru.garratra.map.card.water_station.ui.WaterStationCardViewModel
import ru.garratra.map.card.water_station.ui.adapters.WaterStationGeneralScheduleAdapter
import ru.garratra.map.card.water_station.ui.adapters.WaterStationGeneralScheduleListener
import ru.garratra.utils.Analytics

/**
 * Фрагмент расписания прибытия и отправления
 */
internal class WaterStationScheduleFragment(private val _listener: WaterStationGeneralScheduleListener) :
    Fragment(), DIAware {

    private val parentDI by closestDI()

    private var _waterStationId: String? = null
    /**
     * Child container built on first access; it extends the closest parent container without
     * copying its cached instances.
     */
    override val di: DI by DI.lazy(false) {
        extend(parentDI, copy = Copy.NonCached)
    }

    /**
     * Resolved from di on first access, so it needs the fragment to be attached to reach its
     * parent container.
     */
    private val _waterStationCardViewModel: WaterStationCardViewModel by instance()

    /**
     * Created once, on first use, with the constructor's listener attached.
     */
    private val _waterStationGeneralScheduleAdapter: WaterStationGeneralScheduleAdapter by lazyGet {
        WaterStationGeneralScheduleAdapter().apply {
            attachListener(_listener)
        }
    }

    /**
     * Set in onCreateView and read by setSchedule and submitScheduleData, so those must run only
     * while the view exists.
     */
    private var binding: FragmentWaterStationScheduleBinding by onDestroyNullable()

    /**
     * Bound to the main looper, so delayed requests run on the UI thread.
     */
    private val _handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentWaterStationScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(_waterStationCardViewModel) {
            waterStationData.observe(viewLifecycleOwner) { waterData ->
                waterData?.let { data ->
                    initUI(data)
                }
                // Keeps the id for later schedule emissions; a null id posts no request.
                _waterStationId = waterData?.id
                _waterStationId?.let { newSchedule(it) }
            }
            waterStationScheduleData.observe(viewLifecycleOwner) { schedule ->
                schedule?.let {
                    setSchedule(it)
                }
                // Every schedule emission posts another delayed request for the stored id, so
                // refreshes repeat for as long as emissions keep arriving.
                if (_waterStationId != null) {
                    newSchedule(_waterStationId!!)
                }
            }
        }
        with(binding) {
            // Item animations are switched off, so rows are not animated each time the list is
            // replaced.
            fragmentWaterStationGeneralScheduleRv.itemAnimator = null
            fragmentWaterStationGeneralScheduleRv.adapter = _waterStationGeneralScheduleAdapter
        }
    }

    override fun onDestroy() {
        // viewLifecycleOwner throws when there is no view, so observers and pending requests are
        // cleared only when a view exists.
        if (view != null) {
            _waterStationCardViewModel.waterStationData.removeObservers(viewLifecycleOwner)
            _waterStationCardViewModel.waterStationScheduleData.removeObservers(viewLifecycleOwner)
            _handler.removeCallbacksAndMessages(null)
        }
        super.onDestroy()
    }

    private fun initUI(waterStationData: WaterStationData) {
        setSchedule(waterStationData.schedule)
    }

    /**
     * Example: two arrived entries and no upcoming ones give [arrived header, entry, entry]. If
     * both lists are empty, the list is empty and the empty-state layout is shown.
     */
    private fun setSchedule(schedule: Schedule) {
        val resultList = mutableListOf<WaterStationGeneralScheduleAdapter.Item>()

        if (schedule.arrived.isNotEmpty()) {
            resultList.add(
                WaterStationGeneralScheduleAdapter.Item.ArrivedHeaderTextItem(
                    R.string.water_transport_pier_card_long_awaiting_departure
                )
            )
            schedule.arrived.map {
                resultList.add(WaterStationGeneralScheduleAdapter.Item.ArrivedUpcomingScheduleItem(it))
            }
        }

        if (schedule.upcoming.isNotEmpty()) {
            resultList.add(
                WaterStationGeneralScheduleAdapter.Item.UpcomingHeaderTextItem(
                    R.string.water_transport_pier_card_long_next_departure
                )
            )
            schedule.upcoming.map {
                resultList.add(WaterStationGeneralScheduleAdapter.Item.ArrivedUpcomingScheduleItem(it))
            }
        }

        submitScheduleData(resultList)

        val isScheduleEmpty = schedule.upcoming.isEmpty() && schedule.arrived.isEmpty()

        //Трек отправляется, только пока id причала ещё не присвоен
        if (_waterStationId == null && !isScheduleEmpty) {
            Analytics.reportEvent("water_sh_schedule")
        }

        binding.fragmentWaterStationScheduleNullLayout.visibility =
            if (isScheduleEmpty) View.VISIBLE else View.GONE
    }

    private fun newSchedule(waterStationId: String) {
        // The delay is 20 * 1000 = 20000 ms.
        _handler.postDelayed({
            _waterStationCardViewModel.getWaterStationScheduleData(waterStationId)
        }, 20 * 1000)
    }

    private fun submitScheduleData(generalScheduleData: List<WaterStationGeneralScheduleAdapter.Item>) {
        // The scroll state is saved before submitList and restored in its commit callback, so the
        // list keeps its position when refreshed rows are diffed in.
        val oldState = binding.fragmentWaterStationGeneralScheduleRv.layoutManager?.onSaveInstanceState()
        _waterStationGeneralScheduleAdapter.submitList(generalScheduleData) {
            oldState?.let { binding.fragmentWaterStationGeneralScheduleRv.layoutManager?.onRestoreInstanceState(it) }
        }
    }
}
