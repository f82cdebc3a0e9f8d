/*
 * Turns card actions from actionsSubject into state changes and loads the card in resume, which
 * checks the repository and then shows a MainState built from the request. A failed load switches
 * Idle to LoadingFailed, and onErrorButtonClick retries it.
 */
package ru.garratra.feature__main.ui.search_result

import android.util.Log
import androidx.lifecycle.viewModelScope
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.search_result_card.SearchResultCardRequest
import ru.garratra.feature__main.data.repository.SearchRepository

class MainSearchResultCardViewModel(
    private val _searchRepository: SearchRepository,
    private val _cardsEvents: PublishProcessor<MainCardsToMapEvents>,
) : BaseStateViewModel<MainSearchResultCardState,
        MainSearchResultCardAction>(MainSearchResultCardState.Idle) {

    override val actions: Flowable<Unit> get() {
        // Each action becomes a one-item stream that reads the state at that moment and emits
        // Unit, since each map only assigns state.
        return actionsSubject.switchMap {
            when (it) {
                is MainSearchResultCardAction.ClickRoute -> {
                    // ofType drops the value unless the card is in MainState, so a click while
                    // Idle or LoadingFailed changes nothing.
                    Flowable.just(mutableState.value)
                        .ofType(MainSearchResultCardState.MainState::class.java)
                        .map {
                            mutableState.value = it.goToRouteState()
                        }
                }

                MainSearchResultCardAction.SetupHeader -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainSearchResultCardState.MainState::class.java)
                        .map {
                            mutableState.value = it.setupHeader()
                        }
                }

                is MainSearchResultCardAction.BackToMainState -> Flowable.fromCallable {
                    // This branch does not check the current state, so the carried mainState is
                    // set even from Idle or LoadingFailed.
                    mutableState.value = it.mainState
                }

                is MainSearchResultCardAction.DismissAction -> {
                    Flowable.just(mutableState.value)
                        .ofType(MainSearchResultCardState.MainState::class.java)
                        .map {
                            mutableState.value = it.restoreSearchCard()
                        }
                }
            }
        }
    }

    fun resume(request: SearchResultCardRequest) {
        // Logs the failure and switches an untouched card to the error state
        val handler = CoroutineExceptionHandler { _, exception ->
            viewModelScope.launch {
                Log.e("resume", exception.stackTraceToString())
                // A card already in MainState keeps its data when a reload fails, and a repeated
                // failure leaves LoadingFailed as it is.
                if (mutableState.value == MainSearchResultCardState.Idle) {
                    mutableState.value = MainSearchResultCardState.LoadingFailed
                }
            }
        }

        viewModelScope.launch(handler) {
            // The value is not used; getOrThrow makes a failure throw, so the handler runs and no
            // new state is set.
            _searchRepository.getSearchResultInfo().getOrThrow()
            // isHeaderSetup carries over from a previous MainState, so a reload keeps the header
            // setup; from other states it starts false.
            val previousState = mutableState.value as? MainSearchResultCardState.MainState
            mutableState.value =
                MainSearchResultCardState.MainState(
                    searchResultData = request.searchResultData,
                    isHeaderSetup = previousState?.isHeaderSetup == true
                )
        }
    }

    fun onErrorButtonClick(request: SearchResultCardRequest) {
        resume(request)
    }
}
