/*
 * Shows the dialog for a failed Troika card binding and wires its two buttons. onCreateView
 * inflates the view binding, and onResume subscribes to both buttons' clicks. The repeat button
 * reports an analytics event and only dismisses the dialog, leaving the host activity open. The
 * close button reports its own event, dismisses the dialog and finishes the host activity.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaBindFailBinding

internal class TroikaBindFailFragment : BaseDialogFragment(screenName = "troika_bind_fail") {

    init {
        setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
    }

    /**
     * Assigned in onCreateView; onResume reads the buttons through it, so inflation must come
     * first.
     */
    private var binding by onDestroyNullable<TransportCardsTroikaBindFailBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The base view is ignored; the inflated binding root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TransportCardsTroikaBindFailBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // The click streams are rebuilt on every resume and handed to scopedByPause, so each
        // resume gets its own subscriptions.
        scopedByPause(
            binding.transportCardsTroikaBindFailRepeat
                .onClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    analyticManager.reportEvent("troika_bind_fail_click_repeat")

                    dismiss()
                })
        )

        // Clicks are throttled, then observed on the main thread, because dismiss and finish must
        // run on the UI thread.
        scopedByPause(
            binding.transportCardsTroikaBindFailClose
                .onClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    analyticManager.reportEvent("troika_bind_fail_click_close")

                    dismiss()
                    activity?.finish()
                })
        )
    }

}
