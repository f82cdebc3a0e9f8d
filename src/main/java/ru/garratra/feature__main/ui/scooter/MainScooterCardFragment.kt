/*
 * Shows a scooter card in the shared cards bottom sheet. It reads a ScooterId from the fragment
 * arguments with the injected Bundler, inflates the body and button layouts into the base
 * containers, and shows a shimmer. After a delay it inflates the short view and sets up the
 * header. Instances come from create, which writes the id under the same TypeToken type that
 * onViewCreated reads back, so the two types must match.
 */
package ru.garratra.feature__main.ui.scooter

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.ScooterId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainScooterCardFragment :
    BaseCardsBottomSheetDialogFragment(
        "scooter",
        "main_scooter_click_close",
        "main_scooter_click_error_repeat"
    ) {

    /**
     * Resolved through Kodein only when first read in onViewCreated; create instead takes a
     * Bundler parameter because it runs before an instance exists.
     */
    private val _bundler: Bundler by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments give null here, so the method logs and returns, leaving the containers
        // empty and no shimmer shown.
        val scooterId = arguments?.let {
            _bundler.fromBundle<ScooterId>(object : TypeToken<ScooterId>() {}.type, it)
        }

        if (scooterId == null) {
            Timber.e("Invalid request")
            return
        }

        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)

        showShimmer()

        // через 2 секунды показываем краткую карточку и заголовок
        Handler(Looper.getMainLooper()).postDelayed({
            // The short container is given its layout and then inflated; a stub of this kind can
            // be inflated only once.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.setLayoutResource(
                R.layout.some_layout_short
            )
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
            // The header gets an empty persistent list, Auto half-expanded and collapsed modes,
            // and opens half expanded.
            setupHeader(
                "Заголовок карточки самоката",
                "Тип",
                kotlinx.collections.immutable.persistentListOf(),
                HalfExpandedMode.Auto,
                CollapsedMode.Auto,
                InitCardMode.HalfExpanded,
                false,
                false,
                false,
                false,
                R.color.main__stop_card___bus_header_color
            )
        }, 2000L)
    }

    companion object {
        @CheckReturnValue
        fun create(id: ScooterId, bundler: Bundler): MainScooterCardFragment {
            val result = MainScooterCardFragment()
            val bundle = Bundle()

            // The anonymous TypeToken subclass keeps the generic type at runtime and must match
            // the type used when reading in onViewCreated.
            val type: Type = object : TypeToken<ScooterId>() {}.type
            result.arguments = bundler.intoBundle(type, id, bundle)
            return result
        }
    }
}
