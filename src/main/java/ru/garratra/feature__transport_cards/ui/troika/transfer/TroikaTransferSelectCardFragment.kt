/*
 * Lets the user pick the card to transfer to from a list in a bottom sheet, and hands the choice
 * back through the fragment result API. A caller builds the sheet with create, which serializes a
 * SingleSelectRequest of request code and cards into the arguments through Bundler. The caller
 * then listens with onResult using the same request code. On view creation the request is read
 * back and the list is shown. A card click reports an analytics event, stores the card as the
 * result under the request code and closes the sheet. Both sides must use matching Bundler type
 * tokens.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.Fragment

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import org.kodein.di.instance

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.common.single_select_dialog.SingleSelectRequest
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.base.databinding.CommonSingleSelectDialogBinding
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__transport_cards.R as Res
import ru.garratra.feature__transport_cards.data.model.troika.transfer.TransportCard
import ru.garratra.utils.bundler.Bundler

internal class TroikaTransferSelectCardFragment
    : CommonBottomSheetDialogFragment(
    "troika_transfer_select_card",
    Res.string.transport_cards___troika__transfer__to,
    "troika_transfer_select_card_click_close"
) {

    private val _bundler: Bundler by instance()

    private val _adapter: TroikaTransferCardsAdapter by lazyGet(::TroikaTransferCardsAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments are missing or decode to null, the sheet closes and returns before any
        // layout is inflated.
        val request = arguments?.let { args ->
            _bundler.fromBundle(
                object : TypeToken<SingleSelectRequest<TransportCard>>() {}.type,
                args
            ) as SingleSelectRequest<TransportCard>?
        } ?: run {
            dismiss()
            return
        }

        val bottomSheetBinding = CommonBottomSheetNewBinding.bind(view)

        val binding = CommonSingleSelectDialogBinding.inflate(
            layoutInflater,
            bottomSheetBinding.commonBottomSheetNewContainer as ViewGroup,
            true
        )

        // Drops any result still stored under this request code, so an earlier pick is not
        // delivered in place of the new one.
        clearFragmentResult(request.requestCode)

        binding.commonSingleSelectDialogList.adapter = _adapter
        _adapter.submitList(request.items)

        // Clicks pass through throttleUserInput and are handled on the main thread, where the
        // result is set and the dialog is dismissed.
        _adapter.onItemClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { card ->
                analyticManager.reportEvent("troika_transfer_select_card_click_card")
                // The card is written with the TransportCard type token, the same one onResult
                // reads with.
                setFragmentResult(
                    request.requestCode,
                    _bundler.intoBundle(object : TypeToken<TransportCard>() {}.type, card, Bundle())
                )
                dismiss()
            }
            .scopedByDestroy()
    }

    companion object {

        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
            items: PersistentList<TransportCard>
        ): TroikaTransferSelectCardFragment {
            return TroikaTransferSelectCardFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<SingleSelectRequest<TransportCard>>() {}.type,
                    SingleSelectRequest(
                        requestCode = requestCode,
                        items = items
                    ),
                    Bundle()
                )
            }
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler
        ): Observable<TransportCard> {
            // Each result bundle becomes one card. A decoding failure is rethrown through
            // Exceptions.propagate, and a null card raises a RuntimeException naming the bundle,
            // so both reach subscribers as errors.
            return receiver.onFragmentResult(requestCode).map { bundle ->
                val card = try {
                    bundler.fromBundle(object : TypeToken<TransportCard>() {}.type, bundle) as TransportCard?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                card
                    ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${TransportCard::class}`).")
            }
        }

    }

}
