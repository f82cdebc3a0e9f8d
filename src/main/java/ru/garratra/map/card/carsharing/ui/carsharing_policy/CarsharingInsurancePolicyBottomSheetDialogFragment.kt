/*
 * Shows an HTML insurance policy text in a bottom sheet that fills the screen. newInstance stores
 * the text in the arguments bundle. onViewCreated reads it back, renders it as HTML with clickable
 * links and wires both back controls to dismiss the sheet. The sheet starts expanded with a peek
 * height equal to the screen height, and the content container is sized to that same height.
 */
package ru.garratra.map.card.carsharing.ui.carsharing_policy

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentCarsharinInsarancePolicyBottomSheetDialogBinding

class CarsharingInsurancePolicyBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private var binding: FragmentCarsharinInsarancePolicyBottomSheetDialogBinding by onDestroyNullable()

    init {
        setStyle(STYLE_NORMAL, 2132082743)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Uses the system display height in pixels, so the collapsed sheet is as tall as the whole
        // screen.
        bottomSheetDialog.behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCarsharinInsarancePolicyBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showFullScreenBottomSheet()
        // Without the argument, the description renders as empty text.
        val description = arguments?.getString(CARSHARING_INSURANCE_POLICY_ARG) ?: ""

            binding.fragmentBottomSheetInsuranceDescription.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Needed for links in the rendered HTML to respond to taps.
        binding.fragmentBottomSheetInsuranceDescription.movementMethod = LinkMovementMethod.getInstance()

        binding.fragmentBottomSheetInsuranceBack.setOnClickListener { dismiss() }

        binding.fragmentBottomSheetInsuranceBackButton.setOnClickListener { dismiss() }
    }

    /**
     * Reads the binding, so it only works after onCreateView has inflated the layout.
     */
    private fun showFullScreenBottomSheet(){
        var layoutParams = binding.fragmentBottomSheetContainer.layoutParams
        layoutParams.height = Resources.getSystem().displayMetrics.heightPixels
        binding.fragmentBottomSheetContainer.layoutParams = layoutParams
    }

    companion object {
        private const val CARSHARING_INSURANCE_POLICY_ARG = "CARSHARING_INSURANCE_POLICY_ARG"

        fun newInstance(carsharingInsurancePolicy: String) =
            CarsharingInsurancePolicyBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(CARSHARING_INSURANCE_POLICY_ARG, carsharingInsurancePolicy)
                }
            }
    }
}
