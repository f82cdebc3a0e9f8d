/*
 * Shows a bottom-sheet single choice among payment wallet types and returns the chosen type to the
 * caller. The companion's create stores the request code and the offered types in the arguments,
 * which getRequest decodes with the same generic type token. putItemIntoBundle encodes the
 * selected type, and onResult turns each result bundle under the request code back into a
 * PaymentServiceType. Row titles and icons come from app resources picked per type, not from the
 * item itself.
 */
package ru.garratra.feature__transport_cards.ui.virtual_troika.create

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
import ru.garratra.base.data.model.payment_service.PaymentServiceType
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__transport_cards.R
import ru.garratra.utils.bundler.Bundler

class VirtualTroikaSelectWalletFragment :
    SingleSelectBottomSheetFragment<PaymentServiceType>(
        R.string.transport_cards___virtual_troika__create__wallet__select__title,
        "virtual_troika_wallet_select",
        "virtual_troika_wallets_click_close",
        "virtual_troika_wallets_click_select",
        object
            : InputItemAdapter<PaymentServiceType> {
            /**
             * Maps each wallet type to a string resource and a drawable resource, so labels follow
             * the app's localization.
             */
            override fun getItem(
                item: PaymentServiceType
            ): Property = Property.FromResources(
                title = when (item) {
                    // This is a when expression, so it must cover every PaymentServiceType value.
                    // Adding a new type stops compilation here and in the icon branch until both
                    // handle it.
                    PaymentServiceType.GooglePay -> R.string.transport_cards___google_pay
                    PaymentServiceType.SamsungPay -> R.string.transport_cards___samsung_pay
                },
                icon = when (item) {
                    PaymentServiceType.GooglePay -> R.drawable.transport_cards___google_pay
                    PaymentServiceType.SamsungPay -> R.drawable.transport_cards___samsung_pay
                }
            )
        },
        { lhs, rhs -> lhs == rhs },
        { lhs, rhs -> lhs == rhs }
    ) {

    @CheckReturnValue
    override fun getRequest(bundler: Bundler): SingleSelectRequest<PaymentServiceType>? =
        arguments?.let {
            // The TypeToken keeps the generic type SingleSelectRequest<PaymentServiceType> intact
            // despite erasure, matching what create wrote.
            bundler.fromBundle<SingleSelectRequest<PaymentServiceType>>(
                object : TypeToken<SingleSelectRequest<PaymentServiceType>>() {}.type,
                it
            )
        }

    @CheckReturnValue
    override fun putItemIntoBundle(item: PaymentServiceType, bundler: Bundler): Bundle =
        bundler.intoBundle(object : TypeToken<PaymentServiceType>() {}.type, item, Bundle())

    companion object {

        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
            items: PersistentList<PaymentServiceType>
        ): VirtualTroikaSelectWalletFragment = VirtualTroikaSelectWalletFragment().apply {
            // Writes the request with the same token getRequest uses to read it.
            this.arguments = bundler.intoBundle(
                object : TypeToken<SingleSelectRequest<PaymentServiceType>>() {}.type,
                SingleSelectRequest(requestCode, items),
                Bundle()
            )
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler
        ): Observable<PaymentServiceType> =
            receiver.onFragmentResult(requestCode).map { bundle ->
                val type = try {
                    // Reads with the same token that putItemIntoBundle wrote with.
                    bundler.fromBundle<PaymentServiceType>(
                        object : TypeToken<PaymentServiceType>() {}.type,
                        bundle
                    )
                } catch (e: Throwable) {
                    // Rethrows unchecked errors as they are and wraps checked ones, so the
                    // Observable terminates with onError.
                    throw Exceptions.propagate(e)
                }
                // A result that cannot be read back as a wallet type is an error, not a skipped item
                type ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${PaymentServiceType::class}`)."
                )
            }
    }
}
