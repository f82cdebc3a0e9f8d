/*
 * Declares the data operations of the escort screens: metro stations, contacts and request
 * submission return RxJava Singles, while the agreement comes from a suspending call.
 */
package ru.garratra.ui.escort.data.repository

import io.reactivex.Single

import java.util.ArrayList

import ru.garratra.ui.escort.data.model.Agreement
import ru.garratra.ui.escort.data.model.Contact
import ru.garratra.ui.escort.data.model.EscortRequestBody
import ru.garratra.ui.escort.data.model.MetroStation
import ru.garratra.ui.escort.data.model.SuccessEscortResponse

interface EscortRepository {

    fun getSubwayStationsAsync(): Single<ArrayList<MetroStation>>

    suspend fun getAgreement(): Agreement

    fun getContactsAsync(): Single<Contact>

    fun sendEscortRequestAsync(requestBody: EscortRequestBody): Single<SuccessEscortResponse>

}
