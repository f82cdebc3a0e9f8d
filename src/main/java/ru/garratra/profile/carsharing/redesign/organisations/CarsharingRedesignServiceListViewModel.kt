/*
 * Runs a carsharing service list screen as a state machine over CarsharingServiceListState,
 * turning each CarsharingServiceListAction into state writes and repository calls. The actions
 * stream checks the current state type, writes an intermediate state such as a loader, then
 * subscribes to a request helper that writes its result back into mutableState. Requests run on
 * Schedulers.single() and their results are observed on the Android main thread, where LiveData
 * values are set. When a request fails, the code either falls back to a default state or hides the
 * loader and dispatches a follow-up action through checkErrorMessage. Token auth failures for the
 * "yandex" service also go out through a separate LiveData, which the screen clears with
 * yandexAuthTokenRemoved.
 */
package ru.garratra.profile.carsharing.redesign.organisations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.data.scooters.OffersData
import ru.garratra.map.card.carsharing.data.model.CarsharingAuthBody
import ru.garratra.map.card.carsharing.data.repository.CarsharingCardRepository
import ru.garratra.profile.carsharing.redesign.organisations.data.CarsharingOfferRequestData
import ru.garratra.profile.carsharing.redesign.organisations.data.CarsharingTokenAuthRequestData

/**
 * Starts in Idle. The organisation list loads only from Idle, and every other action except
 * ReloadScreen needs MainState.
 */
class CarsharingRedesignServiceListViewModel(
   private val _carsharingCardRepository: CarsharingCardRepository
) : BaseStateViewModel<CarsharingServiceListState, CarsharingServiceListAction>(
   CarsharingServiceListState.Idle
) {
   /**
    * Holds the name of the service whose token auth failed, or null once yandexAuthTokenRemoved
    * has been called.
    */
   private val _yandexAuthError = MutableLiveData<String>()
   private val yandexAuthError: LiveData<String> = _yandexAuthError

   /**
    * Consecutive actions that compare equal are dropped. switchMap unsubscribes from the previous
    * action's stream when a new action arrives, so a request whose action has been superseded
    * never writes its result.
    */
   override val actions: Flowable<Unit> get() {
      return actionsSubject
         .distinctUntilChanged()
         .switchMap { action ->
            return@switchMap when (action) {
               is CarsharingServiceListAction.LoadCarsharingOrganisations -> {
                  // ofType works as a guard: if the state is not Idle the stream completes empty
                  // and the load is ignored, until ReloadScreen resets the state.
                  Flowable.just(mutableState.value)
                     .ofType(CarsharingServiceListState.Idle::class.java)
                     .flatMap { state ->
                        mutableState.value = CarsharingServiceListState.Idle.createInitialLoadingMainState()
                        getCarsharingOrganisations(action.carsharingExternalToken)
                     }
               }

               is CarsharingServiceListAction.LoadCarsharingOffer -> {
                  // Writes one state that shows the loader, stores the chosen organisation and
                  // clears the profile-check flag, which checkErrorMessage may have set after an
                  // earlier failure.
                  Flowable.just(mutableState.value)
                     .ofType(CarsharingServiceListState.MainState::class.java)
                     .flatMap { state ->
                        mutableState.value = state
                           .setLoaderVisible()
                           .onNewOrganisationSelected(action.currentCheckedOrganisation)
                           .setCheckDataProfileFlag(false)

                        getOfferByService(action.offerRequestData)
                     }
               }

               is CarsharingServiceListAction.LoadCarsharingTokenAuth -> {
                  // Prepares the state the same way as LoadCarsharingOffer, then sends the token
                  // auth request.
                  Flowable.just(mutableState.value)
                     .ofType(CarsharingServiceListState.MainState::class.java)
                     .flatMap { state ->
                        mutableState.value = state
                           .setLoaderVisible()
                           .onNewOrganisationSelected(action.currentCheckedOrganisation)
                           .setCheckDataProfileFlag(false)

                        requestCarsharingTokenAuth(action.tokenAuthRequestData)
                     }
               }

               is CarsharingServiceListAction.MarkCurrentOrganisationClicked -> {
                  // Updates the state synchronously with no request. checkErrorMessage also
                  // dispatches this action after failures.
                  Flowable.just(mutableState.value)
                     .ofType(CarsharingServiceListState.MainState::class.java)
                     .map { state ->
                        mutableState.value = state
                           .onNewOrganisationSelected(action.currentCheckedOrganisation)
                           .setCheckDataProfileFlag(action.checkDataProfile)
                           .showExtraInfoOnSelectedOrganisation(action.showExtraInfoContainer)
                     }
               }

               CarsharingServiceListAction.ReloadScreen -> {
                  // Returning to Idle is the only way to make LoadCarsharingOrganisations run
                  // again.
                  Flowable.fromCallable { mutableState.setValue(CarsharingServiceListState.Idle) }
               }

               is CarsharingServiceListAction.ShowErrorDialog -> {
                  // Drops the error dialog unless the state is MainState.
                  Flowable.just(mutableState.value)
                     .ofType(CarsharingServiceListState.MainState::class.java)
                     .map { state ->
                        mutableState.value = state.showErrorDialogWithDeeplinkData(action.errorResponse)
                     }
               }
            }
         }
   }

   private fun getCarsharingOrganisations(
      carsharingExternalToken: String?
   ): Flowable<Unit> {
      // flatMapPublisher shows that the repository yields a single value, so this stream writes at
      // most one state.
      return _carsharingCardRepository
         .getCarsharingOrganisations(externalToken = carsharingExternalToken)
         .subscribeOn(Schedulers.single())
         .observeOn(AndroidSchedulers.mainThread())
         .doOnError {
            // For user-visible HTTP errors, the message comes from the server's message first,
            // then the exception message, then a fixed fallback text.
            if (it is HttpUserVisibleException) {
               eventListener.value = Events.ErrorWithMessage(it.errorResponse?.message ?: it.message ?: "Произошла ошибка")
            } else {
               eventListener.value = Events.ErrorWithMessage(it.message ?: "Произошла ошибка")
            }
         }
         .onErrorReturn { listOf() }
         .flatMapPublisher { carsharingOrganisationsList ->
            val newState = CarsharingServiceListState.MainState(
               CarsharingServiceListState.MainState.UIState.Main(
                  carsharingOrganisationsList.toPersistentList(), null, null, null, null, false
               ),
               CarsharingServiceListState.MainState.ShimmersState.None
            )
            // A failed load also reaches this point, as an empty list from onErrorReturn, so the
            // screen still leaves the loading state with a MainState that lists no organisations.
            Flowable.fromCallable { mutableState.value = newState }
         }
         .onErrorResumeNext(
            Flowable.fromCallable {
               // Handles errors raised after the list arrived, such as while writing the new
               // state, by writing the same empty MainState.
               mutableState.value = CarsharingServiceListState.MainState(
                  CarsharingServiceListState.MainState.UIState.Main(
                     persistentListOf(), null, null, null, null, false
                  ),
                  CarsharingServiceListState.MainState.ShimmersState.None
               )
            }
         )
   }

   /**
    * Any failure ends in an inner stream that never emits, instead of an error, so the actions
    * stream stays subscribed. All failure handling happens in doOnError.
    */
   private fun getOfferByService(
      offerRequestData: CarsharingOfferRequestData
   ): Flowable<Unit> {
      return _carsharingCardRepository.getCarsharingOffersDataAsync(
            service = offerRequestData.service
      )
         .subscribeOn(Schedulers.single())
         .observeOn(AndroidSchedulers.mainThread())
         .doOnError { e ->
            hideLoader()
            // doOnError runs before onErrorReturn. By the time the empty OffersData is checked
            // below, the loader is hidden and the follow-up action has been dispatched.
            checkErrorMessage(e)
         }
         .onErrorReturn { OffersData(null, null, null, null) }
         .flatMapPublisher { offersData ->
            // An entirely empty offer means the request failed
            if (offersData.content == null && offersData.signed == null && offersData.id == null
               && offersData.version == null) {
               // never() emits nothing; the loader set before the request is hidden in doOnError.
               // Any follow-up comes from the action that checkErrorMessage dispatched in
               // doOnError.
               return@flatMapPublisher Flowable.never<Unit>()
            }

            // Reads the state again after the request rather than using the one captured when the
            // action started, so changes made in the meantime are kept. The offer is dropped if
            // the state is no longer MainState.
            Flowable.just(mutableState.value)
               .ofType(CarsharingServiceListState.MainState::class.java)
               .flatMap { state ->
                  if (offerRequestData.authType == AuthCarsharingType.Birthday) {
                     // Birthday auth shows the offer with isDialogRequired = false. Every other
                     // auth type passes true.
                     val newState = state.showOffer(offersData, isDialogRequired = false)
                     return@flatMap Flowable.fromCallable { mutableState.value = newState }
                  } else {
                     val newState = state.showOffer(offersData, isDialogRequired = true)
                     return@flatMap Flowable.fromCallable { mutableState.value = newState }
                  }

               }
         }
         .onErrorResumeNext(Flowable.never())
   }

   /**
    * The resulting state is built from data.service alone; the value the request returns is not
    * read.
    */
   private fun requestCarsharingTokenAuth(
      data: CarsharingTokenAuthRequestData
   ): Flowable<Unit> {
      return _carsharingCardRepository.carsharingTokenAuthAsync(
            carsharingAuthBody = CarsharingAuthBody(
               policyVersion = data.policyVersion
            ),
            userLocation = data.userLocation,
            externalToken = data.carsharingExternalToken,
            service = data.service
      )
         .subscribeOn(Schedulers.single())
         .observeOn(AndroidSchedulers.mainThread())
         .doOnError {
            // The name is posted to the separate LiveData only when the service equals the exact
            // string "yandex", and this happens before the loader is hidden.
            if (data.service == "yandex") {
               removeYandexAuthToken(data.service)
            }
            hideLoader()
            checkErrorMessage(it)
         }
         .onErrorReturn { null }
         .flatMapPublisher {
            // As in the offer flow, the state is read again and the update is skipped unless it is
            // still MainState.
            Flowable.just(mutableState.value)
               .ofType(CarsharingServiceListState.MainState::class.java)
               .flatMap {
                  val newState = it.selectServiceForProfileNavigation(data.service)
                  Flowable.fromCallable { mutableState.value = newState }
               }
         }
         .onErrorResumeNext(Flowable.never())
   }

   /**
    * Picks the follow-up for a failed offer or token auth request. A user-visible HTTP error whose
    * response has a deeplink parameter opens the error dialog. Any other error marks the checked
    * organisation again with checkDataProfile = true and the extra info container hidden. If no
    * organisation is checked, nothing is dispatched.
    */
   private fun checkErrorMessage(throwable: Throwable) {
      if (throwable is HttpUserVisibleException) {
         if (throwable.errorResponse?.deepLinkParam() != null) {
            throwable.errorResponse?.let { error ->
               dispatchAction(CarsharingServiceListAction.ShowErrorDialog(error))
            }
         } else {
            getCurrentCheckedOrganisation()?.currentCheckedOrganisation?.let { checkedOrganisation ->
               dispatchAction(
                  CarsharingServiceListAction.MarkCurrentOrganisationClicked(
                     currentCheckedOrganisation = checkedOrganisation,
                     checkDataProfile = true,
                     showExtraInfoContainer = false
                  )
               )
            }
         }
      } else {
         getCurrentCheckedOrganisation()?.currentCheckedOrganisation?.let { checkedOrganisation ->
            dispatchAction(
               CarsharingServiceListAction.MarkCurrentOrganisationClicked(
                  currentCheckedOrganisation = checkedOrganisation,
                  checkDataProfile = true,
                  showExtraInfoContainer = false
               )
            )
         }
      }
   }

   /**
    * Reads the public state rather than mutableState. Returns null unless the state is MainState
    * with a Main UI state.
    */
   private fun getCurrentCheckedOrganisation(): CarsharingServiceListState.MainState.UIState.Main.CurrentCheckedOrganisationTyped? {
      return state.value?.let {
         if (it is CarsharingServiceListState.MainState) {
            if (it.loadedUIState is CarsharingServiceListState.MainState.UIState.Main) {
               return@let it.loadedUIState.currentCheckedOrganisationTyped
            }
         }
         null
      }
   }

   /**
    * Keeps the loaded UI state and resets only the shimmers part to None. In any other state it
    * does nothing.
    */
   private fun hideLoader() {
      val currentState = mutableState.value
      if (currentState is CarsharingServiceListState.MainState) {
         mutableState.value = CarsharingServiceListState.MainState(
            currentState.loadedUIState,
            CarsharingServiceListState.MainState.ShimmersState.None
         )
      }
   }

   /**
    * Exposes a read-only view, so values can be posted only from inside this class.
    */
   fun getYandexAuthError(): LiveData<String> = yandexAuthError

   private fun removeYandexAuthToken(service: String?) {
      _yandexAuthError.value = service
   }

   /**
    * LiveData gives its last value to each new observer, so clearing it keeps an error that was
    * already handled from being delivered again.
    */
   fun yandexAuthTokenRemoved() {
      _yandexAuthError.value = null
   }
}
