/*
 * Turns an appeal's detail DTO into the detail screen's view object. Status label and colours,
 * number and type are copied as they are, while EcooHelper builds the sector list from the objects
 * chain and texts, the attachment items and the localized date.
 */
package ru.garratra.ui.ecoo.data.mapper

import ru.garratra.ui.ecoo.data.model.EcooApealDetailInfoDTO
import ru.garratra.ui.ecoo.data.model.EcooRequestDetailsVO
import ru.garratra.ui.ecoo.helpers.EcooHelper

fun EcooApealDetailInfoDTO.toEcooRequestDetailsVO(localeTag: String): EcooRequestDetailsVO {
    // createdAt is an Int here, so it is turned into a string before EcooHelper formats it with
    // localeTag.
    return EcooRequestDetailsVO(
        requestStatus = status.label,
        requestStatusTextColor = status.textColor,
        requestStatusBackgroundColor = status.backgroundColor,
        requestNumber = number,
        requestType = typeName,
        listOfSectorInfo = EcooHelper.convertObjectsTreeIntoList(
            objects,
            answer.content,
            organisation,
            summary,
            description
        ),
        attachedFiles = EcooHelper.getAttachmentItemListFromAttachment(
            answer.attachments
        ),
        requestDate = EcooHelper.getDayMonthFromTimeStamp(
            createdAt.toString(),
            localeTag
        )
    )
}
