/*
 * Shows a bike-stop card as a bottom sheet built on the base cards fragment. create packs a
 * BikeStopId into the fragment arguments through a Bundler, and onViewCreated reads it back with
 * an injected Bundler and the same TypeToken type. It then inflates the main and button layouts
 * into the base binding's containers and shows a shimmer. Two seconds later it inflates the short
 * bottom part and fills the header with fixed texts.
 */
package ru.garratra.feature__main.ui.bike

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.BikeStopId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainBikeStopCardFragment : BaseCardsBottomSheetDialogFragment(
    "bike",
    "main_bike_click_close",
    "main_bike_click_error_repeat"
) {
    companion object {
        @CheckReturnValue
        fun create(id: BikeStopId, bundler: Bundler): MainBikeStopCardFragment {
            val fragment = MainBikeStopCardFragment()
            val args = Bundle()
            // The anonymous TypeToken captures the BikeStopId type for the bundler; onViewCreated
            // must build the same type to read the value back.
            val type = object : TypeToken<BikeStopId>() {}.type
            fragment.arguments = bundler.intoBundle(type, id, args)
            return fragment
        }
    }

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    private val _bundler: Bundler by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The value is null both when there are no arguments and when the bundler returns null for
        // them.
        val id = arguments?.let {
            val type = object : TypeToken<BikeStopId>() {}.type
            _bundler.fromBundle(type, it) as BikeStopId?
        }
        // On a missing id the error is only logged and nothing is inflated, so the sheet stays as
        // the base class left it.
        if (id == null) {
            Timber.e("Invalid request")
            return
        }

        // Инициализируем основной контент
        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)

        // Инициализируем кнопки
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)

        // Показываем shimmer
        showShimmer()

        // The block is posted to the main looper with a 2000 ms delay, so the short part and
        // header appear only after the shimmer has been visible for two seconds.
        Handler(Looper.getMainLooper()).postDelayed({
            // Обращение к контейнеру без использования результата
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetContainer
            bindingBaseCardsBottomSheetDialogFragment.run {

                // Отображаем короткую нижнюю часть
                commonCardsBottomSheetShortContainer.run {
                    // The layout resource is set before inflate so that inflate uses this layout.
                    setLayoutResource(R.layout.some_layout_short)
                    inflate()
                }

                // fill header
                setupHeader(
                    title = "Заголовок карточки велостанции",
                    subtitle = "Тип",
                    backgroundColorRes = R.color.main__stop_card___bus_header_color
                )
            }
        }, 2_000)
    }

}
