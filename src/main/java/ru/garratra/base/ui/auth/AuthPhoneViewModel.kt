/*
 * Runs a phone-number sign-in screen as a state machine. User actions arrive on two merged
 * subjects, and each one becomes a change to mutableState: from phone input, through code input,
 * to AuthSuccessState. A Google sign-in action jumps straight to success. Repository failures are
 * posted to eventListener as Events.Error, and the action stream stays subscribed. The retry
 * countdown moves forward one tick per updateSecondsToRetry call and is refreshed in onResume.
 */
package ru.garratra.base.ui.auth

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.api.auth.SocialType
import ru.garratra.base.data.repository.ApplicationRepository

class AuthPhoneViewModel(
  private val _repository: ApplicationRepository,
  override val di: DI
) : BaseStateViewModel<AuthPhoneState, AuthPhoneAction>(AuthPhoneState.InputPhoneState()), DIAware {

  override fun onResume() {
    super.onResume()
    // Only the code-input state carries a retry countdown, so other states are left as they are.
    mutableState.value.let { state ->
      if (state is AuthPhoneState.InputCodeState) {
        mutableState.value = state.updateSecondsRemainToRetry()
      }
    }
  }

  override val actions: Flowable<Unit>
    get() = Flowable.merge(actionsSubject, earlyActionsSubject).switchMap {
      when (it) {
        is AuthPhoneAction.InputPhone ->
          Flowable.just(mutableState.value)
            .ofType(AuthPhoneState.InputPhoneState::class.java)
            .map { widgetState ->
              if (widgetState.input != it.input) {
                // Identical input is skipped, so the same state is not pushed again.
                mutableState.value = widgetState.inputPhone(it.input)
              }
            }
        AuthPhoneAction.CheckAgreement ->
          Flowable.just(mutableState.value)
            .ofType(AuthPhoneState.InputPhoneState::class.java)
            .map { widgetState ->
              mutableState.value = widgetState.checkAgreement()
            }
        AuthPhoneAction.ConfirmPhone ->
          Flowable.just(mutableState.value)
            .ofType(AuthPhoneState.InputPhoneState::class.java)
            .flatMap { widgetState ->
              _repository.processPhoneAuth(widgetState.getPhoneNumber(), false)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext {
                  // Turning the error into Single.never() keeps it from reaching the merged
                  // actions stream, which an error would end.
                  eventListener.value = Events.Error(it)
                  Single.never()
                }
                .flatMapPublisher {
                  Flowable.fromCallable {
                    // The repository result becomes part of the code-input state.
                    mutableState.value = widgetState.goToInputCodeState(it)
                  }
                }
            }
        AuthPhoneAction.ResendCode ->
          Flowable.just(mutableState.value)
            .ofType(AuthPhoneState.InputCodeState::class.java)
            .flatMap { widgetState ->
              _repository.processPhoneAuth(widgetState.phoneCode.phone, true)
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext {
                  eventListener.value = Events.Error(it)
                  Single.never()
                }
                .flatMapPublisher {
                  Flowable.fromCallable {
                    // The state is rebuilt from the new result of the repeated request, which sets
                    // the last argument of processPhoneAuth to true.
                    mutableState.value = widgetState.recreateState(it)
                  }
                }
            }
        AuthPhoneAction.BackToInputPhone ->
          Flowable.just(mutableState.value)
            .ofType(AuthPhoneState.InputCodeState::class.java)
            .map { widgetState ->
              compositeDisposable.clear()
              // The compositeDisposable.clear() before this line cancels any scheduled countdown
              // tick.
              mutableState.value = widgetState.backToInputPhoneState()
            }
        is AuthPhoneAction.InputCode ->
          Flowable.just(mutableState.value)
            .ofType(AuthPhoneState.InputCodeState::class.java)
            .flatMap { widgetState ->
              mutableState.value = widgetState.inputCode(it.input)
              // The code is submitted only once it reaches the expected length
              when {
                // With codeLength 4, the inputs "1", "12" and "123" only update the state, while
                // "1234" is sent for confirmation.
                it.input.length == widgetState.phoneCode.codeLength ->
                  _repository.confirmPhoneAuth(widgetState.phoneCode.sessionId, it.input)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext {
                      eventListener.value = Events.Error(it)
                      Completable.never()
                    }
                    .andThen(Flowable.fromCallable { mutableState.value = AuthPhoneState.AuthSuccessState })
                else -> {
                  // The inner stream stays idle here until the next action replaces it.
                  Flowable.never<Unit>()
                }
              }
            }
        is AuthPhoneAction.OnGoogleAuthSuccess -> {
          // This branch does not read the current state, so it runs on any screen.
          _repository.processSocialAuth(it.authCode, SocialType.Google, it.email)
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
              eventListener.value = Events.Error(it)
              Completable.never()
            }
            .andThen(Flowable.fromCallable { mutableState.value = AuthPhoneState.AuthSuccessState })
        }
      }
    }

  /**
   * Schedules a single tick one second later, using the state current at tick time. The countdown
   * only continues if this is called again.
   */
  fun updateSecondsToRetry() {
    // The tick is added to compositeDisposable, so BackToInputPhone's clear() cancels a pending
    // tick.
    Flowable.timer(1, TimeUnit.SECONDS)
      .observeOn(AndroidSchedulers.mainThread())
      .map { mutableState.value }
      .ofType(AuthPhoneState.InputCodeState::class.java)
      .map { widgetState ->
        mutableState.value = widgetState.updateSecondsRemainToRetry()
      }
      .subscribe()
      .let { compositeDisposable.add(it) }
  }
}
