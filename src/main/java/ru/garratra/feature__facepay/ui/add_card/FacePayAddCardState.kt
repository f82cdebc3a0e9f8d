/*
 * States of the card-linking screen: idle, started with link-card data, failed with an optional
 * message, and finished.
 */
package ru.garratra.feature__facepay.ui.add_card

import ru.garratra.feature__facepay.data.model.link_card.FacePayLinkCardUrl

internal sealed class FacePayAddCardState {
    object Idle : FacePayAddCardState()
    data class SessionStarted(val cardData: FacePayLinkCardUrl) : FacePayAddCardState()
    data class LoadingFailed(val message: String? = null) : FacePayAddCardState()
    object SessionFinished : FacePayAddCardState()
}
