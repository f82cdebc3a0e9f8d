/*
 * Implements the repository by forwarding calls to EcooApi and returning its Single results
 * unchanged. Only the appeal-list call reshapes its input, joining the status list into one string
 * before the request is made.
 */
package ru.garratra.ui.ecoo.data.repository

import io.reactivex.Single
import ru.garratra.ui.ecoo.api.EcooApi
import ru.garratra.ui.ecoo.data.model.EcooApealDetailInfoDTO
import ru.garratra.ui.ecoo.data.model.EcooApealStatusesDTO
import ru.garratra.ui.ecoo.data.model.EcooRequestListMainModel
import ru.garratra.ui.ecoo.data.model.EcooUserApealsDTO

class EcooRepositoryImpl(private val _ecooApi: EcooApi): EcooRepository {

    override fun getSomeDataDetails(): Single<String> {
        return Single.just("")
    }

    override fun getSomeData(pageNumber: Int, filterId: Int?): Single<EcooRequestListMainModel?> {
        TODO()
    }

    override fun getUserAppealsForPage(statuses: List<String>, perPage: Int, nextFrom: String?): Single<EcooUserApealsDTO> {
        // Statuses are passed to the API as a comma-separated list
        val url = StringBuilder("")
        // No separator goes before the first item, so ["new", "closed"] becomes "new,closed", and
        // an empty list sends an empty string.
        statuses.forEachIndexed { index, item ->
            if (index == 0) {
                url.append(item)
            } else {
                url.append(",$item")
            }
        }

        // perPage and nextFrom reach the API untouched, including a null nextFrom.
        return _ecooApi.getUserAppealsForPage(url.toString(), perPage, nextFrom)
    }

    override fun getAppealStatusesList(): Single<List<EcooApealStatusesDTO>> {
        return _ecooApi.getAppealStatusesList()
    }

    override fun getAppealDetailInfo(id: String): Single<EcooApealDetailInfoDTO> {
        return _ecooApi.getAppealDetailInfo(id)
    }
}
