/*
 * Shows a bottom sheet where the user picks one of three route sorting criteria, and writes the
 * choice into a shared view model. The create factory stores the view model reference on the
 * fragment. onViewCreated inflates the sort layout into the common sheet container. Then setUi
 * checks the radio button that matches the current criterion, and setClickListeners wires the
 * buttons. The apply button turns the checked button into a criterion string, assigns it to the
 * view model and closes the sheet.
 */
package ru.garratra.feature__main.ui.route

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import javax.annotation.CheckReturnValue
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.SortSettingsLayoutBinding
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.bundler.Bundler

class SortSettingsCardFragment :
    CommonBottomSheetDialogFragment("", _dismissEventName = "main_transport_message_click_close") {

    /**
     * Only create sets this. Every read goes through safe calls, so when it is null setUi checks
     * nothing and the apply button only dismisses.
     */
    private var _viewModel: MainBuildingTransportRouteViewModel? = null
    /**
     * setUi is the first place that reads this binding, and it runs only after the sort layout has
     * been inflated into the container.
     */
    val binding by viewBinding(SortSettingsLayoutBinding::bind, R.id.sort_settings__layout__container)

    override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheetNavigationLight

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val behavior = dialog.behavior
        // With skipCollapsed the sheet has no collapsed stop. It opens fully expanded, and
        // dragging it down hides it.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CommonBottomSheetNewBinding.bind(view)
            .apply {
                // This inflation must run before setUi and setClickListeners, because both read
                // the binding of the inflated layout.
                inflateInto(R.layout.sort_settings_layout, commonBottomSheetNewContainer)
                commonBottomSheetNewContainer.setPadding(
                    0,
                    Utils.dp2px(resources, 16f).toInt(),
                    0,
                    0
                )
                commonBottomSheetNewProgress.visibility = View.GONE
                commonBottomSheetNewTitle.text = getString(R.string.sorted_routes)
            }

        setUi()
        setClickListeners()
    }

    private fun setClickListeners() {
        // Keeps the radio buttons mutually exclusive: only the clicked one stays checked
        fun View.setCheckRadioButton(buttonCheck: RadioButton) {
            sequenceOf(
                binding.radioButtonTime,
                binding.radioButtonPrice,
                binding.radioButtonCountTransfers
            )
                .forEach { radioButton ->
                    radioButton.isChecked = radioButton == buttonCheck
                }
        }

        sequenceOf(
            binding.radioButtonTime,
            binding.radioButtonPrice,
            binding.radioButtonCountTransfers
        )
            .forEach { radioButton ->
                radioButton.setOnClickListener {
                    // The receiver is not used; only the argument decides which button stays
                    // checked.
                    it.setCheckRadioButton(it as RadioButton)
                }
            }

        binding.sortSetButton.setOnClickListener {
            // Price is tested first, then transfers, and time is the fallback, even when no button
            // is checked. For example, if price is checked the value becomes "criterion_cost".
            _viewModel?.currentSortingCriterion?.value = when {
                binding.radioButtonPrice.isChecked -> "criterion_cost"
                binding.radioButtonCountTransfers.isChecked -> "criterion_steps"
                else -> "criterion_time"
            }
            dismiss()
        }
    }

    private fun setUi() {
        // Any other value, including null, checks no button and leaves the layout's own initial
        // state.
        when (_viewModel?.currentSortingCriterion?.value) {
            "criterion_cost" -> binding.radioButtonPrice.isChecked = true
            "criterion_time" -> binding.radioButtonTime.isChecked = true
            "criterion_steps" -> binding.radioButtonCountTransfers.isChecked = true
        }
    }

    companion object {
        @CheckReturnValue
        fun create(bundler: Bundler?, linkViewModel: MainBuildingTransportRouteViewModel?) =
            SortSettingsCardFragment().also {
                it._viewModel = linkViewModel
                // If the bundler is null, the arguments are set to null.
                it.arguments = bundler?.intoBundle(
                    object : TypeToken<Int>() {}.type,
                    it.id,
                    Bundle()
                )
            }
    }
}
