/*
 * Shows a subway stop as a bottom sheet card. The factory writes the stop id into the fragment
 * arguments through a Bundler. When the view is created, the fragment reads the id back through
 * the injected Bundler. If no id comes back, it logs an error and leaves the sheet unfilled.
 * Otherwise it inflates the main and button layouts into containers of the base sheet, shows a
 * shimmer, and two seconds later fills the short container and sets a fixed header.
 */
package ru.garratra.feature__main.ui.subway

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.SubwayStopId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainSubwayStopCardFragment : BaseCardsBottomSheetDialogFragment(
    "subway",
    "main_subway_click_close",
    "main_subway_click_error_repeat"
) {
    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    private val _bundler: Bundler by instance()

    companion object {
        @CheckReturnValue
        fun create(subwayId: SubwayStopId, bundler: Bundler): MainSubwayStopCardFragment {
            val mainSubwayStopCardFragment = MainSubwayStopCardFragment()
            val args = Bundle()
            // Reading builds the same TypeToken type again, so the type used to write and the type
            // used to read must match.
            val typeDetailsBundle = object : TypeToken<SubwayStopId>() {}.type
            mainSubwayStopCardFragment.arguments =
                bundler.intoBundle(typeDetailsBundle, subwayId, args)
            return mainSubwayStopCardFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments give a null request, which is handled below as an invalid request.
        val request = arguments?.let {
            val typeSubwayStopId = object : TypeToken<SubwayStopId>() {}.type
            _bundler.fromBundle(typeSubwayStopId, it) as SubwayStopId?
        }

        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        inflateInto(R.layout.some_layout, 
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )

        inflateInto(R.layout.some_layout_buttons, 
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer
        )

        showShimmer()

        // Runs on the main looper after 2000 ms, so the short content and the header appear only
        // after the shimmer.
        Handler(Looper.getMainLooper()).postDelayed({
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.some_layout_short)
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()

            setupHeader(
                title = "Заголовок карточки станции метро",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color
            )
        }, 2000)
    }
}
