/*
 * Maps each tariff DTO item to a view item, dividing its price by 100 with integer division and
 * marking only the first item as selected.
 */
package ru.garratra.ui.aeroexpress.data.model.mapper

import ru.garratra.ui.aeroexpress.data.model.dto.AeroexpressTariffListModelDTO
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressTariffItemVO

fun AeroexpressTariffListModelDTO.toTariffListVO(): List<AeroexpressTariffItemVO> {
    return mutableListOf<AeroexpressTariffItemVO>().also { list ->
        items.forEachIndexed { index, item ->
            list.add(AeroexpressTariffItemVO(item.id, item.name, item.price / 100, index == 0))
        }
    }
}
