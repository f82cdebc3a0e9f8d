/*
 * Shows the car's address with the distance and an estimated time from the user's current
 * position, plus a button that asks the listener to build a route to the car. setupUI reads the
 * current location held by the application object, so the hosting application must be an
 * MGPApplication or the cast throws.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_card_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import ru.garratra.MGPApplication
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingCarLocation
import ru.garratra.card.view.DefaultBaseCardView
import ru.garratra.databinding.MainCardViewCarsharingCarCommonAddressViewBinding
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DateUtils
import ru.garratra.utils.MapUtils

class CarsharingCardAddressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: MainCardViewCarsharingCarCommonAddressViewBinding =
        MainCardViewCarsharingCarCommonAddressViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setupUI(
        carLocation: CarsharingCarLocation,
        buildRouteToCardListener: DefaultBaseCardView.BuildRouteToCardListener?
    ) {
        val currentLocation = (context?.applicationContext as MGPApplication).currentLocation
        // Any missing piece, including an unknown user location, hides both the title and the
        // address container instead of showing partial data.
        if (currentLocation == null || carLocation.lon == null || carLocation.lat == null || carLocation.address == null) {
            binding.mainCarsharingCarCardViewAddressTitle.isVisible = false
            binding.mainCarsharingCarCardViewAddressContainer.isVisible = false
        } else {
            // LatLng takes latitude first, while Point.fromLngLat below takes longitude first.
            val carLatLng = LatLng(carLocation.lat!!, carLocation.lon!!)
            binding.mainCarsharingCarCardViewBodyAddress.text = carLocation.address
            val distance: Double = MapUtils.distance(
                Point.fromLngLat(currentLocation.longitude, currentLocation.latitude),
                Point.fromLngLat(carLocation.lon!!, carLocation.lat!!)
            )
            // The distance string and the time both come from the same distance value; with a
            // distance of 1000 the time is 1000 / 66.67 = 14.99, which toInt truncates to 14
            // minutes.
            binding.mainCarsharingCarCardViewBodyAddressDistance.text =
                CommonUtils.getDistanceString(context, distance.toInt())
            // minutes at 66.67 m per minute
            binding.mainCarsharingCarCardViewBodyAddressTime.text =
                DateUtils.timeMinToString(context, (distance / 66.67).toInt())
            // The listener is optional, so with null a tap does nothing; otherwise buildRoute
            // receives the captured carLatLng and address with a fixed route tag.
            binding.mainCarsharingCarCardViewAddressButton.setOnClickListener {
                buildRouteToCardListener?.buildRoute(
                    carLatLng, carLocation.address, "route_by_object"
                )
            }
        }
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
}
