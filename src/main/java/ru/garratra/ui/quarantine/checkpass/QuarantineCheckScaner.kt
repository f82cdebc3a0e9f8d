/*
 * Scans QR codes with a ZXing camera view, sends the decoded text to a validation endpoint and
 * returns the result through shared preferences instead of an activity result. The camera starts
 * on resume and stops on pause, and the result handler is registered again on each resume. A valid
 * code stores the code and the returned id, then finishes the screen. A rejected code or a network
 * failure shows a toast and resumes the preview so the user can scan again.
 */
package ru.garratra.ui.quarantine.checkpass

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityPassScannerBinding
import ru.garratra.ui.quarantine.data.PassCodeData
import ru.garratra.ui.quarantine.data.PassPostData

class QuarantineCheckScaner : BaseActivity(), ZXingScannerView.ResultHandler {
    private lateinit var mScannerView: ZXingScannerView
    private lateinit var binding: ActivityPassScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPassScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultToolbar(R.string.scan_activity_title)


        // The scanner view is created in code and added into the layout's content frame.
        val contentFrame = findViewById<ViewGroup>(R.id.content_frame)
        mScannerView = ZXingScannerView(this)
        contentFrame.addView(mScannerView)

        val manualInputButton = binding.manualInputButton
        // Manual input is hidden, so this screen only scans.
        manualInputButton.visibility = View.GONE

        setListeners()
    }

    private fun setListeners() {

        binding.flushButton.setOnClickListener {
            // Toggles the torch, and the icon follows the resulting flash state.
            mScannerView.flash = !mScannerView.flash
            binding.flushButton.setImageResource(if (mScannerView.flash) R.drawable.ic_touch_on else R.drawable.ic_touch_off)
        }
    }

    // Запуск камеры
    public override fun onResume() {
        super.onResume()
        // The handler is set before the camera starts, so the first decoded frame has a receiver.
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    public override fun onPause() {
        super.onPause()
        mScannerView.stopCamera()
    }

    // Получение результата с сканера
    override fun handleResult(rawResult: Result?) {

        // Проверка на получение QR кода с сканера
        if (rawResult?.barcodeFormat.toString() != "QR_CODE") {
            // A null result stringifies to "null" and also takes this path. The preview stays
            // paused after a delivered result, so it is resumed here.
            Toast.makeText(this, "This is not a QRCode", Toast.LENGTH_SHORT).show()
            mScannerView.resumeCameraPreview(this)
            return
        }
        // Получение QR кода
        val code = rawResult?.text ?: return
        // Проверка QR кода
        checkQR(code)
    }

    /**
     * Метод посылает запрос на валидацию QR кода
     */
    private fun checkQR(code: String) {

        // The call is enqueued on the application's shared request service, and the response
        // arrives in the callbacks below.
        val api = (application as MGPApplication).defaultRequestService
        val passPostData = PassPostData(code)
        api.getPassCodeValidate(passPostData)
            .enqueue(object : Callback<PassCodeData> {
                override fun onResponse(
                    call: Call<PassCodeData>,
                    response: Response<PassCodeData>
                ) {
                    // The body is null for an unsuccessful response or an empty body; both count
                    // as a failed validation.
                    val passData = response.body()

                    // Ошибка валидации QR кода
                    if (passData == null) {
                        qrToast()
                        return
                    }

                    // Валидация  прошла успешно возвращаем результат
                    startPass(code, passData.id)
                }

                override fun onFailure(call: Call<PassCodeData>, t: Throwable) {
                    // A transport failure is treated the same as a rejected code.
                    qrToast()
                }
            })
    }

    private fun qrToast() {
        Toast.makeText(this, R.string.pass_add_error, Toast.LENGTH_SHORT).show()
        // Shows the camera frame again and resumes scanning, since the preview paused on the last
        // result.
        binding.contentFrame.visibility = View.VISIBLE
        mScannerView.resumeCameraPreview(this)
    }

    private fun startPass(code: String, sessionId: String) {
        // The code and the id are saved before finish, so the screen underneath can read them when
        // it resumes.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(SCANNER_CODE_NUMBER, code).apply()
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(SCANNER_SESSION_ID, sessionId).apply()
        // Finishes without calling setResult, so the caller sees only the stored preferences.
        finish()
    }

    /**
     * Preference keys under which a successfully validated code and its session id are stored.
     */
    companion object {
        const val SCANNER_CODE_NUMBER = "code_scanner_number"
        const val SCANNER_SESSION_ID = "session_scanner_id"
    }

}
