/*
 * Shows the screen used when the FacePay service is unavailable and offers two ways out. Close
 * finishes the host activity. Retry reloads only when the host is MainFacePayActivity: it pops the
 * top back-stack entry and then calls the activity's loadFacePayData.
 */
package ru.garratra.feature__facepay.ui.service_disabled

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.changeStatusBarIconsLight
import ru.garratra.feature__facepay.databinding.FragmentFacepayDisabledBinding
import ru.garratra.feature__facepay.ui.MainFacePayActivity

class FacePayDisabledFragment : BaseFragment(screenName = "") {

    companion object {
        fun newInstance(): FacePayDisabledFragment = FacePayDisabledFragment()
    }

    private lateinit var binding: FragmentFacepayDisabledBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentFacepayDisabledBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        activity?.apply {
            changeStatusBarIconsLight(true)
        }

        binding.close.setOnClickListener {
            requireActivity().finish()
        }

        binding.retry.setOnClickListener {
            val activity = requireActivity()
            // If the host is any other activity, tapping retry does nothing.
            if (activity is MainFacePayActivity) {
                // The pop is queued before the reload is requested, so whatever loadFacePayData
                // shows is not stacked on top of this screen's back-stack entry.
                activity.supportFragmentManager.popBackStack()
                activity.loadFacePayData()
            }
        }
    }
}
