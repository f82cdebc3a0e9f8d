/*
 * Shows a parking card as a bottom sheet. create packs a ParkingId into the fragment arguments
 * through the injected Bundler, and onViewCreated reads it back using the same TypeToken type.
 * With an id present, it inflates the main and button layouts and shows a shimmer. After two
 * seconds on the main looper it inflates the short container and sets a header with fixed text.
 * Without an id it logs an error and leaves the base sheet as it is.
 */
package ru.garratra.feature__main.ui.parking

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import org.kodein.di.instance
import ru.garratra.base.data.model.ParkingId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import javax.annotation.CheckReturnValue

class MainParkingCardFragment : BaseCardsBottomSheetDialogFragment("parking", "main_parking_click_close", "main_parking_click_error_repeat") {
    companion object {
        @CheckReturnValue
        fun create(
            id: ParkingId,
            bundler: Bundler,
        ): MainParkingCardFragment {
            val fragment = MainParkingCardFragment()
            val bundle = Bundle()
            // The anonymous TypeToken gives the bundler the full ParkingId type. onViewCreated
            // builds the same type to read the value back, so the two must stay in step.
            val type = object : TypeToken<ParkingId>() {}.type
            fragment.arguments = bundler.intoBundle(type, id, bundle)
            return fragment
        }
    }

    // region Properties
    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    /**
     * Resolved lazily through Kodein, so it is only usable once the fragment can reach its DI
     * container, which is the case by onViewCreated.
     */
    private val _bundler by instance<Bundler>()
    // region Overrides
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Null when there are no arguments or the bundler yields null. A non-null value of another
        // type would make the cast throw instead.
        val id = arguments?.let {
            val type = object : TypeToken<ParkingId>() {}.type
            _bundler.fromBundle(type, it) as ParkingId?
        }
        // Returning here skips every inflate call below, so a card without an id never shows the
        // shimmer or the delayed header.
        if (id == null) {
            Timber.e("Invalid request")
            return
        }
        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
        showShimmer()
        // The block runs on the main thread 2000 ms later, and the shimmer from showShimmer stays
        // visible until then.
        Handler(Looper.getMainLooper()).postDelayed({
            val type = "Тип"
            // layoutResource and inflate() are ViewStub calls. A stub can be inflated only once,
            // so this block must not run twice on the same binding.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.apply {
                layoutResource = R.layout.some_layout_short
                inflate()
            }
            setupHeader("Заголовок карточки парковки", type, backgroundColorRes = R.color.main__stop_card___bus_header_color)
        }, 2000)
    }
}
