/*
 * Scans codes with the camera, sends the text of a QR code to the server for checking, and then
 * shows either the returned page or a message. onCreate adds the scanner view to content_frame.
 * onResume registers this activity as its result handler and starts the camera, and onPause stops
 * it. handleResult hides the scanner and shows progress while the request from qrCodeCheck is
 * pending. Every outcome other than a returned URL goes through resumeCamera, which shows a toast
 * and brings the scanner back for another scan.
 */
package ru.garratra.ui.info

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.zxing.Result
import java.util.HashMap
import me.dm7.barcodescanner.zxing.ZXingScannerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.qrcode.QRCode
import ru.garratra.databinding.ActivityQrcodeBinding
import ru.garratra.utils.Utils

class QRCodeActivity : BaseActivity(), ZXingScannerView.ResultHandler {
    private lateinit var mScannerView: ZXingScannerView
    private lateinit var binding: ActivityQrcodeBinding

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        binding = ActivityQrcodeBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        setDefaultToolbar(R.string.qr_code_title)
        mScannerView = ZXingScannerView(this)
        findViewById<ViewGroup>(R.id.content_frame).addView(mScannerView)
    }

    public override fun onResume() {
        super.onResume()
        // The handler is registered again on every resume, before the camera starts, so that
        // results reach handleResult.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    public override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    override fun handleResult(rawResult: Result?) {
        // A null result turns into the string "null", so it falls into the else branch like any
        // non-QR format.
        if (rawResult?.barcodeFormat.toString() == "QR_CODE") {
            binding.qrCodeProgress.visibility = View.VISIBLE
            binding.contentFrame.visibility = View.GONE
            val code = HashMap<String, String>()
            // The request map has a single entry under the key "code", holding the scanned text
            // after it passes through Utils.paramJson.
            code["code"] = Utils.paramJson(rawResult?.text)
            qrCodeCheck(code)
        } else {
            Toast.makeText(this, "This is not a QRCode", Toast.LENGTH_SHORT).show()
            // Resumes the preview with this handler so the next code can be scanned without
            // restarting the camera.
            mScannerView.resumeCameraPreview(this)
        }
    }

    private fun qrCodeCheck(code: HashMap<String, String>) {
        (application as MGPApplication).defaultRequestService.checkQRCode(code)
            .enqueue(object : Callback<QRCode> {
                override fun onResponse(call: Call<QRCode>, response: Response<QRCode>) {
                    binding.qrCodeProgress.visibility = View.GONE
                    val result = response.body()
                    // Retrofit gives a null body for unsuccessful responses, so these also return
                    // to the scanner with the default message.
                    if (result == null) {
                        resumeCamera()
                        return
                    }
                    if (result.url != null) {
                        binding.qrWebView.visibility = View.VISIBLE
                        // The URL comes from the server, so it is escaped before being put into the HTML attribute
                        binding.qrWebView.loadData(
                            "<iframe src=\"" + TextUtils.htmlEncode(result.url) + "\" style=\"position:fixed; top:0; left:0; bottom:0; right:0; width:100%; height:100%; border:none; margin:0; padding:0; overflow:hidden; z-index:999999;\"/>",
                            "text/html",
                            null
                        )
                    } else {
                        // The server's comment is shown. If the comment is null, the toast gets
                        // null, because the default message applies only when no argument is
                        // passed.
                        resumeCamera(result.comment)
                    }
                }

                // Network or conversion failures show the default message and reopen the scanner.
                override fun onFailure(call: Call<QRCode>, t: Throwable) {
                    binding.qrCodeProgress.visibility = View.GONE
                    resumeCamera()
                }
            })
    }

    /**
     * Makes content_frame visible again, undoing what handleResult hid.
     */
    private fun resumeCamera(message: String? = "QR code validation error") {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        binding.contentFrame.visibility = View.VISIBLE
        mScannerView.resumeCameraPreview(this)
    }
}
