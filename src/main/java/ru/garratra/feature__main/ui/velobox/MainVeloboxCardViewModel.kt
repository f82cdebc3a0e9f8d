/*
 * Loads a velobox by id into card state, keeps the header flag across reloads, and turns user
 * actions into state changes. resume launches a coroutine on viewModelScope. On success it
 * replaces the state with MainState. On failure, or from its exception handler, it moves only Idle
 * to LoadingFailed. actions switchMaps over actionsSubject, so each new action cancels the inner
 * flow of the previous one. getFullInfoFromAddress posts street search results to searchResult,
 * and the error button just reruns resume.
 */
package ru.garratra.feature__main.ui.velobox

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.SearchAddress
import ru.garratra.feature__main.data.model.velobox.VeloboxCardRequest
import ru.garratra.feature__main.data.repository.SearchRepository
import ru.garratra.feature__main.data.repository.TransportRepository

class MainVeloboxCardViewModel(
    private val _searchRepository: SearchRepository,
    private val _transportRepository: TransportRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>
) : BaseStateViewModel<MainVeloboxCardState, MainVeloboxCardAction>(MainVeloboxCardState.Idle) {

    /**
     * Set with postValue, so it can be updated from any thread; a failed search leaves the
     * previous list in place.
     */
    val searchResult: MutableLiveData<PersistentList<SearchAddress>> = MutableLiveData()

    fun resume(request: VeloboxCardRequest) {
        val scope = viewModelScope
        // Uncaught errors are logged from a new coroutine in the same scope
        scope.launch(CoroutineExceptionHandler { _, throwable ->
            scope.launch {
                Log.e("resumeVelobox", throwable.stackTraceToString())
                // Only Idle turns into LoadingFailed, so a failed reload keeps a card already
                // shown in MainState.
                if (mutableState.value == MainVeloboxCardState.Idle) {
                    mutableState.value = MainVeloboxCardState.LoadingFailed
                }
            }
        }) {
            _transportRepository.getVeloboxById(request.veloboxId)
                .onSuccess {
                    // Carries isHeaderSetup over from the current MainState so a reload does not
                    // reset the header; from Idle or LoadingFailed it starts as false.
                    val state = mutableState.value as? MainVeloboxCardState.MainState
                    mutableState.value =
                        MainVeloboxCardState.MainState(
                            velobox = it,
                            isHeaderSetup = state?.isHeaderSetup ?: false
                        )
                }
                .onFailure {
                    if (mutableState.value == MainVeloboxCardState.Idle) {
                        mutableState.value = MainVeloboxCardState.LoadingFailed
                    }
                }
        }
    }

    override val actions: Flowable<Unit> get() = actionsSubject.switchMap {
        when (it) {
            MainVeloboxCardAction.SetupHeader -> {
                // ofType drops the action unless the current state is MainState, so SetupHeader
                // before the velobox has loaded does nothing.
                Flowable.just(mutableState.value)
                    .ofType(MainVeloboxCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.setupHeader()
                    }
            }
            is MainVeloboxCardAction.BackToMainState -> {
                // fromCallable defers the assignment until switchMap subscribes to this inner
                // flow.
                Flowable.fromCallable {
                    mutableState.value = it.mainState
                }
            }
            MainVeloboxCardAction.ClickRoute -> {
                // As with SetupHeader, route building is reached only from MainState.
                Flowable.just(mutableState.value)
                    .ofType(MainVeloboxCardState.MainState::class.java)
                    .map {
                        mutableState.value = it.goToRouteBuilding()
                    }
            }
        }
    }

    fun getFullInfoFromAddress(address: String) {
        val scope = viewModelScope
        // Uncaught errors are logged from a new coroutine in the same scope
        scope.launch(CoroutineExceptionHandler { _, throwable ->
            scope.launch {
                Log.e("getFullInfoFromAddress", throwable.stackTraceToString())
            }
        }) {
            // getOrNull turns a failed search into null, so only successful results reach
            // searchResult.
            _searchRepository.searchStreet(address)
                .getOrNull()
                ?.let {
                    searchResult.postValue(it)
                }
        }
    }

    fun onErrorButtonClick(request: VeloboxCardRequest) {
        // A retry from LoadingFailed that succeeds yields MainState with isHeaderSetup false,
        // since the previous state was not MainState.
        resume(request)
    }
}
