package ru.garratra.ui.ecoo.data.mapper

import ru.garratra.ui.ecoo.data.model.EcooApealDetailInfoDTO
import ru.garratra.ui.ecoo.data.model.EcooRequestDetailsVO
import ru.garratra.ui.ecoo.helpers.EcooHelper

/**
 * localeTag only affects creationDate. createdAt is an Int here and reaches the date helper as its
 * decimal string.
 */
fun EcooApealDetailInfoDTO.toEcooRequestDetailsVO(localeTag: String): EcooRequestDetailsVO {
    return EcooRequestDetailsVO(
        status = status.label,
        statusColor = status.textColor,
        statusBackgroundColor = status.backgroundColor,
        number = number,
        title = typeName,
        listOfInfoInStructrureView = EcooHelper.convertObjectsTreeIntoList(
            objects,
            answer.content,
            organisation,
            summary,
            description
        ),
        listOfAttachments = EcooHelper.getAttachmentItemListFromAttachment(
            answer.attachments
        ),
        creationDate = EcooHelper.getDayMonthFromTimeStamp(
            createdAt.toString(),
            localeTag
        )
    )
}
