/*
 * Declares the taxi data operations as RxJava types: a Single for each call that yields a value,
 * and a Completable for the social taxi state call, which reports only success or failure. It
 * covers provider ride history and settings, the web view link, and social taxi orders, ride
 * purposes and offers.
 */
package ru.garratra.ui.taxi.data.repository

import io.reactivex.Completable
import io.reactivex.Single
import ru.garratra.base.data.model.active_rent.TaxiCurrent
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.feature__tickets.data.model.social_taxi.Point
import ru.garratra.feature__main.data.model.social_taxi.RidePurposeBodyList
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiCreateOrderResponse
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiList
import ru.garratra.ui.taxi.data.model.TaxiCreateWebViewBody
import ru.garratra.ui.taxi.data.model.TaxiEnable
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.taxi.data.model.TaxiWebViewLink

interface TaxiRepository {
    /**
     * The page and perPage values select one slice of ride history for the given provider.
     */
    fun getTaxiHistory(provider: String, page: Int, perPage: Int): Single<List<TaxiCurrent>>
    fun getTaxiWebViewLink(taxiCreateWebViewBody: TaxiCreateWebViewBody): Single<TaxiWebViewLink>
    fun getTaxiSettings(provider: String): Single<TaxiEnable>
    fun setTaxiSettings(provider: String, taxiEnable: TaxiEnableBody): Single<TaxiEnable>
    /**
     * Calls through this interface get 60 per page and a null nextFrom by default; overrides
     * inherit these defaults and cannot declare their own.
     */
    fun getSocialTaxiOrder(perPage: Int? = 60, nextFrom: String? = null): Single<SocialTaxiList>
    /**
     * Takes the order's fields one by one rather than as a body object.
     */
    fun postSocialTaxiOrder(
        fullName: String,
        phone: String,
        rideTime:Int,
        waitingTime: Int,
        babyChair: Boolean,
        ramp: Boolean,
        comment: String,
        addresses: List<Point>
    ):Single<SocialTaxiCreateOrderResponse>
    fun getSocialTaxiState(): Completable
    fun getSocialTaxiRidesPurpose(): Single<RidePurposeBodyList>
    fun getSocialTaxiOffer(): Single<OfferData>
}
