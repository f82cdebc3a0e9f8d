/*
 * Shows a walking schedule for one address on a map card and changes the map around it while the
 * card is open. initCardView hides map layers, and setData highlights the tapped point, locks the
 * user-location button, hides map buttons and moves the camera. dispose shows the layers again,
 * clears the lock and removes the circle layer that setData draws, so the calls pair up around one
 * open card.
 */
package ru.garratra.card.view.coronavirus

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.R
import ru.garratra.card.view.MainCardView
import ru.garratra.data.coronavirus.WalkAddressSchedule
import ru.garratra.databinding.CardWalkAddressScheduleBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.MapHelpersKit

class WalkScheduleCardView(context: Context, attrs: AttributeSet) : MainCardView(context, attrs) {

    private val binding by lazy { CardWalkAddressScheduleBinding.bind(this) }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)
        MapHelpersKit.mapListener.hideMapLayers()
    }

    fun setData(walkAddressSchedule: WalkAddressSchedule, point: Point) {
        Analytics.reportEvent("tap_coronavirus_schedule")
        binding.walkAddress.text = walkAddressSchedule.address
        // The previous marker is cleared first so only the tapped point stays selected.
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        MapHelpersKit.selectedLayerHelper.selectMarker(point)
        MapHelpersKit.selectedLayerHelper.drawPolygonCircleFillLayer(point)
        // The lock stays set until dispose clears it.
        MapHelpersKit.mapButtonsHelper.lockHideUserLocationButton = true
        MapHelpersKit.mapButtonsHelper.changeButtonsVisibility(false)
        MapHelpersKit.mapButtonsRouteManager.setCloseRouteCardButton()
        MapHelpersKit.mapUiHelper.moveCameraToPosition(context, LatLng(point.latitude(), point.longitude()), false, 12)
        binding.walkTimeTextView.text = context.getString(R.string.walk_schedule_title, walkAddressSchedule.schedule.start, walkAddressSchedule.schedule.finish)
        // Days are joined with a comma and a space, so an empty list leaves the text blank.
        binding.timesTextView.text = walkAddressSchedule.schedule.days.joinToString(", ")
    }

    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)
        MapHelpersKit.mapListener.showMapLayers()
        MapHelpersKit.mapButtonsHelper.lockHideUserLocationButton = false
        MapHelpersKit.selectedLayerHelper.removePolygonCircleFillLayer()
    }
}
