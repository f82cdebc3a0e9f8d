/*
 * Shows the start screen of the sign-in flow inside AuthActivity, with entry points to phone
 * login, the chat bot, settings, the FAQ and the information panel. The title and description can
 * be overridden with string resource ids passed through arguments. Bottom-navigation changes are
 * forwarded to the host activity. A helper method builds a local test account and opens the
 * profile screen.
 */
package ru.garratra.ui.auth.fragments.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Ref
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.api.User
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentAuthMainBinding
import ru.garratra.profile.ui.main_profile.MainProfileActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.info.InformationFragment
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.ui.webview.FAQWebViewActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.EdnaChatBotHelper

@Suppress("PropertyName")
class AuthMainFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentAuthMainBinding>()

    companion object {
        @JvmStatic
        fun newInstance(): AuthMainFragment {
            return AuthMainFragment()
        }

        @JvmStatic
        fun newInstance(title: Int, description: Int): AuthMainFragment {
            return AuthMainFragment().apply {
                arguments = Bundle().apply {
                    putInt("title", title)
                    putInt("description", description)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuthMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, as with the no-argument newInstance, the layout's own title and
        // description stay in place.
        if (arguments != null) {
            binding.profileTitle.text = context?.getString(requireArguments().getInt("title"))
            binding.profileDescription.text = context?.getString(requireArguments().getInt("description"))
        }
        setListeners()
    }

    // Opens the test account after five taps, each within three seconds of the previous one.
    private fun onTestUserClick(lastClick: Ref.LongRef, clickCount: Ref.IntRef) {
        val currentClick = System.currentTimeMillis()
        if (currentClick - lastClick.element > 3000) clickCount.element = 0
        lastClick.element = currentClick
        clickCount.element++
        if (clickCount.element >= 5) {
            clickCount.element = 0
            launchTestUser()
        }
    }

    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setCloseAction()
    }

    private fun setListeners() {
        // The `as` cast throws ClassCastException if the fragment is hosted outside AuthActivity.
        val activity = context as AuthActivity
        binding.authMainLoginButton.setOnClickListener {
            activity.navigationHelper.showPhoneLogin()
        }
        binding.root.findViewById<View>(R.id.chatContainer).setOnClickListener {
            Analytics.reportEvent("menu_open_chatbot")
            with(requireActivity().application as MGPApplication) {
                // Uses the signed-in user's id and falls back to the guest id; if both are null,
                // the tap does nothing.
                val userId = accountManager.userInfo?.id?.unwrap() ?: accountManager.guestUserId

                if (userId != null) {
                    EdnaChatBotHelper().loginUserAndStartChatBotActivity(requireContext(), userId)
                }
            }
        }
        binding.root.findViewById<View>(R.id.settingsContainer).setOnClickListener {
            Analytics.reportEvent("menu_open_settings")
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        binding.root.findViewById<View>(R.id.askedQuestions).setOnClickListener {
            Analytics.reportEvent("unauthorized_open_faq")
            FAQWebViewActivity.newInstanceDefault(requireActivity())
        }
        binding.root.findViewById<View>(R.id.infoContainer).setOnClickListener {
            Analytics.reportEvent("menu_open_information")
            // Adding the transaction to the back stack makes Back return to this screen from the
            // information panel.
            parentFragmentManager.beginTransaction()
                .replace((R.id.authPanelContainer), InformationFragment(requireContext()))
                .addToBackStack(null)
                .commit()
        }

        // The checked item id is handed to the activity, which decides what to show; other hosts
        // ignore it.
        binding.mainBottomNavigation.setOnCheckedChangeListener { _, checkedId ->
            with(requireActivity()) {
                if (this is AuthActivity)
                    setupNavigationMenu(checkedId)
            }
        }
    }

    private fun launchTestUser() {
        val testUser = User(
            token = "test_token",
            firstName = "Тестовый пользователь",
            email = "test@testmail.example",
            phone_verified = true,
            lastName = "test_user",
            phone = "+70000000000"
        )

        val app = requireActivity().application as MGPApplication
        // The user is set in the account manager and also written through the DAO before the
        // profile activity starts.
        app.accountManager.setInfo(testUser.toAccountUser())
        app.userDao.updateUser(testUser)

        startActivity(Intent(requireContext(), MainProfileActivity::class.java))
        // Finishing the auth activity keeps Back from returning to the sign-in screen.
        requireActivity().finish()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, so the red status bar comes back after returning from screens
        // opened here.
        requireActivity().takeIf { it is AuthActivity }?.apply {
            (this as AuthActivity).setRedStatusBar(true)
        }
    }
}
