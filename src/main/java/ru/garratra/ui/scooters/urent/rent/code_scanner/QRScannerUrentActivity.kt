/*
 * Lets the user scan a scooter QR code with the back camera, sends the decoded text to the scooter
 * service, and returns the found scooter to the calling activity as a result. The reader's
 * listener fires on every decode, so the checkProgress flag lets only one lookup run at a time.
 * That flag is cleared only when the user confirms the error dialog, so scanning resumes after a
 * failed lookup. The camera runs between onResume and onPause, and onDestroy cancels any pending
 * call. A successful lookup puts the ScooterInfo into the activity's intent under
 * SCOOTER_DATA_BY_QR and finishes.
 */
package ru.garratra.ui.scooters.urent.rent.code_scanner

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import com.dlazaro66.qrcodereaderview.QRCodeReaderView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterQRBody
import ru.garratra.databinding.ActivityQrscannerUrentBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.PointsOverlayView
import ru.garratra.utils.Utils

class QRScannerUrentActivity : BaseActivity(){

    private lateinit var binding: ActivityQrscannerUrentBinding
    private var qrCodeReaderView: QRCodeReaderView? = null
    private var pointsOverlayView: PointsOverlayView? = null
    /**
     * Set on the first decoded text and cleared only by the error dialog's confirm button; after a
     * success it stays set until the activity finishes.
     */
    private var checkProgress:Boolean = false
    /**
     * Kept so onDestroy can cancel a lookup that is still in flight.
     */
    private var findScooterByQrCall: Call<ScooterInfo>? = null
    private var flash: Boolean = false

    companion object {
        const val SCOOTER_DATA_BY_QR:String = "SCOOTER_DATA_BY_QR"

        @JvmStatic
        fun startActivity(ctx: Activity){
            val intent = Intent(ctx, QRScannerUrentActivity::class.java)
            // The caller gets the outcome in onActivityResult under this request code, with the
            // scooter in the extras under SCOOTER_DATA_BY_QR.
            ctx.startActivityForResult(intent, ActivityRequestHandler.SCOOTER_ACTIVITY_QR_RESULT)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        window.statusBarColor = Color.parseColor("#000000")
        super.onCreate(savedInstanceState)
        binding = ActivityQrscannerUrentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        qrCodeReaderView = findViewById(R.id.qrUrentCameraView)
        pointsOverlayView = findViewById(R.id.qrOverlayUrentCameraView)
        qrCodeReaderView?.setQRDecodingEnabled(true)
        qrCodeReaderView?.setAutofocusInterval(500L)
        qrCodeReaderView?.setTorchEnabled(flash)
        qrCodeReaderView?.setBackCamera()

        // Points are drawn on every decode, even while a lookup is running, so the overlay keeps
        // tracking the code.
        qrCodeReaderView?.setOnQRCodeReadListener { text, points ->
            pointsOverlayView?.setPoints(points)
            if (!checkProgress) {
                checkProgress = true
                setConfirmQRScooter(text)
            }
        }

        setListeners()
    }

    private fun setListeners(){
        binding.flashLightUrentCameraButton.setOnClickListener {
            // flash starts false, which matches the torch state set in onCreate, so the first tap
            // turns the torch on.
            flash = !flash
            qrCodeReaderView?.setTorchEnabled(flash)
            if (flash) binding.flashLightUrentCameraButton.setImageResource(R.drawable.ic_touch_on)
            else binding.flashLightUrentCameraButton.setImageResource(R.drawable.ic_touch_off)
        }

        binding.closeUrentCameraButton.setOnClickListener {
            finish()
        }
    }

    private fun setConfirmQRScooter(qrText:String){
        val application = this.applicationContext as MGPApplication
        val scooterQR = ScooterQRBody(qrText)

        // Each scan replaces the stored call, and because checkProgress blocks overlapping scans,
        // at most one call is pending.
        findScooterByQrCall = application.scooterRequestService.getScooterInfoByQR(scooterQR)
        findScooterByQrCall?.enqueue(object: Callback<ScooterInfo> {
            override fun onResponse(call: Call<ScooterInfo>, response: Response<ScooterInfo>) {
                val scooterInfo = response.body()
                // A null body covers non-2xx responses; the error body is then parsed for a
                // message to show in the dialog.
                if (scooterInfo != null){
                    finishQRActivity(scooterInfo)
                } else {
                    val errorBody = response.errorBody()
                    val scooterError = Utils.checkScooterError(errorBody?.string())
                    showErrorDialog(scooterError.message)
                }
            }

            override fun onFailure(call: Call<ScooterInfo>, t: Throwable) {
                // Cancelling the call in onDestroy ends up here, and returning avoids opening a
                // dialog on a closing activity.
                if (call.isCanceled) return
                showErrorDialog()
            }

        })
    }

    fun finishQRActivity(scooterInfo: ScooterInfo) {
        // Reuses the launch intent as the result intent, so the scooter data travels back in the
        // same extras bundle.
        intent.putExtra(SCOOTER_DATA_BY_QR, scooterInfo)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A null message falls back to a fixed built-in text, and confirming the dialog re-enables
     * scanning.
     */
    private fun showErrorDialog(message: String? = null) {
        DialogBuilder(this).showDialog(title = getString(R.string.permission_error_title),
            description = if (message != null) message else "Это не ваш самокат. Проверьте номер вашего самоката и поищите его снова",
            confirmButtonText = getString(R.string.map_moscow_help_button),
            null,
            false,
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener{
                override fun onConfirmClick() {
                    checkProgress = false
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopCamera in onPause, so the camera is held only while the activity is in
        // front.
        qrCodeReaderView?.startCamera()
    }

    override fun onPause() {
        super.onPause()
        qrCodeReaderView?.stopCamera()
    }

    override fun onDestroy() {
        findScooterByQrCall?.cancel()
        super.onDestroy()
    }
}
