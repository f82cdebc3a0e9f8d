/*
 * Glide target that places a loaded taxi logo in the start slot of a TextView, ahead of the name.
 * The relative slot follows layout direction. Passing null for the other three slots clears any
 * drawables there.
 */
package ru.garratra.feature__main.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout

class TaxiNameLogoTarget(
    private val taxiNameTextView: TextView,
    private val gridLayout: FlexboxLayout
) : SimpleTarget<Bitmap>() {
    
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Intrinsic bounds size the drawable from the bitmap, scaled by the grid context's
        // Resources.
        taxiNameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            BitmapDrawable(gridLayout.context.resources, resource), null, null, null
        )
    }
}
