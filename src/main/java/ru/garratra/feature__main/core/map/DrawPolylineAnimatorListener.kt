/*
 * When the route-drawing animation ends, fits the camera to the route's points, using 40 dp
 * padding on the left, top and right and 120 dp at the bottom. Only routes that are not public
 * transport move the camera. For public transport, a telemetry update with the current visible
 * bounds is dispatched instead. The minimum zoom is then locked near the fitted level. Everything
 * goes through the manager's map, context and view model.
 */
package ru.garratra.feature__main.core.map

import android.animation.Animator

import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.LatLngBounds

import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.feature__main.data.model.route.RoutePolyline
import ru.garratra.feature__main.ui.map.MainMapAction

class DrawPolylineAnimatorListener(
    private val manager: MainMapBoxMapManager,
    private val geometry: List<LatLng>,
    private val routePolyline: RoutePolyline
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // no-op
    }

    override fun onAnimationEnd(animation: Animator) {
        val padding = manager._context.dpToPx(40.0f)
        // Left, top and right padding are equal; the bottom one is larger
        val mapBoxCameraPosition: CameraPosition? = manager.map.getCameraForLatLngBounds(
            LatLngBounds.Builder().includes(geometry).build(),
            intArrayOf(
                padding,
                padding,
                padding,
                manager._context.dpToPx(120.0f)
            )
        )
        // A null camera position changes nothing: neither the camera nor the zoom limit.
        if (mapBoxCameraPosition != null) {
            if (!routePolyline.isPublicTransport) {
                manager.map.cameraPosition = mapBoxCameraPosition
            } else {
                // The camera was not moved, so these bounds are the area already on screen, not
                // the route's box.
                manager._viewModel.dispatchAction(
                    MainMapAction.UpdateTelemetry(
                        manager.map.getFormattedBounds()
                    )
                )
            }
            // If the fitted zoom is 14, the user can zoom out no further than 13, one level past
            // the route.
            manager.map.setMinZoomPreference(mapBoxCameraPosition.zoom - 1)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // no-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // no-op
    }
}
