/*
 * Shows the Troika transfer rules in a bottom sheet as a read-only list of three localized rule
 * texts. After the base class sets up the sheet, the list layout is inflated into the sheet's
 * container and filled once. Nothing is selectable or returned.
 */
package ru.garratra.feature__transport_cards.ui.troika.transfer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import kotlinx.collections.immutable.persistentListOf

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.base.databinding.CommonSingleSelectDialogBinding
import ru.garratra.core.lazyGet
import ru.garratra.feature__transport_cards.R as Res

internal class TroikaTransferRulesFragment
    : CommonBottomSheetDialogFragment(
    "troika_transfer_rules",
    Res.string.transport_cards___troika__transfer__rules,
    "troika_transfer_rules_click_close"
) {

    private val _adapter: TroikaTransferRulesAdapter by lazyGet(::TroikaTransferRulesAdapter)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bottomSheetBinding = CommonBottomSheetNewBinding.bind(view)

        // The list layout is attached directly to the common sheet container. This relies on the
        // fragment's root view binding as CommonBottomSheetNewBinding, which is why it runs after
        // super.onViewCreated.
        val binding = CommonSingleSelectDialogBinding.inflate(
            layoutInflater,
            bottomSheetBinding.commonBottomSheetNewContainer as ViewGroup,
            true
        )

        binding.commonSingleSelectDialogList.adapter = _adapter
        // The rules appear in the fixed order 1, 2, 3 given by the string resources.
        _adapter.submitList(
            persistentListOf(
                getString(Res.string.transport_cards___troika__transfer__rules__1),
                getString(Res.string.transport_cards___troika__transfer__rules__2),
                getString(Res.string.transport_cards___troika__transfer__rules__3)
            )
        )
    }

}
