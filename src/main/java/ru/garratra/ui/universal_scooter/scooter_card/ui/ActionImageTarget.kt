/*
 * Glide target that puts a loaded drawable into the action button image of the given holder;
 * clearing the load does nothing, so the last image stays shown.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class ActionImageTarget(private val holder: UniversalScooterCardView.ActionsViewHolder) : CustomTarget<Drawable>() {
	override fun onLoadCleared(placeholder: Drawable?) { }

	override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = holder.actionButtonImage.setImageDrawable(resource)
}
