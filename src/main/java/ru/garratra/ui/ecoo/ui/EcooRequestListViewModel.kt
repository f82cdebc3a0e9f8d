/*
 * Loads pages of user appeals from EcooRepository on a background scheduler and publishes them on
 * the main thread through LiveData. getUserAppealsWithFilters zips a page request with the status
 * list, so each published EcooRequestListMainModel carries fresh filter data. getUserAppeals
 * fetches only the page and reuses filterData from the last published model, so it depends on an
 * earlier successful load for its filters. Failures go to dataError instead, and discardData
 * clears both streams. Every subscription is handed to scopedByDestroy from BaseViewModel.
 */
package ru.garratra.ui.ecoo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.exception.NoConnectivityException
import ru.garratra.ui.ecoo.data.mapper.FilterDTOtoFilterVO
import ru.garratra.ui.ecoo.data.mapper.toEcooRequestListModelVO
import ru.garratra.ui.ecoo.data.model.EcooFilterDataVO
import ru.garratra.ui.ecoo.data.model.EcooRequestListMainModel
import ru.garratra.ui.ecoo.data.repository.EcooRepository
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.CommonUtils.ErrorModel

class EcooRequestListViewModel (
    private val _ecooRepositoty: EcooRepository
    ) : BaseViewModel() {

    val saveStateFlag = MutableLiveData<Boolean>()

    /**
     * Written only from main-thread callbacks in this class; observers read it through the
     * read-only listOfEcooRequests.
     */
    private val _listOfEcooRequests = MutableLiveData<EcooRequestListMainModel>()
    val listOfEcooRequests: LiveData<EcooRequestListMainModel> = _listOfEcooRequests

    /**
     * Holds the latest failure; only HTTP and connectivity errors are ever posted here.
     */
    private val _dataError = MutableLiveData<ErrorModel>()
    val dataError: LiveData<ErrorModel> = _dataError


    /**
     * Uses setValue, so it must run on the main thread; after this, getUserAppeals starts from an
     * empty filter list.
     */
    fun discardData() {
        _listOfEcooRequests.value = null
        _dataError.value = null
    }

    /**
     * Page size is fixed at 10, and page 1 always sends a null cursor so the list restarts.
     * Example: pageNumber 3 with cursor "abc" asks getUserAppealsForPage for 10 items with "abc".
     */
    fun getUserAppealsWithFilters(pageNumber: Int, filtersIdList: List<String>, localeTag: String, cursor: String) {
        var nextPageCursor: String? = cursor
        // Singles.zip emits only when both requests succeed; if either fails, onError runs, so
        // page and filter data are published together or not at all.
        val res = Singles.zip(
            _ecooRepositoty.getUserAppealsForPage(
                filtersIdList,
                10,
                if (pageNumber == 1) null else nextPageCursor
            ),
            _ecooRepositoty.getAppealStatusesList()
        ) { ecooRequestPageableResultDTO, filterDTO ->
            val model = EcooFilterDataVO(FilterDTOtoFilterVO().getFilterVoFromFilterDTO(filterDTO))
            val ecooRequestListModelVO = ecooRequestPageableResultDTO.toEcooRequestListModelVO(localeTag)
            // nextFrom from the response becomes the cursor stored in the model for the following
            // request.
            nextPageCursor = ecooRequestPageableResultDTO.nextFrom
            EcooRequestListMainModel(model, ecooRequestListModelVO, pageNumber, nextPageCursor, filtersIdList)
        }
        // Subscribes on Schedulers.single(), one shared background thread, and observes on the
        // main thread because LiveData.value may only be set there.
        res.subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is HttpException) {
                        // The possibly null HTTP error body is passed to CommonUtils.checkError to
                        // build the ErrorModel.
                        _dataError.value = CommonUtils.checkError(it.response()?.errorBody()?.string())
                    } else if (it is NoConnectivityException) {
                        // A connectivity failure gets an ErrorModel holding only a message key
                        // constant; other exception types publish nothing.
                        val model = ErrorModel()
                        model.message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                        _dataError.value = model
                    }
                },
                onSuccess = { listOfquests ->
                    _listOfEcooRequests.value = listOfquests
                }
            ).scopedByDestroy()

    }


    /**
     * Follows the same paging rules as getUserAppealsWithFilters but skips the status request. Its
     * success branch takes filterData from the current listOfEcooRequests value, falling back to
     * an empty list.
     */
    fun getUserAppeals(pageNumber: Int, filtersIdList: List<String>, localeTag: String, cursor: String) {
        var nextPageCursor: String? = cursor
        _ecooRepositoty.getUserAppealsForPage(
            filtersIdList,
            10,
            if (pageNumber == 1) null else nextPageCursor
        ).subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    if (it is HttpException) {
                        _dataError.value =
                            CommonUtils.checkError(it.response()?.errorBody()?.string())
                    } else if (it is NoConnectivityException) {
                        val model = ErrorModel()
                        model.message = "NO_INTERNET_CONNECTION_MESSAGE_CONST"
                        _dataError.value = model
                    }
                },
                onSuccess = { ecooRequestPageableResultDTO ->
                    val filterData = _listOfEcooRequests.value?.filterData ?: EcooFilterDataVO(emptyList())
                    val mappedListOfEcooRequests = ecooRequestPageableResultDTO.toEcooRequestListModelVO(localeTag)
                    nextPageCursor = ecooRequestPageableResultDTO.nextFrom
                    _listOfEcooRequests.value =
                        EcooRequestListMainModel(filterData, mappedListOfEcooRequests, pageNumber, nextPageCursor, filtersIdList)
                }
            ).scopedByDestroy()
    }
}
