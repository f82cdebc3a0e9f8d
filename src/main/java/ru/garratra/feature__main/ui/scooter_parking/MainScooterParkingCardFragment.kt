/*
 * Shows a bottom-sheet card for one scooter parking whose id travels through the fragment
 * arguments. The create function serializes the id into a Bundle with the given Bundler, and
 * onViewCreated reads it back with the injected Bundler before inflating the card's layouts. After
 * a shimmer is shown, a delayed post inflates the short view and sets a fixed header.
 */
package ru.garratra.feature__main.ui.scooter_parking

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import javax.annotation.CheckReturnValue

import com.google.gson.reflect.TypeToken

import org.kodein.di.instance

import ru.garratra.base.data.model.ScooterParkingId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainScooterParkingCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "scooter_parking",
        "main_scooter_parking_click_close",
        "main_scooter_parking_click_error_repeat"
    ) {

    private val _bundler: Bundler by instance()

    companion object {

        @CheckReturnValue
        fun create(id: ScooterParkingId, bundler: Bundler): MainScooterParkingCardFragment =
            MainScooterParkingCardFragment().apply {
                // The value returned by intoBundle becomes the arguments, so it must be the filled
                // Bundle.
                arguments = Bundle().let {
                    bundler.intoBundle(
                        object : TypeToken<ScooterParkingId>() {}.type,
                        id,
                        it
                    )
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Decoding uses the same TypeToken as create so the Bundler reads back the value it wrote.
        val id = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<ScooterParkingId>() {}.type,
                it
            ) as ScooterParkingId?
        }
        // With no arguments or no decoded id, the card gets no content and only an error is
        // logged.
        if (id == null) {
            Timber.e("Invalid request")
            return
        }

        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)

        showShimmer()
        // The block runs on the main looper 2000 ms after the shimmer is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.some_layout_short)
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()

            setupHeader(
                title = "Заголовок карточки парковки самокатов",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color
            )
        }, 2000)
    }
}
