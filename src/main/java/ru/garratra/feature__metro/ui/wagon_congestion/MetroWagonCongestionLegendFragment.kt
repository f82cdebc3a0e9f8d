/*
 * Shows the wagon congestion legend in a bottom sheet built on CommonBottomSheetDialogFragment,
 * which receives a key, a title string and a close event name, and fills the sheet's container
 * with the legend layout once the view exists.
 */
package ru.garratra.feature__metro.ui.wagon_congestion

import android.os.Bundle
import android.view.View

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__metro.R

class MetroWagonCongestionLegendFragment : CommonBottomSheetDialogFragment(
    "congestion_legend",
    R.string.metro__wagon_congestion___legend__title,
    "metro_scheme_congestion_legend_click_close",
) {

    init {
        setStyle(STYLE_NORMAL, ru.garratra.base.R.style.Application_BottomSheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding reuses the view already inflated by the base sheet to reach its container.
        inflateInto(R.layout.metro__wagon_congestion___legend, CommonBottomSheetNewBinding.bind(view).commonBottomSheetNewContainer)
    }
}
