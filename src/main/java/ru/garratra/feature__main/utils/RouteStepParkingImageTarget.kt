/*
 * Glide target for a route-step parking icon. On success it clears the icon's background and tint
 * and shows the bitmap. On failure it hands the binding and grid to
 * RouteStepsUtils.setDefaultParkingView.
 */
package ru.garratra.feature__main.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout

import ru.garratra.feature__main.databinding.ViewRouteStepParkingBinding

///////////////////////////////////////////////////////////////////////////
// Parking Image Target
///////////////////////////////////////////////////////////////////////////

class RouteStepParkingImageTarget(
    private val parkingBinding: ViewRouteStepParkingBinding,
    private val gridLayout: FlexboxLayout
) : SimpleTarget<Bitmap>() {
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The background and its tint are cleared first, so neither shows behind the loaded
        // bitmap.
        parkingBinding.parkingIcon.background = null
        parkingBinding.parkingIcon.backgroundTintList = null
        // The grid's Resources give the drawable the screen density.
        parkingBinding.parkingIcon.setImageDrawable(BitmapDrawable(gridLayout.resources, resource))
    }
    
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // A failed load leaves the icon as set before, so this call supplies the fallback parking
        // view.
        RouteStepsUtils.setDefaultParkingView(parkingBinding, gridLayout)
    }
}
