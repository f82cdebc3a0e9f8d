/*
 * Shows a bottom-sheet card for a water dock. create() stores the dock id in the fragment
 * arguments through the Bundler, and onViewCreated reads it back with the same TypeToken type. It
 * then inflates the main and buttons layouts into the base sheet's containers and shows a shimmer.
 * Two seconds later, on the main thread, it fills in the short layout and a header with fixed
 * text.
 */
package ru.garratra.feature__main.ui.water_station

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import org.kodein.di.instance
import ru.garratra.base.data.model.WaterDockId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import javax.annotation.CheckReturnValue

class MainWaterDockCardFragment : BaseCardsBottomSheetDialogFragment(
    "water_dock",
    "main_water_dock_click_close",
    "main_water_dock_click_error_repeat",
) {

    /**
     * Kodein resolves this lazily on first access, which happens in onViewCreated.
     */
    private val _bundler: Bundler by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The id is null when there are no arguments or when decoding yields null.
        val waterDockId =
            arguments?.let {
                _bundler.fromBundle(object : TypeToken<WaterDockId>() {}.type, it) as WaterDockId?
            }
        // Without an id the method returns before anything is inflated, so the sheet keeps only
        // its base layout. The decoded id is not used further below.
        if (waterDockId == null) {
            Timber.e("Invalid request")
            return
        }

        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(
            R.layout.some_layout_buttons,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer
        )
        showShimmer()

        // Replaces the shimmer with placeholder card content after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            // The layout resource has to be set before inflate() is called on this stub.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.some_layout_short)
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()

            setupHeader(
                title = "Заголовок карточки причала",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color,
                titleTextColorRes = R.color.main__water_ship_card___text_color,
            )
        }, 2_000)
    }

    companion object {

        /**
         * The id is kept in the arguments so it survives fragment recreation. CheckReturnValue
         * flags any call that discards the new fragment.
         */
        @CheckReturnValue
        fun create(id: WaterDockId, bundler: Bundler): MainWaterDockCardFragment =
            MainWaterDockCardFragment()
                .apply {
                    arguments = bundler.intoBundle(
                        object : TypeToken<WaterDockId>() {}.type,
                        id,
                        Bundle(),
                    )
                }
    }
}
