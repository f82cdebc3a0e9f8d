/*
 * While the sheet slides, this fades the card's button container background, and once the sheet
 * collapses it closes the card and publishes its result.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.math.roundToInt

class SingleRouteBottomSheetCallback(
    private val dialog: BottomSheetDialog,
    private val fragment: SingleRouteCardFragment
): BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Alpha stays at 255 until the offset passes the half-expanded ratio, then drops by 2048
        // per unit and is clamped at 0; with ratio 0.5 and offset 0.55 it is 255 − 102.4, rounded
        // to 153.
        val backgroundAlpha = (255 - ((slideOffset - dialog.behavior.halfExpandedRatio) * 2048).coerceAtLeast(
            0F
        )).coerceAtLeast(0F).roundToInt()
        with(fragment.bindingButtonLayout){
            mainBuildingSingleTransportRouteCardButtonLayoutContainer.background.alpha = backgroundAlpha
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> {
                fragment.dismiss()
                fragment.dismissAction()
                fragment.putFragmentResult()
            }
        }
    }
}
