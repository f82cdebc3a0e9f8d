/*
 * Shows the Troika card number saved on the user's account and polls the server for its pass
 * validation status, or offers a form to enter, scan or otherwise obtain a pass. On view creation
 * the saved list is fetched: a non-empty list shows the first card masked and runs
 * checkValidation, while an empty list or a failure shows the input form. Saving posts the entered
 * digits and then fetches the list again, and while the status is "processing" checkValidation
 * schedules another fetch every second on a main-looper Handler. The handler, the pending save
 * request and the poll counter are shared with the clear, delete and onDestroy paths, which cancel
 * them.
 */
package ru.garratra.ui.quarantine.checkpass

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import com.redmadrobot.inputmask.MaskedTextChangedListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentCheckPassBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.quarantine.data.NewPassData
import ru.garratra.ui.quarantine.data.NumberBody
import ru.garratra.ui.quarantine.helpers.ScannerHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

class QuarantineTroikaFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCheckPassBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar stays up until the first list response or failure arrives.
        binding.quarantineProgressBar.isVisible = true
        getTroikaNumber()
        textCreate()
        setOnClickListener()
    }

    private fun getTroikaNumber() {
        (requireActivity().application as MGPApplication).defaultRequestService.troikaList.enqueue(object : Callback<List<NewPassData>> {
            override fun onResponse(call: Call<List<NewPassData>>, response: Response<List<NewPassData>>) {
                // The callback can run after the view is gone, so UI updates are skipped in that
                // case.
                if (view == null) return
                binding.quarantineProgressBar.isVisible = false
                if (!response.isSuccessful) {
                    response.errorBody()?.let {
                        Analytics.reportEvent("digital_pass_verify_error", "from troika")
                        // A parsed error with code 429 shows the server's own message; any other
                        // code, or a null parse result, shows the generic error string.
                        val responseError = Utils.checkNetworkError(it.string())
                        Toast.makeText(
                            context,
                            if (responseError?.code == 429) responseError.message else this@QuarantineTroikaFragment.getString(
                                R.string.text_error_500
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    setEditTroikaVisible(true)
                    binding.quarantineProgressBar.isVisible = false
                } else {
                    val count = response.body()?.count()
                    // Only the first card in the list is used, and its id is later passed to the
                    // delete call.
                    if (count!! > 0) {
                        checkPassData = response.body()!!.first()
                        setEditTroikaVisible(false)
                        checkValidation()
                        val str = checkPassData?.number
                        // The raw number is also placed in the edit field, so it is already filled
                        // in if the form is shown again.
                        binding.editNumberText.setText(str)
                        checkPassData?.number?.let {
                            binding.troikaNumber.text = setMaskString("XXXX XXX XXX", it)
                        }
                    } else {
                        setEditTroikaVisible(true)
                    }
                }
            }

            override fun onFailure(call: Call<List<NewPassData>>, t: Throwable) {
                if (view == null) return
                setEditTroikaVisible(true)
                binding.quarantineProgressBar.isVisible = false
            }
        })
    }

    // Puts the characters of str into the 'X' positions of the mask, stopping when str runs out
    private fun setMaskString(mask: String, str: String): String {
        val builder = StringBuilder()
        var index = 0
        // Tracing "12345" through "XXXX XXX XXX": four X slots give "1234", the space is copied,
        // the next X gives "5", then the following X finds no characters left, so the result is
        // "1234 5"; a full ten-digit "1234567890" gives "1234 567 890".
        mask.indices.forEach {
            if (str.length - 1 >= index) {
                if (mask[it] == 'X') {
                    builder.append(str[index])
                    index++
                } else {
                    builder.append(mask[it])
                }
            }
        }
        return builder.toString()
    }

    private fun textCreate() {
        binding.troikaNumber.text = numberTroika
        val listener = object : MaskedTextChangedListener.ValueListener {
            override fun onTextChanged(
                maskFilled: Boolean,
                extractedValue: String,
                formattedValue: String,
                tailPlaceholder: String
            ) {
                binding.mistake.isVisible = false
                binding.textEditLayout.background = ContextCompat.getDrawable(context!!, R.drawable.bg_text_edit)
                // Twelve characters is the full length of the mask "[0000] [000] [000]", that is
                // ten digits plus two spaces, so only a complete number is stored.
                if (binding.editNumberText.text.count() == 12) {
                    numberTroika = binding.editNumberText.text.toString()
                }
            }
        }
        val formatter = "[0000] [000] [000]"
        // The same listener is registered as both text watcher and focus listener, so the mask is
        // applied while typing and on focus changes.
        val affineListener = MaskedTextChangedListener(formatter, true, binding.editNumberText, null, listener)
        binding.editNumberText.addTextChangedListener(affineListener)
        binding.editNumberText.onFocusChangeListener = affineListener
        Utils.hideKeyboard(activity)
    }

    private fun setOnClickListener() {
        binding.details.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_more", "from troika")
            details()
        }
        binding.moreDetails.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_more_info", "from troika")
            details()
        }
        binding.checkButton.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_verify_proccesed", "from troika")
            // The same twelve-character rule as the text listener applies here; a shorter entry
            // shows the error message and a red background, which the text listener resets on the
            // next edit.
            if (binding.editNumberText.text.count() != 12) {
                binding.mistake.isVisible = true
                binding.textEditLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_text_edit_red)
            } else {
                Utils.hideKeyboard(activity)
                saveTroika()
            }
        }
        binding.removeTroika.setOnClickListener {
            setEditTroikaVisible(true)
            deleteTroika()
        }
        binding.clearText.setOnClickListener {
            binding.quarantineProgressBar.isVisible = false
            // Clearing cancels any scheduled poll and the in-flight save, so a late response
            // cannot restart the validation flow for the old number.
            handler?.removeCallbacksAndMessages(null)
            request?.cancel()
            binding.editNumberText.text.clear()
        }
        binding.scanPass.setOnClickListener {
            Analytics.reportEvent("digital_pass_scan_code", "from troika")
            // The host context is cast to QuarantineCheckPass, so this only works when that
            // activity hosts the fragment.
            ScannerHelper().openQRCodeActivity(context as QuarantineCheckPass, false, 2)
        }
        binding.smsPass.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_sms", "from troika")
            startActivity(Intent(context, PassSmsActivity::class.java))
        }
        binding.sitePass.setOnClickListener {
            // Guests and missing users are sent to the auth screen with the RC_REG_PASS request
            // code instead of the pass registration screen.
            if ((context?.applicationContext as MGPApplication).userIsGuestOrNotExist()) {
                AuthActivity.showAuth(context as Activity, ActivityRequestHandler.RC_REG_PASS)
            } else {
                Analytics.reportEvent("tap_digital_pass_verify_create_pass", "from troika")
                startActivity(Intent(context, QuarantineRegPass::class.java))
            }
        }
    }

    private fun details() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://i.transport.mos.ru/autopass")
            )
        )
    }

    private fun saveTroika() {
        // The number is kept with its mask spaces for display, and the spaces are stripped before
        // sending, so "1234 567 890" is sent as "1234567890".
        numberTroika = binding.editNumberText.text.toString()
        binding.troikaNumber.text = numberTroika
        val number = numberTroika!!.replace(" ", "", true)
        val application = requireActivity().application as MGPApplication
        binding.quarantineProgressBar.isVisible = true
        // The call is kept in a field so that clear, delete and onDestroy can cancel it.
        request = application.defaultRequestService.setTroikaItem(NumberBody(number))
        request?.enqueue(object : Callback<NewPassData> {
            override fun onResponse(call: Call<NewPassData>, response: Response<NewPassData>) {
                if (!response.isSuccessful) {
                    response.errorBody()?.let {
                        Analytics.reportEvent("digital_pass_verify_error", "from troika")
                        val responseError = Utils.checkNetworkError(it.string())
                        Toast.makeText(
                            context,
                            if (responseError?.code == 429) responseError.message else this@QuarantineTroikaFragment.getString(
                                R.string.text_error_500
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    binding.quarantineProgressBar.isVisible = false
                } else {
                    if (response.body() == null) {
                        Analytics.reportEvent("digital_pass_verify_error", "from troika")
                        Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
                        binding.quarantineProgressBar.isVisible = false
                    } else {
                        // The saved item in the body is only checked for null; the list is fetched
                        // again, which shows the card and starts the validation polling.
                        getTroikaNumber()
                    }
                }
            }

            override fun onFailure(call: Call<NewPassData>, t: Throwable) {
                // Cancelled calls also arrive here, and they are ignored without a toast.
                if (call.isCanceled || view == null) return
                Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
                binding.quarantineProgressBar.isVisible = false
            }
        })
    }

    private fun deleteTroika() {
        (requireActivity().application as MGPApplication).defaultRequestService.deleteTroika(checkPassData?.id)
                .enqueue(object : Callback<NewPassData> {
                    override fun onResponse(call: Call<NewPassData>, response: Response<NewPassData>) {
                        // The UI has already switched to the form before this call. Any HTTP
                        // response, success or not, stops polling and cancels the save request.
                        handler?.removeCallbacksAndMessages(null)
                        request?.cancel()
                    }

                    override fun onFailure(call: Call<NewPassData>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * The input form and the saved-card panel are toggled so that only one of them is shown.
     */
    private fun setEditTroikaVisible(visible: Boolean) {
        binding.troikaScrollView.isVisible = visible
        binding.troikaInfo.isVisible = !visible
    }

    private fun messageValidation(validation: Boolean) {
        binding.trueValidation.isVisible = validation
        binding.falseValidation.isVisible = !validation
    }

    private fun checkValidation() {
        // Checked before the status switch, so the 11th poll in a row (processHelper above 10)
        // ends as "error_timeout" if the server still reports "processing".
        if (processHelper > 10 && checkPassData?.validation_status == "processing") checkPassData?.validation_status = "error_timeout"
        when (checkPassData?.validation_status) {
            "success" -> {
                Analytics.reportEvent("digital_pass_verify_success", "from troika")
                stopProcess()
                messageValidation(true)
            }
            "error_timeout" -> {
                Analytics.reportEvent("tap_digital_pass_verify_error_timeout", "from troika")
                stopProcess()
                Toast.makeText(context, R.string.text_error_timeout, Toast.LENGTH_LONG).show()
            }
            "error" -> {
                Analytics.reportEvent("digital_pass_verify_error", "from troika")
                stopProcess()
                Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
            }
            "processing" -> {
                // A new Handler is created for each "processing" reply, and the field keeps only
                // the latest one; that is the one stopProcess, clear and onDestroy cancel. Each
                // poll increments processHelper one second later and then fetches the list again.
                handler = Handler(Looper.getMainLooper())
                handler?.postDelayed({
                    processHelper++
                    getTroikaNumber()
                }, 1 * 1000L)
            }
            else -> {
                // Any status other than the four named ones, including null, is treated as a
                // restricted pass.
                Analytics.reportEvent("digital_pass_verify_restricted", "from troika")
                stopProcess()
                messageValidation(false)
            }
        }
    }

    private fun stopProcess() {
        handler?.removeCallbacksAndMessages(null)
        binding.quarantineProgressBar.isVisible = false
        // Resetting the counter means the next save starts its timeout count from zero.
        processHelper = 0
    }

    private var binding: FragmentCheckPassBinding by onDestroyNullable()
    /**
     * This is the first card from the latest list fetch, and it is replaced on each poll.
     */
    private var checkPassData: NewPassData? = null
    /**
     * This is the formatted number with its spaces, set only once the input reaches the full
     * twelve characters or is saved.
     */
    private var numberTroika: String? = null
    private var handler: Handler? = null
    private var request: Call<NewPassData>? = null
    /**
     * This counts the delayed refetches since the last stopProcess; checkValidation compares it
     * against 10 to end the polling.
     */
    private var processHelper = 0

    override fun onDestroy() {
        super.onDestroy()
        // Pending polls and the save request are cancelled so their callbacks do not run after the
        // fragment is destroyed.
        handler?.removeCallbacksAndMessages(null)
        request?.cancel()
    }
}
