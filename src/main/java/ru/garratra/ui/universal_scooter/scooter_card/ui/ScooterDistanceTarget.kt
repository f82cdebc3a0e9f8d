/*
 * Glide target that loads a drawable at a square size and sets it as the start compound drawable
 * of the card's distance text, clearing the top, end and bottom drawables.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

internal class ScooterDistanceTarget(private val view: UniversalScooterCardView, size: Int) : SimpleTarget<Drawable>(size, size) {
	override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = view.binding.mainCardUniversalScooterDistance.setCompoundDrawablesRelativeWithIntrinsicBounds(resource, null, null, null)
}
