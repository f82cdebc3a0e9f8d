/*
 * Gives the scooter card screens one repository over the scooter HTTP API. Each method forwards
 * its arguments to the matching ScooterApi call and returns that call's RxJava Single unchanged,
 * adding no caching, mapping or error handling. Subscribing, threading and error handling are left
 * to the caller. Routes come in id-based and alias-based pairs, so a caller picks the variant that
 * matches the identifier it holds.
 */
package ru.garratra.ui.universal_scooter.scooter_card.data.repository

import io.reactivex.Single

import kotlin.Unit

import kotlinx.collections.immutable.PersistentList

import okhttp3.ResponseBody

import retrofit2.Response

import ru.garratra.base.data.model.universal_scooter.ScooterBeepRequest
import ru.garratra.base.data.model.universal_scooter.ScooterBook
import ru.garratra.base.data.model.universal_scooter.ScooterBookBody
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.base.data.model.universal_scooter.ScooterDebtAmount
import ru.garratra.base.data.model.universal_scooter.ScooterDebtData
import ru.garratra.base.data.model.universal_scooter.ScooterEndRequest
import ru.garratra.base.data.model.universal_scooter.ScooterOfferBody
import ru.garratra.base.data.model.universal_scooter.ScooterOfferData
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizationProfile
import ru.garratra.base.data.model.universal_scooter.ScooterOrganizations
import ru.garratra.base.data.model.universal_scooter.ScooterPauseRequest
import ru.garratra.base.data.model.universal_scooter.ScooterProfileData
import ru.garratra.base.data.model.universal_scooter.ScooterQRInfoRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRateData
import ru.garratra.base.data.model.universal_scooter.ScooterRegisterBody
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityData
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRentRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterDebtPaymentInfo
import ru.garratra.map.card.water_station.data.model.SubwayNearItem
import ru.garratra.ui.universal_scooter.api.ScooterApi

/**
 * The only state is the injected ScooterApi, so an instance can be shared and its methods called
 * in any order.
 */
class UniversalScooterCardRepositoryImpl(
    private val _scooterApi: ScooterApi,
) : UniversalScooterCardRepository {

    /**
     * Looks up by organisationName and yields ScooterDebtAmount, while scooterDebt below looks up
     * by alias and yields ScooterDebt.
     */
    override fun getScooterDebt(organisationName: String): Single<ScooterDebtAmount>  = _scooterApi.getScooterDebt(organisationName)

    /**
     * Despite the Async name this only returns the Single from getScooterById, and no request is
     * made here.
     */
    override fun getUniversalScooterDataAsync(id: String): Single<ScooterCardData> = _scooterApi.getScooterById(id)

    /**
     * Position is passed as one string in whatever format the API expects, and limit caps how many
     * SubwayNearItem entries come back.
     */
    override fun getNearSubway(position: String, limit: Int): Single<PersistentList<SubwayNearItem>> =
        _scooterApi.getNearSubway(position, limit)

    override fun getScooterOfferByAlias(alias: String): Single<ScooterOfferData> =
        _scooterApi.getScooterOfferByAlias(alias)

    override fun getScooterOfferById(id: String): Single<ScooterOfferData> = _scooterApi.getScooterOfferById(id)

    /**
     * The set and register calls return the raw ResponseBody, so any parsing of the server reply
     * is up to the caller.
     */
    override fun setScooterOfferByAlias(alias: String, body: ScooterOfferBody): Single<ResponseBody> =
        _scooterApi.setScooterOfferByAlias(alias, body)

    override fun setScooterOfferById(id: String, body: ScooterOfferBody): Single<ResponseBody> =
        _scooterApi.setScooterOfferById(id, body)

    override fun registerScooter(id: String, body: ScooterRegisterBody): Single<ResponseBody> =
        _scooterApi.registerScooter(id, body)

    override fun registerScooterByAlias(alias: String, body: ScooterRegisterBody): Single<ResponseBody> =
        _scooterApi.registerScooterByAlias(alias, body)

    /**
     * Calls the endpoint without the flag, so the default of getScooterOrganization applies,
     * whereas getAllScooterOrganizations below passes true.
     */
    override fun getScooterOrganization(): Single<ScooterOrganizations> = _scooterApi.getScooterOrganization()

    override fun getAllScooterOrganizations(): Single<ScooterOrganizations> =
        _scooterApi.getScooterOrganization(true)

    override fun getScooterOrganizationAlias(alias: String): Single<ScooterOrganizationProfile> =
        _scooterApi.getScooterOrganizationAlias(alias)

    override fun getScooterOrganizationDeactivateAlias(alias: String): Single<ResponseBody> =
        _scooterApi.getScooterOrganizationDeactivateAlias(alias)

    override fun scooterDebtPay(alias: String, body: ScooterDebtPaymentInfo): Single<ResponseBody> =
        _scooterApi.scooterDebtPay(alias, body)

    override fun scooterDebt(alias: String): Single<ScooterDebt> = _scooterApi.scooterDebt(alias)

    override fun bookScooter(id: String, body: ScooterBookBody): Single<ScooterBook> =
        _scooterApi.bookScooter(id, body)

    override fun cancelBookScooter(id: String): Single<ResponseBody> =
        _scooterApi.cancelBookScooter(id)

    override fun viewSessionScooter(id: String): Single<ResponseBody> =
        _scooterApi.viewSessionScooter(id)

    /**
     * Start, end, pause and resume each return the updated ScooterCardData, so the caller can
     * redraw the card from the reply alone.
     */
    override fun startSessionScooter(id: String, body: ScooterRentRequest): Single<ScooterCardData> =
        _scooterApi.startSessionScooter(id, body)

    override fun endSessionScooter(id: String, body: ScooterEndRequest): Single<ScooterCardData> =
        _scooterApi.endSessionScooter(id, body)

    override fun pauseSessionScooter(id: String, body: ScooterPauseRequest): Single<ScooterCardData> =
        _scooterApi.pauseSessionScooter(id, body)

    /**
     * Resume takes the same ScooterPauseRequest body as pause, and only the called endpoint
     * differs.
     */
    override fun resumeSessionScooter(id: String, body: ScooterPauseRequest): Single<ScooterCardData> =
        _scooterApi.resumeSessionScooter(id, body)

    /**
     * Returns Response<Unit> rather than a body, so the caller reads the outcome from the HTTP
     * status and headers.
     */
    override fun unlockScooter(id: String): Single<Response<Unit>> =
        _scooterApi.unlockScooter(id)

    override fun getScooterProfile(alias: String): Single<ScooterProfileData> =
        _scooterApi.getScooterProfile(alias)

    /**
     * Named arguments map alias onto the API's org_auc parameter, and page chooses which page of
     * history is fetched.
     */
    override fun getScooterRideHistory(
        alias: String,
        page: Int,
    ): Single<PersistentList<ScooterRide>> = _scooterApi.getRideHistory(org_auc = alias, page = page)

    override fun getScooterDebtHistory(
        alias: String,
        page: Int,
    ): Single<PersistentList<ScooterDebtData>> = _scooterApi.getDebtHistory(alias, page)

    override fun getRateScooterById(id: String): Single<ScooterRateData> = _scooterApi.getRateScooterById(id)

    /**
     * Wraps the raw scanned text in a ScooterQRInfoRequest body, so callers pass the plain QR
     * string.
     */
    override fun getScooterDataByQR(qrInfo: String): Single<ScooterCardData> = _scooterApi.getScooterDataByQR(ScooterQRInfoRequest(qrInfo))

    override fun beepScooter(id: String, body: ScooterBeepRequest): Single<ResponseBody> =
        _scooterApi.beepScooter(id, body)

    /**
     * Asks the server whether the ride with this id may end under the conditions in body, before
     * endSessionScooter is called.
     */
    override fun getEndSessionAvailability(
        id: String,
        body: ScooterRentEndAvailabilityRequest,
    ): Single<ScooterRentEndAvailabilityData> =
        _scooterApi.getEndSessionAvailability(id, body)
}
