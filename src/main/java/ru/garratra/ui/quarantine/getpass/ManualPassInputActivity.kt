/*
 * Lets the user type a pass number by hand and has the server check it, or switch to the QR
 * scanner instead. The input field is forced to capitals and masked as four dash-separated groups
 * of four characters, and the check button is enabled only while all 16 places are filled.
 * Pressing it sends the number through the application's request service and shows a progress
 * indicator until the callback returns. A pass in the response opens PassInfoActivity and closes
 * this screen, while a missing body or a failed call shows a short error toast.
 */
package ru.garratra.ui.quarantine.getpass

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast

import com.redmadrobot.inputmask.MaskedTextChangedListener

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityManualPassInputBinding
import ru.garratra.ui.quarantine.data.PassListItem
import ru.garratra.ui.quarantine.data.PassPostData
import ru.garratra.ui.quarantine.helpers.ScannerHelper
import ru.garratra.utils.Analytics

class ManualPassInputActivity : BaseActivity() {

    /**
     * Read from the "property_id" extra in onCreate and only passed on as the analytics value of
     * the verify and save events; it stays null when the launching intent has no such extra.
     */
    private var propertyId:String? = null

    private lateinit var binding: ActivityManualPassInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityManualPassInputBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultToolbar(R.string.check_pass_title)

        setListeners()

        getProperty()
    }

    private fun getProperty(){
        propertyId = intent.getStringExtra("property_id")
    }

    private fun setListeners(){

        binding.clearText.setOnClickListener {
            binding.passNumber.text = null
        }

        // AllCaps upper-cases letters as they are typed, before the mask formats them, so the
        // number is sent in capitals.
        val filter = InputFilter.AllCaps()
        binding.passNumber.filters = arrayOf(filter)

        // Применяем к тексту маску
        val passNumberInputListener = MaskedTextChangedListener(
            "[____]-[____]-[____]-[____]",
            false,
            binding.passNumber,
            null,
            object: MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String, tailPlaceholder: String) {
                    // extractedValue holds only the characters typed into the four groups, without
                    // the dashes, so "ABCD-EFGH-1234-5678" gives a 16-character value and enables
                    // the button, while any shorter entry disables it.
                    binding.checkPassButton.isEnabled = extractedValue.length == 16
                }
            }
        )

        // Подключаем маску к полю ввода
        binding.passNumber.addTextChangedListener(passNumberInputListener)
        // The same listener is also registered for focus changes, so the mask library is told when
        // this field gains or loses focus.
        binding.passNumber.onFocusChangeListener = passNumberInputListener
        binding.passNumber.requestFocus()

        binding.checkPassButton.setOnClickListener {
            Analytics.reportEvent("digital_pass_verify_proccesed", propertyId)
            qrCodeCheck()
        }
        binding.scanCodeFromManual.setOnClickListener{
            Analytics.reportEvent("digital_pass_scan_code", "from my pass")
            val scannerHelper = ScannerHelper()
            scannerHelper.openQRCodeActivity(this, true)
        }
    }

    private fun qrCodeCheck(){
        binding.savePassProgress.visibility = View.VISIBLE
        // The button stays disabled while the request runs, so a second tap cannot send the same
        // number again; both callbacks re-enable it.
        binding.checkPassButton.isEnabled = false

        val requestService = (application as MGPApplication).defaultRequestService
        // The field's displayed text is sent, so the value includes the dashes the mask inserted.
        val data = PassPostData(binding.passNumber.text.toString())

        requestService.setPassItem(
            data,
        ).enqueue(object: Callback<PassListItem> {
            override fun onResponse(call: Call<PassListItem>, response: Response<PassListItem>) {
                binding.savePassProgress.visibility = View.GONE
                binding.checkPassButton.isEnabled = true

                // A response without a body, such as one with an error status, is handled the same
                // way as a network failure.
                val passListItem = response.body()
                if(passListItem != null){
                    startPassInfo(passListItem)
                }else{
                    showServerError()
                }
            }
            override fun onFailure(call: Call<PassListItem>, t: Throwable) {
                binding.savePassProgress.visibility = View.GONE
                binding.checkPassButton.isEnabled = true
                showServerError()
                t.printStackTrace()
            }
        })
    }

    private fun showServerError(){
        Toast.makeText(this, R.string.text_error_500, Toast.LENGTH_SHORT).show()
    }

    private fun startPassInfo(passListItem: PassListItem){
        Analytics.reportEvent("digital_pass_save", propertyId)

        val intent = Intent(this, PassInfoActivity::class.java)
        // Only an explicit valid == false gives "failed_action"; a pass with valid true or null is
        // opened with "save_action".
        val action: String = if (passListItem.valid != null && !passListItem.valid!!) "failed_action" else "save_action"
        intent.putExtra("action", action)
        intent.putExtra("pass_id", passListItem.id)

        startActivity(intent)
        // Finishing here keeps this form off the back stack, so leaving the pass info screen does
        // not return to it.
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode){
            1 -> {
                // An empty result array is ignored, and the screen stays as it is.
                if (grantResults.isEmpty()) return
                // A denial shows ScannerHelper's permission dialog and keeps this screen open,
                // while a grant opens the scanner and closes the manual form.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    val scannerHelper = ScannerHelper()
                    scannerHelper.permissionDialog(this)

                } else {
                    startActivity(Intent(this, PassScannerActivity::class.java))
                    finish()
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

}
