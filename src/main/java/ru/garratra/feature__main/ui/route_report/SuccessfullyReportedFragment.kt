/*
 * Inflates the success layout and wires its two controls, the close arrow and the main button
 * container, to the same action: finishing the host activity.
 */
package ru.garratra.feature__main.ui.route_report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.FragmentSuccessfullyReportedBinding

/**
 * Shown in place of the report form once the report is sent; closing it finishes the activity.
 */
class SuccessfullyReportedFragment : BaseFragment(screenName = "") {

    /**
     * Bound to the fragment's view by the delegate, so it may be read only while that view exists.
     */
    val binding: FragmentSuccessfullyReportedBinding by
    viewBinding(FragmentSuccessfullyReportedBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_successfully_reported, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both listeners finish the activity, not just this fragment, so no earlier screen of that
        // activity is shown again.
        binding.fragmentSuccessfullyArrowClose.setOnClickListener {
            requireActivity().finish()
        }
        binding.fragmentSuccessfullyBtnMainContainer.setOnClickListener {
            requireActivity().finish()
        }
    }
}
