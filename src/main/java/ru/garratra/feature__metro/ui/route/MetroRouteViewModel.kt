/*
 * Turns a metro route's steps into the flat item list the route screen renders, then fills those
 * items in with congestion and arrival data from the repository. initStepItems has to run first:
 * it builds the list only once and starts a one-shot congestion load. The click handlers then swap
 * single items by index, and getArrivals keeps polling arrivals for the expanded wagon items; it
 * is restarted on every wagon toggle and in onResume. Every update assigns a new persistent list
 * of the same length on the main thread, so indices held by the UI stay valid. Rating failures are
 * reported through rateListener.
 */
package ru.garratra.feature__metro.ui.route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.api.CongestionRatingException
import ru.garratra.core.unreachable
import ru.garratra.feature__metro.data.model.RateResult
import ru.garratra.feature__metro.data.model.api.CongestionRatingType
import ru.garratra.feature__metro.data.model.stop.Step
import ru.garratra.feature__metro.data.model.stop.SubwayStep
import ru.garratra.feature__metro.data.model.stop.TransferStep
import ru.garratra.feature__metro.data.repository.MetroRepository
import ru.garratra.feature__metro.ui.route.MetroRoutePageAdapter.StepItem

internal class MetroRouteViewModel(
    private val _metroRepository: MetroRepository
) : BaseViewModel() {

    /**
     * Null means the list has not been built yet, and initStepItems only builds it while the value
     * is null.
     */
    private val _stepItems = MutableLiveData<PersistentList<StepItem>?>()
    val stepItems: LiveData<PersistentList<StepItem>?> = _stepItems
    /**
     * Holds the start-stop ids of subway steps whose wagon item is expanded. The same set instance
     * is changed in place, and getArrivals polls arrivals only for these stops.
     */
    private val _expandedWagonItems = MutableLiveData<MutableSet<StopId>>()
    val rateListener = MediatorLiveData<RateResult>()
    /**
     * Starts as an already finished subscription, so the first getArrivals call has a non-null
     * value to remove.
     */
    private var updateArrivalsDisposable: Disposable = Observable.just(Unit).subscribe()

    init {
        _expandedWagonItems.value = mutableSetOf()
        _stepItems.value = null
    }

    fun initStepItems(steps: List<Step>) {
        val stopsWithCongestion = mutableSetOf<StopId>()

        // Later calls, for example after the screen is recreated, keep the existing list and do
        // not reload congestion.
        if (_stepItems.value == null) {
            _stepItems.value = steps
                .foldIndexed(persistentListOf<StepItem>().builder()) { i, builder, step ->
                    when (step) {
                        is TransferStep -> {
                            stopsWithCongestion.apply {
                                add(step.fromStop.id)
                                add(step.toStop.id)
                            }

                            val isFirst = i == 0
                            val isLast = i == steps.lastIndex
                            // True when a next step exists and it is a TransferStep. For steps
                            // [Subway, Transfer, Subway], the transfer at i=1 is not first, not
                            // last and is followed by a SubwayStep, so it adds only a
                            // TransferImage.
                            val isPreviousTransfer = i != steps.lastIndex
                                    && steps[i + 1] is TransferStep

                            if (!isFirst) {
                                builder.add(StepItem.TransferImage(step.time))
                            }
                            // Only a transfer that starts the route, ends it, or is followed by
                            // another transfer gets its own stop row and congestion row. The first
                            // one shows its fromStop, and the others show their toStop.
                            if (isFirst || isLast || isPreviousTransfer) {
                                builder.add(
                                    StepItem.TransferItem(
                                        if (isFirst) step.fromStop else step.toStop,
                                        isFirst
                                    )
                                )
                                builder.add(
                                    StepItem.StopCongestionItem(
                                        if (i == 0) step.fromStop else step.toStop,
                                        isFirst,
                                        isRated = false,
                                        isExpanded = false,
                                        congestion = null,
                                        currentHour = LocalDateTime.now()
                                    )
                                )
                            }
                            if (isFirst) {
                                builder.add(StepItem.TransferImage(step.time))
                            }
                        }
                        is SubwayStep -> {
                            // A subway stop's id goes into the congestion set only at the route's
                            // start or end. Any other StopCongestionItem is filled only if a
                            // transfer step added the same stop id.
                            if (i == 0) {
                                stopsWithCongestion.add(step.startStop.id)
                            }
                            if (i == steps.size - 1) {
                                stopsWithCongestion.add(step.route.last().id)
                            }

                            // Each subway step is laid out as: start stop, start congestion, wagon
                            // congestion, optional intermediate stops, end stop, end congestion.
                            builder.add(StepItem.StopItem(step, true))
                            builder.add(
                                StepItem.StopCongestionItem(
                                    step.startStop,
                                    isFirst = true,
                                    isRated = false,
                                    isExpanded = false,
                                    congestion = null,
                                    currentHour = LocalDateTime.now()
                                )
                            )
                            builder.add(
                                StepItem.WagonCongestionItem(
                                    step,
                                    isRated = false,
                                    isExpanded = false,
                                    arrivals = persistentListOf()
                                )
                            )
                            // Drops the final stop, which gets its own StopItem below. A route of
                            // one stop gets no expandable row.
                            if (step.route.size > 1) {
                                builder.add(StepItem.StopExpand(step.route.dropLast(1), false))
                            }
                            builder.add(StepItem.StopItem(step, false))
                            builder.add(
                                StepItem.StopCongestionItem(
                                    step.route.last(),
                                    isFirst = false,
                                    isRated = false,
                                    isExpanded = false,
                                    congestion = null,
                                    currentHour = LocalDateTime.now()
                                )
                            )
                        }
                        else -> unreachable()
                    }
                    // Returns the same builder so foldIndexed keeps appending to one list.
                    builder
                }.build()

            // Runs only together with the first build, so congestion is requested once per view
            // model.
            loadCongestion(stopsWithCongestion)
        }
    }

    fun onStopsExpandClick(index: Int) {
        _stepItems.value = _stepItems.value
            ?.builder()
            ?.apply {
                // The index must point at a StopExpand item, otherwise the cast throws. If the
                // list is null, nothing changes.
                val oldStopExpand = this[index] as StepItem.StopExpand
                this[index] = StepItem.StopExpand(
                    oldStopExpand.stops,
                    !oldStopExpand.isExpanded
                )
            }?.build()
    }

    fun onStopCongestionExpandClick(index: Int) {
        _stepItems.value = _stepItems.value
            ?.builder()
            ?.apply {
                val oldStopCongestion = this[index] as StepItem.StopCongestionItem
                this[index] = StepItem.StopCongestionItem(
                    oldStopCongestion.stop,
                    oldStopCongestion.isFirst,
                    oldStopCongestion.isRated,
                    !oldStopCongestion.isExpanded,
                    oldStopCongestion.congestion,
                    oldStopCongestion.currentHour
                )
            }?.build()
    }

    fun onWagonCongestionExpandClick(index: Int) {
        // Never null, because init sets it.
        val expandedWagonItems: MutableSet<StopId> = _expandedWagonItems.value!!

        _stepItems.value = _stepItems.value
            ?.builder()
            ?.apply {
                val oldWagonCongestion = this[index] as StepItem.WagonCongestionItem
                if (oldWagonCongestion.isExpanded) {
                    // The set is only updated when the list exists, because this runs inside the
                    // null-safe apply.
                    expandedWagonItems.remove(oldWagonCongestion.step.startStop.id)
                } else {
                    expandedWagonItems.add(oldWagonCongestion.step.startStop.id)
                }

                this[index] = StepItem.WagonCongestionItem(
                    oldWagonCongestion.step,
                    oldWagonCongestion.isRated,
                    !oldWagonCongestion.isExpanded,
                    oldWagonCongestion.arrivals
                )
            }?.build()

        // Restarts polling with the updated set. When the last wagon is collapsed, the loop polls
        // an empty set and emits nothing.
        getArrivals(expandedWagonItems)

        // Reassigns the same mutated set so that observers are notified.
        _expandedWagonItems.value = expandedWagonItems
    }

    fun onWagonCongestionRateClick(index: Int, stopId: StopId, isCorrect: Boolean) {
        // The index is captured at click time. It still points at the same item when the result
        // arrives, because no update changes the list's length.
        _metroRepository.rateCongestion(stopId, isCorrect, CongestionRatingType.Carriage)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    _stepItems.value = _stepItems.value
                        ?.builder()
                        ?.apply {
                            val oldWagonCongestion = this[index] as StepItem.WagonCongestionItem
                            this[index] = StepItem.WagonCongestionItem(
                                oldWagonCongestion.step,
                                isRated = true,
                                oldWagonCongestion.isExpanded,
                                oldWagonCongestion.arrivals
                            )
                        }?.build()
                },
                onError = {
                    if (it is CongestionRatingException) {
                        // The server rejected the rating because of a rate limit, and it reports
                        // the seconds to wait.
                        rateListener.value = RateResult.RequestLimit(it.secondsRemains)
                    } else {
                        rateListener.value = RateResult.Fail
                    }
                }
            )
            .scopedByDestroy()
    }

    fun onStopCongestionRateClick(index: Int, stopId: StopId, isCorrect: Boolean) {
        // Works the same way as the wagon rating, but marks a StopCongestionItem and sends the
        // Subway rating type.
        _metroRepository.rateCongestion(stopId, isCorrect, CongestionRatingType.Subway)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onComplete = {
                    _stepItems.value = _stepItems.value
                        ?.builder()
                        ?.apply {
                            val oldStopCongestion = this[index] as StepItem.StopCongestionItem
                            this[index] = StepItem.StopCongestionItem(
                                oldStopCongestion.stop,
                                oldStopCongestion.isFirst,
                                true,
                                oldStopCongestion.isExpanded,
                                oldStopCongestion.congestion,
                                oldStopCongestion.currentHour
                            )
                        }?.build()
                },
                onError = {
                    if (it is CongestionRatingException) {
                        rateListener.value = RateResult.RequestLimit(it.secondsRemains)
                    } else {
                        rateListener.value = RateResult.Fail
                    }
                }
            )
            .scopedByDestroy()
    }

    /**
     * Requests every stop concurrently. A failed request turns into a Single that never emits, so
     * one failure does not stop the others, and that stop's congestion stays null.
     */
    private fun loadCongestion(stopsWithCongestion: Set<StopId>) {
        Flowable.fromIterable(stopsWithCongestion)
            .flatMapSingle { stopId ->
                _metroRepository.getStopCongestion(stopId, null)
                    .onErrorResumeNext(Single.never())
                    .map { it to stopId }
            }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { (congestion, stopId) ->
                _stepItems.value = _stepItems.value
                    ?.map {
                        // Each result updates every congestion item with a matching stop id. A
                        // stop shown both at a transfer and at a subway end gets the value in both
                        // rows.
                        if (it is StepItem.StopCongestionItem) {
                            StepItem.StopCongestionItem(
                                it.stop,
                                it.isFirst,
                                it.isRated,
                                it.isExpanded,
                                if (it.stop.id == stopId) congestion else it.congestion,
                                it.currentHour
                            )
                        } else {
                            it
                        }
                    }?.toPersistentList()
            })
            .scopedByDestroy()
    }

    private fun getArrivals(stopsWithCongestion: Set<StopId>) {
        // Removes the previous polling loop before starting a new one, so polling is not
        // duplicated on each toggle or resume.
        compositeDisposable.remove(updateArrivalsDisposable)
        // Arrivals are re-requested every 10 seconds after each round completes
        updateArrivalsDisposable = Flowable.fromIterable(stopsWithCongestion.toList())
            .flatMapMaybe { stopId ->
                _metroRepository.getArrivals(stopId).map { it to stopId }
                    .toMaybe().onErrorComplete()
            }
            .repeatWhen { it.delay(10, TimeUnit.SECONDS) }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { (arrivals, stopId) ->
                _stepItems.value = _stepItems.value
                    ?.map {
                        // Arrivals are keyed by the subway step's start stop, the same id that is
                        // stored in _expandedWagonItems.
                        if (it is StepItem.WagonCongestionItem && stopId == it.step.startStop.id) {
                            StepItem.WagonCongestionItem(
                                it.step,
                                it.isRated,
                                it.isExpanded,
                                arrivals
                            )
                        } else {
                            it
                        }
                    }?.toPersistentList()
            })
        compositeDisposable.add(updateArrivalsDisposable)
    }

    /**
     * Resumes arrival polling for the wagon items that are still expanded.
     */
    override fun onResume() {
        val expandedWagonItems = _expandedWagonItems.value!!
        getArrivals(expandedWagonItems)
    }

    /**
     * hour must be between 0 and 23, or withHour throws. The date, minutes and seconds are taken
     * from the current time.
     */
    fun onStopCongestionHourClick(index: Int, hour: Int) {
        _stepItems.value = _stepItems.value
            ?.builder()
            ?.apply {
                val oldStopCongestion = this[index] as StepItem.StopCongestionItem
                this[index] = StepItem.StopCongestionItem(
                    oldStopCongestion.stop,
                    oldStopCongestion.isFirst,
                    oldStopCongestion.isRated,
                    oldStopCongestion.isExpanded,
                    oldStopCongestion.congestion,
                    LocalDateTime.now().withHour(hour)
                )
            }?.build()
    }
}
