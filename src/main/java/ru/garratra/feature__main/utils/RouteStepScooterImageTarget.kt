/*
 * Glide target that, on success, makes the scooter organization ImageView visible and shows the
 * bitmap. It draws density from the scooter view's Resources. Failures leave the view hidden or as
 * it was.
 */
package ru.garratra.feature__main.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

///////////////////////////////////////////////////////////////////////////
// Scooter Image Target
///////////////////////////////////////////////////////////////////////////

class RouteStepScooterImageTarget(
    private val organizationImage: ImageView,
    private val scooterView: View
) : SimpleTarget<Bitmap>() {
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        organizationImage.visibility = View.VISIBLE
        // Wrapping the bitmap with these Resources scales it for the current display's density.
        organizationImage.setImageDrawable(BitmapDrawable(scooterView.resources, resource))
    }
}
