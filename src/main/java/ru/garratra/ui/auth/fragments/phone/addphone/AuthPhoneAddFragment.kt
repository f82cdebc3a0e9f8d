/*
 * Collects a phone number through a "+7" masked input, enables the confirm button only once ten
 * digits are extracted, and sends them prefixed with 7 to the link-user-phone request.
 * onViewCreated fills the optional title and description from arguments, then wires the listeners
 * and the offer text. The mask listener stores the digits in phoneNumber, which checkParameters
 * reads to toggle the button. A 5xx response marks the field as wrong, other failures re-enable
 * the button, and success hides the keyboard and opens the SMS code screen after a short delay.
 */
package ru.garratra.ui.auth.fragments.phone.addphone

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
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
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.data.auth.AuthPhoneBody
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.databinding.FragmentAuthPhoneAddBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.helpers.OfferTextBuildUseCase
import ru.garratra.utils.Utils

class AuthPhoneAddFragment : Fragment() {

    private lateinit var binding: FragmentAuthPhoneAddBinding

    /**
     * Holds only the digits extracted by the mask, without the +7 prefix or separators; it stays
     * null until the first text change, so checkParameters keeps confirm disabled until then.
     */
    private var phoneNumber: String? = null

    companion object {
        private const val TITLE = "TITLE_ARGUMENT"
        private const val DESCRIPTION = "DESCRIPTION_ARGUMENT"

        @JvmStatic
        fun newInstance(): AuthPhoneAddFragment =
            AuthPhoneAddFragment()

        /**
         * Both ids are string resource ids read back with getString in onViewCreated; the
         * no-argument overload leaves arguments null, so the layout's own title and description
         * stay.
         */
        @JvmStatic
        fun newInstance(titleTextId: Int, descriptionTextId: Int): AuthPhoneAddFragment =
            AuthPhoneAddFragment().apply {
                arguments = Bundle().apply {
                    putInt(TITLE, titleTextId)
                    putInt(DESCRIPTION, descriptionTextId)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAuthPhoneAddBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments != null) {
            binding.title.text =
                requireContext().getString(requireArguments().getInt(TITLE))
            binding.description.text =
                requireContext().getString(requireArguments().getInt(DESCRIPTION))
        }
        setListeners()
        setupOffer()
    }

    private fun setListeners() {
        // Runs before the mask listener is attached, so the button starts disabled while
        // phoneNumber is still null.
        checkParameters()
        binding.confirm.setOnClickListener {
            onConfirmClicked()
        }
        val phoneNumber = binding.phoneNumber
        // Typing 9161234567 shows "+7 916 123-45-67" and reports extractedValue "9161234567", the
        // ten digits that checkParameters counts.
        val listener = MaskedTextChangedListener(
            "+7 [000] [000]-[00]-[00]", true, phoneNumber, null,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String,
                ) {
                    // Any edit clears the error styling that a 5xx response sets, by turning the
                    // error off and zeroing both stroke widths.
                    binding.phoneNumberContainer.isErrorEnabled = false
                    binding.phoneNumberContainer.boxStrokeWidth = requireContext().dpToPx(0f)
                    binding.phoneNumberContainer.boxStrokeWidthFocused =
                        requireContext().dpToPx(0f)
                    this@AuthPhoneAddFragment.phoneNumber = extractedValue
                    checkParameters()
                }
            })
        // The same listener serves as text watcher and focus listener, and its placeholder becomes
        // the hint.
        phoneNumber.addTextChangedListener(listener)
        phoneNumber.onFocusChangeListener = listener
        phoneNumber.hint = listener.placeholder()
        phoneNumber.isFocusableInTouchMode = true

        binding.arrowBack.setOnClickListener {
            (context as AuthActivity).onBackPressed()
        }

    }

    private fun setupOffer() {
        binding.offer.movementMethod = LinkMovementMethod.getInstance()
        binding.offer.text = OfferTextBuildUseCase.invoke(requireContext())
    }

    private fun checkParameters() {
        // Exactly ten digits enable confirm; a shorter value or null disables it.
        binding.confirm.isEnabled = phoneNumber?.length == 10
    }

    private fun authPhoneAction() {
        binding.confirm.isEnabled = false

        val application: MGPApplication = (context as AuthActivity).application as MGPApplication
        // The body carries "7" plus the ten digits, e.g. "79161234567".
        val body = AuthPhoneBody("7$phoneNumber")
        val callback: Call<AuthPhoneResponse> =
            application.defaultRequestService.linkUserPhone(body)
        callback.enqueue(object : Callback<AuthPhoneResponse> {
            override fun onResponse(call: Call<AuthPhoneResponse>,
                                    response: Response<AuthPhoneResponse>,
            ) {
                if (!response.isSuccessful) {
                    val networkErrorModel =
                        Utils.checkNetworkError(response.errorBody()?.string())
                    // Integer division picks the status class: 503 / 100 = 5, so only 500–599 show
                    // the wrong-number error and leave the button disabled, while 400 / 100 = 4
                    // re-enables it through checkParameters.
                    if (response.code() / 100 == 5) {
                        binding.phoneNumberContainer.isErrorEnabled = true
                        binding.phoneNumberContainer.boxStrokeWidth = requireContext().dpToPx(2f)
                        binding.phoneNumberContainer.boxStrokeWidthFocused =
                            requireContext().dpToPx(2f)
                        binding.phoneNumberContainer.error =
                            getString(R.string.auth_add_phone_wrong_phone_number)
                    } else {
                        binding.confirm.isEnabled = true
                        checkParameters()
                    }
                    // Every unsuccessful response shows a toast: the first server error message
                    // when the parsed model has one, else the generic error text.
                    if (networkErrorModel.params != null && networkErrorModel.params.errors != null && !networkErrorModel.params.errors!!.isEmpty()) {
                        Toast.makeText(context,
                            networkErrorModel.params.errors!![0]?.message,
                            Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // A successful response with no body returns here silently, leaving confirm
                    // disabled.
                    val authPhoneResponse = response.body() ?: return
                    Utils.hideKeyboard(context as AuthActivity)
                    // The navigation runs 200 ms later on the main looper; it uses a safe cast, so
                    // if the context is no longer an AuthActivity by then, nothing is shown.
                    Handler(Looper.getMainLooper()).postDelayed({
                        (context as? AuthActivity)?.navigationHelper?.showSmsCodeFullscreen(
                            authPhoneResponse, AuthType.LINK_USER
                        )
                    }, 200)
                }
            }

            // After a transport failure, checkParameters recomputes the button state, so confirm
            // ends enabled only when ten digits are present.
            override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                binding.confirm.isEnabled = true
                checkParameters()
                t.printStackTrace()
            }
        })
    }

    /**
     * Each time the fragment starts, it asks the hosting AuthActivity to set its close action; the
     * cast assumes that host type.
     */
    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setCloseAction()
    }

    /**
     * Disabling first keeps a second tap from sending another request while this one is in flight.
     */
    private fun onConfirmClicked() {
        binding.confirm.isEnabled = false
        authPhoneAction()
    }


}
