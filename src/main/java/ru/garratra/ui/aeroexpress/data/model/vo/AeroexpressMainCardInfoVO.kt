/*
 * Holds what the main Aeroexpress card shows: tariffs, timetable, selectable dates and an offer
 * text. Companion factories build it either from loaded data or, before loading, from an empty
 * tariff DTO, an empty timetable and a fresh date list. Both factories set offerContent to an
 * empty string.
 */
package ru.garratra.ui.aeroexpress.data.model.vo

import ru.garratra.feature__tickets.data.model.vo.CppkAeroTimetableVOItem
import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTariffListModelDTO
import ru.garratra.ui.aeroexpress.data.model.mapper.toTariffListVO
import ru.garratra.ui.aeroexpress.helpers.AeroexpressUtilsHelper

data class AeroexpressMainCardInfoVO(
    val tariffsListVO: List<AeroexpressTariffItemVO>,
    val timetableInfo: CppkAeroTimetableVOItem,
    val dates: List<TicketDateStruct>,
    val offerContent: String
) {
    /**
     * isDateSelected is a var, so callers and the fallback in toGeneralDataVO can change the
     * selection in place.
     */
    data class TicketDateStruct(
        val dateTimeStamp: String,
        var isDateSelected: Boolean
    ) {
        companion object {
            fun getListOfDates(initialRouteDateHHMMDD: String): List<TicketDateStruct> {
                return mutableListOf<TicketDateStruct>().also { list ->
                    val currentTimeTimestamp = System.currentTimeMillis()
                    // This builds the same 270 entries at 24-hour steps as toGeneralDataVO, but no
                    // fallback is applied here. An entry is selected only where its day string
                    // matches the argument, so a date outside the range leaves every entry
                    // unselected.
                    repeat(270) { iteration ->
                        val iterationTimestamp = currentTimeTimestamp + iteration * 86_400_000L
                        val stringTimestamp = AeroexpressUtilsHelper.getDateYYYYMMDDStringFromTimeStamp(iterationTimestamp)
                        list.add(
                            TicketDateStruct(
                                dateTimeStamp = iterationTimestamp.toString(),
                                isDateSelected = stringTimestamp == initialRouteDateHHMMDD
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        fun createMainInfo(
            tariffInfo: List<AeroexpressTariffItemVO>,
            timetableInfo: CppkAeroTimetableVOItem,
            listOfAvailableDates: List<TicketDateStruct>
        ): AeroexpressMainCardInfoVO {
            return AeroexpressMainCardInfoVO(tariffInfo, timetableInfo, listOfAvailableDates, "")
        }

        fun createEmptyStruct(initialRouteDateHHMMDD: String): AeroexpressMainCardInfoVO {
            return AeroexpressMainCardInfoVO(
                AeroexpressTariffListModelDTO.createEmptyStruct().toTariffListVO(),
                CppkAeroTimetableVOItem(),
                TicketDateStruct.getListOfDates(initialRouteDateHHMMDD),
                ""
            )
        }
    }
}
