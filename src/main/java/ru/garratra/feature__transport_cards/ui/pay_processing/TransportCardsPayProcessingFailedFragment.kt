/*
 * Shows a payment-processing failure dialog whose two buttons do the same thing: each reports one
 * analytics event and dismisses the dialog. The view binding is created in onCreateView and read
 * in onResume. Click streams are subscribed on every resume and handed to scopedByPause.
 */
package ru.garratra.feature__transport_cards.ui.pay_processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.R
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.onThrottledClick
import ru.garratra.feature__transport_cards.databinding.TransportCardsPayProcessingFailedBinding

class TransportCardsPayProcessingFailedFragment :
    BaseDialogFragment(screenName = "pay_processing_failed") {

    private var binding: TransportCardsPayProcessingFailedBinding by onDestroyNullable()

    init {
        // The style is set in init, so it is already in place when the base dialog fragment builds
        // its dialog.
        setStyle(STYLE_NORMAL, R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsPayProcessingFailedBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Clicks are observed on the main thread because dismiss() and view work must run there.
        binding.transportCardsPayProcessingFailedGotIt.onThrottledClick
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // Both buttons send this same event name, so analytics cannot tell which button
                // was pressed.
                analyticManager.reportEvent("transport_cards_processing_failed_click_close")
                dismiss()
            }
            .scopedByPause()

        binding.transportCardsPayProcessingFailedClose.onThrottledClick
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_processing_failed_click_close")
                dismiss()
            }
            .scopedByPause()
    }
}
