/*
 * Declares the appeal data contract as RxJava Single results: status-filtered appeal pages fetched
 * with a page size and cursor, the list of statuses, and one appeal's details.
 */
package ru.garratra.ui.ecoo.data.repository

import io.reactivex.Single
import ru.garratra.ui.ecoo.data.model.EcooApealDetailInfoDTO
import ru.garratra.ui.ecoo.data.model.EcooApealStatusesDTO
import ru.garratra.ui.ecoo.data.model.EcooRequestListMainModel
import ru.garratra.ui.ecoo.data.model.EcooUserApealsDTO

interface EcooRepository {

    fun getSomeDataDetails(): Single<String>
    /**
     * The null default for filterId applies to every implementation, because Kotlin overrides
     * inherit defaults and cannot redeclare them.
     */
    fun getSomeData(pageNumber: Int, filterId: Int? = null): Single<EcooRequestListMainModel?>
    fun getUserAppealsForPage(statuses: List<String>, perPage: Int, nextFrom: String?): Single<EcooUserApealsDTO>
    fun getAppealStatusesList(): Single<List<EcooApealStatusesDTO>>
    fun getAppealDetailInfo(id: String): Single<EcooApealDetailInfoDTO>
}
