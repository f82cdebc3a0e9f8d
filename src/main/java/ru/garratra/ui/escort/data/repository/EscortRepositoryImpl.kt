/*
 * Implements the escort repository by handing each call straight to the injected EscortApi with no
 * caching, mapping or thread switching, so subscribers of the returned Singles pick their own
 * schedulers.
 */
package ru.garratra.ui.escort.data.repository

import io.reactivex.Single

import java.util.ArrayList

import ru.garratra.ui.escort.api.EscortApi
import ru.garratra.ui.escort.data.model.Agreement
import ru.garratra.ui.escort.data.model.Contact
import ru.garratra.ui.escort.data.model.EscortRequestBody
import ru.garratra.ui.escort.data.model.MetroStation
import ru.garratra.ui.escort.data.model.SuccessEscortResponse

class EscortRepositoryImpl(
    private val _escortApi: EscortApi
) : EscortRepository{

    override fun getSubwayStationsAsync(): Single<ArrayList<MetroStation>> =
        _escortApi.getSubwayStation()

    /**
     * This one suspends instead of returning a Single, so callers must run it from a coroutine.
     */
    override suspend fun getAgreement(): Agreement = _escortApi.getAgreementLinks()

    override fun getContactsAsync(): Single<Contact> = _escortApi.getContacts()

    override fun sendEscortRequestAsync(requestBody: EscortRequestBody): Single<SuccessEscortResponse> =
        _escortApi.sendEscortRequest(requestBody)
}
