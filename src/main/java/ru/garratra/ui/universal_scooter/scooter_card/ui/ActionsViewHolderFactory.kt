/*
 * Function that creates an inner ActionsViewHolder bound to the given card view for each item view
 * passed in.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.view.View

internal class ActionsViewHolderFactory(val view: UniversalScooterCardView) : (View) -> UniversalScooterCardView.ActionsViewHolder {
	override fun invoke(p1: View): UniversalScooterCardView.ActionsViewHolder = view.ActionsViewHolder(p1)
}
