/*
 * Scans a QR code with a ZXing camera view, sends its text to the request service, and opens the
 * pass screen for whatever pass comes back. onCreate inflates the layout, places the scanner
 * inside content_frame and reads the property_id extra, which the analytics events and the
 * manual-input handoff reuse. onResume attaches this activity as result handler and starts the
 * camera, and onPause stops it. After a QR result the preview stays paused until either a pass
 * opens and the activity finishes, or resumeCamera restarts scanning after an empty response or
 * failure.
 */
package ru.garratra.ui.quarantine.getpass

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.content.Intent

import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityPassScannerBinding
import ru.garratra.ui.quarantine.data.PassListItem
import ru.garratra.ui.quarantine.data.PassPostData
import ru.garratra.utils.Analytics

class PassScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    /**
     * Created in onCreate and assigned through also, so it exists before setListeners or onResume
     * touch it.
     */
    private lateinit var mScannerView: ZXingScannerView

    private lateinit var binding: ActivityPassScannerBinding

    private var propertyId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPassScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setDefaultToolbar(R.string.scan_activity_title)
        findViewById<ViewGroup>(R.id.content_frame).addView(ZXingScannerView(this).also { mScannerView = it })
        setListeners()
        getProperty()
    }

    private fun getProperty() {
        propertyId = intent.getStringExtra("property_id")
    }

    private fun setListeners() {
        binding.flushButton.setOnClickListener {
            // The icon is chosen from the state just written, so it matches the torch after each
            // tap.
            mScannerView.flash = !mScannerView.flash
            binding.flushButton.setImageResource(
                if (mScannerView.flash) R.drawable.ic_touch_on
                else R.drawable.ic_touch_off
            )
        }
        binding.manualInputButton.setOnClickListener {
            Analytics.reportEvent("digital_pass_input", propertyId)
            val intent = Intent(this, ManualPassInputActivity::class.java)
            intent.putExtra("property_id", propertyId)
            startActivity(intent)
            // Finishing hands the flow to manual input, so Back does not return to the scanner.
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The handler is registered before the camera starts, so decoded frames reach
        // handleResult.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    public override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        // A null result turns into the string "null" here, so it falls to the else branch like any
        // non-QR format.
        if (rawResult?.barcodeFormat.toString() == "QR_CODE") {
            rawResult?.text?.let { qrCodeCheck(it) }
        } else {
            Toast.makeText(this, "This is not a QRCode", Toast.LENGTH_SHORT).show()
            // This branch resumes the preview directly; the QR branch leaves scanning paused until
            // the request settles.
            mScannerView.resumeCameraPreview(this)
        }
    }

    private fun qrCodeCheck(code: String) {
        Analytics.reportEvent("digital_pass_verify_proccesed", propertyId)
        binding.qrCodePassProgress.visibility = View.VISIBLE
        val app = application as MGPApplication
        app
                .defaultRequestService
                .apply {
                    setPassItem(PassPostData(code))
                            .enqueue(object : Callback<PassListItem> {
                                override fun onResponse(call: Call<PassListItem>, response: Response<PassListItem>) {
                                    binding.qrCodePassProgress.visibility = View.GONE
                                    // A response with no body is handled like a failure: the
                                    // camera resumes and a repeat scan event is logged.
                                    response.body()?.let {
                                        startPassInfo(it)
                                    } ?: run {
                                        resumeCamera()
                                        Analytics.reportEvent("digital_pass_scan_code", "$propertyId repeat")
                                    }
                                }

                                override fun onFailure(call: Call<PassListItem>, t: Throwable) {
                                    binding.qrCodePassProgress.visibility = View.GONE
                                    resumeCamera()
                                    Analytics.reportEvent("digital_pass_scan_code", "$propertyId repeat")
                                }

                            })
                }
    }

    private fun startPassInfo(passListItem: PassListItem) {
        Analytics.reportEvent("digital_pass_save", propertyId)
        val intent = Intent(this, PassInfoActivity::class.java)
        // A null or true valid flag opens the save action and only an explicit false opens the
        // failed action; for example, valid = null gives "save_action".
        intent.putExtra("action", if (passListItem.valid == null || passListItem.valid == true) "save_action" else "failed_action")
        intent.putExtra("pass_id", passListItem.id)
        startActivity(intent)
        if (passListItem.valid == false) {
            Analytics.reportEvent("digital_pass_scan_code", "$propertyId repeat")
        }
        // The scanner is finished in both cases, so Back from the pass screen skips it.
        finish()
    }

    /**
     * Shows the message (the generic error string unless a caller passes another), then resumes
     * the preview so the same handler gets the next scan.
     */
    private fun resumeCamera(message: String = getString(R.string.error_occurred)) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        binding.contentFrame.visibility = View.VISIBLE
        mScannerView.resumeCameraPreview(this)
    }

}
