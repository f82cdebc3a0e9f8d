/*
 * Builds the ticket-screen data from a tariff-list DTO: a run of 270 selectable dates starting
 * now, plus the tariff list with prices divided by 100 and the first tariff marked. The dates and
 * the tariffs are built independently and then returned together.
 */
package ru.garratra.ui.aeroexpress.data.model.mapper

import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTariffListModelDTO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressGeneralTicketDataVO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressMainCardInfoVO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressTariffItemVO
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper

fun AeroexpressTariffListModelDTO.toGeneralDataVO(initialRouteDateHHMMDD: String): AeroexpressGeneralTicketDataVO {
    val listOfDates = mutableListOf<AeroexpressMainCardInfoVO.TicketDateStruct>().also { list ->
        val currentTimeTimestamp = System.currentTimeMillis()
        // Each entry is now plus whole 24-hour steps, kept as its millisecond string; for example,
        // iteration 2 is now + 172,800,000 ms.
        repeat(270) { iteration ->
            val iterationTimestamp = currentTimeTimestamp + iteration * 86_400_000L
            val stringTimestamp = AeroexpressUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(iterationTimestamp)
            list.add(
                AeroexpressMainCardInfoVO.TicketDateStruct(
                    iterationTimestamp.toString(),
                    stringTimestamp == initialRouteDateHHMMDD
                )
            )
        }

        // Fall back to the first date when the initial route date is not in range
        val isAnyItemSelected = list.any { it.isDateSelected }
        if (!isAnyItemSelected) {
            list.firstOrNull()?.isDateSelected = true
        }
    }
    // This repeats the mapping in toTariffListVO, and integer division drops any remainder, so a
    // price of 12350 becomes 123.
    val listOfTariffs = mutableListOf<AeroexpressTariffItemVO>().also { list ->
        items.forEachIndexed { index, item ->
            list.add(AeroexpressTariffItemVO(item.id, item.name, item.price / 100, index == 0))
        }
    }
    return AeroexpressGeneralTicketDataVO(listOfTariffs, listOfDates)
}
