/*
 * Shows a bottom sheet with the congestion legend. It follows the same steps as the estimate sheet
 * in this package and differs only in the layout it inflates and the title string. The dialog is
 * forced open fully expanded. Once the base class has built its common frame, the legend layout is
 * placed in the frame's container, the container gets top padding, the progress indicator is
 * hidden and the legend title is set. Instances are obtained through create, which adds arguments
 * only when a Bundler is given.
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
import ru.garratra.databinding.EstimateCongestionHelpLayoutBinding
import ru.garratra.feature__main.R as MainR
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.bundler.Bundler

class EstimateCongestionHelpFragment : CommonBottomSheetDialogFragment(
    "",
    _dismissEventName = "main_transport_message_click_close",
) {

    /**
     * Resolves main_container_congestion within this fragment's view, so it should not be read
     * before the view is created.
     */
    val binding: EstimateCongestionHelpLayoutBinding by viewBinding(
        EstimateCongestionHelpLayoutBinding::bind,
        R.id.main_container_congestion,
    )

    private var _viewModel: MainBuildingTransportRouteViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog)
            .apply {
                // Both flags together mean the sheet never rests in the collapsed state. It
                // appears at full height and dismisses directly when dragged down.
                this.behavior.skipCollapsed = true
                this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This relies on the root view being the common bottom-sheet layout from the base class;
        // if that layout is missing, bind fails with an exception.
        CommonBottomSheetNewBinding.bind(view).apply {
            inflateInto(R.layout.estimate_congestion__help_layout, commonBottomSheetNewContainer)
            // Only the top edge is padded, using Utils.dp2px applied to 16 and cut to an Int.
            commonBottomSheetNewContainer.setPadding(0, Utils.dp2px(resources, 16f).toInt(), 0, 0)
            // The legend content is static and added synchronously, so the loading indicator is
            // removed at once.
            commonBottomSheetNewProgress.visibility = View.GONE
            commonBottomSheetNewTitle.text = getString(MainR.string.congestion___legend__title)
        }
        setClickListeners()
    }
    private fun setClickListeners() {}

    override fun getTheme(): Int = 2132082750

    companion object {
        @CheckReturnValue
        fun create(bundler: Bundler?): EstimateCongestionHelpFragment =
            EstimateCongestionHelpFragment().apply {
                // Without a bundler, no arguments Bundle is set. With one, the bundler fills a new
                // Bundle through intoBundle.
                arguments = bundler?.let {
                    it.intoBundle(object : TypeToken<Int>() {}.type, id, Bundle())
                }
            }
    }
}
