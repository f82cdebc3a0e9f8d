/*
 * Shows a bottom sheet with a transfer message. Its only input is a Boolean flag: create packs the
 * flag into the arguments through Bundler, and onViewCreated unpacks it with the same Boolean
 * TypeToken. The flag picks the message text and decides whether the add-card button is visible.
 * onCreateDialog makes the sheet open at full screen height. onResume wires three buttons, and
 * each one reports its own analytics event and then dismisses the sheet; the add-card button also
 * opens the Troika binding screen first.
 */
package ru.garratra.feature__transport_cards.ui.transfer_message

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.core.view.isVisible

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.core.orFalse
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.onClick
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.setOutlineProviderWithCorners
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.databinding.TransportCardsTransferMessageBinding
import ru.garratra.feature__transport_cards.ui.TransportCardsActivity
import ru.garratra.utils.bundler.Bundler

class TransferMessageFragment : BaseBottomSheetDialogFragment(screenName = "transfer_message") {
    /**
     * Assigned in onCreateView, so onViewCreated and onResume may only read it after inflation has
     * happened.
     */
    private var binding: TransportCardsTransferMessageBinding by onDestroyNullable()
    private val _bundler by instance<Bundler>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BottomSheet)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException unless the base class builds a BottomSheetDialog,
        // which is needed to reach behavior.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Together with a peek height equal to the screen height, this makes the sheet open
            // fully expanded, and when hidden it skips the collapsed state instead of stopping
            // halfway.
            behavior.skipCollapsed = true
            behavior.peekHeight = requireContext().screenSize.y
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TransportCardsTransferMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give null here, and orFalse turns that into false, so the plain
        // message is shown and the add-card button is hidden.
        val params: Boolean? = arguments?.let { _bundler.fromBundle(object : TypeToken<Boolean>() {}.type, it) }
        val withAddCard = params.orFalse()

        binding.run {
            transportCardsTransferMessageMessage.run {
                text = if (withAddCard) {
                    getString(R.string.transport_cards___viewer__transfer_message__add_message)
                } else {
                    getString(R.string.transport_cards___viewer__transfer_message__message)
                }
            }

            // Clips the container to 16dp rounded corners through its outline provider.
            profileTransportCardsTransferMessageContainer.setOutlineProviderWithCorners(Dimension.dp(16f))
            transportCardsTransferMessageAddCard.isVisible = withAddCard
        }
    }

    override fun onResume() {
        super.onResume()

        // These subscriptions are made on every resume and scoped to the pause, so taps are
        // handled only while resumed. throttleUserInput drops rapid repeat taps, and observeOn
        // moves the handler to the main thread, which dismiss and navigation require.
        binding.transportCardsTransferMessageAddCard.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { _ ->
                analyticManager.reportEvent("transport_cards_viewer_transfer_message_click_add_troika")
                // Navigation runs before dismiss, while requireActivity can still reach the host
                // activity.
                TransportCardsActivity.goToBindTroika(requireActivity(), _bundler)
                dismiss()
            }
            .scopedByPause()

        binding.transportCardsTransferMessageClose.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { _ ->
                analyticManager.reportEvent("transport_cards_viewer_transfer_message_click_close")
                // The close button and the dismiss button below act the same way and differ only
                // in the analytics event they report.
                dismiss()
            }
            .scopedByPause()

        binding.transportCardsTransferMessageDismiss.onClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { _ ->
                analyticManager.reportEvent("transport_cards_viewer_transfer_message_click_not_show")
                dismiss()
            }
            .scopedByPause()
    }

    companion object {

        /**
         * Создание экземпляра TransferMessageFragment.
         *
         * @param bundler [Bundler], через который в аргументы упаковывается флаг.
         * @param withAddTroikaCard Флаг, обозначающий что нужно отобразить кнопку добавления Тройка карты.
         * */
        @CheckReturnValue
        fun create(withAddTroikaCard: Boolean = false, bundler: Bundler) = TransferMessageFragment().apply {
            // A fresh Bundle is filled with the flag under the Boolean TypeToken that
            // onViewCreated reads back. Calling with no flag stores false.
            arguments = bundler.intoBundle(object : TypeToken<Boolean>() {}.type, withAddTroikaCard, Bundle())
        }
    }
}
