/*
 * Turns first-start screen actions into state changes on mutableState. Init loads the supported
 * languages and builds a MainState, and most later actions act only while that MainState is
 * current. switchMap drops the work of an earlier action when a new one arrives, and each branch
 * emits Unit after writing state or sending an event.
 */
package ru.garratra.feature__launcher.ui.first_start

import io.reactivex.Flowable
import io.reactivex.rxkotlin.ofType
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.model.AppLocale
import ru.garratra.base.data.repository.ApplicationRepository

class FirstStartViewModel(
    private val _repository: ApplicationRepository
) : BaseStateViewModel<FirstStartState, FirstStartAction>(FirstStartState.Idle) {

    override val actions: Flowable<Unit> = actionsSubject.switchMap { action ->
        return@switchMap when (action) {
            // Init must run first: until it sets MainState, the ofType filters below pass nothing
            // for ClickNext, ClickSelectLanguage or SelectLanguage.
            FirstStartAction.Init -> _repository.getSupportedLanguages().flatMapPublisher { languages ->
                val state: FirstStartState = FirstStartState.MainState(
                    AppLocale.findSupported(_repository.getCurrentLanguage(languages)),
                    languages
                )

                return@flatMapPublisher Flowable.fromCallable {
                    mutableState.value = state
                }
            }
            is FirstStartAction.ClickNext -> Flowable.just(mutableState.value).ofType<FirstStartState.MainState>().map { mainState ->
                if (!_repository.saveLanguage(mainState.currentLocale.language)) {
                    mutableState.value = mainState.toNextState()
                }
            }
            FirstStartAction.ClickSelectLanguage -> Flowable.just(mutableState.value).ofType<FirstStartState.MainState>().map { mainState ->
                mutableState.value = mainState.toSelectLanguageState()
            }
            is FirstStartAction.SelectLanguage -> Flowable.just(mutableState.value).ofType<FirstStartState.MainState>().map {
                // Here the returned flag only decides whether ApplyLocale is sent; the state stays
                // as it is.
                val isRestartNeeded = _repository.saveLanguage(action.appLocale.language, false)
                if (isRestartNeeded) {
                    sendEventSync(FirstStartEvent.ApplyLocale)
                }
            }
            is FirstStartAction.BackToMainState -> Flowable.fromCallable {
                mutableState.value = action.mainState
            }
        }
    }

}
