/*
 * Runs a camera screen that decodes QR codes and passes the scanned text to the view model, which
 * looks up the scooter. The read listener uses checkProgress so only one lookup runs at a time,
 * until an error dialog is dismissed. A successful lookup arrives through scooterCardData and ends
 * the screen with RESULT_OK and the card data as an extra under RC_UNIVERSAL_SCOOTER_QR_INFO. The
 * camera starts in onResume and stops in onPause, and a button toggles the torch.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui.qr_info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.data.model.universal_scooter.ScooterCardData
import ru.garratra.databinding.MainUniversalScooterQrScannerBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.universal_scooter.scooter_card.UniversalScooterMessageUtils

class UniversalScooterQRScannerActivity : BaseActivity() {

    private lateinit var binding: MainUniversalScooterQrScannerBinding
    private val _viewModel: UniversalScooterQRScannerViewModel by instance()

    companion object {
        // Extra key under which the scanned scooter's card data is returned to the caller.
        const val RC_UNIVERSAL_SCOOTER_QR_INFO = "RC_UNIVERSAL_SCOOTER_QR_INFO"

        @JvmStatic
        fun startActivity(
            ctx: Activity,
        ) {
            Intent(ctx, UniversalScooterQRScannerActivity::class.java).also {
                // The caller gets the result in onActivityResult under request code
                // ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_QR_INFO.
                ctx.startActivityForResult(it, ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_QR_INFO)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainUniversalScooterQrScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding.qrUrentCameraView) {
            setQRDecodingEnabled(true)
            setAutofocusInterval(500L)
            // flash is false when the screen is created, so the torch starts off; the flash button
            // keeps the view and this field in step.
            setTorchEnabled(flash)
            setBackCamera()
            setOnQRCodeReadListener { text, points ->
                binding.qrOverlayUrentCameraView.setPoints(points)
                // Only one scanned code is checked at a time
                if (!checkProgress) {
                    // Set before the request so that further frames of the same code, which keep
                    // arriving, start no second lookup.
                    checkProgress = true
                    _viewModel.setConfirmQRScooter(text)
                }
            }
        }
        setListeners()
        setClickListeners()
    }

    private fun setListeners() {
        // Observers are tied to this activity's lifecycle, so LiveData holds a result that arrives
        // while stopped and delivers it once the screen is started again.
        _viewModel.scooterCardData.observe(this) { scooterData ->
            finishQRActivity(scooterData)
        }
        _viewModel.universalScooterError.observe(this) { throwable ->
            handleDataLoadError(throwable)
        }
    }

    /**
     * Stays true after a success, since the screen then finishes; only dismissing the error dialog
     * clears it.
     */
    private var checkProgress = false
    private var flash = false
    private fun setClickListeners() {
        with(binding) {
            flashLightUrentCameraButton.setOnClickListener {
                flash = !flash
                qrUrentCameraView.setTorchEnabled(flash)
                flashLightUrentCameraButton.setImageResource(if (flash) R.drawable.ic_touch_on else R.drawable.ic_touch_off)
            }
            closeUrentCameraButton.setOnClickListener {
                finish()
            }
        }
    }

    private fun finishQRActivity(scooterData: ScooterCardData) {
        // Reuses the launching intent as the result intent.
        intent.putExtra(RC_UNIVERSAL_SCOOTER_QR_INFO, scooterData)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun handleDataLoadError(throwable: Throwable) {
        UniversalScooterMessageUtils.handleDataLoadError(
            context = this,
            throwable = throwable,
            alias = "",
            bookingErrorAction = {},
            onDismissDialog = {
                checkProgress = false
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopCamera in onPause so the camera is held only while the screen is in the
        // foreground.
        binding.qrUrentCameraView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        binding.qrUrentCameraView.stopCamera()
    }
}
