/*
 * Shows the user's saved car and its pass check result, or an input form for a plate number when
 * no car is stored. On view creation it requests the car list and passes the first entry to
 * checkValidation. While the status is "processing", that method reschedules the list request
 * every second through a main-thread handler. Any other status stops the spinner and shows an
 * outcome. Saving a typed number posts it and, on a non-null body, reloads the list, which
 * restarts the same loop; removing the car stops polling before sending the delete.
 */
package ru.garratra.ui.quarantine.checkpass

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.redmadrobot.inputmask.MaskedTextChangedListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentCheckPassAutoBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.quarantine.data.AutoBody
import ru.garratra.ui.quarantine.data.AutoList
import ru.garratra.ui.quarantine.data.NewPassData
import ru.garratra.ui.quarantine.helpers.ScannerHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class QuarantineAutoFragment: Fragment() {
    /**
     * Used only while the view exists; every network callback checks view == null before touching
     * it.
     */
    private var binding: FragmentCheckPassAutoBinding by onDestroyNullable()

    /**
     * Replaced on each "processing" status; stopProcess and onDestroy remove its pending
     * callbacks.
     */
    private var handler: Handler? = null
    private var request: Call<NewPassData>? = null
    /**
     * Keeps the latest car-list call so deleteAuto can cancel a poll still in flight.
     */
    private var autoListCall: Call<*>? = null

    private var checkPassData: NewPassData? = null

    /**
     * Counts polls made while the status stays "processing"; stopProcess resets it to 0.
     */
    private var processHelper = 0
    /**
     * Raw text of the input field, refreshed on every change; the check button needs at least 8
     * characters here.
     */
    private var numberAuto: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCheckPassAutoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The spinner stays until a list response, a list failure or checkValidation hides it.
        binding.quarantineProgressBar.visibility = View.VISIBLE
        getAutoNumber()
        textCreate()
        setOnClickListener()
    }


    /**
     * Fetches the stored cars. A failed request, an error response or an empty list shows the
     * input form. A non-empty list takes its first entry into checkValidation, which may call this
     * method again a second later.
     */
    private fun getAutoNumber() {

        val call = (requireActivity().application as MGPApplication).defaultRequestService.autoList
        autoListCall = call
        call.enqueue(object : Callback<AutoList?> {
            override fun onResponse(call: Call<AutoList?>, response: Response<AutoList?>) {
                // The answer can arrive after the view is destroyed, when binding can no longer be
                // used.
                if (view == null) return
                if (!response.isSuccessful) {
                    if (response.errorBody() != null) {
                        Analytics.reportEvent("digital_pass_verify_error","from auto")
                        val error = Utils.checkNetworkError(response.errorBody()!!.string())
                        Toast.makeText(this@QuarantineAutoFragment.context,  error?.run {
                            // Only a 429 error shows the server's message; any other code, or an
                            // error body that yields no parsed error, shows the generic
                            // server-error text.
                            if(code == 429) message
                            else getString(R.string.text_error_500) }  ?:  getString(R.string.text_error_500)  , Toast.LENGTH_SHORT).show()
                    }
                    setEditAutoVisible(true)
                    binding.quarantineProgressBar.visibility = View.GONE
               }
                else {
                    // Only the first car in the list is shown and checked.
                    if (response.body()?.data?.size!! > 0) {
                        checkPassData = response.body()!!.data[0]
                        setEditAutoVisible(false)
                        // Validation runs before the number is filled in; on "processing" the
                        // spinner stays visible.
                        checkValidation()
                        binding.editNumberText.setText(checkPassData?.number)
                        binding.autoNumber.text = checkPassData?.number
                    }
                    else {
                        binding.quarantineProgressBar.visibility = View.GONE
                        setEditAutoVisible(true)
                    }
                }
            }

            override fun onFailure(call: Call<AutoList?>, t: Throwable) {
                if (view == null) return
                setEditAutoVisible(true)
                binding.quarantineProgressBar.visibility = View.GONE

            }

        })
    }

    private fun textCreate() {
        binding.autoNumber.text = numberAuto
        binding.editNumberText.filters = arrayOf<InputFilter>(InputFilter.AllCaps())
        // The mask has six letter-or-digit places followed by three digit places, so the field
        // holds at most nine characters.
        val listener = MaskedTextChangedListener(
            "[______000]",
            false,
            binding.editNumberText,
            null,
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean,
                    extractedValue: String,
                    formattedValue: String,
                    tailPlaceholder: String

                ) {
                    // Reads the field text after the mask has applied it, not extractedValue.
                    numberAuto = binding.editNumberText.text.toString()
                }
            }
        )
        binding.editNumberText.addTextChangedListener(listener)
        // The same listener also handles focus changes of the field.
        binding.editNumberText.onFocusChangeListener = listener

        Utils.hideKeyboard(activity)
    }


    private fun setOnClickListener() {
        binding.details.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_more","from auto")
            details()
        }
        binding.moreDetails.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_more_info","from auto")
            details()
        }
        binding.checkButton.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_verify_proccesed","from auto")
            // Elvis binds tighter than >=, so a null number counts as length 0; for example, 7
            // characters show the error and 8 send the save.
            if (numberAuto?.length?: 0 >= 8) {
                Utils.hideKeyboard(activity)
                saveAuto()
            }
            else {
                // A number that is too short marks the field red and shows the mistake text
                // without any request.
                binding.mistake.visibility = View.VISIBLE
                binding.textEditLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_text_edit_red)
            }
        }

        // The form is shown at once, before the delete request has any answer.
        binding.removeAuto.setOnClickListener {
            setEditAutoVisible(true)
            deleteAuto()
        }

        binding.clearText.setOnClickListener {
            binding.editNumberText.text.clear()
        }

        binding.scanPass.setOnClickListener {
            Analytics.reportEvent("digital_pass_scan_code","from auto")
            // Casts the host to QuarantineCheckPass, so this fragment must be hosted by that
            // activity.
            ScannerHelper().openQRCodeActivity(context as QuarantineCheckPass, false, 3)
        }

        binding.smsPass.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_sms","from auto")
            startActivity(Intent(context, PassSmsActivity::class.java))
        }

        binding.sitePass.setOnClickListener {
            // Guests and users without an account go to sign-in with RC_REG_PASS as the request
            // code; everyone else opens the pass registration screen.
            if ((context?.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                AuthActivity.showAuth((context as Activity), ActivityRequestHandler.RC_REG_PASS)
            } else {
                Analytics.reportEvent("tap_digital_pass_verify_create_pass","from auto")
                startActivity(Intent(context, QuarantineRegPass::class.java))
            }
        }
    }

    /**
     * Cancels polling and the pending car-list call first, so a late list answer cannot show the
     * removed car again. On failure only the stack trace is printed, and the form stays visible.
     */
    private fun deleteAuto() {
        stopProcess()
        autoListCall?.cancel()
        (requireActivity().application as MGPApplication).defaultRequestService.deleteAuto(checkPassData?.id).enqueue(object : Callback<NewPassData?> {
            override fun onResponse(
                call: Call<NewPassData?>,
                response: Response<NewPassData?>
            ) {
                // Clears again any poll posted while the delete request was in flight.
                handler?.removeCallbacksAndMessages(null)
                request?.cancel()
            }
            override fun onFailure(call: Call<NewPassData?>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Opens the information page in whatever app handles ACTION_VIEW.
     */
    private fun details(){
        val url ="https://i.transport.mos.ru/autopass"
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        startActivity(i)
    }

    /**
     * Sends the typed number. A success with a body reloads the list, so the shown car and its
     * status always come from the server. Any error only hides the spinner, and the form stays
     * visible.
     */
    private fun saveAuto() {
        val app = requireActivity().application as MGPApplication
        binding.autoNumber.text = numberAuto
        binding.quarantineProgressBar.visibility = View.VISIBLE
        // The check button calls this only after the length test, so numberAuto is non-null here.
        app.defaultRequestService.setAutoItem(AutoBody(numberAuto!!)).enqueue(object : Callback<NewPassData?> {

            override fun onResponse(call: Call<NewPassData?>, response: Response<NewPassData?>) {
                if (view == null) return
                if (!response.isSuccessful) {
                    if (response.errorBody() != null) {
                        Analytics.reportEvent("digital_pass_verify_error","from auto")
                        val error = Utils.checkNetworkError(response.errorBody()!!.string())
                        Toast.makeText(context,  error?.run {
                            if(code == 429) message
                            else getString(R.string.text_error_500) }  ?:  getString(R.string.text_error_500)  , Toast.LENGTH_SHORT).show()
                    }
                    binding.quarantineProgressBar.visibility = View.GONE
                }
                else {
                    if (response.body() == null) {
                        Analytics.reportEvent("digital_pass_verify_error","from auto")
                        Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
                        binding.quarantineProgressBar.visibility = View.GONE
                    }
                    else getAutoNumber()
                }
            }
            override fun onFailure(call: Call<NewPassData?>, t: Throwable) {
                if (view == null) return
                Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
                binding.quarantineProgressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Exactly one of the input form and the car info panel is visible at a time.
     */
    private fun setEditAutoVisible(visible: Boolean) {
        binding.autoScrollView.visibility = if (visible) View.VISIBLE else View.GONE
        binding.autoInfo.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun messageValidation(validation: Boolean) {
        binding.trueValidation.visibility = if (validation) View.VISIBLE else View.GONE
        binding.falseValidation.visibility = if (validation) View.GONE else View.VISIBLE
    }

    /**
     * Maps the server status to UI. processHelper grows by 1 before each repeat, so on the answer
     * that arrives with processHelper at 11, a still "processing" status turns into a timeout.
     * That means about eleven one-second waits plus request times.
     */
    private fun checkValidation() {
        // Give up polling after more than 10 attempts
        if (processHelper > 10 && checkPassData?.validation_status == "processing") checkPassData?.validation_status = "error_timeout"

        when (checkPassData?.validation_status) {
            "success"-> {
                stopProcess()
                Analytics.reportEvent("digital_pass_verify_success","from auto")
                messageValidation(true)
            }
            "error_timeout"-> {
                stopProcess()
                Analytics.reportEvent("tap_digital_pass_verify_error_timeout","from auto")
                Toast.makeText(context, R.string.text_error_timeout, Toast.LENGTH_LONG).show()
            }
            "error"-> {
                stopProcess()
                Analytics.reportEvent("digital_pass_verify_error","from auto")
                Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
            }
            "processing"-> {
                // Check is still running on the server: ask again in a second
                handler = Handler(Looper.getMainLooper())
                // Each repeat posts once and then calls getAutoNumber, which brings a fresh status
                // back into this method.
                handler?.postDelayed({
                    processHelper++
                    getAutoNumber()
                }, 1000)
            }
            else -> stopProcess()
                .also {
                    // Any other status, null included, ends polling and shows the negative
                    // validation message.
                    Analytics.reportEvent("digital_pass_verify_restricted","from auto")
                    messageValidation(false)
                }
        }
    }

    /**
     * Resetting the counter gives the next check a full set of polling attempts.
     */
    private fun stopProcess() {
        handler?.removeCallbacksAndMessages(null)
        processHelper = 0
        binding.quarantineProgressBar.visibility = View.GONE
    }

    /**
     * Keeps a pending poll from calling getAutoNumber after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler?.removeCallbacksAndMessages(null)
        request?.cancel()
    }

}
