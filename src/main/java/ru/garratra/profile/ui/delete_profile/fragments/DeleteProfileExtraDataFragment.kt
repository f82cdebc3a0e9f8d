/*
 * A step of the profile-deletion flow that only forwards button taps to its host activity: delete
 * asks the host for an SMS code, skip deletes the account directly, and close finishes the
 * activity. The view binding is created in onCreateView and used from onViewCreated, which runs
 * after it, so the lateinit field is set by then.
 */
package ru.garratra.profile.ui.delete_profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.databinding.MainProfileDeleteProfileDeleteExtraDataFragmentBinding
import ru.garratra.profile.ui.delete_profile.DeleteProfileActivity

class DeleteProfileExtraDataFragment : BaseFragment(screenName = "delete_profile_extra_data"), NavigateBackHandler {
    private lateinit var binding: MainProfileDeleteProfileDeleteExtraDataFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainProfileDeleteProfileDeleteExtraDataFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        // The safe cast makes these two taps do nothing when the fragment is hosted by any
        // activity other than DeleteProfileActivity.
        binding.delete.setOnClickListener {
            (requireActivity() as? DeleteProfileActivity)?.getSmsCode()
        }
        binding.skip.setOnClickListener {
            (requireActivity() as? DeleteProfileActivity)?.deleteUserMe()
        }
        binding.close.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * Returns Ignored, where the support step returns Exit.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        return NavigateBackHandler.Result.Ignored
    }
}
