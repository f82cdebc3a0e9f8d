/*
 * Glide target that, once a bitmap arrives, shows it in carSharingOrgImageView under the car view.
 * A failed load calls nothing here, so the image stays unchanged.
 */
package ru.garratra.feature__main.utils

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import ru.garratra.feature__main.R

///////////////////////////////////////////////////////////////////////////
// Car Image Target
///////////////////////////////////////////////////////////////////////////

class RouteStepCarImageTarget(
    private val carView: View
) : SimpleTarget<Bitmap>() {
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The ImageView is found afresh on each callback, so the car view must contain this id.
        val organizationImage = carView.findViewById<ImageView>(R.id.carSharingOrgImageView)
        organizationImage.setImageBitmap(resource)
    }
}
