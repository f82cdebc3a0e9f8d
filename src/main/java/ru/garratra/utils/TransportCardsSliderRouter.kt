/*
 * Implements SliderRouter by handing both operations to SliderDialogFragment. showSlider builds
 * the dialog from the given card, screen and behaviour flags and shows it on the supplied
 * FragmentManager. sliderOnResult returns that fragment's result stream for a receiver, matched by
 * the same requestCode and bundler.
 */
package ru.garratra.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import io.reactivex.Observable

import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.utils.slider.SliderDialogFragment
import ru.garratra.feature__transport_cards.utils.slider.SliderRouter
import ru.garratra.utils.bundler.Bundler

class TransportCardsSliderRouter : SliderRouter {
    override fun showSlider(
        requestCode: String,
        cardId: TransportCardId,
        cardNumber: String,
        screenName: String,
        bundler: Bundler,
        fragmentManager: FragmentManager,
        tutorialType: SliderRouter.SliderType,
        canBeClosedByUser: Boolean,
        dismissOnComplete: Boolean
    ) {
        // Shown without a tag, so the dialog cannot later be looked up by tag in the
        // FragmentManager.
        SliderDialogFragment.create(
            requestCode = requestCode,
            tutorialType = tutorialType,
            screenName = screenName,
            cardId = cardId,
            cardNumber = cardNumber,
            canBeClosedByUser = canBeClosedByUser,
            dismissOnComplete = dismissOnComplete,
            bundler = bundler
        ).show(fragmentManager, null)
    }

    override fun sliderOnResult(receiver: Fragment, requestCode: String, bundler: Bundler): Observable<SliderRouter.SliderResult> {
        return SliderDialogFragment.onResult(receiver, requestCode, bundler)
    }

}
