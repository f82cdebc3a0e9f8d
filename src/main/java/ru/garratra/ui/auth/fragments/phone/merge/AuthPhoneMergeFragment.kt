/*
 * Shows a screen asking the user to confirm linking the phone number passed to newInstance, with
 * that number in bold in the description. Confirming sends linkUserComplete through the
 * application's request service. A successful reply hands the number to the host activity's
 * verifyUserPhone, while an error status or a network failure re-enables the buttons. The other
 * buttons open the add-phone screen or close the activity. Several calls cast context to
 * AuthActivity, so this fragment only works inside that activity.
 */
package ru.garratra.ui.auth.fragments.phone.merge

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import okhttp3.ResponseBody
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentAuthPhoneMergeBinding
import ru.garratra.ui.auth.AuthActivity

class AuthPhoneMergeFragment : Fragment() {

    private var binding by onDestroyNullable<FragmentAuthPhoneMergeBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthPhoneMergeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        // Only newInstance stores this key, so the !! throws if the fragment was built without it.
        val phone = arguments?.getString(PHONE_DATA)!!
        setFormattedPhoneDescription(phone)

        binding.mergeConfirmButton.setOnClickListener {
            linkPhoneComplete(phone)
        }
        binding.addOtherNumberButton.setOnClickListener {
            (context as AuthActivity).navigationHelper.showPhoneAdd()
        }
        binding.arrowBack.setOnClickListener {
            (context as AuthActivity).finishActivity()
        }
    }

    private fun setFormattedPhoneDescription(phone: String) {
        val mainDescription = getString(R.string.auth_phone_merge_description, "+$phone")
        val mainSpannable = SpannableStringBuilder(mainDescription)
        // The bold span starts where "+phone" begins and ends one past its last digit; the +1
        // counts the plus sign. With phone 79001234567 found at index 20, the span covers 20 to
        // 32.
        mainSpannable.setSpan(StyleSpan(Typeface.BOLD),
            mainDescription.indexOf("+$phone", 0, false),
            (mainDescription.indexOf("+$phone", 0, false) + phone.length + 1),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.mergeDescription.text = mainSpannable
    }

    private fun linkPhoneComplete(phone: String) {
        // Both buttons stay disabled while the request is pending, so a second tap cannot start
        // another request; only onFailure turns them back on.
        binding.mergeConfirmButton.isEnabled = false
        binding.addOtherNumberButton.isEnabled = false
        val app = (context as AuthActivity).application as MGPApplication
        app.getDefaultRequestService().linkUserComplete()
            .enqueue(object : Callback<ResponseBody> {
                // Retrofit calls this for any HTTP response, error codes included, so only a
                // success goes on to verification.
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    if (!response.isSuccessful) {
                        // An error status goes through onFailure so it resets the buttons the same
                        // way a network error does; a 500 becomes the message "HTTP 500".
                        onFailure(call, Exception("HTTP " + response.code()))
                        return
                    }
                    (context as? AuthActivity)?.verifyUserPhone(phone)
                }

                // Network or conversion failure, or an error status: re-enable the controls so
                // the user can retry or pick another number.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // The reply can arrive after onDestroyView, when view is null, so the buttons
                    // are only touched while the view still exists.
                    if (view != null) {
                        binding.mergeConfirmButton.isEnabled = true
                        binding.addOtherNumberButton.isEnabled = true
                    }
                    t.printStackTrace()
                }
            })
     }

    /**
     * Runs on every start, not only the first, so the activity's close action is applied again
     * each time this screen comes back.
     */
    override fun onStart() {
        super.onStart()
        (context as AuthActivity).setCloseAction()
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as? AuthActivity)?.setRedStatusBar(false)
    }

    companion object {
        private const val PHONE_DATA = "PHONE_DATA"

        @JvmStatic
        fun newInstance(phone: String): AuthPhoneMergeFragment {
            val args = Bundle().apply {
                putString(PHONE_DATA, phone)
            }
            return AuthPhoneMergeFragment().apply {
                arguments = args
            }
        }
    }
}
