/*
 * Runs an email-and-password login screen. Text watchers copy each field into email and password
 * and call checkParameters, which shows the clear and visibility icons and enables the login
 * button only when both fields are filled and the agreement box is checked. A click checks the
 * email format, then sends an AuthEmailBody through the application's defaultRequestService. On
 * success the User goes to AuthActivity.saveUser after a 200 ms delay; a rejected response shows
 * an error and a registration dialog. Several calls cast context straight to AuthActivity, so the
 * fragment only works inside that activity.
 */
package ru.garratra.ui.auth.fragments.email

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import android.app.Dialog

import androidx.fragment.app.Fragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.api.User
import ru.garratra.core__android.isEmailValid
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.core__android.removeLinksUnderline
import ru.garratra.data.auth.AuthEmailBody
import ru.garratra.databinding.FragmentAuthEmailLoginBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.fragments.webview.AgreementWebViewButtonsFragment
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

class AuthEmailLoginFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentAuthEmailLoginBinding>()

    /**
     * Mirrors of the two input fields, null until the first edit; checkParameters and
     * authEmailAction read these rather than the views.
     */
    var email: String? = null
    var password: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthEmailLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setProgressButton(false)
        // setProgressButton(false) enables the button, so it is disabled again here until
        // checkParameters finds both fields filled.
        binding.emailAuthButton.isEnabled = false

        setListeners()

        CommonUtils.showRequestFocus(binding.authLoginEmail)
    }

    /**
     * One watcher factory serves both fields; the flag picks which property is updated before the
     * shared state refresh.
     */
    private fun getTextWatcher(isEmail: Boolean = false, isPassword: Boolean = false) =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                when {
                    isEmail -> {
                        // Any edit to the email hides a previously shown format error.
                        validationEmailError(false)
                        email = s.toString()
                    }

                    isPassword -> {
                        password = s.toString()
                    }
                }
                checkParameters()
            }

            override fun afterTextChanged(s: Editable?) {}
        }

    private fun setListeners() {
        binding.emailAuthButton.setOnClickListener {
            // The email format is checked only on click; an invalid address shows the error and
            // sends no request.
            if (email?.isEmailValid == true) {
                authEmailAction()
                return@setOnClickListener
            }
            validationEmailError(true)
        }

        binding.checkAgree.setOnCheckedChangeListener { _, _ ->
            checkParameters()
        }

        binding.authLoginEmail.addTextChangedListener(getTextWatcher(isEmail = true))

        binding.authLoginPassword.addTextChangedListener(getTextWatcher(isPassword = true))

        // setText(null) fires the watcher, so email becomes an empty string and the clear icon
        // hides.
        binding.authLoginClearEmail.setOnClickListener {
            binding.authLoginEmail.setText(null)
        }

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        binding.authLoginClearPass.setOnClickListener {
            binding.authLoginPassword.setText(null)
        }

        binding.agreeLabel.removeLinksUnderline()
        CommonUtils.makeUrlSpansOpenWith(
            binding.agreeLabel, enableClick = true, enableLongClick = false
        ) { url, _ ->
            binding.root.post {
                // The agreement link opens in authPanelContainer and is added to the back stack,
                // so Back returns to this form; post defers the transaction until after the click
                // is handled.
                requireActivity().supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                    .replace(
                        R.id.authPanelContainer, AgreementWebViewButtonsFragment.newInstance(url)
                    ).addToBackStack("UserAgreement").commit()
            }
        }

        // Toggles the password between hidden and visible text
        binding.authLoginVisiblePass.setOnClickListener {
            // Hidden mode also carries TYPE_CLASS_TEXT, so only the visible state matches this
            // exact comparison and taps alternate between the two branches.
            if (binding.authLoginPassword.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                binding.authLoginPassword.inputType =
                    InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                binding.authLoginVisiblePass.setImageResource(R.drawable.ic_visible_on)
            } else {
                binding.authLoginPassword.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                binding.authLoginVisiblePass.setImageResource(R.drawable.ic_visible_off)
            }
            // Changing inputType moves the caret, so it is put back at the end of the text.
            binding.authLoginPassword.setSelection(binding.authLoginPassword.text.length)
        }

    }

    /**
     * True shows the spinner and disables the button so a second request cannot start while one is
     * pending.
     */
    private fun setProgressButton(bool: Boolean) {
        binding.progressBar.run {
            visibility = if (bool) VISIBLE else GONE
        }
        binding.emailAuthButton.isClickable = !bool
        binding.emailAuthButton.isEnabled = !bool
    }

    fun checkParameters() {
        binding.authLoginClearEmail.visibility = if (!email.isNullOrEmpty()) {
            VISIBLE
        } else {
            GONE
        }
        binding.authLoginClearPass.visibility = if (!password.isNullOrEmpty()) {
            VISIBLE
        } else {
            GONE
        }

        binding.authLoginVisiblePass.visibility = if (!password.isNullOrEmpty()) {
            VISIBLE
        } else {
            GONE
        }

        // Example: email "a@b", password "x" and unchecked agreement gives false; checking the box
        // then gives true.
        binding.emailAuthButton.isEnabled = if (!email.isNullOrEmpty() &&
            password != null &&
            password!!.isNotEmpty() &&
            binding.checkAgree.isChecked
        ) {
            true
        } else {
            false
        }
    }

    fun validationEmailError(bool: Boolean) {
        // The text is reset each time because validationError puts a different message into the
        // same view.
        binding.authLoginValidationError.setText(R.string.auth_login_email_error)
        binding.authLoginEmailContainer.setBackgroundResource(
            if (bool) {
                R.drawable.bg_rounded_input_field_error
            } else {
                R.drawable.bg_rounded_input_field
            }
        )
        binding.authLoginValidationError.visibility = if (bool) {
            VISIBLE
        } else {
            GONE
        }
    }

    /**
     * Reached only after the format check; the button is enabled only with a non-empty password,
     * which the non-null assertions depend on.
     */
    private fun authEmailAction() {
        setProgressButton(true)

        ((context as AuthActivity).application as MGPApplication).defaultRequestService.emailAuth(
            AuthEmailBody(email!!, password!!)
        ).enqueue(object : Callback<User> {
            override fun onResponse(call: Call<User>, response: Response<User>) {
                // The request can finish after the view is gone, and every branch below touches
                // views.
                if (view == null) return
                if (!response.isSuccessful) {
                    setProgressButton(false)
                    validationError()

                    showDialog()
                    return
                }

                // A successful response with no body ends here with no further UI change.
                val user = response.body() ?: return

                //success
                Utils.hideKeyboard(context as AuthActivity)

                // The safe cast makes the delayed save do nothing if the fragment has left its
                // activity by then.
                Handler(Looper.getMainLooper()).postDelayed(
                    { (activity as? AuthActivity)?.saveUser(user) }, 200
                )
            }

            // A network failure restores the button and recomputes its enabled state from the
            // fields; no message is shown.
            override fun onFailure(call: Call<User>, t: Throwable) {
                if (view == null) return
                setProgressButton(false)
                checkParameters()
                t.printStackTrace()
            }

        })
    }

    /**
     * Reuses the format-error view to report rejected credentials.
     */
    private fun validationError() {
        binding.authLoginValidationError.visibility = VISIBLE
        binding.authLoginValidationError.setText(R.string.auth_login_email_faild)
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it; registration switches to
     * phone login first.
     */
    fun showDialog() {
        val dialog = Dialog(context as AuthActivity)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.view_auth_dialog_registration)
        val registrationButton = dialog.findViewById<TextView>(R.id.registrationButton)
        val okButton = dialog.findViewById<TextView>(R.id.okButton)

        okButton.setOnClickListener {
            dialog.dismiss()
        }

        registrationButton.setOnClickListener {
            (context as AuthActivity).navigationHelper.showPhoneLogin(true)
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Each time the fragment becomes visible it asks AuthActivity to set its back action.
     */
    override fun onStart() {
        super.onStart()

        (context as AuthActivity).setBackAction()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AuthActivity)?.setRedStatusBar(false)
    }

    companion object {

        /**
         * Takes no arguments, so the fragment carries no saved state of its own.
         */
        @JvmStatic
        fun newInstance() = AuthEmailLoginFragment()

    }
}
