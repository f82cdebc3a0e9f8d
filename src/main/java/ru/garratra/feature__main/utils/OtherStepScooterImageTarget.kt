/*
 * Glide target for a scooter organization image: on success it makes the ImageView visible and
 * shows the bitmap. The scooter view serves only as the source of Resources.
 */
package ru.garratra.feature__main.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

///////////////////////////////////////////////////////////////////////////
// Other Step Scooter Image Target
///////////////////////////////////////////////////////////////////////////

class OtherStepScooterImageTarget(
    private val organizationImage: ImageView,
    private val scooterView: View
) : SimpleTarget<Bitmap>() {
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        organizationImage.visibility = View.VISIBLE
        // Building the drawable with the view's Resources gives it the display's density, so the
        // bitmap is scaled to match the screen.
        organizationImage.setImageDrawable(BitmapDrawable(scooterView.resources, resource))
    }
}
