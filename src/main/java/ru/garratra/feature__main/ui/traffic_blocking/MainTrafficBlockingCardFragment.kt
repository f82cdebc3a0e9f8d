/*
 * Shows a bottom-sheet card for one traffic blocking, which is identified by a TrafficBlockingId
 * passed in the fragment arguments. The companion create writes the id into a Bundle through the
 * Bundler under a TypeToken, and onViewCreated reads it back with the same type before building
 * any content. After inflating the main and button layouts, the fragment shows a shimmer. Two
 * seconds later, on the main thread, it inflates the short container and sets the header.
 */
package ru.garratra.feature__main.ui.traffic_blocking

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.TrafficBlockingId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

internal class MainTrafficBlockingCardFragment : BaseCardsBottomSheetDialogFragment(
    "traffic_blocking",
    "main_traffic_blocking_click_close",
    "main_traffic_blocking_click_error_repeat",
) {

    /**
     * Injected lazily through the Kodein instance() delegate; it has to read the format that
     * create's bundler wrote, or the id will not come back.
     */
    private val _bundler: Bundler by instance()

    /**
     * Only forwards to the base binding, which holds the main, buttons and short containers used
     * below.
     */
    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment has no arguments or when fromBundle yields no value; the
        // TypeToken supplies the full type for the lookup.
        val trafficBlockingId: TrafficBlockingId? = arguments?.let {
            _bundler.fromBundle<TrafficBlockingId>(object : TypeToken<TrafficBlockingId>() {}.type, it)
        }

        // Returning here leaves only what the base class built: no content, no shimmer and no
        // header.
        if (trafficBlockingId == null) {
            Timber.e("Invalid request")
            return
        }

        // Main and button layouts go in at once, so they already exist under the shimmer.
        inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
        inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)

        showShimmer()
        // Bound to the main looper, so the view calls in the block run on the UI thread after 2000
        // ms; the shimmer stays until then.
        Handler(Looper.getMainLooper()).postDelayed({
            // The layout resource must be set before inflate, which builds the short container's
            // content from it.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.setLayoutResource(R.layout.some_layout_short)
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
            setupHeader(
                title = "Заголовок карточки перекрытия",
                subtitle = "Тип",
                backgroundColorRes = R.color.main__stop_card___bus_header_color,
            )
        }, 2000)
    }

    companion object {
        /**
         * The id lives only in arguments, which the framework restores on recreation, so
         * onViewCreated can read it again then.
         */
        @CheckReturnValue
        fun create(id: TrafficBlockingId, bundler: Bundler): MainTrafficBlockingCardFragment {
            return MainTrafficBlockingCardFragment().apply {
                arguments = bundler.intoBundle(
                    object : TypeToken<TrafficBlockingId>() {}.type,
                    id,
                    Bundle()
                )
            }
        }
    }
}
