/*
 * Backs a social taxi ordering screen by keeping its form state in LiveData fields and filling
 * them from TaxiRepository calls. The calls cover the taxi list, ride purposes, whether the
 * service is allowed, offers, and sending an order. Every repository call runs on the
 * single-thread Rx scheduler, delivers on the main thread and is handed to scopedByDestroy;
 * failures go to eventListener as Events.Error. Route card actions pushed into actionsSubject are
 * turned by the actions stream into new values of mutableState, which starts as Idle.
 */
package ru.garratra.ui.social_taxi

import androidx.lifecycle.MutableLiveData

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.Address
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.core.Coordinates
import ru.garratra.feature__tickets.data.model.social_taxi.Point
import ru.garratra.feature__main.data.model.social_taxi.RidePurposeBody
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiList
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardAction
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteCardState
import ru.garratra.ui.taxi.data.repository.TaxiRepository

class OrderSocialTaxiViewModel(private val _repository: TaxiRepository) :
     BaseStateViewModel<MainBuildingTransportRouteCardState, MainBuildingTransportRouteCardAction>(
          MainBuildingTransportRouteCardState.Idle
     ) {
     val accessSendOrderSwitcher = MutableLiveData(mutableListOf(false, false))
     var goalTripChanged = MutableLiveData<Int>(null)
     var waitingTime = MutableLiveData<String>()
     var waitingTimePickerInfo = MutableLiveData<Int>()
     var isAllowedTaxiService = MutableLiveData<Boolean>(null)
     val dateAndTimeTripTimestamp = MutableLiveData<Int>()
     var dateAndTimeTrip = MutableLiveData<String>()
     var dateAndTimePickerInfo = MutableLiveData<List<Int>>()
     var socialTaxiList = MutableLiveData<SocialTaxiList>()
     var ridesPurpose = MutableLiveData<List<RidePurposeBody>>()
     var babyChair = MutableLiveData<Boolean>()
     var ramp = MutableLiveData<Boolean>()
     var isErrorOrderState = MutableLiveData<Boolean>()
     var changedAddresses = MutableLiveData<List<Coordinates>>()
     var routePoints = MutableLiveData<Map<Int, Address>>()
     var offerData = MutableLiveData<OfferData?>(null)
     var offerDataForStart = MutableLiveData<OfferData?>(null)
     var isAddFavoriteMode = MutableLiveData(false)
     /**
      * Null until a result arrives: getSocialTaxiState sets it to true on completion and to false
      * on error, and a failed getTaxiList also sets it to false.
      */
     val isSocialTaxiAllowed = MutableLiveData<Boolean>(null)

     /**
      * switchMap drops the work for a previous action once a new one arrives. The two click
      * actions only change state when the current state is a MainState; ofType filters out any
      * other state, such as Idle, so no transition happens then. Any other action type throws
      * NotImplementedError inside the mapper, which ends the stream with that error.
      */
     override val actions: Flowable<Unit> get() =
          actionsSubject.switchMap { action ->
               when (action) {
                    is MainBuildingTransportRouteCardAction.AddAddressClick -> Flowable.just(mutableState.value)
                         .ofType(MainBuildingTransportRouteCardState.MainState::class.java)
                         .map { state ->
                              mutableState.value = state.goToSearchState()
                         }
                    is MainBuildingTransportRouteCardAction.SingleRouteClick -> Flowable.just(mutableState.value)
                         .ofType(MainBuildingTransportRouteCardState.MainState::class.java)
                         .map { state ->
                              mutableState.value = state.goToSingleRoute(
                                   action.routeResult,
                                   action.routePoints,
                                   action.exitEstimate,
                                   false
                              )
                         }
                    is MainBuildingTransportRouteCardAction.BackToMainState -> Flowable.fromCallable {
                         // fromCallable runs the assignment when the inner flow is subscribed, and
                         // it replaces the state whatever the current state is.
                         mutableState.value = action.mainState
                    }
                    else -> throw NotImplementedError()
               }
          }

     /**
      * Swaps in new LiveData objects instead of resetting values, so observers still attached to
      * the old objects get no further updates, and the new objects hold no value. Fields not
      * listed here, such as socialTaxiList, routePoints and offerData, keep their current values.
      */
     fun clear() {
          waitingTime = MutableLiveData()
          waitingTimePickerInfo = MutableLiveData()
          dateAndTimePickerInfo = MutableLiveData()
          dateAndTimeTrip = MutableLiveData()
          babyChair = MutableLiveData()
          ramp = MutableLiveData()
          changedAddresses = MutableLiveData()
     }

     /**
      * Events.Loading is emitted as soon as the request is subscribed. On success the list goes to
      * socialTaxiList. On failure the service is marked as not allowed before the error event is
      * sent.
      */
     fun getTaxiList() {
          scopedByDestroy(
               _repository.getSocialTaxiOrder().subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { eventListener.value = Events.Loading }
                    .subscribeBy(
                         onSuccess = {
                              socialTaxiList.postValue(it)
                         },
                         onError = {
                              isSocialTaxiAllowed.postValue(false)
                              eventListener.value = Events.Error(it)
                         }
                    )
          )
     }


     /**
      * Sends the order and reports back only through the callbacks: onSuccess receives the orderId
      * from the response, and onError runs before the error event is emitted.
      */
     fun postSocialTaxiOrder(
          fullName: String,
          phone: String,
          rideTime: Int,
          waitingTime: Int,
          babyChair: Boolean,
          ramp: Boolean,
          comment: String,
          addresses: List<Coordinates>,
          onSuccess: (id: Int) -> Unit,
          onError: () -> Unit
     ) {
          // Addresses with a zero latitude or longitude are left out of the route
          val pointList = arrayListOf<Point>()
          // Either coordinate being zero is enough to drop an address. For example, [(55.75,
          // 37.61), (55.75, 0.0)] yields one Point. Points that pass keep their input order.
          addresses.forEach {
               if ((it.latitude == 0.0 || it.longitude == 0.0)) return@forEach
               pointList.add(Point(it.latitude, it.longitude))
          }

          // pointList may be empty if every address was dropped; it is still sent as is.
          scopedByDestroy(
               _repository.postSocialTaxiOrder(
                    fullName,
                    phone,
                    rideTime,
                    waitingTime,
                    babyChair,
                    ramp,
                    comment,
                    pointList
               )
                    .subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                         onSuccess = {
                              onSuccess.invoke(it.orderId)
                         },
                         onError = {
                              onError.invoke()
                              eventListener.value = Events.Error(it)
                         }
                    )
          )
     }

     /**
      * Only the ridesPurposeList part of the response is kept, so the screen observes a plain
      * list.
      */
     fun getRidesPurpose() {
          scopedByDestroy(
               _repository.getSocialTaxiRidesPurpose().subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                         onSuccess = {
                              ridesPurpose.postValue(it.ridesPurposeList)
                         },
                         onError = {
                              eventListener.value = Events.Error(it)
                         }
                    )
          )
     }

     /**
      * The repository call signals only completion or error, with no value. The action callback
      * runs only on failure, after isSocialTaxiAllowed is set to false, so the caller can react to
      * a refused or failed check.
      */
     fun getSocialTaxiState(action: () -> Unit) {
          scopedByDestroy(
               _repository.getSocialTaxiState().subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                         onError = {
                              eventListener.value = Events.Error(it)
                              isSocialTaxiAllowed.postValue(false)
                              action.invoke()
                         },
                         onComplete = {
                              isSocialTaxiAllowed.postValue(true)
                         }
                    )
          )
     }

     /**
      * Calls the same repository method as getSocialTaxiOfferForStart; the two differ only in
      * which LiveData receives the offer.
      */
     fun getSocialTaxiOffer() {
          scopedByDestroy(
               _repository.getSocialTaxiOffer().subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                         onSuccess = {
                              offerData.postValue(it)
                         },
                         onError = {
                              eventListener.value = Events.Error(it)
                         }
                    )
          )
     }

     /**
      * Fills offerDataForStart instead of offerData, so observers of one field are not triggered
      * by the other request.
      */
     fun getSocialTaxiOfferForStart() {
          scopedByDestroy(
               _repository.getSocialTaxiOffer().subscribeOn(Schedulers.single())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                         onSuccess = {
                              offerDataForStart.postValue(it)
                         },
                         onError = {
                              eventListener.value = Events.Error(it)
                         }
                    )
          )
     }
}
