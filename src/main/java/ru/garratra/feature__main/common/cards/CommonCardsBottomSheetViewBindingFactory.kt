/*
 * Wraps the fragment's existing root view in the bottom-sheet binding. requireView throws if the
 * fragment has no view yet or no longer has one.
 */
package ru.garratra.feature__main.common.cards

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding

class CommonCardsBottomSheetViewBindingFactory : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding = CommonCardsBottomSheetBinding.bind(fragment.requireView())
}
