/*
 * Shows the user's list of passes and the ways to add one: scanning a code, registering a pass, or
 * getting one by SMS. The list is requested from the server each time the screen resumes, and the
 * outcome switches the layout between an empty state and a recycler filled with PassListAdapter.
 * Registering a pass needs a signed-in user, so guests are sent to authorisation first and are
 * forwarded to registration when it returns OK. Permission results for request code 1 open either
 * the scanner or the manual input screen, and activity results for request code 888 are reported
 * as wallet outcomes.
 */
package ru.garratra.ui.quarantine.getpass

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityPropuskListBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.quarantine.checkpass.PassSmsActivity
import ru.garratra.ui.quarantine.checkpass.QuarantineRegPass
import ru.garratra.ui.quarantine.data.PassListData
import ru.garratra.ui.quarantine.data.PassListItem
import ru.garratra.ui.quarantine.helpers.GooglePayPassHelper
import ru.garratra.ui.quarantine.helpers.ScannerHelper
import ru.garratra.utils.Analytics

class PassListActivity : BaseActivity() {

    private lateinit var binding: ActivityPropuskListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPropuskListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultToolbar(R.string.propusk_title)

        setListeners()

        getUserPass()
    }

    private fun setListeners(){

        binding.startScanner.setOnClickListener {
            Analytics.reportEvent("digital_pass_scan_code", "from my pass")
            ScannerHelper().openQRCodeActivity(this)
        }

        binding.fromSite.setOnClickListener {
            val app = applicationContext as MGPApplication
            // Guests and users without an account must sign in first; onActivityResult continues
            // to registration once authorisation returns RESULT_OK for RC_REG_PASS.
            if (app.userIsGuestOrNotExist()) {
                AuthActivity.showAuth(this, ActivityRequestHandler.RC_REG_PASS)
            } else {
                Analytics.reportEvent("tap_digital_pass_verify_create_pass", "from my pass")
                startActivity(Intent(this@PassListActivity, QuarantineRegPass::class.java))
            }
        }

        binding.fromSms.setOnClickListener {
            Analytics.reportEvent("tap_digital_pass_sms")
            startActivity(Intent(this, PassSmsActivity::class.java))
        }

    }

    override fun onResume() {
        // Each reload shows the progress bar and hides the content before the request; both
        // callbacks reverse this when it ends. onResume also runs right after onCreate, so the
        // list is fetched again on every return to this screen.
        binding.propuskListProgressBar.visibility = View.VISIBLE
        binding.passContent.visibility = View.GONE
        super.onResume()
        getUserPass()
    }

    private fun getUserPass(){
        val app = application as MGPApplication
        val call = app.defaultRequestService.getPassList()
        call.enqueue(object : Callback<PassListData> {
            override fun onResponse(
                call: Call<PassListData>,
                response: Response<PassListData>,
            ) {
                binding.propuskListProgressBar.visibility = View.GONE
                binding.passContent.visibility = View.VISIBLE

                // A response without a body hides the progress bar but leaves the empty and full
                // sections as they were last set.
                val responseData = response.body() ?: return
                val isEmpty = responseData.data.isEmpty()
                setContent(isEmpty)
                if (!isEmpty) {
                    setPassListAdapter(responseData.data)
                }
            }

            // A failed request is shown as an empty list rather than as an error, so the user sees
            // the same screen as when they have no passes.
            override fun onFailure(call: Call<PassListData>, t: Throwable) {
                t.printStackTrace()
                // Произошла ошибка
                setContent(true)
                binding.propuskListProgressBar.visibility = View.GONE
                binding.passContent.visibility = View.VISIBLE
            }
        })
    }

    /**
     * The empty message and the list are switched together: true shows only emptyContent, and
     * false shows fullContent and the recycler.
     */
    fun setContent(isEmpty: Boolean) {
        binding.emptyContent.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.fullContent.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.passListRecycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }


    private fun setPassListAdapter(passList: ArrayList<PassListItem>){
        binding.passListRecycler.layoutManager = LinearLayoutManager(this)
        // A new adapter and layout manager are set on every successful reload, so the recycler
        // always shows the latest list. The adapter is also told whether the wallet app is
        // installed.
        binding.passListRecycler.adapter = PassListAdapter(
            passList,
            GooglePayPassHelper.isGPInstalled(this),
            this
        )

    }

    /**
     * Request code 1 is handled here. A denial sends the user to manual entry tagged "from my
     * pass", and a grant opens the scanner. Unlike the manual input screen, this list stays open
     * underneath.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode){
            1 -> {
                if (grantResults.isEmpty()) return
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Analytics.reportEvent("digital_pass_input", "from my pass")
                    val mIntent = Intent(this, ManualPassInputActivity::class.java)
                    mIntent.putExtra("property_id", "from my pass")
                    startActivity(mIntent)
                } else {
                    startActivity(Intent(this, PassScannerActivity::class.java))
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful return from authorisation for RC_REG_PASS opens registration and stops
        // here, so the wallet branch below is skipped.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityRequestHandler.RC_REG_PASS) {
                Analytics.reportEvent("tap_digital_pass_verify_create_pass", "from my pass")
                startActivity(Intent(this@PassListActivity, QuarantineRegPass::class.java))
                return
            }
        }
        // The result of request 888 is read as a wallet outcome: OK shows the "added" dialog,
        // cancel shows a toast, and any other code shows the error code from the extras.
        when (requestCode) {
            888 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {

                        GooglePayPassHelper.alertAddedModal(this)
                    }
                    Activity.RESULT_CANCELED -> {
                        Toast.makeText(this, "Wallet CANCELED", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // getIntExtra falls back to -1, so status is null only when no result
                        // intent came back (no toast then); an intent without the extra shows
                        // "Error -1".
                        val status: Int? = data?.getIntExtra("com.google.android.gms.wallet.EXTRA_ERROR_CODE", -1)
                        if (status != null) {
                            Toast.makeText(this, "Error $status", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

        }
    }
}
