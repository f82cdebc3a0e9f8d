/*
 * Shows the confirmation screen after a Troika payment write, inflating its view binding in
 * onCreateView. In onResume the click streams of the two buttons are throttled and handled on the
 * main thread. Each button reports its own analytics event and then calls the activity's back
 * press, and the subscriptions are passed to scopedByPause. Back navigation is answered with Exit.
 */
package ru.garratra.feature__transport_cards.ui.troika.write_payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaWritePaymentSuccessBinding

class TroikaWritePaymentSuccessFragment :
    BaseFragment(screenName = "write_payment_success"),
    NavigateBackHandler {

    private var binding: TransportCardsTroikaWritePaymentSuccessBinding by onDestroyNullable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsTroikaWritePaymentSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The click chains are rebuilt on every resume, so the binding must already exist from
     * onCreateView.
     */
    override fun onResume() {
        super.onResume()
        binding.transportCardsWritePaymentSuccessGotIt.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_viewer_write_payment_success_click_next")
                // When the fragment is detached, activity is null, so the click only reports the
                // analytics event.
                activity?.onBackPressed()
            }.scopedByPause()
        binding.transportCardsWritePaymentSuccessClose.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent("transport_cards_viewer_write_payment_success_click_close")
                activity?.onBackPressed()
            }.scopedByPause()
    }

    /**
     * Returns Exit unconditionally, whatever state the screen is in.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        return NavigateBackHandler.Result.Exit
    }
}
