/*
 * Implements the repository by passing every call straight to TaxiApi. The only addition is a
 * fixed provider key on the two settings calls. No caching, mapping or scheduling happens here.
 * The returned streams are exactly those the API produces.
 */
package ru.garratra.ui.yandex_taxi.data.repository

import io.reactivex.Completable
import io.reactivex.Single

import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.ui.taxi.api.TaxiApi
import ru.garratra.ui.taxi.data.model.TaxiEnable
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.yandex_taxi.data.model.YandexTaxiTokensBody

class YandexTaxiRepositoryImpl(
    private val _taxiApi: TaxiApi
) : YandexTaxiRepository {

    override fun getYandexTaxiRideList(yandexTaxiTokensBody: YandexTaxiTokensBody): Single<YandexTaxiActiveSessionData> =
      _taxiApi.getYandexTaxiActiveSession(yandexTaxiTokensBody)

    override fun markYandexTaxiSessionViewedById(sessionId: String): Completable =
        _taxiApi.markYandexTaxiSessionViewedById(sessionId)

    /**
     * The provider value "ytaxi" chooses which service's settings are read. setTaxiSettings passes
     * the same value, so reads and writes address the same settings.
     */
    override fun getTaxiSettings(): Single<TaxiEnable> =
        _taxiApi.getTaxiSettings(provider = "ytaxi")

    override fun setTaxiSettings(taxiEnable: TaxiEnableBody): Single<TaxiEnable> =
        _taxiApi.setTaxiSettings(provider = "ytaxi", taxiEnable = taxiEnable)

    companion object {
        // Both sets hold the same six status names. They are mutable and live in the companion
        // object, so any change made through either set is seen by every user of it.
        val statusSet = mutableSetOf("search", "complete", "driving", "waiting", "transporting", "cancelled")

        val staticStatusSet = mutableSetOf("search", "complete", "driving", "waiting", "transporting","cancelled")
    }
}
