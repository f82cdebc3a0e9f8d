/*
 * Shows a bottom-sheet single choice among transport tickets and returns the picked ticket to the
 * caller. The companion's create packs the request code and ticket list into the fragment
 * arguments, and getRequest reads them back with the same generic type token. putItemIntoBundle
 * writes the chosen ticket, and onResult decodes it on the receiving side. Each bundle's writer
 * and reader must use matching types.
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
import ru.garratra.core.price.formatRubles
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.virtual_troika.create.Ticket
import ru.garratra.utils.bundler.Bundler

class VirtualTroikaSelectTicketFragment :
    SingleSelectBottomSheetFragment<Ticket>(
        R.string.transport_cards___ticket,
        "virtual_troika_ticket_select",
        "virtual_troika_tickets_click_close",
        "virtual_troika_tickets_click_select",
        object : InputItemAdapter<Ticket> {
            /**
             * Each row shows the ticket name, its price formatted as rubles, and the ticket's own
             * icon.
             */
            override fun getItem(item: Ticket): Property =
                Property.FromItemRight(
                    title = item.name,
                    subtitle = item.price.formatRubles(),
                    icon = item.icon
                )
        },
        { lhs, rhs -> lhs.id == rhs.id },
        { lhs, rhs -> lhs == rhs }
    ) {

    @CheckReturnValue
    override fun getRequest(bundler: Bundler): SingleSelectRequest<Ticket>? =
        arguments?.let {
            // The anonymous TypeToken keeps the full generic type SingleSelectRequest<Ticket>,
            // which erasure would otherwise drop.
            bundler.fromBundle<SingleSelectRequest<Ticket>>(
                object : TypeToken<SingleSelectRequest<Ticket>>() {}.type,
                it
            )
        }

    @CheckReturnValue
    override fun putItemIntoBundle(item: Ticket, bundler: Bundler): Bundle =
        bundler.intoBundle(object : TypeToken<Ticket>() {}.type, item, Bundle())

    companion object {

        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
            items: PersistentList<Ticket>
        ): VirtualTroikaSelectTicketFragment = VirtualTroikaSelectTicketFragment().apply {
            // Uses the same token as getRequest, so the request written here can be read back
            // there.
            this.arguments = bundler.intoBundle(
                object : TypeToken<SingleSelectRequest<Ticket>>() {}.type,
                SingleSelectRequest(requestCode, items),
                Bundle()
            )
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestCode: String, bundler: Bundler): Observable<Ticket> =
            receiver.onFragmentResult(requestCode).map { bundle ->
                val ticket = try {
                    bundler.fromBundle<Ticket>(object : TypeToken<Ticket>() {}.type, bundle)
                } catch (e: Throwable) {
                    // Exceptions.propagate rethrows unchecked errors unchanged and wraps checked
                    // ones, so the stream ends with onError instead of emitting a value.
                    throw Exceptions.propagate(e)
                }
                // A result that cannot be read back as a ticket is an error, not a skipped item
                ticket ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${Ticket::class}`)."
                )
            }
    }
}
