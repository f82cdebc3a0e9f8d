package ru.garratra.feature__transport_cards.ui.troika.top_up

import android.app.Dialog
import android.os.Bundle
import android.view.Window

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import ru.garratra.base.common.single_select_dialog.InputItemAdapter
import ru.garratra.base.common.single_select_dialog.Property
import ru.garratra.base.common.single_select_dialog.SingleSelectBottomSheetFragment
import ru.garratra.base.common.single_select_dialog.SingleSelectRequest
import ru.garratra.core.price.formatRubles
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.troika.top_up.Ticket
import ru.garratra.utils.bundler.Bundler

class TroikaTopUpSelectTicketFragment : SingleSelectBottomSheetFragment<Ticket>(
    R.string.transport_cards___troika__top_up__select_ticket__title,
    "troika_top_up_select_ticket",
    "troika_top_up_select_ticket_click_close",
    "troika_top_up_select_ticket_click_select",
    object : InputItemAdapter<Ticket>() {
        override fun getItem(item: Ticket): Property =
            Property.FromItemRight(name = item.name, value = item.price.formatRubles(), icon = item.icon)
    },
    { lhs, rhs -> lhs.id == rhs.id },
    { lhs, rhs -> lhs == rhs }
) {
    override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheetNavigationLight

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Window features must be requested before the dialog's content view is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // With the peek height at full screen height and collapsing skipped, the sheet opens
            // fully expanded.
            behavior.skipCollapsed = true
            behavior.peekHeight = requireContext().screenSize.y
        }

    companion object {
        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
            items: PersistentList<Ticket>
        ): TroikaTopUpSelectTicketFragment = TroikaTopUpSelectTicketFragment().apply {
            // getRequest reads back the request code and ticket list stored here.
            arguments = bundler.intoBundle(SingleSelectRequest(requestCode, items))
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler,
        ): Observable<Ticket> = receiver.onFragmentResult(requestCode)
            .map { bundle ->
                val ticket = try {
                    // Exceptions.propagate rethrows runtime exceptions and errors as they are and
                    // wraps checked ones, so decode failures reach the stream's onError.
                    bundler.fromBundle<Ticket>(bundle)
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                // A bundle that yields no ticket becomes an error instead of being dropped.
                ticket ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${Ticket::class}`)."
                )
            }
    }

    @CheckReturnValue
    override fun getRequest(bundler: Bundler): SingleSelectRequest<Ticket>? =
        arguments?.let { bundler.fromBundle<SingleSelectRequest<Ticket>>(it) }

    @CheckReturnValue
    override fun putItemIntoBundle(item: Ticket, bundler: Bundler): Bundle = bundler.intoBundle(item)
}
