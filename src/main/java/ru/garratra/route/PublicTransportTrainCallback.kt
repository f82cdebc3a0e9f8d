/*
 * Handles a train-data request for a public-transport route step. Either outcome hides the shared
 * loader. A body opens a train card through the card manager. A failure or empty body instead
 * opens a schedule bottom sheet built from the step's transport, start stop and route.
 */
package ru.garratra.route

import androidx.appcompat.app.AppCompatActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.card.view.route.ScheduleBottomSheetDialogFragment
import ru.garratra.data.aeroexpress.TrainNewData
import ru.garratra.data.routes.RouteStep
import ru.garratra.utils.MapHelpersKit

class PublicTransportTrainCallback(
    private val uiManager: UiManager,
    private val holder: RouteDetailsAdapter.PublicTransportViewHolder,
    private val routeStep: RouteStep
) :
    Callback<TrainNewData> {
    override fun onResponse(
        call: Call<TrainNewData>,
        response: Response<TrainNewData>
    ) {
        uiManager.setLoaderVisible(false)
        // A null body falls back to the schedule sheet, as on failure.
        val card = response.body() ?: return onFailure(call, Throwable("HTTP ${response.code()}"))
        // The item view's context must implement BuildRouteToCardListener, or this cast throws
        // ClassCastException.
        MapHelpersKit.cardManager.showTrainCard(
            card,
            holder.itemView.context as DefaultBaseCardView.BuildRouteToCardListener
        )
    }

    override fun onFailure(call: Call<TrainNewData>, t: Throwable) {
        uiManager.setLoaderVisible(false)
        // Takes the first transport's type, the start stop id and the last route entry's id; each
        // may be null, though first() and last() throw on an empty list.
        val sheetDialogFragment = ScheduleBottomSheetDialogFragment.newInstance(
            routeStep.transport?.first()?.type,
            routeStep.startStop?.id,
            routeStep.route?.last()?.id
        )
        // Needs an AppCompatActivity context for its support fragment manager; the string is the
        // fragment tag.
        sheetDialogFragment.show(
            ((holder.itemView.context) as AppCompatActivity).supportFragmentManager,
            "ScheduleBottomSheetDialogFragment"
        )
    }
}
