/*
 * The support step of profile deletion offers feedback and, on skip, shows a delete-confirmation
 * pop-up whose callback picks the next step from the current user's phone verification. Verified
 * users are sent on to the extra-data step by navigation. All others have their account deleted at
 * once through the host activity. Close ends the whole activity.
 */
package ru.garratra.profile.ui.delete_profile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.navigation.NavigateBackHandler
import ru.garratra.databinding.MainProfileDeleteProfileSupportFragmentBinding
import ru.garratra.profile.ui.delete_profile.DeleteProfileActivity
import ru.garratra.profile.ui.delete_profile.DeleteProfileMessageHelper
import ru.garratra.ui.feedback.FeedbackActivity

class DeleteProfileSupportFragment : BaseFragment(screenName = "delete_profile_support"), NavigateBackHandler {
    private lateinit var binding: MainProfileDeleteProfileSupportFragmentBinding

    /**
     * Resolved through Kodein when the property is first read, which happens inside the pop-up
     * callback.
     */
    private val accountManager: AccountManager by instance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MainProfileDeleteProfileSupportFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
    }

    private fun setupListeners() {
        binding.support.setOnClickListener {
            FeedbackActivity.startActivity(requireActivity(), 0, "")
        }
        binding.skip.setOnClickListener {
            DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.DELETE_CONFIRM)
            DeleteProfileMessageHelper.openPopUp(requireActivity()) {
                // A null user info counts as unverified, since only an exact true takes the
                // navigation branch; false or null goes straight to deleteUserMe.
                if (accountManager.getUserInfo()?.isPhoneVerified == true) {
                    navigation.navigate(R.id.deleteProfileSupport_to_deleteExtraData)
                } else {
                    (requireActivity() as? DeleteProfileActivity)?.deleteUserMe()
                }
            }
        }
        binding.close.setOnClickListener {
            requireActivity().finish()
        }
    }

    /**
     * Returns Exit, unlike the extra-data step, which returns Ignored.
     */
    override fun onNavigateBack(): NavigateBackHandler.Result {
        return NavigateBackHandler.Result.Exit
    }
}
