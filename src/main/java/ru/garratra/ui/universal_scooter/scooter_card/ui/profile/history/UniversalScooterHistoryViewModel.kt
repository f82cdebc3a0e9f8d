package ru.garratra.ui.universal_scooter.scooter_card.ui.profile.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.base.data.model.universal_scooter.ScooterDebtData
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository

class UniversalScooterHistoryViewModel(
    private val _repository: UniversalScooterCardRepository,
) : BaseViewModel() {


    /**
     * Null means nothing has been loaded yet. Each successful page replaces the list rather than
     * appending to it.
     */
    private val _historyRide = MutableLiveData<PersistentList<ScooterRide>?>(null)
    val historyRide: LiveData<PersistentList<ScooterRide>?> = _historyRide

    private val _historyDebt = MutableLiveData<PersistentList<ScooterDebtData>?>(null)
    val historyDebt: LiveData<PersistentList<ScooterDebtData>?> = _historyDebt

    /**
     * Sent with every history request. It is empty until the host activity sets it.
     */
    var alias: String = ""

    /**
     * Going back to null lists lets the empty-list guard allow loads again.
     */
    fun dispose() {
        _historyRide.value = null
        _historyDebt.value = null
        alias = ""
    }

    fun loadRideHistory(page: Int) {
        // An already loaded empty list means there is nothing more to load
        if (_historyRide.value?.isEmpty() == true)
            return

        // Errors are printed and leave the list as it was, so a later call can load again.
        _repository.getScooterRideHistory(alias, page)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onSuccess = {
                    _historyRide.postValue(it)
                }
            )
            .scopedByPause()
    }

    fun loadDebtHistory(page: Int) {
        // An already loaded empty list means there is nothing more to load
        if (_historyDebt.value?.isEmpty() == true)
            return

        // Works like loadRideHistory, including how errors are handled.
        _repository.getScooterDebtHistory(alias, page)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onSuccess = {
                    _historyDebt.postValue(it)
                }
            )
            .scopedByPause()
    }

}
