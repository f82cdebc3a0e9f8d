/*
 * Shows the SMS code entry screen of the phone sign-in flow inside AuthActivity, counting down
 * until a new code may be requested and sending the entered code to one of five confirm methods
 * chosen by AuthType. The fragment reads an AuthPhoneResponse and an AuthType from its arguments.
 * The response supplies the phone, code length, resend delay, request id and version that later
 * calls use. Once the pin field's length equals the code length, the text watcher dispatches to
 * the matching confirm method. That method's Retrofit callback either finishes or navigates the
 * host activity, or passes the error body to onErrorResponse. Resend requests replace authData and
 * restart the main-thread countdown, which stopTimer cancels when the fragment is destroyed.
 */
package ru.garratra.ui.auth.fragments.phone.smscheck

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillManager
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.net.HttpURLConnection

import kotlin.jvm.JvmStatic

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.api.User
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.auth.AuthPhoneBody
import ru.garratra.data.auth.AuthPhoneConfirmBody
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.data.auth.AuthVersionBody
import ru.garratra.data.auth.LinkPhoneConfirm
import ru.garratra.databinding.FragmentAuthPhoneSmsCheckShortBinding
import ru.garratra.profile.data.model.SessionAggregationResponse
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

/**
 * Every host call casts context to AuthActivity, so the fragment works only when attached to that
 * activity. It must be created through newInstance so that AUTH_TYPE is present in its arguments.
 */
class AuthPhoneSmsCheckFragmentShort : Fragment() {

    /**
     * Assigned in onCreateView. Every listener, timer tick and network callback below reads views
     * through it.
     */
    private var binding: FragmentAuthPhoneSmsCheckShortBinding by onDestroyNullable()

    /**
     * Response of the request that sent the code, or null when newInstance got none. Its phone,
     * id, codeLength, retriesIn and version feed the description, the confirm bodies and the
     * timer. Each successful resend replaces it.
     */
    private var authData: AuthPhoneResponse? = null
    private var autoFillManager: AutofillManager? = null
    /**
     * Main-looper handler that carries the chain of one-second postTimer callbacks. It is replaced
     * on each startTimer.
     */
    private var timeHandler: Handler? = null
    private var authType: AuthType = AuthType.MAIN
    /**
     * Seconds left before the resend button shows. It starts at TIMER_COUNT and is overwritten by
     * retriesIn whenever authData carries one.
     */
    private var timeCount = TIMER_COUNT


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentAuthPhoneSmsCheckShortBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // AUTH_DATA is only stored when non-null, so authData may stay null. Later reads then
        // either fall back to defaults, such as a code length of 4, or stop early.
        authData = arguments?.getParcelable(AUTH_DATA)
        // newInstance always stores AUTH_TYPE, and this non-null cast depends on that.
        authType = arguments?.getSerializable(AUTH_TYPE) as AuthType
        CommonUtils.showRequestFocus(binding.pinView)
        // setListeners copies retriesIn into timeCount. It must run before startTimer for the
        // countdown to begin at the server's value.
        setListeners()
        startTimer()
        binding.pinView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        binding.pinView.setAutofillHints("smsOTPCode")
        // Removing the transformation shows the typed digits as they are.
        binding.pinView.transformationMethod = null

        // Posting defers the focus request until the view has been attached and laid out.
        view.post { binding.pinView.requestFocus() }
    }

    override fun onStart() {
        super.onStart()
        // PARKING and METRO_LK get a close action on the host activity, and every other type gets
        // a back action.
        when (authType) {
            AuthType.PARKING, AuthType.METRO_LK -> (context as AuthActivity).setCloseAction()

            else -> (context as AuthActivity).setBackAction()
        }
    }


    private fun setListeners() {
        authData?.retriesIn?.let {
            timeCount = it
        }
        binding.apply {
            changePhoneNumber.visibility =
                    if (authType == AuthType.METRO_LK || authType == AuthType.PARKING || authType == AuthType.DELETE_METRO_LK) View.GONE else View.VISIBLE
            val user = (requireContext().applicationContext as MGPApplication).user_2
            val phone = user?.phone
            var phoneFormat = phone
            // The phone from authData takes precedence over the stored user's phone.
            authData?.phone?.let {
                phoneFormat = it
            }
            val maskedPhone = CommonUtils.formatByMask(phoneFormat.toString(), PHONE_MASK, "#").orEmpty()
            val content = getString(R.string.auth_phone_sms_check_description, maskedPhone)
            // The masked phone is located inside the formatted sentence so that only that
            // substring is made bold. The span covers start inclusive to end exclusive.
            val start = content.indexOf(maskedPhone)
            val end = start + maskedPhone.length
            val boldText = SpannableString(content)
            boldText.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            smsCheckDescription.text = boldText
        }

        binding.changePhoneNumber.setOnClickListener { (context as AuthActivity).onBackPressed() }
        binding.backButton.setOnClickListener {
            (requireActivity() as? AuthActivity)?.setRedStatusBar(false)
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.resendButton.setOnClickListener {
            if (authType == AuthType.PARKING) {
                Analytics.reportEvent("parking_request_code_again_button")
                sendParkingCode()
            } else {
                phoneAuthResend()
            }
        }
        binding.pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Dispatch happens only when the length equals the expected code length, which is
                // 4 when authData has none. Each time the last digit is typed or replaced, a new
                // confirm request goes out.
                if (s.length == (authData?.codeLength ?: 4)) {
                    when (authType) {
                        AuthType.MAIN -> phoneConfirm(s.toString())
                        AuthType.LINK_USER -> linkUserConfirm(s.toString())
                        AuthType.METRO_LK -> metroConfirm(s.toString())
                        AuthType.PARKING -> parkingConfirm(s.toString())
                        AuthType.DELETE_METRO_LK -> metroDeleteConfirm(s.toString())
                    }
                } else {
                    // Any other length clears the error styling that onErrorResponse or the 422
                    // branch of parkingConfirm applies. This includes the empty text set by
                    // updateResendData.
                    binding.pinView.lineWidth = 0
                    binding.pinView.setLineColor(ContextCompat.getColor(context as AuthActivity, R.color.pin_view_background))
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The item count matches the length check above, so the boxes fill up exactly when
        // dispatch happens.
        binding.pinView.itemCount = authData?.codeLength ?: 4
        binding.pinView.setAnimationEnable(true)
        binding.pinView.setHideLineWhenFilled(false)
    }


    private fun updateResendData() {
        // Clearing the text fires the watcher with length 0, which also resets the error line.
        binding.pinView.setText(null)
        // When retriesIn is absent, timeCount keeps whatever value it had.
        authData?.retriesIn?.let {
            timeCount = it
        }
        binding.pinView.itemCount = authData?.codeLength ?: 4
    }

    private fun startTimer() {
        setVisibleCounter(true)
        // Callbacks of the old handler are removed first. Otherwise two chains would each
        // decrement timeCount and the countdown would run twice as fast.
        timeHandler?.removeCallbacksAndMessages(null)
        timeHandler = Handler(Looper.getMainLooper())
        postTimer()
    }

    private fun postTimer() {
        // The decrement comes before the check. Starting from 3, the text shows 2 at once and 1
        // after one second; at the next tick the count reaches 0, so the resend button appears
        // about two seconds after the start. With TIMER_COUNT the text runs from 59 down to 1.
        if (--timeCount > 0) {
            binding.timerText.text = context?.getString(
                    R.string.auth_phone_sms_check_delay_text, timeCount.toString()
            )
            timeHandler?.postDelayed({ postTimer() }, 1000)
        } else {
            // stopTimer also reloads timeCount from retriesIn, ready for the next startTimer.
            stopTimer()
            setVisibleCounter(false)
        }
    }

    /**
     * The timer text and resend button are mutually exclusive: one is gone whenever the other
     * shows.
     */
    private fun setVisibleCounter(visible: Boolean) {
        binding.timerText.visibility = if (visible) View.VISIBLE else View.GONE
        binding.resendButton.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun stopTimer() {
        authData?.retriesIn?.let {
            timeCount = it
        }
        // Removing pending callbacks ends the chain, so no further postTimer touches the views.
        timeHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Re-requests a code for the same phone. METRO_LK and LINK_USER have their own endpoints, and
     * every other type goes through phoneAuth; PARKING never reaches here because the resend
     * listener routes it to sendParkingCode. The phone comes from authData, then the stored user,
     * then an empty string.
     */
    private fun phoneAuthResend() {
        val application = (context as AuthActivity).application as MGPApplication
        val user = application.user_2
        val phone = user?.phone
        val call: Call<AuthPhoneResponse>
        when (authType) {
            AuthType.METRO_LK -> call = application.defaultRequestService.connectMetroLkAuth(
                    AuthPhoneBody(
                            authData?.phone ?: phone ?: ""
                    )
            )
            AuthType.LINK_USER -> call = application.defaultRequestService.linkUserPhone(
                    AuthPhoneBody(
                            authData?.phone ?: phone ?: ""
                    )
            )
            else -> call = application.defaultRequestService.phoneAuth(
                    true,
                    AuthPhoneBody(
                            authData?.phone ?: phone ?: ""
                    )
            )
        }

        call.enqueue(object : Callback<AuthPhoneResponse> {
            override fun onResponse(
                    call: Call<AuthPhoneResponse>,
                    response: Response<AuthPhoneResponse>
            ) {
                // Error bodies go through onErrorResponse, which may send the user back when no
                // attempts remain.
                if (!response.isSuccessful) {
                    onErrorResponse(response.errorBody())
                    return
                }

                // An empty body leaves authData and the screen unchanged.
                val data = response.body() ?: return
                // The new response replaces the old one, so codeLength and retriesIn of the
                // resent code drive the pin field and the timer.
                authData = data
                updateResendData()
                startTimer()
            }

            override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                // A network failure only shows a toast, and the resend button stays visible for
                // another try.
                Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Parking resend needs authData.version. Without it, the method returns before any request and
     * the tap has no effect.
     */
    private fun sendParkingCode() {
        val application = (context as AuthActivity).application as MGPApplication
        val requestService = application.defaultRequestService
        val request = authData?.version?.let { AuthVersionBody(version = it) } ?: return
        requestService.parkingRequestCode(request)
                .enqueue(object : Callback<AuthPhoneResponse?> {
                    override fun onResponse(
                            call: Call<AuthPhoneResponse?>,
                            response: Response<AuthPhoneResponse?>
                    ) {
                        if (!response.isSuccessful) {
                            // Parking errors are parsed with CommonUtils.checkError instead of
                            // onErrorResponse. As a result, the pin field is not highlighted and
                            // no back navigation happens.
                            val error: CommonUtils.ErrorModel? =
                                    CommonUtils.checkError(response.errorBody()?.string())
                            Toast.makeText(
                                    context,
                                    error?.message ?: requireContext().getString(R.string.error_occurred),
                                    Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Same handling as phoneAuthResend: replace authData, clear the pin
                            // and restart the countdown.
                            val data = response.body() ?: return
                            authData = data
                            updateResendData()
                            startTimer()
                        }
                    }

                    override fun onFailure(call: Call<AuthPhoneResponse?>, t: Throwable) {
                        Toast.makeText(
                                context,
                                R.string.error_occurred,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                })
    }

    /**
     * Confirms the code for AuthType.MAIN against the id returned by the request that sent it.
     */
    private fun phoneConfirm(code: String) {
        binding.progressConfirm.visibility = View.VISIBLE
        val application = (context as AuthActivity).application as MGPApplication
        val request = AuthPhoneConfirmBody(code)

        // Without an id the request cannot be addressed. The spinner is hidden again and only a
        // toast is shown.
        val id = authData?.id ?: run {
            binding.progressConfirm.visibility = View.GONE
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            return
        }
        application.defaultRequestService.phoneAuthConfirm(id, request).enqueue(object : Callback<User?> {
            override fun onResponse(call: Call<User?>, response: Response<User?>) {
                // A null context means the fragment is detached, and returning here keeps the
                // casts and view access below from running.
                if (context == null) return
                binding.progressConfirm.visibility = View.GONE
                if (!response.isSuccessful) {
                    onErrorResponse(response.errorBody())
                    return
                }
                // With an empty success body the spinner is already hidden and nothing else
                // changes.
                val data = response.body() ?: return

                // The received user is saved through the host. The phone is then marked verified
                // only when authData holds one.
                Utils.hideKeyboard(context as AuthActivity)
                (context as AuthActivity).saveUser(data)
                authData?.phone?.let {
                    (context as AuthActivity).verifyUserPhone(it, false)
                }
            }

            override fun onFailure(call: Call<User?>, t: Throwable) {
                binding.progressConfirm.visibility = View.GONE
                Toast.makeText(
                        context,
                        R.string.error_occurred,
                        Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Parking confirmation shows no spinner. On success it reports the analytics event, sets
     * RESULT_OK and hands over to finishWithOpenParking.
     */
    private fun parkingConfirm(code: String) {
        val application = (context as AuthActivity).application as MGPApplication
        val request = AuthPhoneConfirmBody(code)
        application.defaultRequestService.parkingSendCode(request)
                .enqueue(object : Callback<ResponseBody?> {
                    override fun onResponse(
                            call: Call<ResponseBody?>,
                            response: Response<ResponseBody?>
                    ) {
                        if (response.isSuccessful) {
                            Analytics.reportEvent("parking_authorize_next_step_approved")
                            (context as AuthActivity).setResult(Activity.RESULT_OK)
                            (context as AuthActivity).finishWithOpenParking()
                        } else {
                            val error: CommonUtils.ErrorModel? =
                                    CommonUtils.checkError(response.errorBody()?.string())
                            Toast.makeText(
                                    context,
                                    error?.message ?: requireContext().getString(R.string.error_occurred),
                                    Toast.LENGTH_SHORT
                            ).show()
                            // After the toast, HTTP 400 sends the user back to the previous step.
                            // HTTP 422 paints the pin line in the error colour, the same styling
                            // onErrorResponse applies. Any other code leaves only the toast.
                            when (response.code()) {
                                HttpURLConnection.HTTP_BAD_REQUEST -> {
                                    (context as AuthActivity).onBackPressed()
                                }
                                422 -> {
                                    binding.pinView.lineWidth =
                                            resources.getDimensionPixelSize(R.dimen.pv_pin_line_width)
                                    binding.pinView.setLineColor(
                                            ContextCompat.getColor(context as AuthActivity, R.color.valid_error))
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                        Toast.makeText(
                                context,
                                R.string.error_occurred,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                })
    }

    /**
     * Deleting the metro link first asks for the aggregation session. The delete request is sent
     * only when both its data and failed lists are empty.
     */
    private fun metroDeleteConfirm(code: String) {
        binding.progressConfirm.visibility = View.VISIBLE
        val app = (context as AuthActivity).application as MGPApplication
        // The request carries the code and the id from authData, which may be null.
        val request = AuthPhoneConfirmBody(code, authData?.id)

        app.defaultRequestService.getAggregationSession("data,failed", "none").enqueue(object : Callback<SessionAggregationResponse?> {
            override fun onResponse(
                    call: Call<SessionAggregationResponse?>,
                    response: Response<SessionAggregationResponse?>
            ) {
                // Retrofit leaves the body null for unsuccessful responses, so those responses
                // land in the outer else branch and reach onErrorResponse.
                val data = response.body()
                if (data != null) {
                    if (data.data.isEmpty() && data.failed.isEmpty()) {
                        app.defaultRequestService.deleteMetroLk(request).enqueue(object : Callback<ResponseBody?> {
                            override fun onResponse(
                                    call: Call<ResponseBody?>,
                                    response: Response<ResponseBody?>
                            ) {
                                binding.progressConfirm.visibility = View.GONE
                                if (!response.isSuccessful) {
                                    onErrorResponse(response.errorBody())
                                    return
                                }
                                (context as AuthActivity).setResult(Activity.RESULT_OK)
                                (context as AuthActivity).finishActivity()
                            }

                            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                                binding.progressConfirm.visibility = View.GONE
                                Toast.makeText(
                                        context,
                                        R.string.error_occurred,
                                        Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                    } else {
                        // Aggregation session still holds data: finish with result code 321
                        (context as AuthActivity).setResult(SessionAggregationResponse.RESULT_SESSIONS_EXIST)
                        (context as AuthActivity).finishActivity()
                    }
                } else {
                    onErrorResponse(response.errorBody())
                    binding.progressConfirm.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<SessionAggregationResponse?>, t: Throwable) {
                binding.progressConfirm.visibility = View.GONE
                Toast.makeText(
                        context,
                        R.string.error_occurred,
                        Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Links the phone to the current user. If the server reports an account to merge, the merge
     * screen is shown instead of completing the link.
     */
    private fun linkUserConfirm(code: String) {
        binding.progressConfirm.visibility = View.VISIBLE
        val application = (context as AuthActivity).application as MGPApplication
        val request = AuthPhoneConfirmBody(code)
        application.defaultRequestService.linkUserConfirm(request)
                .enqueue(object : Callback<LinkPhoneConfirm?> {
                    override fun onResponse(
                            call: Call<LinkPhoneConfirm?>,
                            response: Response<LinkPhoneConfirm?>
                    ) {
                        if (!response.isSuccessful) {
                            binding.progressConfirm.visibility = View.GONE
                            onErrorResponse(response.errorBody())
                            return
                        }

                        val data = response.body() ?: return
                        Utils.hideKeyboard(context as AuthActivity)
                        if (data.userToMerge != null) {
                            binding.progressConfirm.visibility = View.GONE
                            (context as AuthActivity).navigationHelper.showMergeAccount(data.phone)
                        } else {
                            Utils.hideKeyboard(context as AuthActivity)
                            // The completion call is posted with a 200 ms delay on a new handler
                            // that is not tied to timeHandler, so stopTimer does not cancel it.
                            // The spinner stays up until the callback of linkPhoneComplete hides
                            // it.
                            val handler = Handler(Looper.getMainLooper())
                            handler.postDelayed({ linkPhoneComplete() }, 200)
                        }
                    }

                    override fun onFailure(call: Call<LinkPhoneConfirm?>, t: Throwable) {
                        binding.progressConfirm.visibility = View.GONE
                        Toast.makeText(
                                context,
                                R.string.error_occurred,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                })
    }

    /**
     * Connects the metro account: the code and authData.id go to connectMetroLkAuthConfirm, and
     * success ends the activity with RESULT_OK.
     */
    private fun metroConfirm(code: String) {
        binding.progressConfirm.visibility = View.VISIBLE
        val application = (context as AuthActivity).application as MGPApplication
        val request = AuthPhoneConfirmBody(code, authData?.id)
        application.defaultRequestService.connectMetroLkAuthConfirm(request).enqueue(object : Callback<ResponseBody?> {
            override fun onResponse(
                    call: Call<ResponseBody?>,
                    response: Response<ResponseBody?>
            ) {
                binding.progressConfirm.visibility = View.GONE
                if (!response.isSuccessful) {
                    onErrorResponse(response.errorBody())
                    return
                }

                (context as AuthActivity).setResult(Activity.RESULT_OK)
                (context as AuthActivity).finishActivity()
            }

            override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                binding.progressConfirm.visibility = View.GONE
                Toast.makeText(
                        context,
                        R.string.error_occurred,
                        Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    /**
     * Shared error path for the confirm and resend calls. It always paints the pin line in the
     * error colour, then reads the first entry of params.errors and toasts its message. When that
     * entry's attempts_left is null or 0 the user is sent back, while attempts_left = 2 keeps the
     * screen open for another try. Bodies without such errors get a generic toast.
     */
    internal fun onErrorResponse(response: ResponseBody?) {
        binding.pinView.lineWidth = resources.getDimensionPixelSize(R.dimen.pv_pin_line_width)
        binding.pinView.setLineColor(ContextCompat.getColor(context as AuthActivity, R.color.valid_error))
        // ResponseBody.string() consumes the stream, so the body cannot be read again after this
        // call.
        val error = Utils.checkNetworkError(response?.string())
        if (error?.params != null && error.params?.errors.isNullOrEmpty().not()) {
            val item = error.params?.errors!![0]
            Toast.makeText(context, item?.message, Toast.LENGTH_SHORT).show()
            if (item?.params?.attempts_left == null || item?.params?.attempts_left == 0) {
                (context as AuthActivity).onBackPressed()
            }
        } else {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Final step of phone linking. On success the host verifies the phone and the activity
     * finishes, both only when authData has a phone. Errors go through onErrorResponse.
     */
    private fun linkPhoneComplete() {
        val application = (context as AuthActivity).application as MGPApplication
        application.defaultRequestService.linkUserComplete()
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        binding.progressConfirm.visibility = View.GONE
                        if (!response.isSuccessful) {
                            onErrorResponse(response.errorBody())
                            return
                        }

                        authData?.phone?.let {
                            (context as AuthActivity).verifyUserPhone(it)
                            requireActivity().finish()
                        }
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        binding.progressConfirm.visibility = View.GONE
                        Toast.makeText(
                                context,
                                R.string.error_occurred,
                                Toast.LENGTH_SHORT
                        ).show()
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown when the fragment is destroyed.
        stopTimer()
    }

    /**
     * Keeps the password transformation type but returns the text unchanged, so no characters are
     * masked.
     */
    class NumericKeyBoardTransformationMethod : PasswordTransformationMethod() {
        override fun getTransformation(source: CharSequence, view: View?): CharSequence {
            return source
        }
    }

    override fun onResume() {
        // Turns the red status bar off each time the screen resumes, matching the back button
        // handler.
        super.onResume()
        (requireActivity() as? AuthActivity)?.setRedStatusBar(false)
    }

    companion object {

        private const val AUTH_DATA = "AUTH_DATA"
        private const val AUTH_TYPE = "AUTH_TYPE"
        /**
         * Countdown length in seconds, used when authData has no retriesIn.
         */
        private const val TIMER_COUNT = 60
        /**
         * Mask applied to the phone shown in the description sentence.
         */
        private const val PHONE_MASK = "+# ### ###-##-##"

        /**
         * authPhoneResponse is stored only when non-null. authType is always stored because
         * onViewCreated casts it without a null check.
         */
        @JvmStatic
        fun newInstance(
                authPhoneResponse: AuthPhoneResponse?,
                authType: AuthType
        ): AuthPhoneSmsCheckFragmentShort {
            val bundle = Bundle()
            authPhoneResponse?.let {
                bundle.putParcelable(AUTH_DATA, it)
            }
            bundle.putSerializable(AUTH_TYPE, authType)

            return AuthPhoneSmsCheckFragmentShort().apply {
                arguments = bundle

            }
        }
    }
}
