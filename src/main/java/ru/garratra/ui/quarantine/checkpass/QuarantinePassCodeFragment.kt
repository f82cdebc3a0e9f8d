/*
 * Lets a user check a 19-character pass code against the backend and shows the verdict together
 * with the pass holder's details. The code is either typed through a dashed input mask or taken
 * from values stored under scanner keys in default shared preferences. A typed code takes two
 * steps: getIdSession posts the code to get a session id, then getValidation fetches that
 * session's status. checkValidation acts on the status and, while it reads "processing", polls
 * again every second up to a bounded count. The poll counter, handler and pending call are shared
 * across these callbacks, and onDestroy stops or cancels them.
 */
package ru.garratra.ui.quarantine.checkpass

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.camera2.CameraAccessException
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
import androidx.preference.PreferenceManager

import com.redmadrobot.inputmask.MaskedTextChangedListener

import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentCheckPassCodeBinding
import ru.garratra.ui.quarantine.data.PassCodeData
import ru.garratra.ui.quarantine.data.PassListItem
import ru.garratra.ui.quarantine.data.PassPostData
import ru.garratra.ui.quarantine.getpass.PassListActivity
import ru.garratra.ui.quarantine.helpers.PassInfoHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils

/**
 * The permission path casts the context to QuarantineCheckPass, so the fragment must be hosted by
 * that activity whenever camera permission is not yet granted.
 */
class QuarantinePassCodeFragment : Fragment() {

    /**
     * Counts consecutive "processing" replies in the current check. Once it exceeds 10,
     * checkValidation turns the next "processing" into a timeout. Every non-processing branch sets
     * it back to 0.
     */
    private var processHelper = 0
    /**
     * Schedules the next poll. Each "processing" reply replaces it, and the timeout, error and
     * destroy paths remove its queued callbacks.
     */
    private var handler: Handler? = null
    /**
     * The code being checked or saved. It is kept in step with the field by the mask listener and
     * the check button, and clearCode sets it to null; while it is null the save button sends
     * nothing.
     */
    private var numberCode: String? = null
    /**
     * The latest status reply, read by setInfoBlock and by the date formatting in checkValidation.
     */
    private var checkPassData: PassCodeData? = null
    /**
     * The most recent status call, kept so onDestroy can cancel it if it is still in flight.
     */
    private var request: Call<PassCodeData>? = null
    private var binding by onDestroyNullable<FragmentCheckPassCodeBinding>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCheckPassCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textCreate()
        setOnClickListener()
        // Removes any scanner values left over from before this view existed, so the first
        // onResume does not validate a stale code.
        clearCodeScanner()
    }

    override fun onResume() {
        super.onResume()
        // Validation starts here only when both a code and a session id are stored. If either is
        // missing, nothing happens.
        val codeFromScanner = getNumberFromScanner()
        val sessionId = getSessionIdFromScanner()
        if (codeFromScanner != null && sessionId != null) {
            binding.quarantineProgressBar.visibility = View.VISIBLE
            numberCode = codeFromScanner
            binding.codeNumber.setText(numberCode)
            // Having a session id already lets this path skip getIdSession and go straight to
            // polling.
            getValidation(sessionId)
        }
    }

    private fun getNumberFromScanner(): String? {
        val codeData = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString("code_scanner_number", null)
        return codeData
    }

    private fun getSessionIdFromScanner(): String? {
        val codeData = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getString("session_scanner_id", null)
        return codeData
    }

    /**
     * Prepares the code field: forces upper-case input, sets the hint line to its neutral text and
     * colour, and attaches the dashed mask whose listener keeps numberCode matching the field.
     */
    private fun textCreate() {
        val filter = InputFilter.AllCaps()
        val filterArray = arrayOf(filter)
        binding.editPassText.filters = filterArray
        binding.mistake.text = getText(R.string.pass_lat)
        binding.mistake.setTextColor(
            ContextCompat.getColor(
                context ?: return,
                R.color.black
            )
        )

        val valueListener: MaskedTextChangedListener.ValueListener =
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    maskFilled: Boolean, extractedValue: String,
                    formattedValue: String, tailPlaceholder: String
                ) {
                    // The mask has four groups of four characters joined by three dashes, so a
                    // complete code is 19 characters, e.g. "ABCD-EFGH-IJKL-MNOP". Longer text
                    // leaves numberCode unchanged.
                    if (binding.editPassText.length() <= 19) {
                        numberCode = binding.editPassText.text.toString()
                    }
                    // Every edit clears an earlier error state, restoring the neutral hint, its
                    // colour and the normal field background.
                    binding.mistake.text = getText(R.string.pass_lat)
                    binding.mistake.setTextColor(
                        ContextCompat.getColor(
                            context ?: return,
                            R.color.black
                        )
                    )

                    binding.textEditLayout.background = ContextCompat.getDrawable(
                        context!!,
                        R.drawable.bg_text_edit
                    )
                }
            }
        // The mask formats text as it is typed and on focus changes, which is why the same object
        // is registered both as the text watcher and as the focus listener.
        val listener = MaskedTextChangedListener(
            "[____]-[____]-[____]-[____]",
            false,
            binding.editPassText,
            null,
            valueListener
        )
        binding.editPassText.addTextChangedListener(listener)
        binding.editPassText.onFocusChangeListener = listener

        Utils.hideKeyboard(activity)
    }

    private fun setOnClickListener() {
        binding.details.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_more", "from pass number")
            details()
        }

        // Only a complete 19-character code goes to the network. A shorter one gets the
        // incorrect-code hint and the red field background, with no request sent.
        binding.checkButton.setOnClickListener {
            numberCode = binding.editPassText.text.toString()
            if (numberCode!!.length == 19) {
                Analytics.reportEvent("tap_digital_pass_verify_proccesed", "from pass number")
                binding.mistake.text = getText(R.string.pass_lat)
                binding.textEditLayout.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.bg_text_edit
                )
                binding.mistake.setTextColor(
                    ContextCompat.getColor(
                        context
                            ?: return@setOnClickListener, R.color.black
                    )
                )

                Utils.hideKeyboard(activity)
                // Starts the two-step check: getIdSession obtains a session id, then getValidation
                // polls its status.
                getIdSession()
            } else {
                binding.mistake.text = getText(R.string.code_incorrectly)
                binding.mistake.setTextColor(
                    ContextCompat.getColor(
                        context
                            ?: return@setOnClickListener,
                        R.color.tomato
                    )
                )
                binding.textEditLayout.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_text_edit_red)
            }
        }

        binding.removeCode.setOnClickListener { clearCode() }

        binding.clearText.setOnClickListener {
            binding.editPassText.text.clear()
        }

        binding.saveButton.setOnClickListener {
            // The button stays disabled while the save request runs, so repeated taps cannot post
            // the same pass twice. It is re-enabled only on an error reply or a failure; on
            // success the list screen opens instead.
            binding.saveButton.isClickable = false
            Analytics.reportEvent("digital_pass_save", "from pass number")
            numberCode?.let { codeNumberInt ->
                (requireActivity().application as MGPApplication).defaultRequestService.setPassItem(
                    PassPostData(codeNumberInt)
                ).enqueue(object : Callback<PassListItem> {
                    override fun onResponse(
                        call: Call<PassListItem>,
                        response: Response<PassListItem>
                    ) {
                        // An HTTP error shows the generic server-error toast, and the user stays
                        // on this screen with the button usable again.
                        if (!response.isSuccessful) {
                            binding.saveButton.isClickable = true
                            Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
                            return
                        }
                        startActivity(Intent(context, PassListActivity::class.java))
                    }

                    override fun onFailure(
                        call: Call<PassListItem>,
                        t: Throwable
                    ) {
                        binding.saveButton.isClickable = true
                        t.printStackTrace()
                    }
                })
            }
        }

        // The repeat scan resets the current result and the stored scanner values before opening
        // the scanner, so the old code is not checked again on return.
        binding.scanButton.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_verify_proccesed", "from pass number repeat")
            clearCode()
            openQRCodeActivity()
        }

        // Unlike the repeat scan, this button opens the scanner without clearing the current
        // entry.
        binding.scanPassCode.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_verify_proccesed", " from scan pass number")
            openQRCodeActivity()
        }
    }

    private fun details() {
        val uri = "https://i.transport.mos.ru/autopass"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    /**
     * Returns the screen to entry mode: drops stored scanner values, resets the hint and field
     * styling, empties the code, and swaps the result panel back for the input panel.
     */
    private fun clearCode() {
        clearCodeScanner()

        binding.mistake.text = getText(R.string.pass_lat)
        binding.mistake.setTextColor(
            ContextCompat.getColor(
                context ?: return,
                R.color.black
            )
        )
        binding.textEditLayout.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_text_edit)
        numberCode = null
        binding.editPassText.text.clear()
        binding.codeEdit.visibility = View.VISIBLE
        binding.codeValid.visibility = View.GONE
    }

    /**
     * The first step of a typed check. On success the returned id goes to getValidation. Every
     * error path hides the progress bar, and every path except a null error body also shows a
     * toast.
     */
    private fun getIdSession() {

        numberCode?.let { numberCodeII ->
            (requireActivity().application as MGPApplication).let {

                binding.codeNumber.setText(numberCodeII)
                binding.quarantineProgressBar.visibility = View.VISIBLE

                it.defaultRequestService.getPassCodeValidate(PassPostData(numberCodeII))
                    .enqueue(object : Callback<PassCodeData> {
                        override fun onResponse(
                            call: Call<PassCodeData>,
                            response: Response<PassCodeData>
                        ) {
                            if (!response.isSuccessful) {
                                // A 429 reply shows the message from the parsed error body; any
                                // other error shows the generic server-error text. With no error
                                // body no toast appears, though the progress bar is still hidden
                                // below.
                                response.errorBody()?.let {
                                    Analytics.reportEvent("digital_pass_verify_error", "from pass number")
                                    val error = Utils.checkNetworkError(it.string())
                                    val message =
                                        if (error?.code == 429) error.message else getString(R.string.text_error_500)
                                    Toast.makeText(
                                        context,
                                        message,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                binding.quarantineProgressBar.visibility = View.GONE
                            } else {
                                val data = response.body() ?: run {
                                    Analytics.reportEvent("digital_pass_verify_error", "from pass number")
                                    Toast.makeText(
                                        context,
                                        R.string.text_error_500,
                                        Toast.LENGTH_LONG
                                    ).show()
                                    binding.quarantineProgressBar.visibility = View.GONE
                                    return
                                }
                                // The progress bar stays visible here, because polling continues
                                // in getValidation.
                                getValidation(data.id)
                            }
                        }

                        override fun onFailure(call: Call<PassCodeData>, t: Throwable) {
                            Toast.makeText(
                                context,
                                R.string.text_error_500,
                                Toast.LENGTH_LONG
                            ).show()
                            binding.quarantineProgressBar.visibility = View.GONE
                        }
                    })
            }
        }
    }

    /**
     * Shows either the valid or the invalid block and switches from input view to result view. It
     * also ends the polling run by zeroing the counter and stores false under the "checkCode"
     * preference key.
     */
    private fun setValidationContainer(isTrue: Boolean) {
        binding.trueValidationContainer.visibility =
            if (isTrue)
                View.VISIBLE
            else
                View.GONE
        binding.falseValidationContainer.visibility =
            if (!isTrue)
                View.VISIBLE
            else
                View.GONE
        binding.codeEdit.visibility = View.GONE
        binding.codeValid.visibility = View.VISIBLE
        binding.quarantineProgressBar.visibility = View.GONE
        processHelper = 0
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .edit()
            .putBoolean("checkCode", false)
            .apply()
    }

    /**
     * Rebuilds the detail rows from checkPassData each time, clearing earlier rows first so
     * repeated checks do not stack entries.
     */
    private fun setInfoBlock() {
        val passInfoHelper =
            PassInfoHelper(context ?: return, binding.passInfoList)
        passInfoHelper.removeAllChild()
        passInfoHelper.addView(R.string.org, checkPassData?.organization_name, true)

        passInfoHelper.addView(R.string.inn, checkPassData?.organization_inn)

        // Built as last name, a space and first name, followed by a space and the patronymic only
        // when one exists. For example, last "L", first "F" and patronymic null give "L F".
        passInfoHelper.addView(
            R.string.fio,
            "${checkPassData?.last_name} ${checkPassData?.first_name}${if (checkPassData?.patronymic_name == null) "" else " " + checkPassData?.patronymic_name}"
        )

        passInfoHelper.addView(R.string.pass_phone, checkPassData?.phone)

        passInfoHelper.addView(R.string.pass_ts_number, checkPassData?.auto_number)

        passInfoHelper.addView(R.string.pass_troika, checkPassData?.troika_number)

        passInfoHelper.addView(R.string.pass_strelka, checkPassData?.strelka_number)

        passInfoHelper.addView(R.string.pass_soc, checkPassData?.social_number)
    }

    /**
     * Reads the text as whole seconds since the epoch; appending "000" turns it into the
     * milliseconds Date expects. For example, "86400" becomes 86400000 ms, one day after the
     * epoch. Text that is not a number throws NumberFormatException.
     */
    private fun getDateString(dateString: String): String {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy")
        return dateFormat.format(Date((dateString + "000").toLong()))
    }

    /**
     * The second step: fetches the status for a session id and hands it to checkValidation, and it
     * also reissues itself for each poll. In Retrofit an unsuccessful HTTP reply has a null body,
     * so it reaches the same toast branch as an empty one.
     */
    private fun getValidation(idSession: String) {
        (requireActivity().application as MGPApplication).let { service ->
            request = service.defaultRequestService
                .getCodeValidate(idSession)
        }
        request?.enqueue(object : Callback<PassCodeData> {
            override fun onResponse(
                call: Call<PassCodeData>,
                response: Response<PassCodeData>
            ) {
                val data = response.body() ?: run {
                    Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
                    binding.quarantineProgressBar.visibility = View.GONE
                    return
                }
                checkValidation(data, idSession)
            }

            override fun onFailure(call: Call<PassCodeData>, t: Throwable) {
                Toast.makeText(context, R.string.text_error_500, Toast.LENGTH_LONG).show()
                binding.quarantineProgressBar.visibility = View.GONE
            }

        })
    }

    private fun checkValidation(data: PassCodeData, idSession: String) {
        // Worked trace: the counter starts at 0 and rises once per "processing" reply. The 12th
        // consecutive "processing" reply therefore sees 11 and becomes a timeout, after roughly
        // eleven one-second waits.
        if (processHelper > 10 && data.pass_status == "processing")
            data.pass_status = "error_timeout"

        // Hidden first and shown again at the end only if the reply includes a first name, so
        // details from an earlier check do not stay on screen.
        binding.passInfoContainer.visibility = View.GONE

        checkPassData = data
        when (data.pass_status) {
            "not_found" -> {
                Analytics.reportEvent("digital_pass_verify_restricted", "from pass number")
                setValidationContainer(false)
                binding.statusField.text = getString(R.string.pass_not_found)
                binding.statusField.setTextColor(Color.parseColor("#fa2132"))
            }
            "processing" -> {
                // The server is still checking the pass: poll again in a second
                processHelper++
                handler = Handler(Looper.getMainLooper())
                // Each poll reuses the same session id. A new main-looper handler replaces the
                // previous one, so only the latest one can be cleared later.
                handler?.postDelayed({
                    getValidation(idSession)
                }, 1000)
            }
            "success" -> {
                Analytics.reportEvent("digital_pass_verify_success", "from pass number")
                setValidationContainer(true)
                binding.statusField.setTextColor(Color.parseColor("#2ab04c"))
                // The success and expired branches both need valid_from and valid_to, passed
                // through getDateString to fill the format string.
                binding.statusField.text =
                    String.format(
                        getString(R.string.code_your_pass_success),
                        getDateString(checkPassData!!.valid_from!!),
                        getDateString(checkPassData!!.valid_to!!)
                    )
            }
            "expired" -> {
                Analytics.reportEvent("digital_pass_verify_restricted", "from pass number")
                setValidationContainer(false)
                binding.statusField.setTextColor(Color.parseColor("#fa2132"))
                binding.statusField.text =
                    "${getString(R.string.pass_expired)}\n${
                        String.format(
                            getString(R.string.pass_from_to),
                            getDateString(checkPassData!!.valid_from!!),
                            getDateString(checkPassData!!.valid_to!!)
                        )
                    }"
            }
            "annulled" -> {
                Analytics.reportEvent("digital_pass_verify_restricted", "from pass number")
                setValidationContainer(false)
                binding.statusField.text = getString(R.string.pass_annulled)
                binding.statusField.setTextColor(Color.parseColor("#fa2132"))
            }
            "error_timeout" -> {
                Analytics.reportEvent("tap_digital_pass_verify_error_timeout", "from pass number")
                // Drops any queued poll and resets the counter, so a later check counts from zero.
                // The result panel is not shown in this case.
                handler?.removeCallbacksAndMessages(null)
                processHelper = 0
                binding.quarantineProgressBar.visibility = View.GONE
                Toast.makeText(context, R.string.text_error_timeout, Toast.LENGTH_LONG).show()
            }
            else  -> {
                Analytics.reportEvent("digital_pass_verify_error", "from pass number")
                // Unknown statuses also remove the stored scanner values, so the same code is not
                // re-checked on the next resume. The server's validation_message is preferred over
                // the generic text.
                clearCodeScanner()
                handler?.removeCallbacksAndMessages(null)
                processHelper = 0
                binding.quarantineProgressBar.visibility = View.GONE
                Toast.makeText(context,
                    data.validation_message ?: getString(R.string.pass_check_error),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        if (checkPassData?.first_name != null) {
            binding.passInfoContainer.visibility = View.VISIBLE
            setInfoBlock()
        }
    }

    private fun openQRCodeActivity() {
        try {
            Analytics.reportEvent("digital_pass_scan_code", "from pass number")

            // With permission already granted the scanner opens at once. Otherwise the host
            // activity asks for the camera permission under request code 4, and this method does
            // not open the scanner.
            if (ContextCompat.checkSelfPermission(
                    context ?: return,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startActivity(Intent(context ?: return, QuarantineCheckScaner::class.java))
            } else {
                (context!! as QuarantineCheckPass).requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    4
                )
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Removes both scanner keys, so onResume will not validate the same values again.
     */
    private fun clearCodeScanner() {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .edit()
            .remove("code_scanner_number")
            .apply()

        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .edit()
            .remove("session_scanner_id")
            .apply()
    }

    /**
     * Clears the stored scanner values, removes queued polls and cancels the pending status call,
     * so polling stops together with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearCodeScanner()
        handler?.removeCallbacksAndMessages(null)
        request?.cancel()
    }
}
