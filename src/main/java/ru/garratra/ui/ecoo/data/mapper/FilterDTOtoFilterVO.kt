/*
 * Builds status filter items from the statuses endpoint's list, one for each status in the same
 * order, with the label as name, the value as id, and every item starting unselected.
 */
package ru.garratra.ui.ecoo.data.mapper

import ru.garratra.ui.ecoo.data.model.EcooApealStatusesDTO
import ru.garratra.ui.ecoo.data.model.EcooFilterItemStructVO

class FilterDTOtoFilterVO {
    fun getFilterVoFromFilterDTO(filterDTO:List<EcooApealStatusesDTO>)
    : List<EcooFilterItemStructVO>{

        val outputFilterList =  ArrayList<EcooFilterItemStructVO>()

        filterDTO.forEach {
            outputFilterList.add(
                EcooFilterItemStructVO(
                    filterName = it.label,
                    filterId = it.value,
                    isFilterSelectedFlag = false
                )
            )
        }
        // An empty input list gives an empty result.
        return outputFilterList
    }


}
