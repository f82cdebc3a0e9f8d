/*
 * Shows a transport route card inside the shared cards bottom sheet. create stores a TrainStopId
 * in the fragment arguments through a Bundler. onViewCreated reads it back with the same TypeToken
 * type, then inflates the content and button layouts, shows a shimmer and sets the header.
 */
package ru.garratra.feature__main.ui.transport_route

import android.os.Bundle
import android.view.View
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.TrainStopId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainTransportRouteCardFragment : BaseCardsBottomSheetDialogFragment(
    "transport_route",
    "main_transport_route_click_close",
    "main_transport_route_click_error_repeat"
) {

    private val _bundler: Bundler by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null arguments and a failed read both end here: the error is logged and no layouts are
        // inflated.
        val trainStopId = arguments?.let {
            _bundler.fromBundle(object : TypeToken<TrainStopId>() {}.type, it) as TrainStopId?
        } ?: run {
            Timber.e("Invalid request")
            return
        }

        inflateInto(R.layout.main__transport_route_card___main_content, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)

        inflateInto(R.layout.main__transport_route_card___buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)

        showShimmer()

        setupHeader("Время в пути", "Тип")
    }

    override fun onResume() {
        super.onResume()
    }

    companion object {
        @CheckReturnValue
        fun create(id: TrainStopId, bundler: Bundler): MainTransportRouteCardFragment {
            return MainTransportRouteCardFragment().apply {
                // Serialized with the TrainStopId type token, so the read in onViewCreated gets
                // the same type back.
                arguments = bundler.intoBundle(object : TypeToken<TrainStopId>() {}.type, id, Bundle())
            }
        }
    }
}
