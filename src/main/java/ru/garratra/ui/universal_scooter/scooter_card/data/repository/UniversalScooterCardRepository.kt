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
import ru.garratra.base.data.model.universal_scooter.ScooterRateData
import ru.garratra.base.data.model.universal_scooter.ScooterRegisterBody
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityData
import ru.garratra.base.data.model.universal_scooter.ScooterRentEndAvailabilityRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRentRequest
import ru.garratra.base.data.model.universal_scooter.ScooterRide
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterDebtPaymentInfo
import ru.garratra.map.card.water_station.data.model.SubwayNearItem

/**
 * Each call returns an RxJava Single, which delivers exactly one result or an error. Calls that
 * return a raw ResponseBody leave parsing, or ignoring the body, to the caller. unlockScooter
 * returns the Retrofit Response, so the caller reads the HTTP status itself. Several operations
 * come in two forms: one keyed by an id and one keyed by an operator alias, and these are separate
 * calls. The ride and debt history calls take a page number and return one page as a persistent
 * list, so callers that need more must request further pages. getNearSubway takes the position as
 * a single string together with a result limit. The session calls (start, pause, resume and end)
 * each return the updated card data, so the caller can refresh the card from the response without
 * another fetch.
 */
interface UniversalScooterCardRepository {

    /** запуск скутера отдельно интегрированный оператор */
    fun startSessionScooter(
        id: String,
        body: ScooterRentRequest
    ): Single<ScooterCardData>

    /** остановка скутера отдельно интегрированный оператор */
    fun endSessionScooter(
        id: String,
        body: ScooterEndRequest
    ): Single<ScooterCardData>

    /** возобновление скутера отдельно интегрированный оператор */
    fun resumeSessionScooter(
        id: String,
        body: ScooterPauseRequest
    ): Single<ScooterCardData>

    /** пауза скутера отдельно интегрированный оператор */
    fun pauseSessionScooter(
        id: String,
        body: ScooterPauseRequest
    ): Single<ScooterCardData>

    /** информация об активной если она в принподе скутера отдельно интегрированный оператор */
    fun viewSessionScooter(
        id: String
    ): Single<ResponseBody>

    /** сигнализация скутера */
    fun beepScooter(
        id: String,
        body: ScooterBeepRequest
    ): Single<ResponseBody>

    /** получает allscooter по массиву организаций */
    fun getAllScooterOrganizations(): Single<ScooterOrganizations>

    /**
     * Получение данных по универскоту
     */
    fun getUniversalScooterDataAsync(id: String): Single<ScooterCardData>

    /** получает данные скутера по QR коду */
    fun getScooterDataByQR(qrInfo: String): Single<ScooterCardData>

    /** получение рейтинга скутера */
    fun getRateScooterById(id: String): Single<ScooterRateData>

    /** забронировать скутер ранее интегрированный */
    fun bookScooter(
        id: String,
        body: ScooterBookBody
    ): Single<ScooterBook>

    /** отмена бронирования скутер ранее интегрированный */
    fun cancelBookScooter(id: String): Single<ResponseBody>

    /** долги пользователя по операторам скутеров отдельно интегрированный оператор */
    fun scooterDebt(alias: String): Single<ScooterDebt>

    /** сумма долга пользователя по организации */
    fun getScooterDebt(organisationName: String): Single<ScooterDebtAmount>

    /** погасить долг по операторам скутеров отдельно интегрированный оператор */
    fun scooterDebtPay(
        alias: String,
        body: ScooterDebtPaymentInfo
    ): Single<ResponseBody>

    /** получение оффера отдельно интегрированный оператор */
    fun getScooterOfferById(
        id: String
    ): Single<ScooterOfferData>

    /**
     * Получение оффера по алиасу оператора
     * */
    fun getScooterOfferByAlias(alias: String): Single<ScooterOfferData>

    /** установка оффера отдельно интегрированный оператор */
    fun setScooterOfferById(
        id: String,
        body: ScooterOfferBody
    ): Single<ResponseBody>

    /** установка оффера по алиасу оператора */
    fun setScooterOfferByAlias(
        alias: String,
        body: ScooterOfferBody
    ): Single<ResponseBody>

    /** получает allscooter список организаций и связанного поставщика*/
    fun getScooterOrganization(): Single<ScooterOrganizations>

    /** организация деактивация */
    fun getScooterOrganizationDeactivateAlias(alias: String): Single<ResponseBody>

    /** организация по алиасу */
    fun getScooterOrganizationAlias(alias: String): Single<ScooterOrganizationProfile>

    /** регистрация у оператора скутеров */
    fun registerScooter(
        id: String,
        body: ScooterRegisterBody
    ): Single<ResponseBody>

    /** регистрация у оператора скутеров по алиасу оператора */
    fun registerScooterByAlias(
        alias: String,
        body: ScooterRegisterBody
    ): Single<ResponseBody>

    /** получает последние поездки на скутере ранее интегрированный */
    fun getScooterRideHistory(
        alias: String,
        page: Int
    ): Single<PersistentList<ScooterRide>>

    /** получает последние долги на скутере */
    fun getScooterDebtHistory(
        alias: String,
        page: Int
    ): Single<PersistentList<ScooterDebtData>>

    /** получает профиль доступа */
    fun getScooterProfile(
        alias: String
    ): Single<ScooterProfileData>

    /** разблокировать скутер отдельно интегрированный скутер */
    fun unlockScooter(id: String): Single<Response<Unit>>

    /** Получение дополнительных данных об аренде и ее котировки от бекенда */
    fun getEndSessionAvailability(
        id: String,
        body: ScooterRentEndAvailabilityRequest
    ): Single<ScooterRentEndAvailabilityData>

    /**
     * Метод получения ближайшего метро
     * */
    fun getNearSubway(position: String, limit: Int): Single<PersistentList<SubwayNearItem>>
}
