/*
 * Collects a +7 phone number through a masked input, keeps the submit button enabled only while
 * exactly ten digits are entered, and sends the number to the phone-auth endpoint. The mask
 * listener stores the extracted digits in phoneNumber and calls checkParameters, which recomputes
 * validity, clear-button visibility and the field background. Submitting shows a progress state;
 * errors restore the button through checkParameters, and success hides the keyboard and, after 200
 * ms, opens the SMS code step. The host must be AuthActivity, because several calls hard-cast the
 * context to it.
 */
package ru.garratra.ui.auth.fragments.phone.addphone

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.redmadrobot.inputmask.MaskedTextChangedListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.auth.AuthPhoneBody
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.databinding.FragmentAuthPhoneMainBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Utils

class AuthPhoneAddMainFragment : Fragment() {

    private var binding: FragmentAuthPhoneMainBinding by onDestroyNullable()

    private var phoneNumber: String? = null
    /**
     * Written only by checkParameters and read again there to choose the enabled state and the
     * background.
     */
    private var isPhoneValid = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthPhoneMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        // If user_2 is null, the title is formatted with an empty first name.
        val user = ((context as AuthActivity).application as MGPApplication).user_2
        binding.addPhoneMainTitle.text = getContext()?.getString(R.string.auth_phone_main_title, user?.firstName ?: "")

        // Stays disabled until checkParameters sees ten digits.
        binding.authMainPhoneAddButton.isEnabled = false

        binding.authMainPhoneAddButton.setOnClickListener {
            authPhoneAction()
        }

        // Only bracketed mask slots go into extractedValue, so the fixed +7 is excluded. Typing
        // 9161234567 shows "+7 916 123-45-67" and stores "9161234567".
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

        binding.authLoginPhone.addTextChangedListener(listener)
        binding.authLoginPhone.onFocusChangeListener = listener
        binding.authLoginPhone.hint = listener.placeholder()

        binding.authMainPhoneLaterButton.setOnClickListener {
            (context as AuthActivity).finishActivity()
        }

        binding.authLoginClearEmail.setOnClickListener {
            // Clearing goes through the text watcher, so phoneNumber, the button and the clear
            // icon update as well.
            binding.authLoginPhone.setText("")
        }

    with(binding) {
        backButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun checkParameters() {
        // A ten-digit string is valid; nine digits or null are not.
        isPhoneValid = phoneNumber != null && phoneNumber?.length == 10
        binding.authMainPhoneAddButton.isEnabled = isPhoneValid

        binding.authLoginClearEmail.visibility = if ((phoneNumber?.length ?: 0) > 0) View.VISIBLE else View.GONE

        // The error background appears only for partial input, so an empty field keeps the normal
        // look. It is set on the parent container, not on the EditText.
        val background = if (!phoneNumber.isNullOrEmpty() && !isPhoneValid)
            R.drawable.bg_input_field_error
        else
            R.drawable.bg_rounded_input_field

        (binding.authLoginPhone.parent as? View)?.setBackgroundResource(background)
    }

    /**
     * Hiding progress re-enables the button whatever the number's validity, so error paths call
     * checkParameters afterwards to restore the correct state.
     */
    private fun setProgressButton(visibility: Boolean) {
        binding.progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
        binding.authMainPhoneAddButton.isClickable = !visibility
        binding.authMainPhoneAddButton.isEnabled = !visibility
    }

    private fun authPhoneAction() {
        setProgressButton(true)
        // Prepends the country digit, so "9161234567" is sent as "79161234567".
        val call = ((context as AuthActivity).application as MGPApplication).defaultRequestService.phoneAuth(
            false, AuthPhoneBody("7$phoneNumber")
        )
        call.enqueue(object : Callback<AuthPhoneResponse> {
            override fun onResponse(
                call: Call<AuthPhoneResponse>,
                response: Response<AuthPhoneResponse>
            ) {
                // The reply can arrive after the view is destroyed, when the binding is no longer
                // available, so the method returns early.
                if (this@AuthPhoneAddMainFragment.view == null) return
                setProgressButton(false)
                if (!response.isSuccessful) {
                    checkParameters()
                    // Shows the first error message parsed from the error body, or the generic
                    // error string when parsing yields none.
                    Toast.makeText(
                        context,
                        Utils.checkNetworkError(response.errorBody()?.string())
                            ?.params?.errors?.firstOrNull()?.message ?: getString(R.string.error_occurred),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                   response.body()?.let { phoneResponse ->
                       Utils.hideKeyboard(context as AuthActivity)

                       // The safe cast means that if the fragment has detached within the 200 ms,
                       // the navigation is skipped instead of throwing.
                       Handler(Looper.getMainLooper()).postDelayed({
                           (context as? AuthActivity)?.navigationHelper?.showSmsCode(
                               phoneResponse, AuthType.MAIN
                           )
                       }, 200)
                   }
                }
            }

            // Network failures only restore the form and log; the user sees no toast.
            override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                if (this@AuthPhoneAddMainFragment.view == null) return
                setProgressButton(false)
                checkParameters()
                t.printStackTrace()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setCloseAction()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AuthActivity)?.setRedStatusBar(false)
    }

    companion object {

        @JvmStatic
        fun newInstance() = AuthPhoneAddMainFragment()
    }
}
