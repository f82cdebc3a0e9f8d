/*
 * Collects a phone number on a masked input and asks the backend to start METRO_LK authentication
 * for it. The mask listener keeps phoneNumber in sync with the typed digits, and checkParameters
 * turns that value into the enabled state of the confirm button. Pressing confirm disables the
 * button, sends the number and, on success, hides the keyboard and opens the SMS code screen after
 * a short delay. On failure the button is re-enabled by length, and server errors also mark the
 * field red and show a toast. The fragment must be hosted by AuthActivity, since several steps
 * cast context to it.
 */
package ru.garratra.ui.auth.fragments.metro_lk

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.redmadrobot.inputmask.MaskedTextChangedListener

import org.kodein.di.DIAware
import org.kodein.di.instance

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.db.UserDao
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.data.auth.AuthPhoneBody
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.databinding.FragmentAuthPhoneAddBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.helpers.OfferTextBuildUseCase
import ru.garratra.utils.Utils

class AuthMetroLkFragment : BaseFragment(), DIAware {

    private lateinit var binding: FragmentAuthPhoneAddBinding
    /**
     * Holds only the ten digits taken out of the mask, without "+7" or separators; stays null
     * until the mask first reports a value.
     */
    private var phoneNumber: String? = null
    private val _userDao: UserDao by instance()

    companion object {
        @JvmStatic
        fun newInstance() =
            AuthMetroLkFragment().apply {
                // Arguments are set to an empty bundle; nothing in this fragment reads them.
                arguments = Bundle()
            }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentAuthPhoneAddBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
        setupOffer()

        binding.title.text = getString(R.string.main_profile_add_phone_title)
        binding.description.text = getString(R.string.main_profile_add_phone_description)
    }

    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setCloseAction()
    }

    private fun setListeners() {
        // Runs before any input, when phoneNumber is null, so the button starts disabled.
        checkParameters()
        binding.confirm.setOnClickListener {
            sendMetroLkCode()
        }

        val numberField = binding.phoneNumber
        val listener =
            MaskedTextChangedListener(
                "+7 [000] [000]-[00]-[00]",
                true,
                numberField,
                null,
                object :
                    MaskedTextChangedListener.ValueListener {
                    override fun onTextChanged(
                        maskFilled: Boolean,
                        extractedValue: String,
                        formattedValue: String,
                        tailPlaceholder: String
                    ) {
                        // Any edit clears the red error state and zero-width stroke that a 5xx
                        // response may have set.
                        binding.phoneNumberContainer.isErrorEnabled = false
                        binding.phoneNumberContainer.setBoxStrokeWidth(requireContext().dpToPx(0f))
                        binding.phoneNumberContainer.setBoxStrokeWidthFocused(
                            requireContext().dpToPx(0f)
                        )
                        phoneNumber = extractedValue
                        checkParameters()
                    }
                }
            )
        numberField.addTextChangedListener(listener)
        numberField.onFocusChangeListener = listener
        numberField.hint = listener.placeholder()
        numberField.isFocusableInTouchMode = true

        // The stored user's phone, if any, is written into the field; setText passes through the
        // text watcher added above, so phoneNumber and the button state update as if it were
        // typed.
        val oldPhone = _userDao.getUser()?.phone
        oldPhone?.let {
            numberField.setText(it)
        }

        binding.arrowBack.setOnClickListener {
            (context as AuthActivity).onBackPressed()
        }
    }

    private fun setupOffer() {
        binding.offer.movementMethod = LinkMovementMethod.getInstance()
        binding.offer.text = OfferTextBuildUseCase(requireContext())
    }

    private fun checkParameters() {
        // Enabled only for exactly ten extracted digits; null or shorter input gives false.
        binding.confirm.isEnabled = phoneNumber?.length == 10
    }

    private fun sendMetroLkCode() {
        // Disabled first so repeated taps cannot send a second request while this one is pending.
        binding.confirm.isEnabled = false
        val application = (context as AuthActivity).application as MGPApplication
        // The request sends the typed phoneNumber with the country code 7, as the other phone
        // screens do. Confirm is enabled only with ten digits entered, so it is set here.
        val phone = phoneNumber?.let { "7$it" } ?: return

        application.getDefaultRequestService()
            .connectMetroLkAuth(AuthPhoneBody(phone)).enqueue(object : Callback<AuthPhoneResponse> {
                override fun onResponse(
                    call: Call<AuthPhoneResponse>,
                    response: Response<AuthPhoneResponse>
                ) {
                    // Stops if the fragment was detached while waiting, since the code below uses
                    // requireContext and the binding.
                    if (!isAdded) return
                    if (response.isSuccessful) {
                        // A successful reply with an empty body returns here and leaves the button
                        // disabled.
                        val result = response.body() ?: return

                        Utils.hideKeyboard((context as AuthActivity))

                        // The 200 ms delay runs after the keyboard is hidden, and the safe cast
                        // makes the delayed call do nothing if the host is gone by then.
                        Handler(Looper.getMainLooper()).postDelayed({
                            (context as? AuthActivity)?.navigationHelper?.showSmsCodeFullscreen(
                                result,
                                AuthType.METRO_LK
                            )
                        }, 200)
                        return
                    }
                    val apiError = Utils.checkNetworkError(response.errorBody()?.string())

                    // Groups by status class, so 500 or 503 give 5 and take the error-field
                    // branch, while 400 or 422 give 4 and re-enable the button.
                    when (response.code() / 100) {
                        5 -> {
                            binding.phoneNumberContainer.isErrorEnabled = true
                            binding.phoneNumberContainer.setBoxStrokeWidth(
                                requireContext().dpToPx(2f)
                            )
                            binding.phoneNumberContainer.setBoxStrokeWidthFocused(
                                requireContext().dpToPx(2f)
                            )
                            binding.phoneNumberContainer.error =
                                getString(R.string.auth_add_phone_wrong_phone_number)
                        }
                        else -> {
                            // Set true and then recomputed, so the final state follows the current
                            // digit count.
                            binding.confirm.isEnabled = true
                            checkParameters()
                        }
                    }

                    // Any non-success status ends with a toast: the server's first error message
                    // when one was parsed, else the generic error string.
                    if (apiError.params?.errors?.isNotEmpty() == true) {
                        Toast.makeText(
                            context,
                            apiError.params?.errors?.get(0)?.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            R.string.error_occurred, Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Network failures only restore the button by length and log the throwable; no
                // message is shown.
                override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                    binding.confirm.isEnabled = true
                    checkParameters()
                    t.printStackTrace()
                }

            })
    }
}
