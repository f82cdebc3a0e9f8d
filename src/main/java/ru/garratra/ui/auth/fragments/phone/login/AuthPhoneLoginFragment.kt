/*
 * Drives phone-number login: an input mask turns typed digits into a number, and the agreement
 * checkbox must also be ticked before the send button is enabled. Pressing send posts the number
 * to the phone auth endpoint and, on success, opens the SMS code screen. On failure the button is
 * restored and an error toast is shown. A view model flow sets which social and email login
 * buttons are visible. The Google, VK and OK logins only start after the user accepts a privacy
 * dialog.
 */
package ru.garratra.ui.auth.fragments.phone.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.redmadrobot.inputmask.MaskedTextChangedListener

import kotlinx.coroutines.launch

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.db.FunctionsDao
import ru.garratra.core.extensions.lazy.lazyUnsafe
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.removeLinksUnderline
import ru.garratra.data.auth.AuthPhoneBody
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.databinding.FragmentAuthPhoneLoginBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.fragments.main.AuthViewModel
import ru.garratra.ui.auth.fragments.webview.AgreementWebViewButtonsFragment
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

/**
 * Digit count after the +7 prefix: the mask has 3+3+2+2 = 10 digit slots.
 */
private const val CLIENT_PHONE_NUMBER_SYMBOLS = 10

class AuthPhoneLoginFragment : Fragment(), DIAware {

    /**
     * Assigned in onCreateView; every other method reads it, so they must run while the view
     * exists.
     */
    private var binding by onDestroyNullable<FragmentAuthPhoneLoginBinding>()
    override val di: DI by closestDI()
    /**
     * The factory ignores modelClass and always builds AuthViewModel with a FunctionsDao resolved
     * from DI when it is first created; it is only ever asked for AuthViewModel.
     */
    private val viewModel by lazyUnsafe {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                override fun <T: ViewModel> create(modelClass: Class<T>): T {
                    val functionsDao: FunctionsDao by instance()
                    return AuthViewModel(functionsDao) as T
                }
            }
        )[AuthViewModel::class.java]
    }

    private var isChecked = false
    private var isPhoneValid = false
    /**
     * Digits extracted by the mask, without the +7. It stays null until the first text change.
     */
    private var phoneNumber: String? = null

    companion object {
        @JvmStatic
        fun newInstance(): AuthPhoneLoginFragment {
            return AuthPhoneLoginFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthPhoneLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED, so updates stop in the background
            // and collection restarts on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.authUi.collect { state ->
                    with(binding) {
                        authSocialGLButton.isVisible = state.showGoogle
                        authSocialVKButton.isVisible = state.showVk
                        emailLoginButton.isVisible = state.showEmail
                        authSocialOKButton.isVisible = state.showOk
                    }
                }
            }
        }
        // Listeners are wired after the collector is launched; the flow's first values arrive
        // asynchronously.
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setBackAction()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AuthActivity)?.setRedStatusBar(false)
    }

    private fun setListeners() {
        // The hard cast requires the fragment to be hosted in AuthActivity.
        val authActivity = context as AuthActivity
        setProgressButton(false)
        // The progress call above enables the button, so it is disabled again here. Only
        // checkParameters may re-enable it.
        binding.sendSmsActionButton.isEnabled = false

        binding.sendSmsActionButton.setOnClickListener { authPhoneAction() }
        // With autocomplete on, the prefix fills in automatically. extractedValue keeps only the
        // bracketed digits: typing 9161234567 shows "+7 916 123-45-67" and reports "9161234567".
        val listener = MaskedTextChangedListener(
            "+7 [000] [000]-[00]-[00]",
            true,
            binding.authLoginPhone,
            null,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String
                ) {
                    phoneNumber = extractedValue
                    checkParameters()
                }
            }
        )
        // Restores the red status bar before popping back to the previous screen.
        binding.backButton.setOnClickListener {
            (requireActivity() as? AuthActivity)?.setRedStatusBar(true)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.authLoginPhone.addTextChangedListener(listener)
        // The same listener serves as the text watcher and the focus listener, and its placeholder
        // becomes the hint.
        binding.authLoginPhone.onFocusChangeListener = listener
        binding.authLoginPhone.hint = listener.placeholder()

        binding.authLoginClearEmail.setOnClickListener {
            // Clearing the text fires the mask listener with an empty value, which hides this
            // button and resets the field background.
            binding.authLoginPhone.setText(null)
        }

        binding.agreeLabel.removeLinksUnderline()
        // Agreement links open inside the app. The transaction is posted so it runs after the
        // click is handled, and the back-stack entry returns the user here.
        CommonUtils.makeUrlSpansOpenWith(
            binding.agreeLabel,
            openAsFragment = true,
            customStyle = false
        ) { url, _ ->
            binding.root.post {
                requireActivity().supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(
                        R.id.authPanelContainer,
                        AgreementWebViewButtonsFragment.newInstance(url)
                    )
                    .addToBackStack("UserAgreement")
                    .commit()
            }
        }
        // Ticking or unticking the box re-evaluates whether sending is allowed.
        binding.checkAgree.setOnCheckedChangeListener { _, _ ->
            checkParameters()
        }
        CommonUtils.showRequestFocus(binding.authLoginPhone)
        binding.emailLoginButton.setOnClickListener {
            authActivity.navigationHelper.showEmailLogin()
        }
        binding.authSocialGLButton.setOnClickListener {
            showDialogWindow(action = { authActivity.authHelper.startGlLogin() })
        }
        binding.authSocialVKButton.setOnClickListener {
            // VK login is started by clicking the separate fast-login button rather than through
            // authHelper.
            showDialogWindow(action = { binding.vkFastLoginButton.performClick() })
        }
        binding.authSocialOKButton.setOnClickListener {
            showDialogWindow(action = { authActivity.authHelper.startOkLogin() })
        }
    }

    /**
     * The action runs only when Continue is pressed. Views are looked up after show(), because the
     * dialog's layout is inflated then.
     */
    private fun showDialogWindow(action: () -> Unit) {
        val dialog = AlertDialog.Builder(requireContext())
            .setView(R.layout.view_alert_dialog_privacy)
            .show()
        val authMessage = dialog.findViewById<TextView>(R.id.authMessage)
        authMessage?.let {
            // A link in the dialog message closes the dialog first, then opens the agreement
            // screen in the same way as the main label.
            CommonUtils.makeUrlSpansOpenWith(
                textView = it,
                openAsFragment = true,
                customStyle = false
            ) { url, _ ->
                dialog.dismiss()
                binding.root.post {
                    requireActivity().supportFragmentManager.beginTransaction()
                        .setReorderingAllowed(true)
                        .replace(
                            R.id.authPanelContainer,
                            AgreementWebViewButtonsFragment.newInstance(url)
                        )
                        .addToBackStack("UserAgreement")
                        .commit()
                }
            }
        }

        val continueButton = dialog.findViewById<TextView>(R.id.continueButton)
        continueButton?.setOnClickListener {
            dialog.dismiss()
            action.invoke()
        }
        val abortButton = dialog.findViewById<TextView>(R.id.abortButton)
        abortButton?.setOnClickListener { dialog.dismiss() }
    }

    private fun checkParameters() {
        // Valid only at exactly 10 digits, and sending also needs the checkbox ticked.
        isPhoneValid = phoneNumber?.length == CLIENT_PHONE_NUMBER_SYMBOLS
        isChecked = binding.checkAgree.isChecked
        binding.sendSmsActionButton.isEnabled = isPhoneValid && isChecked
        binding.authLoginClearEmail.isVisible = !phoneNumber.isNullOrEmpty()
        // Empty or complete input keeps the normal background; a partial number, such as 5 digits,
        // shows the error background.
        val bg = if (phoneNumber.isNullOrEmpty() || isPhoneValid) {
            R.drawable.bg_rounded_input_field
        } else {
            R.drawable.bg_input_field_error
        }
        (binding.authLoginPhone.parent as View?)?.setBackgroundResource(bg)
    }

    private fun setProgressButton(visible: Boolean) {
        binding.progressBar.visibility = if (visible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.sendSmsActionButton.isClickable = !visible
        // Hiding the progress enables the button whatever the input is, so callers follow it with
        // checkParameters.
        binding.sendSmsActionButton.isEnabled = !visible
    }

    private fun authPhoneAction() {
        setProgressButton(true)
        // The body joins the country code and the digits, e.g. "7" + "9161234567" = "79161234567".
        val app = (context as AuthActivity).application as MGPApplication
        app.defaultRequestService.phoneAuth(
            false,
            AuthPhoneBody("7$phoneNumber")
        ).enqueue(object : Callback<AuthPhoneResponse> {
            override fun onResponse(
                call: Call<AuthPhoneResponse>,
                response: Response<AuthPhoneResponse>
            ) {
                if (response.isSuccessful) {
                    // A successful response with no body ends the callback without navigating.
                    val requestBody = response.body() ?: return
                    Utils.hideKeyboard(context as AuthActivity)

                    // Navigation waits 200 ms after the keyboard is hidden. The as? cast yields
                    // null if the fragment has been detached by then, and navigation is skipped.
                    val h = Handler(Looper.getMainLooper())
                    h.postDelayed(
                        {
                            (context as? AuthActivity)?.navigationHelper?.showSmsCode(requestBody, AuthType.MAIN)
                        },
                        200
                    )
                } else {
                    // Hides the progress, then re-applies the input rules so the button is enabled
                    // again only for a valid number.
                    setProgressButton(false)
                    checkParameters()
                    try {
                        // The error body is parsed into a structure; the first listed error
                        // message is shown if present, otherwise a generic message. A parse
                        // exception also falls back to the generic text.
                        val checkNetworkError = Utils.checkNetworkError(response.errorBody()?.string())
                        if (checkNetworkError.params?.errors != null &&
                            checkNetworkError.params?.errors?.isNotEmpty() == true
                        ) {
                            Toast.makeText(
                                context,
                                checkNetworkError.params?.errors?.get(0)?.message, Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT)
                                .show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Transport failures, such as no network, restore the button the same way. The toast
            // is skipped when the fragment has no context.
            override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                setProgressButton(false)
                checkParameters()
                t.printStackTrace()
                context?.let { Toast.makeText(it, R.string.error_occurred, Toast.LENGTH_SHORT).show() }
            }
        })
    }
}
