/*
 * Scans QR codes with the camera and opens the certificate web view for codes whose link host
 * exactly matches an allowed host. The camera starts on every resume and stops on pause, and the
 * permission check also runs on each resume. A denial after this instance has asked leads to a
 * dialog whose callback closes the screen. A grant result starts the camera again. An invalid scan
 * shows an error dialog, and every one of that dialog's callbacks resumes the preview.
 */
package ru.garratra.ui.info.vaccination

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.databinding.ActivityVaccinationCertificateQrCodeBinding
import ru.garratra.utils.Analytics
import ru.garratra.utils.DialogBuilder
import timber.log.Timber

class VaccinationCertificateQrCodeActivity : BaseActivity(), ZXingScannerView.ResultHandler, View.OnClickListener {
    private lateinit var binding: ActivityVaccinationCertificateQrCodeBinding
    private lateinit var scannerView: ZXingScannerView
    private var tag = javaClass.simpleName
    /**
     * Separates a denial given in answer to this instance's own request from one left over from
     * before.
     */
    private var isPermissionAsked = false

    private val verifiedLinks = arrayListOf(
        "immune.mos.ru", "gosuslugi.ru", "www.immune.mos.ru", "www.gosuslugi.ru"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVaccinationCertificateQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        scannerView = ZXingScannerView(this)

        binding.backButton.setOnClickListener(this)
        binding.flashLightButton.setOnClickListener(this)
        binding.contentFrame.addView(scannerView)
    }

    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        // The camera is started before the permission outcome is known, and
        // onRequestPermissionsResult starts it again once permission is granted.
        scannerView.startCamera()

        PermissionsUtils.checkPermission(
            this,
            Manifest.permission.CAMERA,
            object : PermissionsUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    isPermissionAsked = true
                    requestCameraPermission()
                }

                override fun onPermissionPreviouslyDenied() {
                    // On the first resume after a denial, permission is requested once more. If
                    // this instance has already asked, a dialog is shown whose callback finishes
                    // the activity.
                    if (isPermissionAsked) {
                        PermissionsUtils.showCustomPermissionDialog(
                            this@VaccinationCertificateQrCodeActivity
                        ) {
                            this@VaccinationCertificateQrCodeActivity.finish()
                        }
                    } else {
                        requestCameraPermission()
                    }
                }

                override fun onPermissionGranted() { }

                // A disabled permission skips the re-request and goes straight to the dialog that
                // finishes the activity.
                override fun onPermissionDisabled() {
                    PermissionsUtils.showCustomPermissionDialog(
                        this@VaccinationCertificateQrCodeActivity
                    ) {
                        this@VaccinationCertificateQrCodeActivity.finish()
                    }
                }
            })

        binding.subTitle.text = getString(R.string.qr_code_immune_certificate_title)
    }

    private fun requestCameraPermission() {
        // Request code 36 must match the branch in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            36
        )
    }

    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        // A null result gives the string "null", which fails the format test. Because of
        // short-circuiting, the link check and its analytics event run only for QR codes.
        if (rawResult?.barcodeFormat.toString() == "QR_CODE" && checkVerificationLink(rawResult?.text)) {
            Timber.d("$tag $rawResult")
            Analytics.reportEvent("check_immune_webview_screen")
            rawResult?.text?.let {
                // The preview is not resumed on this path; only the error dialog below resumes it.
                VaccinationCertificateWebViewActivity.newInstance(this, it)
            }
        } else {
            DialogBuilder(this).showDialog(
                getString(R.string.error),
                getString(R.string.error_invalid_qrcode),
                getString(R.string.btn_ok),
                null,
                false,
                object : DialogBuilder.ButtonDialogClickListener {
                    override fun onConfirmClick() {
                        scannerView.resumeCameraPreview(this@VaccinationCertificateQrCodeActivity)
                    }

                    override fun onCancelClick() {
                        scannerView.resumeCameraPreview(this@VaccinationCertificateQrCodeActivity)
                    }

                    override fun onDismiss() {
                        scannerView.resumeCameraPreview(this@VaccinationCertificateQrCodeActivity)
                    }
                }
            )
        }
    }

    // A link is accepted only when its host is one of the verified hosts
    private fun checkVerificationLink(link: String?) : Boolean {
        // A null link leaves isValid false, so it is rejected and reported with a null value.
        var isValid = false
        link?.let { it ->
            val uri = Uri.parse(it)
            verifiedLinks.forEach {
                // Every host is compared without an early exit, and a link without a host never
                // matches.
                if (uri.host == it) isValid = true
            }
        }
        if (!isValid) {
            Analytics.reportEvent("check_immune_invalide", link)
        }
        return isValid
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.backButton -> finish()
            R.id.flashLightButton -> {
                scannerView.flash = !scannerView.flash
                // The icon is swapped after toggling, so it reflects the new flash state.
                binding.flashLightButton.setImageResource(if (scannerView.flash) R.drawable.ic_touch_off else R.drawable.ic_touch_on)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            36 -> {
                // An empty or denied result does nothing here, and the next onResume runs the
                // permission check again.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scannerView.setResultHandler(this)
                    Analytics.reportEvent("check_immune_cert_camera_screen")
                    scannerView.startCamera()
                    binding.subTitle.text =
                        getString(R.string.qr_code_immune_certificate_title)
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
