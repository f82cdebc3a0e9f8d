/*
 * Scans a parking ticket QR code, asks the backend for the parking cost of the scanned number, and
 * returns the cost and number to the calling screen. A ZXingScannerView is added to the camera
 * frame at creation, bound to this activity as result handler and started in onResume, and stopped
 * in onPause. Each decoded code reaches handleResult, which either starts the price request or
 * shows the error dialog. The error dialog resumes the camera preview so the user can scan again,
 * or closes the screen. Only one price request is kept, in parkingStartCall, and it is cancelled
 * before a new one starts and on destroy.
 */
package ru.garratra.ui.parking.parking_ticket_start

import android.content.Intent
import android.os.Bundle

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.parking.ParkingCost
import ru.garratra.data.parking.ParkingCostRequestBody
import ru.garratra.databinding.ActivityParkingTicketQrscannerBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.DisplayUtils

class ParkingTicketQRScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {
    /**
     * Created in initCamera during onCreate, so it is non-null from then on; the safe calls only
     * guard the declared nullable type.
     */
    private var mScannerView: ZXingScannerView? = null
    private lateinit var binding: ActivityParkingTicketQrscannerBinding

    /**
     * The in-flight price request, kept so it can be cancelled on a rescan or when the activity is
     * destroyed.
     */
    private var parkingStartCall: Call<ParkingCost>? = null

    /**
     * Current torch state; the button shows ic_touch_off while the flash is on and ic_touch_on
     * while it is off.
     */
    private var flash = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityParkingTicketQrscannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DisplayUtils.setTransparentStatusBar(window, binding.backParkingTicketButton)
        initCamera()
        setListeners()
    }

    private fun initCamera() {
        mScannerView = ZXingScannerView(this)
        binding.cameraFrame.addView(mScannerView)
    }

    private fun setListeners() {
        binding.flashParkingTicketCameraButton.setOnClickListener {
            flash = !flash
            mScannerView?.setFlash(flash)
            binding.flashParkingTicketCameraButton.setImageResource(if (flash) R.drawable.ic_touch_off else R.drawable.ic_touch_on)
        }

        binding.manualInputParkingTicketButton.setOnClickListener {
            Analytics.reportEvent("parking_manually_number_input_button")
            // Closes the scanner without calling setResult, so the caller receives no cost or
            // parking number.
            finish()
        }

        binding.backParkingTicketButton.setOnClickListener { finish() }
    }

    private fun checkParkingPrice(parkingNumber: String) {
        // Cancelling the previous call makes its onFailure see isCanceled and return, so a stale
        // request can neither finish the screen nor open a dialog.
        parkingStartCall?.cancel()
        parkingStartCall = (applicationContext as MGPApplication).defaultRequestService.parkingTicketPrice(ParkingCostRequestBody(parkingNumber))
        parkingStartCall?.enqueue(object : Callback<ParkingCost> {
            override fun onResponse(call: Call<ParkingCost>, response: Response<ParkingCost>) {
                val parkingCost = response.body()
                // Both a 2xx status and a parsed body are required; a success status with an empty
                // body is treated as an error.
                if (response.isSuccessful && parkingCost != null) {
                    val intent = Intent()
                    intent.putExtra("PARKING_COST_INTENT", parkingCost)
                    intent.putExtra("PARKING_NUMBER_INTENT", parkingNumber)
                    setResult(RESULT_OK, intent)
                    finish()
                } else {
                    showErrorDialog()
                }
            }

            override fun onFailure(call: Call<ParkingCost>, t: Throwable) {
                // Cancelled calls come from a rescan or onDestroy, so they end silently.
                if (call.isCanceled) return
                showErrorDialog()
            }
        })
    }

    internal fun showErrorDialog() {
        DialogBuilder(this).showDialog(
            null,
            getString(R.string.parking_ticket_qr_dialog_error),
            getString(R.string.microtransit_try_again),
            getString(R.string.feedback_category_cancel),
            true,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    // Confirming or dismissing the dialog resumes the preview so the scanner can
                    // deliver another result.
                    mScannerView?.resumeCameraPreview(this@ParkingTicketQRScannerActivity)
                }

                override fun onCancelClick() {
                    finish()
                }

                override fun onDismiss() {
                    mScannerView?.resumeCameraPreview(this@ParkingTicketQRScannerActivity)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // The handler is set again on every resume, before the camera restarts.
        mScannerView?.setResultHandler(this)
        mScannerView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        mScannerView?.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        // A null result or any non-QR format fails this check and shows the error dialog. The QR
        // text is sent unchanged as the parking number.
        if (rawResult?.barcodeFormat == BarcodeFormat.QR_CODE) {
            val parkingNumber = rawResult.text
            checkParkingPrice(parkingNumber)
        } else {
            showErrorDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending request so its callback cannot finish or show a dialog on a
        // destroyed activity.
        parkingStartCall?.cancel()
    }
}
