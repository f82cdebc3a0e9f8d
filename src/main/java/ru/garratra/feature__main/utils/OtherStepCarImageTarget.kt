/*
 * Glide target that puts a loaded bitmap into carSharingOrgImageView inside the given car view.
 * Only success is overridden, so a failed load leaves that view as it was.
 */
package ru.garratra.feature__main.utils

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import ru.garratra.feature__main.R

///////////////////////////////////////////////////////////////////////////
// Other Step Car Image Target
///////////////////////////////////////////////////////////////////////////

class OtherStepCarImageTarget(
    private val carView: View
) : SimpleTarget<Bitmap>() {
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The lookup runs on every delivery, so the car view must contain this id, or the call on
        // the next line throws.
        val organizationImage = carView.findViewById<ImageView>(R.id.carSharingOrgImageView)
        organizationImage.setImageBitmap(resource)
    }
}
