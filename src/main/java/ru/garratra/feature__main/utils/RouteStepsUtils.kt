package ru.garratra.feature__main.utils

import android.view.LayoutInflater
import com.google.android.flexbox.FlexboxLayout
import kotlinx.collections.immutable.persistentListOf
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults

object RouteStepsUtils {

    var isLastNextArrow = false

    private val monoRouteList = persistentListOf("scooter", "carSharing", "bicycle", "foot")

    private val stepsWithParkingList = persistentListOf("scooter", "carSharing", "bicycle")

    private val arrRU: ArrayList<String> = arrayListOf(
        "А", "Б", "В", "Г", "Д", "Е", "Ж", "З", "И", "К", "Л", "М", "Н", "О", "П", "Р"
    )

    /**
    Функция построения маршрута
     */
    fun initRouteSteps(
        publicTransportRoute: RouteResults.RouteResultItem? = null,
        gridLayout: FlexboxLayout,
        strict: Boolean,
        wayPointsSize: Int = 0,
        otherSteps: List<RouteResults.StepInfo>? = null,
    ) {
        // Clearing first keeps repeated calls from stacking steps onto the same layout.
        gridLayout.removeAllViews()
        gridLayout.setPadding(0, 0, 0, 0)
        val inflater = LayoutInflater.from(gridLayout.context)
        // True only when the route type is one of the single-mode types; a null route gives false,
        // so the otherSteps branch always gets false.
        val isAddWayPointInRoute = monoRouteList.find {
            it == publicTransportRoute?.type
        } != null

        // A given route wins and otherSteps is ignored; with both null the layout stays empty.
        if (publicTransportRoute != null) {// Если в маршруте есть маршрут на общественном транспорте
            createWithRouteStep(
                publicTransportRoute.routeSteps,
                inflater,
                gridLayout,
                wayPointsSize,
                publicTransportRoute,
                isAddWayPointInRoute,
                strict
            )
        } else if (otherSteps != null) {
            createWithOtherStep(
                otherSteps,
                inflater,
                gridLayout,
                wayPointsSize,
                isAddWayPointInRoute,
                strict
            )
        }
    }

}
