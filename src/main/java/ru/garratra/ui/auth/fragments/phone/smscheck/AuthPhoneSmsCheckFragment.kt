/*
 * Runs the screen where the user types an SMS code for one of several phone flows, chosen by the
 * AuthType passed in the arguments. onViewCreated reads the arguments, wires the listeners and
 * starts the countdown. The text watcher sends a confirm request for the current flow as soon as
 * the typed length equals the expected code length. Resend requests replace authData, which holds
 * the phone, request id, code length and retry delay. The countdown, the watcher and every request
 * callback read that shared state. Failed responses go through onErrorResponse, which marks the
 * code field and can send the user back.
 */
package ru.garratra.ui.auth.fragments.phone.smscheck

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.data.model.api.User
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.data.auth.AuthPhoneBody
import ru.garratra.data.auth.AuthPhoneConfirmBody
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.data.auth.AuthVersionBody
import ru.garratra.data.auth.LinkPhoneConfirm
import ru.garratra.databinding.FragmentAuthPhoneSmsCheckBinding
import ru.garratra.feature__tickets.ui.fragments.TicketsMainFragment
import ru.garratra.profile.data.model.SessionAggregationResponse
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.Utils

class AuthPhoneSmsCheckFragment : Fragment() {
    internal lateinit var binding: FragmentAuthPhoneSmsCheckBinding
    /**
     * Null when newInstance received null. A successful resend replaces it, and any missing
     * codeLength falls back to 4 wherever it is read.
     */
    private var authData: AuthPhoneResponse? = null
    /**
     * Runs on the main looper; startTimer clears the old handler's callbacks before replacing it,
     * so only one countdown chain runs at a time.
     */
    private var timeHandler: Handler? = null
    /**
     * Seconds left before resend is offered. postTimer decrements before displaying, so a start of
     * 60 first shows 59.
     */
    private var timeCount = TIMER_COUNT
    /**
     * Placeholder only; onViewCreated overwrites it from the arguments before any listener uses
     * it.
     */
    private var authType: AuthType = AuthType.MAIN
    /**
     * Kept so setListeners can detach the previous watcher when it runs again after a resend;
     * otherwise two watchers would each send a confirm request for the same code.
     */
    private var codeWatcher: TextWatcher? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentAuthPhoneSmsCheckBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authData = arguments?.getParcelable(AUTH_DATA)
        // newInstance always stores AUTH_TYPE, so the non-null cast holds for fragments built
        // through it; a fragment created without that argument would throw here.
        authType = arguments?.getSerializable(AUTH_TYPE) as AuthType
        CommonUtils.showRequestFocus(binding.code)
        // setListeners must run before startTimer because it copies retriesIn into timeCount,
        // which the countdown then uses.
        setListeners()
        startTimer()
        binding.code.transformationMethod = NumericKeyBoardTransformationMethod()
    }

    override fun onStart() {
        super.onStart()
        // PARKING and METRO_LK get a close action; every other flow gets a back action. The same
        // two types also hide the change-number link in setListeners.
        when(authType) {
            AuthType.PARKING, AuthType.METRO_LK -> {
                (context as AuthActivity).setCloseAction()
            }
            else -> {
                (context as AuthActivity).setBackAction()
            }
        }
    }

    private fun setListeners() {
        // A server-provided retry delay overrides the default of 60 seconds; when retriesIn is
        // null, timeCount keeps its current value.
        authData?.retriesIn?.let {
            timeCount = it
        }
        binding.changeNumber.visibility = if (authType == AuthType.METRO_LK || authType == AuthType.PARKING) View.GONE else View.VISIBLE
        // Fallback phone for the subtitle when authData carries none, for example when newInstance
        // was given null.
        val userPhone = (requireContext().applicationContext as MGPApplication).user_2?.phone
        binding.description.text = requireContext().getString(
            R.string.auth_check_sms_subtitle,
            CommonUtils.formatByMask(
                (authData?.phone ?: userPhone).toString(),
                "+# ### ###-##-##",
                "#"
            )
        )

        binding.changeNumber.setOnClickListener {
            (context as AuthActivity).onBackPressed()
        }

        binding.arrowBack.setOnClickListener {
            (requireActivity() as? AppCompatActivity)?.onBackPressed()
        }

        // PARKING requests a new code by version through sendParkingCode; every other flow repeats
        // its original phone request through phoneAuthResend.
        binding.resend.setOnClickListener {
            if (authType == AuthType.PARKING) {
                Analytics.reportEvent("parking_request_code_again_button")
                sendParkingCode()
            } else phoneAuthResend()
        }

        // setListeners runs again after each successful resend in phoneAuthResend, so the old
        // watcher is removed before the new one is added.
        codeWatcher?.let { binding.code.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Fires only when the length exactly matches. For example, with codeLength 6 the
                // sixth digit sends the confirm request. Deleting a digit after an error drops
                // into the else branch and clears the error styling.
                if (s.length == (authData?.codeLength ?: 4)) {
                    when (authType) {
                        AuthType.MAIN -> phoneConfirm(s.toString())
                        AuthType.LINK_USER -> linkUserConfirm(s.toString())
                        AuthType.METRO_LK -> metroConfirm(s.toString())
                        AuthType.PARKING -> parkingConfirm(s.toString())
                        AuthType.DELETE_METRO_LK -> metroDeleteConfirm(s.toString())
                    }
                } else {
                    // Resets the underline and colour that onErrorResponse or the 422 branch of
                    // parkingConfirm set, and hides the error label.
                    binding.code.setLineWidth(0)
                    binding.code.setLineColor(ContextCompat.getColor(context as AuthActivity, R.color.pin_view_background))
                    binding.errorLabel.gone()
                }
            }

            override fun afterTextChanged(p0: Editable) { }
        }
        binding.code.addTextChangedListener(watcher)
        codeWatcher = watcher

        // Cell count must match codeLength, or the field could never reach the length that
        // triggers confirmation.
        binding.code.itemCount = authData?.codeLength ?: 4
        binding.code.setAnimationEnable(true)
        binding.code.setHideLineWhenFilled(false)
    }

    /**
     * Used only after a parking resend, which does not re-run setListeners. Setting the text to
     * null fires the watcher with length 0, which also clears any error styling.
     */
    private fun updateResendData() {
        binding.code.setText(null)
        authData?.retriesIn?.let { timeCount = it }
        binding.code.itemCount = authData?.codeLength ?: 4
    }

    /**
     * Shows the countdown and hides the resend button before the first tick. Cancelling the
     * previous handler's callbacks keeps an old chain from also decrementing timeCount.
     */
    private fun startTimer() {
        setVisibleCounter(true)
        timeHandler?.removeCallbacksAndMessages(null)
        timeHandler = Handler(Looper.getMainLooper())
        postTimer()
    }

    /**
     * Each tick first subtracts one and then reschedules itself one second later while the count
     * stays positive. Starting from 60, it shows 59 down to 1; the tick that reaches 0 stops the
     * chain and reveals resend. A retriesIn of 1 reveals resend on the very first tick.
     */
    private fun postTimer() {
        timeCount--
        if (timeCount > 0) {
            binding.timeLeftToReset.text = requireContext().getString(R.string.auth_check_sms_new_code, timeCount)
            timeHandler?.postDelayed({ postTimer() }, 1000L)
        } else {
            stopTimer()
            setVisibleCounter(false)
        }
    }

    /**
     * Exactly one of the countdown text and the resend button is visible at a time.
     */
    private fun setVisibleCounter(useCounter: Boolean) {
        binding.timeLeftToReset.visibility = if (useCounter) View.VISIBLE else View.GONE
        binding.resend.visibility = if (useCounter) View.GONE else View.VISIBLE
    }

    /**
     * Restores timeCount to the server delay when one is known and cancels any pending tick.
     */
    private fun stopTimer() {
        authData?.retriesIn?.let { timeCount = it }
        timeHandler?.removeCallbacksAndMessages(null)
    }

    /**
     * Resends over the endpoint that matches the flow. MAIN, DELETE_METRO_LK and PARKING use
     * phoneAuth with its first argument true, LINK_USER uses linkUserPhone and METRO_LK uses
     * connectMetroLkAuth. The phone comes from authData, then the stored user, and otherwise an
     * empty string.
     */
    private fun phoneAuthResend() {
        (((context as AuthActivity).application) as MGPApplication).let { application ->
            when(authType) {
                AuthType.MAIN, AuthType.DELETE_METRO_LK ->             application.defaultRequestService.phoneAuth(true, AuthPhoneBody(authData?.phone ?: application.user_2?.phone ?: "")).enqueue(object :
                    Callback<AuthPhoneResponse> {

                    override fun onResponse(call: Call<AuthPhoneResponse>, response: Response<AuthPhoneResponse>) {
                        // A successful response with a body becomes the new authData. setListeners
                        // then refreshes the subtitle, code length, retry delay and watcher before
                        // the timer restarts. A successful response without a body changes
                        // nothing.
                        if (response.isSuccessful) {
                            response.body()?.let {
                                this@AuthPhoneSmsCheckFragment.authData = it
                                setListeners()
                                startTimer()
                            }
                        } else onErrorResponse(response.errorBody())
                    }
                    override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                        // Network failure only shows a toast; the countdown and the resend button
                        // stay as they are.
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                })
                AuthType.PARKING -> application.defaultRequestService.phoneAuth(true, AuthPhoneBody(authData?.phone ?: application.user_2?.phone ?: "")).enqueue(object :
                    Callback<AuthPhoneResponse> {

                    override fun onResponse(call: Call<AuthPhoneResponse>, response: Response<AuthPhoneResponse>) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                this@AuthPhoneSmsCheckFragment.authData = it
                                setListeners()
                                startTimer()
                            }
                        } else onErrorResponse(response.errorBody())
                    }
                    override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                })
                // Same success and error handling as the branches above, but over the link-user
                // endpoint.
                AuthType.LINK_USER -> application.defaultRequestService.linkUserPhone(AuthPhoneBody(authData?.phone ?: application.user_2?.phone ?: "")).enqueue(object :
                    Callback<AuthPhoneResponse> {

                    override fun onResponse(call: Call<AuthPhoneResponse>, response: Response<AuthPhoneResponse>) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                this@AuthPhoneSmsCheckFragment.authData = it
                                setListeners()
                                startTimer()
                            }
                        } else onErrorResponse(response.errorBody())
                    }
                    override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                })
                // Same handling, over the metro account connect endpoint.
                AuthType.METRO_LK -> application.defaultRequestService.connectMetroLkAuth(AuthPhoneBody(authData?.phone ?: application.user_2?.phone ?: "")).enqueue(object :
                    Callback<AuthPhoneResponse> {

                    override fun onResponse(call: Call<AuthPhoneResponse>, response: Response<AuthPhoneResponse>) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                this@AuthPhoneSmsCheckFragment.authData = it
                                setListeners()
                                startTimer()
                            }
                        } else onErrorResponse(response.errorBody())
                    }
                    override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * Requires the version from authData; when it is null, no request is sent and nothing is
     * shown. On success it refreshes the code field and timer through updateResendData rather than
     * setListeners, so the subtitle and watcher stay as they were.
     */
    private fun sendParkingCode() {
        ((context as AuthActivity).application as MGPApplication).let { application ->
            authData?.version?.let { version ->
                application.defaultRequestService.parkingRequestCode(AuthVersionBody(version)).enqueue(object : Callback<AuthPhoneResponse> {
                    override fun onResponse(call: Call<AuthPhoneResponse>, response: Response<AuthPhoneResponse>) {
                        if (response.isSuccessful) {
                            response.body()?.let {
                                authData = it
                                updateResendData()
                                startTimer()
                            }
                        }
                        else {
                            // The error text comes from the parsed error body when
                            // CommonUtils.checkError yields a message, and otherwise from the
                            // generic string.
                            val error = CommonUtils.checkError(response.errorBody()?.string())
                            val msg = error?.message ?: requireContext().getString(R.string.error_occurred)
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                    }
                    override fun onFailure(call: Call<AuthPhoneResponse>, t: Throwable) {
                        Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    }
                })
            }
        }
    }

    /**
     * The confirm request needs authData.id. Without it the method returns before enqueueing
     * anything, and the progress bar it just showed stays visible.
     */
    private fun phoneConfirm(code: String) {
        binding.progressBar.visible()
        (((context as AuthActivity).application) as MGPApplication).let { application ->
            application.defaultRequestService.phoneAuthConfirm(authData?.id ?: return, AuthPhoneConfirmBody(code)).enqueue(object :
                Callback<User> {

                override fun onResponse(call: Call<User>, response: Response<User>) {
                    binding.progressBar.visibility = View.GONE
                    // The progress bar is hidden first, then the callback stops if the fragment
                    // has lost its context, because the steps below cast context to AuthActivity.
                    if (context == null) return
                    if (response.isSuccessful) {
                        response.body()?.let {
                            // The returned user is saved before the phone is verified.
                            // verifyUserPhone is skipped when authData has no phone.
                            Utils.hideKeyboard(context as AuthActivity)
                            (context as AuthActivity).saveUser(it)
                            (context as AuthActivity).verifyUserPhone(authData?.phone ?: return, false)
                        }
                    } else onErrorResponse(response.errorBody())
                }
                override fun onFailure(call: Call<User>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * On success the activity finishes with RESULT_OK and the progress bar is left as is. On an
     * error, the message is shown and the response code decides what follows: 422 marks the code
     * as wrong, 400 goes back, and any other code only shows the toast.
     */
    private fun parkingConfirm(code: String) {
        binding.progressBar.visible()
        ((context as AuthActivity).application as MGPApplication).let { application ->
            application.defaultRequestService.parkingSendCode(AuthPhoneConfirmBody(code)).enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        Analytics.reportEvent("parking_authorize_next_step_approved")
                        (this@AuthPhoneSmsCheckFragment.context as AuthActivity).setResult(Activity.RESULT_OK)
                        (this@AuthPhoneSmsCheckFragment.context as AuthActivity).finishActivity()
                    }
                    else {
                        val error = CommonUtils.checkError(response.errorBody()?.string())
                        val msg = error?.message ?: requireContext().getString(R.string.error_occurred)
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        binding.progressBar.gone()
                        when (response.code()) {
                            422 -> {
                                // Same error styling as onErrorResponse, applied here directly
                                // because parking errors are parsed with CommonUtils.checkError
                                // instead.
                                binding.code.setLineWidth(resources.getDimensionPixelSize(R.dimen.pv_pin_line_width))
                                binding.code.setLineColor(ContextCompat.getColor(context as AuthActivity, R.color.valid_error))
                                binding.errorLabel.visible()
                            }
                            400 -> (this@AuthPhoneSmsCheckFragment.context as AuthActivity).onBackPressed()
                        }
                    }
                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    binding.progressBar.gone()
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * A non-null userToMerge opens the merge-account screen with the returned phone. Otherwise
     * linking is finished by linkPhoneComplete, and the progress bar stays visible until that call
     * answers.
     */
    private fun linkUserConfirm(code: String) {
        binding.progressBar.visible()
        (((context as AuthActivity).application) as MGPApplication).let { application ->
            application.defaultRequestService.linkUserConfirm(AuthPhoneConfirmBody(code)).enqueue(object : Callback<LinkPhoneConfirm> {
                override fun onResponse(call: Call<LinkPhoneConfirm>, response: Response<LinkPhoneConfirm>) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            Utils.hideKeyboard(context as AuthActivity)
                            if(it.userToMerge != null) {
                                binding.progressBar.visibility = View.GONE
                                (context as AuthActivity).navigationHelper.showMergeAccountFullscreen(it.phone)
                            } else {
                                Utils.hideKeyboard(context as AuthActivity)
                                // linkPhoneComplete runs 200 ms later on the main thread; this
                                // handler is separate from timeHandler, so stopTimer does not
                                // cancel it.
                                val h = Handler(Looper.getMainLooper())
                                h.postDelayed(
                                    { linkPhoneComplete() },
                                    200
                                )
                            }

                        }
                    } else {
                        binding.progressBar.visibility = View.GONE
                        onErrorResponse(response.errorBody())
                    }
                }
                override fun onFailure(call: Call<LinkPhoneConfirm>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Sends the code together with authData.id; null is passed when authData has no id.
     */
    private fun metroConfirm(code: String) {
        binding.progressBar.visible()
        (((context as AuthActivity).application) as MGPApplication).let { application ->
            application.defaultRequestService.connectMetroLkAuthConfirm(AuthPhoneConfirmBody(code, authData?.id)).enqueue(object :
                Callback<ResponseBody> {

                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    binding.progressBar.visibility = View.GONE
                    if (response.isSuccessful) {
                        (context as AuthActivity).setResult(Activity.RESULT_OK)
                        (context as AuthActivity).finishActivity()
                    } else onErrorResponse(response.errorBody())
                }
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Deletion takes two requests. First the session aggregation is fetched, and only when both
     * its data and failed lists are empty is deleteMetroLk sent. Otherwise the activity finishes
     * with RESULT_SESSIONS_EXIST.
     */
    private fun metroDeleteConfirm(code: String) {
        binding.progressBar.visibility = View.VISIBLE
        (((context as AuthActivity).application) as MGPApplication).let { application ->
            val confirmBody = AuthPhoneConfirmBody(code, authData?.id)
            application.defaultRequestService.getAggregationSession("data,failed", "none").enqueue(object :
                Callback<SessionAggregationResponse> {

                override fun onResponse(call: Call<SessionAggregationResponse>, response: Response<SessionAggregationResponse>) {
                    // A null body covers non-successful responses, which go to onErrorResponse
                    // together with the error body.
                    if (response.body() != null) {
                        if (response.body()!!.data.isEmpty() && response.body()!!.failed.isEmpty()) {
                            application.defaultRequestService.deleteMetroLk(confirmBody).enqueue(object :
                                Callback<ResponseBody> {

                                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                                    binding.progressBar.visibility = View.GONE
                                    if (response.isSuccessful) {
                                        (context as AuthActivity).setResult(Activity.RESULT_OK)
                                        (context as AuthActivity).finishActivity()
                                    } else onErrorResponse(response.errorBody())
                                }
                                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                    binding.progressBar.visibility = View.GONE
                                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                                }
                            })
                        } else {
                            // Sessions remain, so the account is not deleted
                            (context as AuthActivity).setResult(SessionAggregationResponse.RESULT_SESSIONS_EXIST)
                            (context as AuthActivity).finishActivity()
                        }
                    } else {
                        onErrorResponse(response.errorBody())
                        binding.progressBar.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<SessionAggregationResponse>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Always marks the code field as wrong. With no parsed errors it shows the generic message.
     * Otherwise it shows the first error's message and goes back when attempts_left is null or 0.
     * For example, attempts_left 2 keeps the user on the screen, while 0 leaves it.
     */
    internal fun onErrorResponse(errorBody: ResponseBody?) {
        binding.code.setLineWidth(resources.getDimensionPixelSize(R.dimen.pv_pin_line_width))
        binding.code.setLineColor(ContextCompat.getColor(context as AuthActivity, R.color.valid_error))
        binding.errorLabel.visible()
        // A ResponseBody can be read only once, so the error body is consumed here and is not
        // available to the caller afterwards.
        val errorModel = Utils.checkNetworkError(errorBody?.string())
        if (errorModel.params?.errors.isNullOrEmpty()) {
            Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
        } else {
            val error = errorModel.params?.errors?.get(0)
            Toast.makeText(context, error?.message, Toast.LENGTH_SHORT).show()
            if (error?.params?.attempts_left == null || error.params?.attempts_left == 0) (context as AuthActivity).onBackPressed()
        }
    }

    /**
     * The last step of the link flow. On success it verifies the phone, sets the tickets screen
     * flag and finishes the activity. When authData has no phone, it returns before setting the
     * flag or finishing.
     */
    private fun linkPhoneComplete() {
        (((context as AuthActivity).application) as MGPApplication).let { application ->
            application.defaultRequestService.linkUserComplete().enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    binding.progressBar.visibility = View.GONE
                    if (!response.isSuccessful) {
                        onErrorResponse(response.errorBody())
                        return
                    }
                    (context as AuthActivity).verifyUserPhone(authData?.phone ?: return)
                    TicketsMainFragment.IS_AFTER_LINK_NUMBER = true
                    requireActivity().finish()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    binding.progressBar.visibility = View.GONE
                    Toast.makeText(context, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    /**
     * Cancels pending ticks so postTimer does not run after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopTimer()
    }

    // Keeps the numeric password keyboard while showing the typed digits
    class NumericKeyBoardTransformationMethod : PasswordTransformationMethod() {
        override fun getTransformation(source: CharSequence, view: View?): CharSequence = source
    }

    companion object {
        private const val AUTH_DATA = "AUTH_DATA"
        private const val AUTH_TYPE = "AUTH_TYPE"
        /**
         * Default countdown in seconds, used when the server sends no retriesIn.
         */
        private const val TIMER_COUNT = 60

        @JvmStatic
        fun newInstance(authData: AuthPhoneResponse?, authType: AuthType): AuthPhoneSmsCheckFragment {
            val args = Bundle()
            authData?.let { args.putParcelable(AUTH_DATA, it) }
            args.putSerializable(AUTH_TYPE, authType)
            val fragment = AuthPhoneSmsCheckFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
