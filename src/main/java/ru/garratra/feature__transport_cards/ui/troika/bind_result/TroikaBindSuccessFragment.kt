/*
 * Shows the dialog for a successful Troika card binding, with the bound card number in its
 * description. create stores the number in the fragment arguments through a Bundler with a String
 * TypeToken. onViewCreated reads it back with the same type, dismisses the dialog if it is
 * missing, and builds the styled description. Both buttons report one event, dismiss the dialog
 * and finish the host activity. Back navigation answers Exit.
 */
package ru.garratra.feature__transport_cards.ui.troika.bind_result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.span.spannedString
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.databinding.TransportCardsTroikaBindSuccessBinding
import ru.garratra.utils.bundler.Bundler

internal class TroikaBindSuccessFragment : BaseDialogFragment(screenName = "troika_bind_success"),
    NavigateBackHandler {

    private var binding by onDestroyNullable<TransportCardsTroikaBindSuccessBinding>()

    /**
     * Injected Bundler that decodes the arguments; it must read the same String-typed format that
     * create wrote.
     */
    private val _bundler: Bundler by instance()

    init {
        setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme_BaseDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = TransportCardsTroikaBindSuccessBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments are null or decode to null, the dialog dismisses itself. It then
        // returns before setting the text or the click handlers.
        val cardNumber = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it) as String?
        }
            ?: run {
                dismiss()
                return
            }

        // The text joins the Troika label, the card number and the second message part.
        // Non-breaking spaces keep those pieces from wrapping apart at the joins.
        binding.transportCardsTroikaBindSuccessDescription.text = requireContext().spannedString {
            it
                .append(R.string.transport_cards___select_card__troika)
                .append('\u00a0')
                .append(cardNumber)
                .styleBold()
                .append('\u00a0')
                .append(R.string.transport_cards___troika__bind__success__message__second_part)
        }

        // Both buttons share one handler and one event name. These subscriptions are made once per
        // created view and scoped by destroy, not by pause.
        sequenceOf(
            binding.transportCardsTroikaBindSuccessGotIt,
            binding.transportCardsTroikaBindSuccessClose
        )
            .forEach { button ->
                scopedByDestroy(
                    button
                        .onClick
                        .subscribeOn(Schedulers.computation())
                        .throttleUserInput()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onNext = {
                            analyticManager.reportEvent("troika_bind_success_click_close")

                            dismiss()
                            activity?.finish()
                        })
                )
            }
    }

    /**
     * Back navigation always gets Exit, whatever the dialog's state.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        return NavigateBackHandler.Result.Exit
    }

    companion object {

        /**
         * Builds the fragment with a fresh Bundle holding the card number, encoded with the same
         * String TypeToken that onViewCreated decodes with. CheckReturnValue flags callers that
         * drop the returned fragment.
         */
        @CheckReturnValue
        fun create(cardNumber: String, bundler: Bundler): TroikaBindSuccessFragment {
            return TroikaBindSuccessFragment()
                .apply {
                    arguments = Bundle()
                        .let { bundler.intoBundle(object : TypeToken<String>() {}.type, cardNumber, it) }
                }
        }

    }

}
