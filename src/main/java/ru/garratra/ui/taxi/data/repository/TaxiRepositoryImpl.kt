/*
 * Implements TaxiRepository by forwarding each call to TaxiApi and returning its Single or
 * Completable unchanged, with no caching, retry or scheduling added. Only postSocialTaxiOrder does
 * work of its own, packing its arguments into an OrderRequestBody. Errors from TaxiApi reach
 * subscribers as they are.
 */
package ru.garratra.ui.taxi.data.repository

import io.reactivex.Single
import ru.garratra.base.data.model.active_rent.TaxiCurrent
import ru.garratra.base.data.model.api.offers.OfferData
import ru.garratra.feature__tickets.data.model.social_taxi.Point
import ru.garratra.feature__main.data.model.social_taxi.RidePurposeBodyList
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiCreateOrderResponse
import ru.garratra.feature__tickets.data.model.social_taxi.SocialTaxiList
import ru.garratra.ui.taxi.api.OrderRequestBody
import ru.garratra.ui.taxi.api.TaxiApi
import ru.garratra.ui.taxi.data.model.TaxiCreateWebViewBody
import ru.garratra.ui.taxi.data.model.TaxiEnable
import ru.garratra.ui.taxi.data.model.TaxiEnableBody
import ru.garratra.ui.taxi.data.model.TaxiWebViewLink

/**
 * The injected _taxiApi is the only dependency, and the class keeps no other state between calls.
 */
class TaxiRepositoryImpl(private val _taxiApi: TaxiApi) : TaxiRepository {
    override fun getTaxiHistory(provider: String, page: Int, perPage: Int): Single<List<TaxiCurrent>> =
        _taxiApi.getTaxiHistory(provider, page, perPage)


    override fun getTaxiWebViewLink(taxiCreateWebViewBody: TaxiCreateWebViewBody): Single<TaxiWebViewLink> =
        _taxiApi.getTaxiWebViewLink(taxiCreateWebViewBody)

    override fun getTaxiSettings(provider: String): Single<TaxiEnable> =
        _taxiApi.getTaxiSettings(provider)

    override fun setTaxiSettings(provider: String, taxiEnable: TaxiEnableBody): Single<TaxiEnable> =
        _taxiApi.setTaxiSettings(provider, taxiEnable)

    /**
     * No defaults appear here; calls through TaxiRepository get 60 and null, and a null is passed
     * on to TaxiApi as is.
     */
    override fun getSocialTaxiOrder(perPage: Int?, nextFrom: String?): Single<SocialTaxiList> =
        _taxiApi.getSocialTaxiOrder(perPage, nextFrom)

    /**
     * Arguments go into OrderRequestBody by position, so their order must match its constructor;
     * swapping rideTime and waitingTime, both Int, would still compile but send each value in the
     * other's place.
     */
    override fun postSocialTaxiOrder(
        fullName: String,
        phone: String,
        rideTime: Int,
        waitingTime: Int,
        babyChair: Boolean,
        ramp: Boolean,
        comment: String,
        addresses: List<Point>
    ): Single<SocialTaxiCreateOrderResponse> =
        _taxiApi.postSocialTaxiOrder(
            OrderRequestBody(
                fullName,
                phone,
                rideTime,
                waitingTime,
                babyChair,
                ramp,
                comment,
                addresses
            )
        )

    /**
     * The return type is inferred from TaxiApi, so it follows that API's declaration while still
     * having to match the interface's Completable.
     */
    override fun getSocialTaxiState() =
        _taxiApi.getSocialTaxiState()

    override fun getSocialTaxiRidesPurpose(): Single<RidePurposeBodyList> =
        _taxiApi.getSocialTaxiRidesPurpose()

    override fun getSocialTaxiOffer(): Single<OfferData> =
        _taxiApi.getSocialTaxiOffer()
}
