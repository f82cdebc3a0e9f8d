/*
 * Maps one page of the user's appeals to list-row view objects, one row for each element of data,
 * in the same order. Date, status, summary, number and type come from each appeal, and the answer
 * header and its colours are set here. filterId takes the status value, the same value that
 * FilterDTOtoFilterVO puts into each filter item's filterId.
 */
package ru.garratra.ui.ecoo.data.mapper

import ru.garratra.R
import ru.garratra.ui.ecoo.data.model.EcooRequestListModelVO
import ru.garratra.ui.ecoo.data.model.EcooUserApealsDTO
import ru.garratra.ui.ecoo.data.model.StringOrResource
import ru.garratra.ui.ecoo.helpers.EcooHelper

fun EcooUserApealsDTO.toEcooRequestListModelVO(localeTag: String) : List<EcooRequestListModelVO>{
    val listOfVo = ArrayList<EcooRequestListModelVO>()
    data.map { appeal ->
        listOfVo.add(
            EcooRequestListModelVO(
                id = appeal.id,
                date = EcooHelper.getDayMonthFromTimeStamp(appeal.createdAt,localeTag),
                statusText = appeal.status.label,
                statusTextColor = appeal.status.textColor,
                statusTextBackgroundColor = appeal.status.backgroundColor,
                mainTextContent = appeal.summary,
                requestNumber = appeal.number,
                requestType = appeal.typeName,
                officialAnswerHeader = if (appeal.isAnswerViewed) {
                    // A viewed answer gets a string resource id as its header; otherwise the
                    // header is an empty literal string, and the answer colours are the same fixed
                    // pair either way.
                    StringOrResource.Int(R.string.ecoo_recieved_official_response)
                }else{
                    StringOrResource.String("")
                },
                officialAnswerTextColor = "#ffffff",
                officialAnswerBackgroundColor = "#189D65",
                filterId = appeal.status.value
            )
        )
    }
    // An empty data list gives an empty result.
    return listOfVo
}
