/*
 * Shows a bottom-sheet list of Troika top-up options and returns the one the user picks to the
 * fragment that opened it. The create method encodes a SingleSelectRequest (request code plus
 * items) into the fragment arguments through a Bundler, and getRequest decodes it again with the
 * same generic type. The fragment gets putItemIntoBundle to encode a picked item, and onResult,
 * called by the receiving fragment, decodes bundles of that shape from the fragment results for
 * the given request code. Both sides must use the same Bundler and type tokens, or decoding fails.
 */
package ru.garratra.feature__transport_cards.ui.viewer

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import ru.garratra.base.common.single_select_dialog.InputItemAdapter
import ru.garratra.base.common.single_select_dialog.Property
import ru.garratra.base.common.single_select_dialog.SingleSelectBottomSheetFragment
import ru.garratra.base.common.single_select_dialog.SingleSelectRequest
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.top_up.TroikaTopUpRequest
import ru.garratra.utils.bundler.Bundler

class TroikaSelectTopUpFragment :
    SingleSelectBottomSheetFragment<TroikaTopUpRequest>(
        R.string.transport_cards___viewer__top_up__select__title,
        "troika_top_up_select",
        "troika_top_up_select_click_close",
        "troika_top_up_select_click_select",
        object : InputItemAdapter<TroikaTopUpRequest> {
            /**
             * Maps each variant to a label and icon: the three balance-style variants share the
             * balance entry and the two ticket variants share the buy-ticket entry. Because the
             * when has no else branch, it compiles only while it covers every subtype, so a new
             * variant must be added here.
             */
            override fun getItem(item: TroikaTopUpRequest): Property =
                when (item) {
                    is TroikaTopUpRequest.Balance,
                    is TroikaTopUpRequest.UnboundBalance,
                    is TroikaTopUpRequest.ConfirmBindPayment ->
                        Property.FromResources(
                            R.string.transport_cards___viewer__top_up__select__balance,
                            R.drawable.transport_cards___viewer__tickets__balance
                        )
                    is TroikaTopUpRequest.Ticket,
                    is TroikaTopUpRequest.UnboundTicket ->
                        Property.FromResources(
                            R.string.transport_cards___viewer__ticket__buy,
                            R.drawable.transport_cards___viewer__tickets__ticket
                        )
                }
        },
        { lhs, rhs -> lhs == rhs },
        { lhs, rhs -> lhs == rhs }
    ) {
    override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheetNavigationLight

    @CheckReturnValue
    override fun getRequest(bundler: Bundler): SingleSelectRequest<TroikaTopUpRequest>? =
        arguments?.let<Bundle, SingleSelectRequest<TroikaTopUpRequest>?> {
            // The anonymous TypeToken subclass keeps the generic arguments at runtime, so Gson can
            // rebuild SingleSelectRequest<TroikaTopUpRequest> rather than a raw type; missing
            // arguments yield null.
            bundler.fromBundle(object : TypeToken<SingleSelectRequest<TroikaTopUpRequest>>() {}.type, it)
        }

    // Encodes with the declared type TroikaTopUpRequest, the same token onResult decodes with.
    @CheckReturnValue
    override fun putItemIntoBundle(item: TroikaTopUpRequest, bundler: Bundler): Bundle =
        bundler.intoBundle(object : TypeToken<TroikaTopUpRequest>() {}.type, item, Bundle())

    companion object {

        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
            items: PersistentList<TroikaTopUpRequest>
        ): TroikaSelectTopUpFragment = TroikaSelectTopUpFragment().apply {
            // Arguments are set before the fragment is shown, so getRequest can read them; the
            // stored requestCode must match the one passed to onResult.
            arguments = bundler.intoBundle(
                object : TypeToken<SingleSelectRequest<TroikaTopUpRequest>>() {}.type,
                SingleSelectRequest(requestCode, items),
                Bundle()
            )
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler
        ): Observable<TroikaTopUpRequest> = receiver.onFragmentResult(requestCode).map {
            // Decode errors are rethrown through Exceptions.propagate, which ends the Observable
            // with onError.
            val result = try {
                bundler.fromBundle<TroikaTopUpRequest?>(object : TypeToken<TroikaTopUpRequest?>() {}.type, it)
            } catch (e: Throwable) {
                throw Exceptions.propagate(e)
            }
            // A bundle that decodes to null also ends the stream with an error, because map may
            // not emit null in RxJava.
            result
                ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$it`, expected type: `${TroikaTopUpRequest::class}`)."
                )
        }
    }
}
