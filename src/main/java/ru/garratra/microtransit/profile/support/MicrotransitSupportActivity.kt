/*
 * Shows a support form for the microtransit service, optionally tied to one trip whose id arrives
 * as an intent extra. On creation it wires the views and then starts two independent async
 * requests, one for categories and one for zones. Each successful request fills its spinner, and
 * the form replaces the progress indicator only once both have succeeded, while any failed load
 * shows an error toast and closes the screen. Sending builds a body from the selected spinner
 * positions and the typed fields, and a success dialog closes the screen when confirmed.
 */
package ru.garratra.microtransit.profile.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.utils.CommonUtils.isEmailValid
import ru.garratra.databinding.ActivityMicrotransitSupportBinding
import ru.garratra.microtransit.data.MicrotransitSupportBody
import ru.garratra.microtransit.data.MicrotransitSupportCategory
import ru.garratra.microtransit.data.MicrotransitSupportZone
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.DialogBuilder

class MicrotransitSupportActivity : BaseActivity() {

    private lateinit var binding: ActivityMicrotransitSupportBinding

    /**
     * Stays null when the screen is opened through the one-argument newInstance, and is then sent
     * as a null trip id.
     */
    private var tripId: String? = null

    /**
     * Item order matches the category spinner, so a spinner position indexes straight into this
     * list.
     */
    private var categoryList: List<MicrotransitSupportCategory>? = null
    /**
     * A single MicrotransitSupportZone whose items list backs the zone spinner by position.
     */
    private var zoneList: MicrotransitSupportZone? = null
    /**
     * False until the first of the two loads succeeds, so supportVisible can tell the first
     * arrival from the second.
     */
    private var supportVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMicrotransitSupportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        tripId = intent.getStringExtra(TRIP_ID)
        // Runs before the requests because their callbacks write into the views that setUI
        // configures.
        setUI()
        getSupportCategory()
        getSupportZone()
    }

    private fun setUI() {
        binding.includeToolbar.toolbarTitle.text = getString(R.string.microtransit_help)
        binding.includeToolbar.toolbarBackArrow.setOnClickListener { onBackPressed() }
        binding.sendSupportMicrotransitButton.setOnClickListener { sendSupportMessage() }
        binding.faqMicrotransitContainer.setOnClickListener {
            // Plain string concatenation, so the path joins correctly only when baseUrl ends with
            // a slash.
            val linkUrl = (application as MGPApplication).baseUrl + "microtransit/faq/"
            WebViewActivity.newInstance(this, getString(R.string.microtransit_profile_faq), linkUrl)
        }

        // One watcher serves both fields, so an edit in either one re-checks the whole form.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                checkValidRows()
            }
        }
        binding.emailSupportMicrotransit.addTextChangedListener(textWatcher)
        binding.messageSupportMicrotransit.addTextChangedListener(textWatcher)
    }

    private fun checkValidRows() {
        val email = binding.emailSupportMicrotransit.text.toString()
        val message = binding.messageSupportMicrotransit.text.toString()
        // The isEmpty checks short-circuit first, so isEmailValid is never called with an empty
        // email.
        binding.sendSupportMicrotransitButton.isEnabled = !TextUtils.isEmpty(message)
                && !TextUtils.isEmpty(email) && isEmailValid(email)
    }

    private fun getSupportCategory() {
        (application as MGPApplication).defaultRequestService.getMicrotransitSupportCategory().enqueue(object : Callback<List<MicrotransitSupportCategory>> {
            override fun onResponse(call: Call<List<MicrotransitSupportCategory>>, response: Response<List<MicrotransitSupportCategory>>) {
                if (response.isSuccessful) {
                    // A null body returns early, leaving categoryList, the spinner and the
                    // visibility counter untouched.
                    categoryList = response.body() ?: return
                    supportVisible()
                    // The spinner shows only the names, but its positions line up with
                    // categoryList, which sendSupportMessage relies on to find the id.
                    val adapter = ArrayAdapter(this@MicrotransitSupportActivity,
                        android.R.layout.simple_spinner_dropdown_item, categoryList!!.map { it.name })
                    binding.categorySupportMicrotransit.adapter = adapter
                } else {
                    Toast.makeText(this@MicrotransitSupportActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    // The form cannot be filled in without categories, so a non-2xx response
                    // closes the screen.
                    finish()
                }
            }

            override fun onFailure(call: Call<List<MicrotransitSupportCategory>>, t: Throwable) {
                Toast.makeText(this@MicrotransitSupportActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }

    private fun getSupportZone() {
        (application as MGPApplication).defaultRequestService.getMicrotransitSupportZone().enqueue(object : Callback<MicrotransitSupportZone> {
            override fun onResponse(call: Call<MicrotransitSupportZone>, response: Response<MicrotransitSupportZone>) {
                if (response.isSuccessful) {
                    zoneList = response.body() ?: return
                    supportVisible()
                    // supportVisible has already counted this load, so a null items list still
                    // reveals the form, with an empty zone spinner.
                    val items = zoneList?.items ?: return
                    val adapterZone = ArrayAdapter(this@MicrotransitSupportActivity,
                        android.R.layout.simple_spinner_dropdown_item, items.map { it })
                    binding.zoneSupportMicrotransit.adapter = adapterZone
                } else {
                    Toast.makeText(this@MicrotransitSupportActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }

            override fun onFailure(call: Call<MicrotransitSupportZone>, t: Throwable) {
                Toast.makeText(this@MicrotransitSupportActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                finish()
            }
        })
    }

    // The content is shown only after both categories and zones have loaded.
    private fun supportVisible() {
        // The first successful load only sets the flag and keeps the progress showing, and the
        // second load finds it true and swaps the progress for the container.
        if (!supportVisible) {
            supportVisible = true
        } else {
            binding.microtransitSupportProgress.visibility = View.GONE
            binding.microtransitSupportContainer.visibility = View.VISIBLE
        }
    }

    private fun sendSupportMessage() {
        // Disabled while the request is in flight so repeated taps cannot send duplicates.
        binding.sendSupportMicrotransitButton.isEnabled = false
        binding.sendMicrotransitSupportProgress.visibility = View.VISIBLE
        // getOrNull gives null for an invalid position or an empty list, so category may be null.
        // For example, position 2 of three categories picks the id of categoryList[2].
        val category = categoryList?.getOrNull(binding.categorySupportMicrotransit.selectedItemPosition)?.id
        val email = binding.emailSupportMicrotransit.text.toString()
        val message = binding.messageSupportMicrotransit.text.toString()
        val zone = zoneList?.items?.getOrNull(binding.zoneSupportMicrotransit.selectedItemPosition)
        // Passes whatever the fields hold, without re-running checkValidRows.
        val body = MicrotransitSupportBody(category, email, message, tripId, zone)
        (application as MGPApplication).defaultRequestService.sendMicrotransitSupport(body).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                // Restored before branching, so both outcomes leave the form usable again.
                binding.sendSupportMicrotransitButton.isEnabled = true
                binding.sendMicrotransitSupportProgress.visibility = View.GONE
                if (response.isSuccessful) {
                    DialogBuilder(this@MicrotransitSupportActivity).showDialog(
                        description = getString(R.string.microtransit_message_sent),
                        confirmButtonText = getString(R.string.ok),
                        visibleCancelButton = false,
                        buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                            override fun onConfirmClick() {
                                // The screen closes only from the dialog's confirm button, because
                                // the dialog is shown without a cancel button.
                                finish()
                            }
                        })
                } else {
                    binding.sendSupportMicrotransitButton.isEnabled = true
                    Toast.makeText(this@MicrotransitSupportActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            }

            // Reached on transport or conversion errors rather than HTTP status codes, and the
            // user stays on the form so they can retry.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                binding.sendSupportMicrotransitButton.isEnabled = true
                binding.sendMicrotransitSupportProgress.visibility = View.GONE
                Toast.makeText(this@MicrotransitSupportActivity, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {

        /**
         * Extra key that onCreate reads into tripId.
         */
        const val TRIP_ID = "TRIP_ID"

        @JvmStatic
        fun newInstance(activity: Activity) {
            val intent = Intent(activity, MicrotransitSupportActivity::class.java)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun newInstance(activity: Activity, tripId: String) {
            val intent = Intent(activity, MicrotransitSupportActivity::class.java)
            // The id is stored under TRIP_ID, where onCreate reads it back.
            intent.putExtra(TRIP_ID, tripId)
            activity.startActivity(intent)
        }
    }

}
