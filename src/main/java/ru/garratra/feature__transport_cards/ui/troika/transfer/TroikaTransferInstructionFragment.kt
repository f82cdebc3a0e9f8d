package ru.garratra.feature__transport_cards.ui.troika.transfer

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.Observable

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

import ru.garratra.base.common.learning_pager.InstructionFragment
import ru.garratra.base.common.learning_pager.InstructionItem
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TroikaInstructionRequest
import ru.garratra.utils.bundler.Bundler

class TroikaTransferInstructionFragment : InstructionFragment(
    // Analitic events
    screenName = "troika_transfer_instruction",
    dismissEventName = "troika_transfer_instruction_click_close",
    confirmEventName = "troika_transfer_instruction_click_next",
    skipEventName = "troika_transfer_instruction_click_skip",
) {

    /**
     * The style must be set before the dialog is created, which is why it is set here.
     */
    init {
        setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BaseMaterialComponentsTheme)
    }

    /**
     * These are the three instruction pages in display order. The getter builds a new list on each
     * read.
     */
    override val items: PersistentList<InstructionItem>
        get() = persistentListOf(
            InstructionItem(
                imageRes = R.drawable.transport_cards___troika__transfer__instruction__page_1,
                titleRes = R.string.transport_cards___troika__transfer__instruction__page_1__title,
                messageRes = R.string.transport_cards___troika__transfer__instruction__page_1__message
            ),
            InstructionItem(
                imageRes = R.drawable.transport_cards___troika__transfer__instruction__page_2,
                titleRes = R.string.transport_cards___troika__transfer__instruction__page_2__title,
                messageRes = R.string.transport_cards___troika__transfer__instruction__page_2__message
            ),
            InstructionItem(
                imageRes = R.drawable.transport_cards___troika__transfer__instruction__page_3,
                titleRes = R.string.transport_cards___troika__transfer__instruction__page_3__title,
                messageRes = R.string.transport_cards___troika__transfer__instruction__page_3__message
            )
        )

    /**
     * With no arguments, or a request that fails to decode, no dialog is shown and no result is
     * sent.
     */
    override fun setFragmentResult() {
        val request: TroikaInstructionRequest? = arguments?.let {
            // create() writes the arguments with InstructionRequestBundleType and they are read
            // here with InstructionRequestParamsType. Both name TroikaInstructionRequest and must
            // stay in step.
            bundler.fromBundle(InstructionRequestParamsType().type, it) as TroikaInstructionRequest?
        }
        if (request == null) return

        // Only the positive button posts a result. Cancelling just dismisses.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(
                getString(
                    R.string.transport_cards___troika__transfer__instruction__start_message,
                    normalizeTroikaNumber(request.cardNumber)
                )
            )
            .setPositiveButton(getString(ru.garratra.base.R.string.application___resume)) { _, _ ->
                setFragmentResult(
                    request.requestCode,
                    bundler.intoBundle(TransportCardIdBundleType().type, request.cardId, Bundle())
                )
                // The fragment is dismissed only after the card id has been posted under
                // request.requestCode.
                dismiss()
            }
            .setNegativeButton(ru.garratra.base.R.string.application___cancel) { _, _ ->
                dismiss()
            }
            .show()
    }

    companion object {
        /**
         * requestCode becomes the result key, so onResult must be called with the same key.
         */
        @CheckReturnValue
        fun create(
            requestCode: String,
            cardId: TransportCardId,
            cardNumber: String,
            bundler: Bundler
        ): TroikaTransferInstructionFragment = TroikaTransferInstructionFragment()
            .apply {
                arguments = bundler.intoBundle(
                    InstructionRequestBundleType().type,
                    TroikaInstructionRequest(
                        requestCode = requestCode,
                        cardId = cardId,
                        cardNumber = cardNumber
                    ),
                    Bundle()
                )
            }

        /**
         * Emits the card id posted by the positive button. A bundle that does not decode fails the
         * stream through TransportCardIdMapper.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<TransportCardId> =
            receiver.onFragmentResult(requestKey = requestKey)
                .map(
                    TransportCardIdMapper(bundler = bundler)::invoke
                )
    }
}
