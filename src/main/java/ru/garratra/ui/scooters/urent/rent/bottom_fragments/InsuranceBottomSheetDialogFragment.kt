/*
 * Shows an insurance notice as a bottom sheet, with HTML text and a link to more details.
 * newInstance puts the text and link into the fragment arguments, and onCreate reads them back
 * into the two fields. onViewCreated then renders the text with clickable links. The "more" button
 * opens the link through CommonUtils.goToURL, and the close button dismisses the sheet.
 */
package ru.garratra.ui.scooters.urent.rent.bottom_fragments

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentInsuranceBottomSheetDialogBinding
import ru.garratra.utils.CommonUtils

/**
 * Класс [InsuranceBottomSheetDialogFragment] модалка страхования самокатов(предположительно)
 */
class InsuranceBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView, so read it only from onCreateView onward.
     */
    private var binding: FragmentInsuranceBottomSheetDialogBinding by onDestroyNullable()
    private var insuranceText: String? = null
    private var insuranceLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both fields stay null if the fragment was built without newInstance, because there are
        // then no arguments.
        insuranceText = arguments?.getString(INSURANCE_TEXT)
        insuranceLink = arguments?.getString(INSURANCE_LINK)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentInsuranceBottomSheetDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.insuranceDialogText.text = Html.fromHtml(insuranceText, Html.FROM_HTML_MODE_LEGACY)
        // Without LinkMovementMethod, anchors in the rendered HTML are shown but do nothing when
        // tapped.
        binding.insuranceDialogText.movementMethod = LinkMovementMethod.getInstance()
        binding.insuranceDialogMoreButton.setOnClickListener {
            CommonUtils.goToURL(requireContext(), insuranceLink)
        }
        binding.insuranceDialogCloseButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val INSURANCE_TEXT = "INSURANCE_TEXT"
        private const val INSURANCE_LINK = "INSURANCE_LINK"
        /**
         * Values in the arguments Bundle are restored when the system recreates the fragment,
         * unlike values kept only in plain fields.
         */
        fun newInstance(insuranceText: String, insuranceLink: String): InsuranceBottomSheetDialogFragment {
            val args = Bundle()
            args.putString(INSURANCE_TEXT, insuranceText)
            args.putString(INSURANCE_LINK, insuranceLink)
            val fragment = InsuranceBottomSheetDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
