/*
 * Shows a bottom-sheet card for a single car sharing item. The create factory stores a
 * CarSharingId in the fragment arguments through Bundler. onViewCreated reads that id back with
 * the same type token, fills the base class's main and buttons containers, and starts the shimmer.
 * Two seconds later it inflates the compact container and sets the header. A fragment built
 * without create has no id, so it only logs an error and leaves every container empty.
 */
package ru.garratra.feature__main.ui.car_sharing

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.google.gson.reflect.TypeToken

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.data.model.CarSharingId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainCarSharingCardFragment : BaseCardsBottomSheetDialogFragment(
    "car_sharing",
    "main_car_sharing_click_close",
    "main_car_sharing_click_error_repeat"
) {

    private val _bundler: Bundler by instance()

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    companion object {
        @CheckReturnValue
        fun create(id: CarSharingId, bundler: Bundler) =
            MainCarSharingCardFragment().apply {
                // The TypeToken type here matches the one onViewCreated passes to fromBundle, so
                // the id stored here is the one that is read back.
                arguments = bundler.intoBundle(object : TypeToken<CarSharingId>() {}.type, id, Bundle())
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when the fragment has no arguments or when Bundler cannot restore a
        // CarSharingId from them.
        val id = arguments?.let { bundle ->
            _bundler.fromBundle<CarSharingId>(object : TypeToken<CarSharingId>() {}.type, bundle)
        }

        // Returning early skips both inflations and the shimmer, so the sheet keeps only what the
        // base class draws.
        if (id == null) {
            Timber.e("Invalid request")
            return
        }

        // добавляем в основной контейнер разметку
        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)

        // добавляем в контейнер только для кнопок разметку
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
        showShimmer()

        // добавляем в компактный контейнер разметку проигнорировав загрузку данных
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            // A ViewStub needs its layoutResource set before inflate(), and it can be inflated
            // only once.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.layoutResource = R.layout.some_layout_short
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()

            setupHeader(
                title = "Заголовок карточки каршеринга",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color,
            )
        }, 2000)

    }
}
