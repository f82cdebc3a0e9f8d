package ru.garratra.ui.ecoo.data.mapper

import ru.garratra.R
import ru.garratra.ui.ecoo.data.model.EcooRequestListModelVO
import ru.garratra.ui.ecoo.data.model.EcooUserApealsDTO
import ru.garratra.ui.ecoo.data.model.StringOrResource
import ru.garratra.ui.ecoo.helpers.EcooHelper

fun EcooUserApealsDTO.toEcooRequestListModelVO(localeTag: String) : List<EcooRequestListModelVO>{
    val listOfVo = ArrayList<EcooRequestListModelVO>()
    // One VO per appeal, kept in server order; an empty data list gives an empty result.
    data.map { appeal ->
        listOfVo.add(
            EcooRequestListModelVO(
                id = appeal.id,
                date = EcooHelper.getDayMonthFromTimeStamp(appeal.createdAt,localeTag),
                status = appeal.status.label,
                statusColor = appeal.status.textColor,
                statusBackgroundColor = appeal.status.backgroundColor,
                description = appeal.summary,
                number = appeal.number,
                title = appeal.typeName,
                addonInfo = if (appeal.isAnswerViewed) {
                    // Only appeals with a viewed answer get the label; others get an empty string,
                    // yet the addon colours are always set.
                    StringOrResource.Int(R.string.ecoo_recieved_official_response)
                }else{
                    StringOrResource.String("")
                },
                addonInfoTextColor = "#ffffff",
                addonInfoBackgroundColor = "#189D65",
                statusTag = appeal.status.value
            )
        )
    }
    return listOfVo
}
