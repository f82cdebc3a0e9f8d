/*
 * Scans a boarding QR code with the back camera and sends it to the board endpoint. On success it
 * polls the current trip until the trip reaches a final status, then closes. Each decoded frame
 * goes through the checkProgress guard to checkQR, which stops the camera and sends the request. A
 * success shows the validation view and starts getTrip. A failure opens a dialog, whose "try
 * again" button re-arms the guard and restarts the camera. All polling runs through a single
 * main-looper handler, and closing, going back or reaching a final status clears every pending
 * poll.
 */
package ru.garratra.microtransit

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import com.dlazaro66.qrcodereaderview.QRCodeReaderView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityPassScannerMicrotransitBinding
import ru.garratra.microtransit.data.MicrotransitBoardBody
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.PointsOverlayView

class MicrotransitQRCodeActivity : BaseActivity() {

    /**
     * Torch state. It starts off and flips on each press of the flush button.
     */
    private var flash: Boolean = false
    private var qrCodeReaderView: QRCodeReaderView? = null
    private var pointsOverlayView: PointsOverlayView? = null
    /**
     * Stops repeated decode callbacks from sending the board request more than once. Only the "try
     * again" button in qrToast sets it back to false.
     */
    private var checkProgress: Boolean = false
    private lateinit var binding: ActivityPassScannerMicrotransitBinding
    /**
     * Polls are posted here. removeCallbacksAndMessages(null) drops every pending one.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        window.statusBarColor = Color.parseColor("#000000")
        super.onCreate(savedInstanceState)
        binding = ActivityPassScannerMicrotransitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must follow the binding setup, because the listeners are set on binding views.
        setListeners()

        qrCodeReaderView = findViewById(R.id.qrdecoderview)
        pointsOverlayView = findViewById(R.id.points_overlay_view)
        qrCodeReaderView?.setQRDecodingEnabled(true)
        // Refocuses the camera every 500 ms.
        qrCodeReaderView?.setAutofocusInterval(500L)
        qrCodeReaderView?.setTorchEnabled(flash)
        qrCodeReaderView?.setBackCamera()
        // The reader calls this for each decoded frame. The points are drawn every time, but
        // checkQR runs only while the guard is clear.
        qrCodeReaderView?.setOnQRCodeReadListener { text, points ->
            pointsOverlayView?.setPoints(points)
            if (!checkProgress){
                checkProgress = true
                checkQR(text)
            }
        }
    }

    private fun setListeners() {
        binding.flushButton.setOnClickListener {
            flash = !flash
            qrCodeReaderView?.setTorchEnabled(flash)
            if (flash) binding.flushButton.setImageResource(R.drawable.ic_touch_on) else binding.flushButton.setImageResource(R.drawable.ic_touch_off)
        }
        binding.close.setOnClickListener {
            // Drops a pending poll so that getTrip does not run after the activity finishes.
            handler.removeCallbacksAndMessages(null)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Restarts the camera on every resume, even while a request is in flight. The guard still
        // blocks new checks.
        qrCodeReaderView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        qrCodeReaderView?.stopCamera()
    }

    private fun checkQR(code: String) {
        // Stops frame decoding while the board request is pending.
        qrCodeReaderView?.stopCamera()
        (application as MGPApplication).defaultRequestService.setMicrotransitBoard(
            MicrotransitBoardBody(code)
        ).enqueue(object : Callback<MicrotransitVariantsItem> {
            override fun onResponse(
                call: Call<MicrotransitVariantsItem>,
                response: Response<MicrotransitVariantsItem>
            ) {
                // The board response body is unused. Success only reveals the validation view and
                // starts polling.
                if (response.isSuccessful) {
                    binding.validation.visibility = View.VISIBLE
                    getTrip()
                } else {
                    // If the error body cannot be parsed or has no message, the generic validation
                    // error is shown. A code of "ServiceUnavailable" gets the close-only dialog
                    // instead.
                    val errorResponse = CommonUtils.checkError(response.errorBody()?.string())
                    errorResponse?.message?.let {
                        if (errorResponse.code == "ServiceUnavailable") {
                            qrToastServiceUnavailable(it)
                        } else {
                            qrToast(it)
                        }
                    } ?: run {
                        qrToast(getString(R.string.microtransit_validation_error))
                    }
                }
            }

            // A network failure offers a retry through the same dialog as a server error.
            override fun onFailure(call: Call<MicrotransitVariantsItem>, t: Throwable) {
                qrToast(getString(R.string.microtransit_validation_error))
            }
        })
    }

    /**
     * The dialog's only button finishes the activity, so scanning is never re-armed from here.
     */
    private fun qrToastServiceUnavailable(notice: String) {
        DialogBuilder(this).showDialog(
            null, notice,
            getString(R.string.microtransit_close),
            null,
            false,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    finish()
                }
            })
    }

    /**
     * "Try again" clears the guard and restarts the camera for a new scan, and "Close" finishes
     * the activity.
     */
    private fun qrToast(notice: String) {
        DialogBuilder(this).showDialog(
            null, notice,
            getString(R.string.microtransit_try_again),
            getString(R.string.microtransit_close),
            true,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    checkProgress = false
                    qrCodeReaderView?.startCamera()
                }

                override fun onCancelClick() {
                    finish()
                }
            })
    }

    // Polls the trip every 2 seconds until its status is final
    private fun getTrip() {
        (application as MGPApplication).defaultRequestService.getMicrotransitItem()
            .enqueue(object : Callback<MicrotransitVariantsItem> {
                override fun onResponse(
                    call: Call<MicrotransitVariantsItem>,
                    response: Response<MicrotransitVariantsItem>
                ) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        // Publishes the body before the status check, so observers also receive a
                        // null body. Retrofit delivers this callback on the main thread on
                        // Android, which allows setValue.
                        MicrotransitObject.microtransitItem.value = body
                        // BOARDED, CANCELED, FINISHED and NO_SHOW end polling. ASSIGNED, ARRIVED,
                        // a null body or any other status schedules another poll 2000 ms later.
                        when (body?.status) {
                            MicrotransitObject.BOARDED, MicrotransitObject.CANCELED, MicrotransitObject.FINISHED, MicrotransitObject.NO_SHOW -> startPass()
                            else -> {
                                // Clears old posts first so that at most one poll is pending.
                                handler.removeCallbacksAndMessages(null)
                                handler.postDelayed({ getTrip() }, 2000)
                            }
                        }
                    } else {
                        // Non-2xx responses are retried the same way, with no limit on attempts.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({ getTrip() }, 2000)
                    }
                }

                // Network failures are also retried every 2 seconds for as long as the activity
                // keeps the handler.
                override fun onFailure(call: Call<MicrotransitVariantsItem>, t: Throwable) {
                    t.printStackTrace()
                    handler.removeCallbacksAndMessages(null)
                    handler.postDelayed({ getTrip() }, 2000)
                }
            })
    }

    /**
     * Clears any pending poll before closing the scanner.
     */
    private fun startPass() {
        handler.removeCallbacksAndMessages(null)
        finish()
    }

    override fun onBackPressed() {
        // Drops pending polls so none fire after back navigation.
        handler.removeCallbacksAndMessages(null)
        super.onBackPressed()
    }
}
