/*
 * Shows one pass, loaded by an id passed in the intent, and lets the user delete it. On each
 * onStart the id is read and a fetch is queued. Its callback stores the body and renders it
 * through setPassContent, which switches on pass_status. While the status is "processing", a
 * main-looper Handler asks for the pass again after one second, so the screen polls until another
 * status arrives; every other status clears pending callbacks. Deletion goes through a
 * confirmation dialog and a second request. onDestroy cancels both calls and any pending
 * callbacks.
 */
package ru.garratra.ui.quarantine.getpass

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityPassInfoBinding
import ru.garratra.ui.quarantine.data.PassListItem
import ru.garratra.ui.quarantine.helpers.GooglePayPassHelper
import ru.garratra.ui.quarantine.helpers.PassInfoHelper
import ru.garratra.utils.Analytics

class PassInfoActivity : BaseActivity() {

    /**
     * Inflated in onCreate, which runs before anything else reads it.
     */
    private lateinit var binding: ActivityPassInfoBinding
    /**
     * Read again from the intent on each onStart. The polling callback reads this field rather
     * than a captured copy.
     */
    private var passId: String? = null
    /**
     * Holds the last body received. It is null until the first successful response and is cleared
     * in onDestroy, so the delete button does nothing while it or its id is null.
     */
    private var passItem: PassListItem? = null
    /**
     * Replaced on every poll, so onDestroy can cancel only the most recent fetch.
     */
    private var request: Call<PassListItem>? = null

    /**
     * A new Handler is created on each "processing" response and stored here.
     */
    private var handler: Handler? = null
    private var deleteRequest: Call<ResponseBody>? = null

    /**
     * Click listeners are bound once here. Loading is left to onStart, so the pass is fetched
     * again each time the screen becomes visible.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPassInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.passToolbar.toolbar)
        setDefaultToolbar(R.string.digital_pass)
        binding.passToolbar.toolbar.setNavigationOnClickListener { onBackPressed() }
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        getIntentData()
    }

    private fun setListeners() {
        binding.deletePassButton.setOnClickListener {
            passItem?.id?.let {
                deleteDialog(it)
            }
        }
    }

    /**
     * Yes closes the dialog and starts deletePass. No, back or a tap outside (the dialog is
     * cancelable) only closes it.
     */
    private fun deleteDialog(id: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.pass_delete))
        builder.setCancelable(true)
        builder.setPositiveButton(
                R.string.companion_dialog_yes
        ) { dialog, _ -> dialog.cancel()
            deletePass(id)}

        builder.setNegativeButton(R.string.pay_no) { dialog, _ -> dialog.cancel() }

        val alert = builder.create()
        alert.show()
    }

    private fun getIntentData() {
        passId = intent.getStringExtra(PASS_ID)
        // With no extra, no request is made and the screen stays as inflated.
        getPassInfo(passId ?: return)
    }

    private fun getPassInfo(passId: String) {
        val app = (application as MGPApplication)
        val service = app.defaultRequestService
        request = service.getPassItem(passId)
        request?.enqueue(object : Callback<PassListItem> {
            override fun onResponse(
                call: Call<PassListItem>,
                response: Response<PassListItem>
            ) {
                // The progress view is hidden on any HTTP response. An error response with a null
                // body returns here and leaves the content hidden.
                binding.passInfoProgress.visibility = View.GONE
                val item = response.body() ?: return
                passItem = item
                binding.passInfoContent.visibility = View.VISIBLE
                setPassContent()
            }

            override fun onFailure(call: Call<PassListItem>, t: Throwable) {
                t.printStackTrace()
                // A network failure closes the screen.
                finish()
            }
        })
    }

    private fun setPassContent() {
        val glideManager = Glide.with(applicationContext)
        // Nothing is rendered unless qr_file is present. The status view and the info block are
        // both nested inside this block.
        passItem?.qr_file?.let {
            glideManager.load(it).into(binding.qrCode)
            binding.qrCodeText.text = passItem?.code
            passItem?.pass_status?.let {
                when (it) {
                    "expired" -> {
                        handler?.removeCallbacksAndMessages(null)
                        binding.passInProgressStatus.visibility = View.GONE
                        binding.passInfoTitle.text = this.getString(R.string.pass_expired)
                        binding.passInfoTitle.setTextColor(Color.parseColor("#fa2132"))
                        binding.stringDate.visibility = View.VISIBLE
                        val mask = this.resources.getString(R.string.pass_from_to)
                        // valid_from and valid_to must be non-null here, or the non-null
                        // assertions throw.
                        binding.stringDate.text = String.format(
                            mask,
                            getDateString(passItem!!.valid_from!!),
                            getDateString(passItem!!.valid_to!!)
                        )
                        binding.deletePassButton.visibility = View.VISIBLE
                    }
                    "not_found" -> {
                        handler?.removeCallbacksAndMessages(null)
                        binding.passInProgressStatus.visibility = View.GONE
                        binding.passInfoTitle.text = this.getString(R.string.pass_not_found)
                        binding.passInfoTitle.setTextColor(Color.parseColor("#fa2132"))
                        binding.deletePassButton.visibility = View.VISIBLE
                    }
                    "annulled" -> {
                        handler?.removeCallbacksAndMessages(null)
                        binding.passInProgressStatus.visibility = View.GONE
                        binding.passInfoTitle.text = this.getString(R.string.pass_annulled)
                        binding.passInfoTitle.setTextColor(Color.parseColor("#fa2132"))
                        binding.deletePassButton.visibility = View.VISIBLE
                    }
                    "processing" -> {
                        binding.passInfoTitle.text = this.getString(R.string.pass_check_process)
                        binding.passInfoTitle.setTextColor(Color.parseColor("#000000"))
                        binding.passInProgressStatus.visibility = View.VISIBLE
                        // Poll the pass status again until processing finishes
                        handler = Handler(Looper.getMainLooper())
                        // The callback runs after 1000 ms and skips the fetch if passId has become
                        // null. The new response comes back into setPassContent, which either
                        // schedules the next poll or stops.
                        handler?.postDelayed({
                            if (this.passId == null) return@postDelayed
                            getPassInfo(this.passId!!)
                        }, 1000)
                    }
                    "success" -> {
                        handler?.removeCallbacksAndMessages(null)
                        binding.passInProgressStatus.visibility = View.GONE
                        // The wallet button is shown either way. Only its click behaviour depends
                        // on whether the app is installed.
                        val hasGPay = GooglePayPassHelper.isGPInstalled(this)
                        binding.gpaySingleButton.visibility = View.VISIBLE
                        if (hasGPay) {
                            binding.gpaySingleButton.setOnClickListener {
                                Analytics.reportEvent("digital_pass_save_wallet")
                                val mask = this.resources.getString(R.string.pass_from_to)
                                val passTitle = String.format(
                                    mask,
                                    getDateString(passItem!!.valid_from!!),
                                    getDateString(passItem!!.valid_to!!)
                                )
                            }
                        } else {
                            binding.gpaySingleButton.setOnClickListener {
                                // Opens the wallet app's store listing through the market: scheme.
                                // If no app handles that scheme, it falls back to the https store
                                // page.
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW).apply {
                                        data = Uri.parse("market://details?id=com.google.android.apps.walletnfcrel")
                                    }
                                    startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    val intent = Intent(Intent.ACTION_VIEW).apply {
                                        data = Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.walletnfcrel")
                                    }
                                    startActivity(intent)
                                }
                            }
                        }
                        // The title gets the active period, and its colour is left as previously
                        // set.
                        binding.passInfoTitle.text = String.format(
                            this.resources.getString(R.string.pass_active_from_to),
                            getDateString(passItem!!.valid_from!!),
                            getDateString(passItem!!.valid_to!!)
                        )
                    }
                    else -> {
                        // Any status string not matched above, including unexpected values, ends
                        // here.
                        handler?.removeCallbacksAndMessages(null)
                        binding.passInProgressStatus.visibility = View.GONE
                        binding.passInfoTitle.text = this.getString(R.string.pass_check_error)
                        binding.passInfoTitle.setTextColor(Color.parseColor("#fa2132"))
                        binding.deletePassButton.visibility = View.VISIBLE
                    }
                }
                // The info block is built only when first_name is present.
                if (passItem?.first_name != null) {
                    binding.passInfoContainer.visibility = View.VISIBLE
                    setInfoBlock()
                }
            }
        }
    }

    /**
     * Clears the list and then adds rows in a fixed order, so repeated responses while polling
     * rebuild it rather than append to it.
     */
    private fun setInfoBlock() {
        fun getSurname():String {
            // Joins last name, first name and, if present, the patronymic, each preceded by a
            // space: "A", "B", "C" gives "A B C", and "A", "B", null gives "A B".
            return this.passItem?.last_name + " " + this.passItem?.first_name + (this.passItem?.patronymic_name?.let { " $it" } ?: "")
        }
        val infoHelper = PassInfoHelper(this, binding.passInfoList)
        infoHelper.removeAllChild()
        infoHelper.addView(titleId = R.string.org, info = this.passItem?.organization_name)
        infoHelper.addView(titleId = R.string.inn, info = this.passItem?.organization_inn)
        infoHelper.addView(titleId = R.string.fio, info = getSurname())
        infoHelper.addView(titleId = R.string.pass_phone, info = this.passItem?.phone)
        infoHelper.addView(titleId = R.string.pass_ts_number, info = this.passItem?.auto_number)
        infoHelper.addView(titleId = R.string.pass_troika, info = this.passItem?.troika_number)
        infoHelper.addView(titleId = R.string.pass_strelka, info = this.passItem?.strelka_number)
        infoHelper.addView(titleId = R.string.pass_soc, info = this.passItem?.social_number)
    }


    // The date comes as Unix seconds
    @SuppressLint("SimpleDateFormat")
    private fun getDateString(date: String): String {
        // Appending "000" turns seconds into milliseconds: "86400" becomes 86400000 ms, which
        // formats as 02.01.1970 in a UTC zone. The device's default zone is used. A non-numeric
        // string throws NumberFormatException.
        return SimpleDateFormat("dd.MM.yyyy").format(Date((date + "000").toLong()))
    }

    /**
     * Uses the application context, cast to MGPApplication, to reach the shared request service.
     */
    private fun deletePass(id: String) {
        val app = (applicationContext as MGPApplication)
        deleteRequest = app.defaultRequestService.deletePass(id)
        deleteRequest?.enqueue(object : Callback<ResponseBody> {
            override fun onResponse(
                call: Call<ResponseBody>,
                response: Response<ResponseBody>
            ) {
                // The screen closes on any HTTP response, whatever its status code.
                finish()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // On a network failure the error is only logged and the screen stays open.
                t.printStackTrace()
            }

        })
    }

    /**
     * The toolbar navigation button also routes here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the queued calls and removing Handler callbacks keeps later responses or
        // polls from rendering into a destroyed screen.
        passItem = null
        deleteRequest?.cancel()
        request?.cancel()
        handler?.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * The extra key that getIntentData reads for the pass id.
         */
        const val PASS_ID = "pass_id"
        const val ACTION = "action"

        const val SAVE_ACTION = "save_action"
        const val SUCCESS_ACTION = "success_action"
        const val FAILED_ACTION = "failed_action"
        const val NULL_ACTION = "null_action"
    }

    /**
     * For request code 888, RESULT_OK shows the helper's confirmation modal and hides the wallet
     * button, and RESULT_CANCELED does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            888 -> when (resultCode) {
                Activity.RESULT_CANCELED -> {
                }
                Activity.RESULT_OK -> {
                    GooglePayPassHelper.alertAddedModal(this)
                    binding.gpaySingleButton.visibility = View.GONE
                }
                else -> {
                    data ?: return
                    val errCode = data.getIntExtra(
                        "com.google.android.gms.wallet.EXTRA_ERROR_CODE",
                        -1
                    )
                }
            }
        }
    }
}
