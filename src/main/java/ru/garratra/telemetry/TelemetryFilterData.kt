package ru.garratra.telemetry

/**
 *  Хранилище списка маршрутов для фильтрации телеметрии.
 */
open class TelemetryFilterData {

    /**
     *  Список идентификаторов маршрутов для фильтрации телеметрии по результатам поиска.
     */
    private val filteredRouteIds = ArrayList<String>()

    /**
     *  Список идентификаторов маршрутов для фильтрации телеметрии по результатам "Мои маршруты".
     */
    private val filteredFavoriteRouteIds = ArrayList<String>()

    /**
     *  Возвращает текущий список идентификаторов маршрутов для фильтрации телеметрии по результатам поиска.
     */
    fun getFilteredRouteIdsToString() =
        if (filteredRouteIds.size == 0)
            /**
             * An empty list gives null rather than an empty string. For example, ["12", "34"]
             * gives "12,34".
             */
            null
        else
            filteredRouteIds.joinToString(",")

    /**
     *  Возвращает текущий список идентификаторов маршрутов для фильтрации телеметрии по результатам "Мои маршруты".
     */
    fun getFilteredFavoriteRouteIdsToString() =
        if (filteredFavoriteRouteIds.size == 0)
            /**
             * Same rule as the search list: null when empty, otherwise the IDs joined by commas.
             */
            null
        else
            filteredFavoriteRouteIds.joinToString(",")

    /**
     *  Меняет список идентификаторов маршрутов для фильтрации телеметрии по результатам поиска.
     */
    open fun setFilteredRouteIds(routeIdList: ArrayList<String>){
        // The given elements are copied in, so changing the caller's list later does not change
        // the filter.
        filteredRouteIds.clear()
        filteredRouteIds.addAll(routeIdList)
    }

    /**
     *  Сбрасывает список идентификаторов маршрутов для фильтрации телеметрии по результатам поиска.
     */
    open fun clearFilteredRouteIds() {
        filteredRouteIds.clear()
    }

    /**
     *  Изменяет список идентификаторов маршрутов для фильтрации телеметрии по результатам "Мои маршруты".
     */
    open fun setFilteredFavoriteRouteIds(routeIdList: ArrayList<String>){
        // The favourites list is replaced, not merged, and the search list is left as it is.
        filteredFavoriteRouteIds.clear()
        filteredFavoriteRouteIds.addAll(routeIdList)
    }

    /**
     *  Сбрасывает список идентификаторов маршрутов для фильтрации телеметрии по результатам "Мои маршруты".
     */
    open fun clearFilteredFavoriteRouteIds() {
        filteredFavoriteRouteIds.clear()
    }

    /**
     *  Возвращает признак того, что фильтрация телеметрии по маршрутам включена (true) или выключена (false).
     *  Для этого один из списков идентификаторов маршрутов для фильтрации телеметрии должен содержать
     *  хотя бы один маршрут для фильтрации.
     */
    fun isTelemetryFiltered() = ((filteredRouteIds.size != 0) || (filteredFavoriteRouteIds.size != 0))
}
