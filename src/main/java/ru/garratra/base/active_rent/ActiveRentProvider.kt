/*
 * Declares the observable state and operations of a component that holds a user's current rentals,
 * rides and sessions across several kinds of transport and service. Most kinds pair a holder
 * (MutableLiveData, or a SharedFlow for the electric station session) with a check method and an
 * isActive query. Some of these queries return Int and others Boolean. Carsharing rides and the
 * electric station session also have direct write methods, and the remove and clear methods reset
 * state. Because it extends LifecycleObserver, an implementation can be added to an Android
 * Lifecycle.
 */
package ru.garratra.base.active_rent

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData

import java.util.ArrayList

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.flow.SharedFlow

import ru.garratra.base.data.model.active_rent.BaseParkingData
import ru.garratra.base.data.model.active_rent.BikeLastRental
import ru.garratra.base.data.model.active_rent.BikeRental
import ru.garratra.base.data.model.active_rent.MicrotransitTrip
import ru.garratra.base.data.model.active_rent.TaxiCurrent
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingRideItem
import ru.garratra.base.data.model.active_rent.on_way.OnWayRoutesResults
import ru.garratra.base.data.model.electric_station.ElectricStationSession
import ru.garratra.base.data.model.universal_scooter.ScooterSessionData
import ru.garratra.base.data.model.yandex_taxi.YandexActiveSessionDataToLastUpdateTimestampStruct

interface ActiveRentProvider: LifecycleObserver {
    /**
     * Actual data
     */
    val taxiTrip: MutableLiveData<ArrayList<TaxiCurrent>>
    val yandexTaxiRideItemsStruct: MutableLiveData<YandexActiveSessionDataToLastUpdateTimestampStruct>
    val scooterSessionItems: MutableLiveData<ArrayList<ScooterSessionData>>
    val microtransitTrip: MutableLiveData<MicrotransitTrip>
    /**
     * Unlike the ArrayList holders, this one holds an immutable PersistentList, so any upsert or
     * removal has to publish a new list instead of editing the current one.
     */
    val carsharingRideItems: MutableLiveData<PersistentList<CarsharingRideItem>>
    val bikeRentalData: MutableLiveData<BikeRental>
    val bikeLastRentalData: MutableLiveData<BikeLastRental>
    val parkingActiveSession: MutableLiveData<ArrayList<BaseParkingData>>
    val onWayActiveRoutes: MutableLiveData<ArrayList<OnWayRoutesResults.Result>>
    /**
     * The electric station session is exposed as a SharedFlow of a nullable value, with
     * currentElectricStationSessionValue as a direct read. updateElectricStationSession accepts
     * null as well.
     */
    val electricStationSession: SharedFlow<ElectricStationSession?>
    val currentElectricStationSessionValue: ElectricStationSession?

    /**
     * Checks
     */
    fun checkAllRent()

    @CheckReturnValue
    fun isActiveYandexTaxiRide(): Int

    @CheckReturnValue
    fun isActiveMicrotransitRent(): Boolean

    @CheckReturnValue
    fun isActiveScooterRide(): Int

    @CheckReturnValue
    fun isActiveCarsharingRide(): Int

    @CheckReturnValue
    fun isActiveBikeRent(): Boolean

    @CheckReturnValue
    fun isActiveParkingRent(): Int

    @CheckReturnValue
    fun isActiveOnWayRoutes(): Int

    /**
     * The check mode pairs a delay in milliseconds with a stopOnError flag; the concrete values
     * are listed in ElectricSessionCheckMode.
     */
    fun getCurrentElectricSessionCheckMode(): ElectricSessionCheckMode
    fun setElectricSessionCheckMode(checkMode: ElectricSessionCheckMode)

    @CheckReturnValue
    fun isActiveElectricStationSession(): Boolean

    fun onJourneyFinished(finishedJourneyId: String)

    /**
     * Checks
     */
    fun checkYandexTaxiRide()
    fun checkMicrotransitTrip()
    fun checkScooterActiveSessions()
    fun checkCarsharingRide()
    fun checkBikeActiveRent()
    fun checkParkingActiveSessions()
    fun checkOnWayActiveSessions()
    fun checkElectricStationSession()

    /**
     * Upserts
     */
    fun yandexTaxiRideItemsStructGet(): MutableLiveData<YandexActiveSessionDataToLastUpdateTimestampStruct>
    fun updateElectricStationSession(session: ElectricStationSession?)
    fun upsertCarsharingRide(item: CarsharingRideItem)

    /**
     * Removes
     */
    fun removeCarsharingRide(rideId: String)
    fun removeActionOnWayRoutes()

    /**
     * Clears
     */
    fun clearCarsharingRides()
    fun clearRentManager()
}
