/*
 * Backs the metro stop details screen. init stores the stop and, for an open stop, starts polling
 * wagon congestion for arrivals. loadCongestion, the date selectors and the two rating calls each
 * publish their results through LiveData. Repository requests run on Schedulers.single(), and
 * their results are switched to the main thread before any LiveData is set. loadCongestion reads
 * the stored stop, so it does nothing until init has run.
 */
package ru.garratra.feature__metro.ui.stop_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.TimeUnit

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.data.model.StopId
import ru.garratra.base.data.model.api.CongestionRatingException
import ru.garratra.feature__metro.data.model.RateResult
import ru.garratra.feature__metro.data.model.api.CongestionRatingType
import ru.garratra.feature__metro.data.model.stop.StopDetails
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestion
import ru.garratra.feature__metro.data.model.stop_congestion.StopCongestionData
import ru.garratra.feature__metro.data.model.wagon_congestion.WagonCongestion
import ru.garratra.feature__metro.data.repository.MetroRepository

import timber.log.Timber

class MetroStopDetailsInfoViewModel(private val _metroRepository: MetroRepository) : BaseViewModel() {

    private val _fullStopDetails = MutableLiveData<StopDetails>()
    val fullStopDetails: LiveData<StopDetails> = _fullStopDetails

    private val _wagonCongestion = MutableLiveData<PersistentList<WagonCongestion>>()
    val wagonCongestion: LiveData<PersistentList<WagonCongestion>> = _wagonCongestion

    /**
     * Null means no congestion data, and it is also what a failed request leaves behind.
     */
    private val _stopCongestion = MutableLiveData<StopCongestion?>()
    val stopCongestion: LiveData<StopCongestion?> = _stopCongestion

    private val _selectedDate = MutableLiveData<LocalDateTime>()
    val selectedDate: LiveData<LocalDateTime> = _selectedDate

    /**
     * Both rating calls share this holder, so observers tell the results apart by RateResult
     * subtype: SuccessSubway, SuccessWagon, RequestLimit or Fail.
     */
    val rateListener = MediatorLiveData<RateResult>()

    init {
        // Sets the selected date to the moment the view model is built, so observers have a value
        // before any selection.
        _selectedDate.value = LocalDateTime.now()
    }

    fun init(stopDetails: StopDetails) {
        _fullStopDetails.value = stopDetails
        // A closed stop gets no arrival polling, and wagonCongestion stays unset.
        if (!stopDetails.stop.isClosed) {
            getArrivals(stopDetails.stop.id)
        }
    }

    private fun getArrivals(id: StopId) {
        // repeatWhen resubscribes only after the source completes, so each round waits for the
        // previous one to finish and then 10 seconds more. An error ends the whole chain, and an
        // empty list is the last value published.
        _metroRepository.getArrivals(id)
            // Re-request arrivals 10 seconds after each result
            .repeatWhen { it.delay(10, TimeUnit.SECONDS) }
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _wagonCongestion.value = persistentListOf()
                },
                onNext = {
                    _wagonCongestion.value = it
                }
            )
            .scopedByPause()
    }

    fun loadCongestion(selectedDate: LocalDateTime? = null) {
        // Without a stored stop nothing is requested.
        _fullStopDetails.value?.stop?.id?.let { id ->
            _metroRepository.getStopCongestion(id, selectedDate?.let {
                // The local date-time is read as if it were UTC and sent as epoch seconds in
                // decimal text. A null date sends null to the repository.
                it.toInstant(
                    ZoneOffset.UTC
                ).epochSecond.toString()
            })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        _stopCongestion.value = null
                    },
                    onSuccess = {
                        _stopCongestion.value = it
                    }
                )
                .scopedByDestroy()
        }
    }

    fun onSelectDate(result: Observable<LocalDateTime>) {
        result.observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _selectedDate.value = it
                }
            )
            .scopedByDestroy()
    }

    fun onSelectDate(stopCongestionData: StopCongestionData) {
        // Keeps today's date and the current minutes and seconds, replacing only the hour.
        // withHour throws DateTimeException for an hour outside 0 to 23.
        _selectedDate.value = LocalDateTime.now().withHour(stopCongestionData.hour)
    }

    fun onRateSubwayCongestion(id: StopId, isCorrect: Boolean) {
        _metroRepository.rateCongestion(id, isCorrect, CongestionRatingType.Subway)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is CongestionRatingException) {
                        // A CongestionRatingException carries the seconds left before another
                        // rating is accepted. Any other error maps to Fail.
                        rateListener.value = RateResult.RequestLimit(it.secondsRemains)
                    } else {
                        rateListener.value = RateResult.Fail
                    }
                },
                onComplete = {
                    rateListener.value = RateResult.SuccessSubway
                }
            )
            .scopedByDestroy()
    }

    fun onRateWagonCongestion(id: StopId, isCorrect: Boolean) {
        _metroRepository.rateCongestion(id, isCorrect, CongestionRatingType.Carriage)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is CongestionRatingException) {
                        // Same error mapping as the subway rating, differing only in the Carriage
                        // type and SuccessWagon on completion.
                        rateListener.value = RateResult.RequestLimit(it.secondsRemains)
                    } else {
                        rateListener.value = RateResult.Fail
                    }
                },
                onComplete = {
                    rateListener.value = RateResult.SuccessWagon
                }
            )
            .scopedByDestroy()
    }
}
