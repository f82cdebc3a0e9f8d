/*
 * Contract for showing a slider for a transport card and for observing its outcome. showSlider
 * takes a request code, card data, a slider type and closing flags. sliderOnResult takes a
 * receiving fragment and a request code and returns an Observable. The outcome is a cancellation,
 * a completion that flags whether the tutorial was seen completely, or a Troika transfer
 * confirmation carrying a card id.
 */
package ru.garratra.feature__transport_cards.utils.slider

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.reactivex.Observable

import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.utils.bundler.Bundler

interface SliderRouter {
    fun showSlider(
        requestCode: String,
        cardId: TransportCardId,
        cardNumber: String,
        screenName: String,
        bundler: Bundler,
        fragmentManager: FragmentManager,
        tutorialType: SliderType,
        canBeClosedByUser: Boolean = false,
        dismissOnComplete: Boolean = true,
    )

    fun sliderOnResult(
        receiver: Fragment,
        requestCode: String,
        bundler: Bundler,
    ): Observable<SliderResult>

    sealed class SliderResult {
        object Cancelled : SliderResult()
        data class Completed(val isTutorialSeenCompletely: Boolean) : SliderResult()
        data class ConfirmTransferTroika(val cardId: TransportCardId) : SliderResult()
    }

    enum class SliderType {
        TransferTroika,
    }
}
