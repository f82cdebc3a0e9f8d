/*
 * Declares the data operations the Yandex taxi screens rely on as RxJava streams. They fetch
 * active ride sessions with a token body, mark a session viewed, and read or write taxi settings.
 */
package ru.garratra.ui.yandex_taxi.data.repository

import io.reactivex.Completable
import io.reactivex.Single

import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.ui.taxi.data.model.TaxiEnable
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.yandex_taxi.data.model.YandexTaxiTokensBody

interface YandexTaxiRepository {
    fun getYandexTaxiRideList(yandexTaxiTokensBody: YandexTaxiTokensBody): Single<YandexTaxiActiveSessionData>
    /**
     * Completable carries no value. Callers learn only whether marking the session viewed finished
     * or failed.
     */
    fun markYandexTaxiSessionViewedById(sessionId: String): Completable
    fun getTaxiSettings(): Single<TaxiEnable>
    fun setTaxiSettings(taxiEnable: TaxiEnableBody): Single<TaxiEnable>

}
