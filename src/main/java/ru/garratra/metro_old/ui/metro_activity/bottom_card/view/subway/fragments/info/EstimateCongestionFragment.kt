/*
 * Shows a bottom sheet for the congestion estimate. The base class supplies a common frame with a
 * title, a progress indicator and a content container, and this layout is inflated into that
 * container. onCreateDialog opens the sheet fully expanded. onViewCreated then fills the frame: it
 * adds the content, pads its top, hides the progress indicator and sets the title. New instances
 * come from the companion create, which may attach arguments built by a Bundler.
 */
package ru.garratra.metro_old.ui.metro_activity.bottom_card.view.subway.fragments.info

import android.app.Dialog
import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import javax.annotation.CheckReturnValue

import ru.garratra.R
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.inflateInto
import ru.garratra.databinding.EstimateCongestionLayoutBinding
import ru.garratra.feature__main.R as MainR
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.bundler.Bundler

class EstimateCongestionFragment : CommonBottomSheetDialogFragment(
    "",
    _dismissEventName = "main_transport_message_click_close",
) {

    /**
     * Binds the view with id main_container_congestion inside the fragment's view, so it can only
     * resolve after that view exists.
     */
    val binding: EstimateCongestionLayoutBinding by viewBinding(
        EstimateCongestionLayoutBinding::bind,
        R.id.main_container_congestion,
    )

    private var _viewModel: MainBuildingTransportRouteViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                // With skipCollapsed set, dragging the sheet down hides it instead of stopping at
                // the collapsed peek height; STATE_EXPANDED makes it open at full height.
                this.behavior.skipCollapsed = true
                this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding the common layout to the root view requires the base class to have inflated that
        // layout; otherwise the generated bind cannot find its views and throws.
        CommonBottomSheetNewBinding.bind(view).apply {
            inflateInto(R.layout.estimate_congestion_layout, commonBottomSheetNewContainer)
            // Gives the container top padding of 16 converted by Utils.dp2px and truncated to
            // whole pixels; the left, right and bottom padding stay zero.
            commonBottomSheetNewContainer.setPadding(0, Utils.dp2px(resources, 16f).toInt(), 0, 0)
            // The content is inflated synchronously just above, so nothing is pending and the
            // indicator is hidden.
            commonBottomSheetNewProgress.visibility = View.GONE
            commonBottomSheetNewTitle.text = getString(MainR.string.common___congestion_estimate)
        }
        setClickListeners()
    }

    private fun setClickListeners() {}

    override fun getTheme(): Int = 2132082750

    companion object {
        @CheckReturnValue
        fun create(bundler: Bundler?): EstimateCongestionFragment =
            EstimateCongestionFragment().apply {
                // A null bundler leaves arguments null; otherwise intoBundle writes into a fresh
                // Bundle, using an Int type token and the fragment's id.
                arguments = bundler?.let {
                    it.intoBundle(object : TypeToken<Int>() {}.type, id, Bundle())
                }
            }
    }
}
