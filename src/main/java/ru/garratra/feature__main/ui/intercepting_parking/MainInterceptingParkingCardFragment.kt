/*
 * Shows a bottom-sheet card for one intercepting parking, built on the shared cards dialog base.
 * create stores the id in the arguments with the injected Bundler. onViewCreated reads it back
 * with the same TypeToken, so the card must be built through create. With an id present, it
 * inflates the main and buttons layouts and shows the shimmer. Two seconds later it inflates the
 * short layout and sets a fixed header.
 */
package ru.garratra.feature__main.ui.intercepting_parking

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import javax.annotation.CheckReturnValue
import com.google.gson.reflect.TypeToken
import org.kodein.di.instance

import ru.garratra.base.data.model.InterceptingParkingId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainInterceptingParkingCardFragment :

    BaseCardsBottomSheetDialogFragment(
        "intercepting_parking",
        "main_intercepting_parking_click_close",
        "main_intercepting_parking_click_error_repeat",
    ) {

    /**
     * Resolved from the Kodein container on first access.
     */
    private val _bundler by instance<Bundler>()

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Yields null when there are no arguments, and the cast also lets the bundler return null.
        val id = arguments?.let {
            val type = object : TypeToken<InterceptingParkingId>() {}.type
            _bundler.fromBundle(type, it) as InterceptingParkingId?
        }

        // Returning here leaves the card with only what the base class set up.
        if (id == null) {
            Timber.e("Invalid request")
            return
        }


        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)


        showShimmer()

        // Runs on the main looper after 2000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            // layoutResource has to be set before inflate(), which uses it to inflate the short
            // layout.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.apply {
                layoutResource = R.layout.some_layout_short
                inflate()
            }
            setupHeader(
                title = "Заголовок карточки перехватывающей парковки",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color
            )
        }, 2000L)
    }

    companion object {

        /**
         * Uses the same TypeToken as onViewCreated, so the stored id reads back as
         * InterceptingParkingId.
         */
        @CheckReturnValue
        fun create(id: InterceptingParkingId, bundler: Bundler): MainInterceptingParkingCardFragment =
            MainInterceptingParkingCardFragment().apply {
                val type = object : TypeToken<InterceptingParkingId>() {}.type
                arguments = bundler.intoBundle(type, id, Bundle())
            }
    }
}
