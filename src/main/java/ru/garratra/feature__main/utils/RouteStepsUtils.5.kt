package ru.garratra.feature__main.utils

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.core.timestamp
import ru.garratra.feature__main.data.model.build_transport_route.RouteResults
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteCardMainAdapter.Item

// Helpers that open the ticket and sign-in flows for a route step, and a function
// that marks the current step in the route adapter's list.
class RouteStepsUtils {



    /**
     * context must be an Activity, or the cast throws.
     */
    private fun showEscortActivity(router: Router, context: Context){
        router.showEscortActivity(context = context as Activity)
    }

    /**
     * step must be a TrainMCDRouteStep and context an AppCompatActivity, or the casts throw
     * ClassCastException.
     */
    private fun buyTrainTicket(
        step: RouteResults.RouteResultItem.RouteStep,
        dao: UserDao,
        router: Router,
        context: Context,
        isSelected: Boolean,
        item: RouteResults.RouteResultItem
    ){
        (step as RouteResults.RouteResultItem.RouteStep.TrainMCDRouteStep).apply {
            val fromStopId = startStop?.id
            val toStopId = route.lastOrNull()?.id
            val fromStop = startStop!!.name
            val toStop = route.lastOrNull()?.name
            // For example, stops named A and B give the title "A - B".
            val routeTitle = "$fromStop - $toStop"

            // Only the first transport entry decides the airport-express flag and the transport
            // number.
            val isAero = transport?.get(0)?.type == "airport_express"
            val transportNumber = transport?.get(0)?.number.orEmpty()

            if(fromStopId != null && toStopId != null){
                listOf(fromStop, toStop).forEach {
                    // This return leaves buyTrainTicket itself, not just the lambda, so a missing
                    // stop name quietly opens no screen.
                    it ?: return
                }
                // Guests and unknown users are sent to sign-in; users without a verified phone add one first
                val user = dao.getUser()
                // A null isGuest counts as a signed-in user, while a null phone_verified counts as
                // unverified.
                if (user != null && user.isGuest != true) {
                    when {
                        user.phone_verified != true -> router.showAuthAddPhoneParking(context as AppCompatActivity)
                        else -> router.showCppkBuyTicketBottomSheet(
                            context as AppCompatActivity,
                            fromStopId,
                            toStopId,
                            routeTitle,
                            isAero,
                            transportNumber,
                            isSelected,
                            item.departDateTime.timestamp()
                        )
                    }
                } else {
                    router.showAuth(context as Activity)
                }
            }
        }
    }

    /**
     * step must be a PublicTransportRouteStep. fromStop and toStop are only checked for null, and
     * the stop keys sent on come from the step itself.
     */
    private fun buyAeroExpressTicket(
        step: RouteResults.RouteResultItem.RouteStep,
        fromStop: String?,
        toStop: String?,
        dao: UserDao,
        router: Router,
        context: Context,
        item: RouteResults.RouteResultItem,
        routeTitle: String
    ){
        (step as RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep).apply {
            val fromStopId = this.startStop?.id
            val toStopId = this.stops.lastOrNull()?.stopId?.unwrap()

            if(fromStopId != null && toStopId != null){
                listOf(fromStop, toStop).forEach {
                    // A null fromStop or toStop leaves the method without opening any screen.
                    it ?: return
                }
                val user = dao.getUser()
                if (user != null && user.isGuest != true) {
                    when {
                        user.phone_verified != true -> router.showAuthAddPhoneParking(context as AppCompatActivity)
                        else -> {
                            router.showAeroExpressBuyTicketBottomSheet(
                                context = context as AppCompatActivity,
                                fromStopKey = fromStopId,
                                toStopKey = toStopId,
                                routeTitle = routeTitle,
                                depDate = item.departDateTime.timestamp()
                            )
                        }
                    }
                } else {
                    router.showAuth(context as Activity)
                }
            }
        }
    }

    /**
     * Unlike buyTrainTicket, the stops passed on here are depStop and arrivalStop as given, not
     * ids read from the step.
     */
    private fun buyCppkTicket(
        step: RouteResults.RouteResultItem.RouteStep,
        item: RouteResults.RouteResultItem,
        depStop: String?,
        arrivalStop: String?,
        routeTitle: String?,
        dao: UserDao,
        router: Router,
        context: Context,
        isSelected: Boolean
    ) {
        (step as RouteResults.RouteResultItem.RouteStep.PublicTransportRouteStep).apply {
            val isAero = transport?.get(0)?.type == "airport_express"
            val transportNumber = transport?.get(0)?.number.orEmpty()
            // This is computed before the null check, even on calls that end up opening no screen.
            val timestamp = item.departDateTime.timestamp()

            // If any of the three strings is null, nothing opens and the user gets no feedback.
            if (depStop != null && arrivalStop != null && routeTitle != null) {
                val user = dao.getUser()
                if (user != null && user.isGuest != true) {
                    when {
                        user.phone_verified != true -> router.showAuthAddPhoneParking(context as AppCompatActivity)
                        else -> router.showCppkBuyTicketBottomSheet(
                            context as AppCompatActivity,
                            depStop,
                            arrivalStop,
                            routeTitle,
                            isAero,
                            transportNumber,
                            isSelected,
                            timestamp
                        )
                    }
                } else {
                    router.showAuth(context as Activity)
                }
            }
        }
    }


    fun highlightCurrentStep(
        adapter: SingleRouteCardMainAdapter,
        position: Int,
        commitCallback: () -> Unit,
    ) {
            // currentList is read-only, so a mutable copy is edited and submitted as a new list
            // for the adapter to diff against the old one.
            val list = adapter.currentList.toMutableList()
            list.forEachIndexed { index, item ->
                val section = list[index].section
                // Rows without a section are never touched and keep whatever selection they
                // already had.
                section ?: return@forEachIndexed
                // Only the listed row types carry isSelected. Any other type is left as is, so a
                // new row type needs its own branch to take part in highlighting.
                when (val nonNullItem = list[index]) {
                    is Item.RouteLineFoot -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLinePoint -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineDirection -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineTransfer -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineSubwayExit -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineTrainInfo -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineMcdName -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineRoadway -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineSubwayInfo -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineShortStation -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineLastStation -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineStopsCount -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineSubwayCongestion -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLinePublicTransportInfo -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineCar -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineSchedule -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteBooking -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    is Item.RouteLineTrainDirection -> list[index] =
                        nonNullItem.copy(isSelected = section == position)

                    else -> {}
                }
            }
            // commitCallback runs only after the new list has been applied, so work that depends
            // on the updated rows belongs there.
            adapter.submitList(list) {
                commitCallback()
            }
        }

}
