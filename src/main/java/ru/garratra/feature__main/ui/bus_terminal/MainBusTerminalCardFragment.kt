/*
 * Shows a bus terminal card as a bottom sheet built on the shared cards base class. create stores
 * the terminal id in the arguments through Bundler, using a TypeToken type. onViewCreated reads
 * the id back with the same type and stops after logging if it is absent. Otherwise it fills the
 * base content and button containers and shows the shimmer. Two seconds later it inflates the
 * short layout stub and sets the header.
 */
package ru.garratra.feature__main.ui.bus_terminal

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.BusTerminalId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainBusTerminalCardFragment : BaseCardsBottomSheetDialogFragment(
    "bus_terminal",
    "main_bus_terminal_click_close",
    "main_bus_terminal_click_error_repeat"
) {
    companion object {
        @CheckReturnValue
        fun create(id: BusTerminalId, bundler: Bundler) = MainBusTerminalCardFragment().apply {
            arguments = bundler.intoBundle(object : TypeToken<BusTerminalId>() {}.type, id, Bundle())
        }
    }

    /**
     * Resolved from the Kodein container on first access, which here is in onViewCreated.
     */
    private val _bundler: Bundler by instance()

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val id = arguments?.let {
            // Missing arguments or a failed lookup both end as null.
            _bundler.fromBundle(object : TypeToken<BusTerminalId>() {}.type, it) as BusTerminalId?
        }

        // Without an id nothing is inflated, and the sheet keeps only the base layout.
        if (id == null) {
            Timber.e("Invalid request")
            return
        }

        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
        showShimmer()

        // The callback runs on the main looper after 2000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
            // The layout resource has to be set before inflate(), because a ViewStub inflates only
            // once, using the resource set at that moment.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.layoutResource = R.layout.some_layout_short
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()

            // The header is set after the short layout has been inflated, within the same delayed
            // callback.
            setupHeader(
                title = "Заголовок карточки автобусного терминала",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color
            )
        }, 2_000)
    }
}
