/*
 * Turns a fragment into a CommonCardsBottomSheetBinding by binding its root view, usable wherever
 * a fragment-to-binding function is expected.
 */
package ru.garratra.feature__main.ui.building_transport_route

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import kotlin.jvm.functions.Function1

import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding

class BindCommonCardsBottomSheet() : Function1<Fragment, ViewBinding> {

    override fun invoke(fragment: Fragment): ViewBinding {
        // Throws IllegalStateException if the fragment's view does not exist.
        val view = fragment.requireView()
        return CommonCardsBottomSheetBinding.bind(view)
    }
}
