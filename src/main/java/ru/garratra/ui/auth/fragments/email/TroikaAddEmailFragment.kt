/*
 * Collects an e-mail address, marks the Troika offer as signed on the server, and then closes the
 * host activity with a success result. The address is seeded from the "email" argument and then
 * kept in sync with the input field by a text watcher, which also drives the clear icon and the
 * submit button. On submit, the address is validated before the request is sent. A successful
 * response stores the offer flag and the address in default shared preferences. The pending call
 * is kept so that onDestroy can cancel it.
 */
package ru.garratra.ui.auth.fragments.email

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.isEmailValid
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentTroikaAddEmailBinding
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.OfferDialogHelper

@Suppress("PropertyName")
class TroikaAddEmailFragment : Fragment() {

    private var email: String? = null

    /**
     * Holds the in-flight request so that onDestroy can cancel it.
     */
    private var offerCall: Call<ResponseBody>? = null

    private var binding by onDestroyNullable<FragmentTroikaAddEmailBinding>()

    companion object {
        // The value is stored under the "email" key, which onViewCreated reads back; it may be
        // null.
        fun newInstance(email: String?): TroikaAddEmailFragment {
            val fragment = TroikaAddEmailFragment()
            val args = Bundle()
            args.putString("email", email)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTroikaAddEmailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        email = arguments?.getString("email")
        // Listeners must be attached before the field is filled: the setText below then fires the
        // watcher, which stores the address and enables the button and clear icon for a pre-filled
        // address.
        setListeners()
        email?.apply {
            binding.troikaEmail.setText(this)
        }
        CommonUtils.showRequestFocus(binding.troikaEmail)
    }

    private fun setListeners() {
        binding.agreeLabel.setOnClickListener {
            OfferDialogHelper(requireContext()).showOfferWebView(OfferDialogHelper.Companion.Offers.TROIKA_VTB_OFFER) {}
        }
        binding.troikaAddEmailButton.setOnClickListener {
            // The button is enabled for any non-empty text, so the address format is only checked
            // here; an invalid address shows the error and sends no request.
            if (email != null && email!!.isEmailValid) {
                setOfferSigned()
            } else validationEmailError(true)
        }
        binding.troikaEmail.addTextChangedListener(getTextWatcher())
        binding.troikaClearEmail.setOnClickListener {
            binding.troikaEmail.setText(null)
        }
    }

    private fun getTextWatcher(): TextWatcher {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            /**
             * Every edit hides the error first, so it reappears only on the next failed submit.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validationEmailError(false)
                email = s.toString()
                checkParameters()
            }
        }
    }

    private fun setOfferSigned() {
        // Shows the spinner in place of the button icon until the request finishes; onFailure
        // restores the chevron.
        binding.troikaAddEmailButtonProgressBar.visibility = View.VISIBLE
        binding.troikaAddEmailButton.setImageResource(0)
        offerCall = (requireActivity().application as MGPApplication).defaultRequestService
            .setUserOffersSigned(OfferDialogHelper.Companion.Offers.TROIKA_VTB_OFFER.type)
            ?.apply { enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (!response.isSuccessful) {
                        // Non-2xx responses go through the same failure path, so the spinner is
                        // reset and the server error notification is shown.
                        onFailure(call, Exception("HTTP " + response.code()))
                        return
                    }
                    // Saves both the offer-signed flag and the address that was submitted before
                    // finishing with RESULT_OK.
                    PreferenceManager.getDefaultSharedPreferences(requireContext()).edit()
                        .putBoolean(OfferDialogHelper.Companion.Offers.TROIKA_VTB_OFFER.pref, true)
                        .putString("troika_email", email)
                        .apply()
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Cancelled calls, such as the one cancelled in onDestroy, return here before
                    // any view or context is touched.
                    if (call.isCanceled) return
                    t.printStackTrace()
                    binding.troikaAddEmailButtonProgressBar.visibility = View.GONE
                    binding.troikaAddEmailButton.setImageResource(R.drawable.ic_chevron_right_24px)
                    CommonUtils.serverErrorNotification(requireContext(), null)
                }

            }) }
    }

    private fun validationEmailError(isError: Boolean) {
        binding.apply {
            troikaEmailValidationError.setText(R.string.auth_login_email_error)
            // A single call handles both states: true shows the message and the error background,
            // and false restores the normal background and hides the message.
            troikaEmailContainer.setBackgroundResource(if (isError) R.drawable.bg_rounded_input_field_error else R.drawable.bg_rounded_input_field)
            troikaEmailValidationError.visibility = if (isError) View.VISIBLE else View.GONE
        }
    }

    private fun checkParameters() {
        binding.apply {
            troikaClearEmail.visibility =
                if (email == null || email?.isEmpty() == true) View.GONE
                else View.VISIBLE
            // For example, "" hides the clear icon and disables the button, while "a" shows the
            // icon and enables the button.
            troikaAddEmailButton.isEnabled = email?.isNotEmpty() == true
        }
    }

    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setBackAction()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here makes onFailure return early instead of updating a destroyed view.
        offerCall?.cancel()
    }
}
