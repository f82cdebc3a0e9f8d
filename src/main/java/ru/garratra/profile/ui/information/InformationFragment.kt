/*
 * A bottom sheet with a close icon that dismisses it and a help-center button that opens
 * FeedbackActivity with the fixed arguments 0 and an empty string. It keeps no state beyond the
 * inflated root view.
 */
package ru.garratra.profile.ui.information

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.garratra.R
import ru.garratra.ui.feedback.FeedbackActivity

class InformationFragment : BottomSheetDialogFragment() {

    var root: View? = null

    override fun getTheme(): Int {
        return R.style.Application_BottomSheetNavigation
    }

    /**
     * Works on any instance and returns a new fragment with an empty argument bundle. This
     * instance is left unchanged.
     */
    fun create(): InformationFragment {
        val fragment = InformationFragment()
        fragment.arguments = Bundle()
        return fragment
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        root =
            inflater.inflate(R.layout.main_profile_information_dashboard_fragment, container)
        return root!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        root?.findViewById<ImageView>(R.id.close_icon)?.setOnClickListener {
            dismiss()
        }
        // Uses requireContext(), so the tap handler expects the fragment to still be attached when
        // the button is pressed.
        root?.findViewById<Button>(R.id.help_center)?.setOnClickListener {
            FeedbackActivity.startActivity(requireContext(), 0, "")
        }
    }
}
