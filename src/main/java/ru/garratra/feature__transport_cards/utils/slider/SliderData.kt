/*
 * Immutable holder pairing a request code and card id and number with a slider type and two
 * closing flags.
 */
package ru.garratra.feature__transport_cards.utils.slider

import ru.garratra.feature__transport_cards.data.model.TransportCardId

internal data class SliderData constructor(
    val requestCode: String,
    val cardId: TransportCardId,
    val cardNumber: String,
    val sliderType: SliderRouter.SliderType,
    val canBeClosedByUser: Boolean,
    val dismissOnComplete: Boolean,
)
