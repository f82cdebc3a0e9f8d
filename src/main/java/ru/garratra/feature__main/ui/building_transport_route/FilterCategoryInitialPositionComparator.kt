/*
 * Orders FilterCategory values by initialPosition, smaller first, using compareValues on the two
 * positions.
 */
package ru.garratra.feature__main.ui.building_transport_route

import ru.garratra.feature__main.data.model.build_transport_route.FilterCategory

class FilterCategoryInitialPositionComparator<T> : Comparator<FilterCategory> {

    override fun compare(first: FilterCategory, second: FilterCategory) =
        compareValues(first.initialPosition, second.initialPosition)
}
