/*
 * Shows a screen of information rows. One row opens a news screen, two return a fixed location to
 * the caller, two dial phone numbers taken from string resources, two open web pages, and one
 * opens a QR scanner. The location rows put "lat", "lng" and "name" extras into a result and
 * finish, so they only have an effect when the caller started this screen for a result. The QR row
 * checks the camera permission on API 23 and up and requests it when missing.
 * onRequestPermissionsResult then either launches the scanner or shows a toast.
 */
package ru.garratra.ui.info

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.utils.Utils

class InformationActivity : BaseActivity() {
    /**
     * This request code is passed to requestPermissions and matched in onRequestPermissionsResult,
     * so it only needs to differ from other request codes this activity receives.
     */
    private val REQUEST_CAMERA_RESULT = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_deptrans)
        setDefaultToolbar(R.string.deptrans)

        findViewById<LinearLayout>(R.id.news_btn1).setOnClickListener {
            val intent = Intent(
                this@InformationActivity,
                TransportNewsActivity::class.java
            )
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.deptrans_address_1).setOnClickListener {
            val intent = Intent()
            // The coordinates are stored as Double extras, so the caller must read them with
            // getDoubleExtra.
            intent.putExtra("lat", 55.766927)
            intent.putExtra("lng", 37.665185)
            intent.putExtra(
                "name",
                getString(R.string.deptrans_address_1)
            )
            // The result has to be set before finish() for the caller to receive it. The screen
            // then closes instead of staying open.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<LinearLayout>(R.id.deptrans_address_2).setOnClickListener {
            val intent = Intent()
            intent.putExtra("lat", 55.7682849)
            intent.putExtra("lng", 37.5564297)
            intent.putExtra(
                "name",
                getString(R.string.deptrans_address_2)
            )
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        findViewById<LinearLayout>(R.id.deptrans_call_1).setOnClickListener {
            Utils.dialNumber(
                this@InformationActivity,
                getString(R.string.phoneNumberMTCity)
            )
        }
        findViewById<LinearLayout>(R.id.deptrans_call_2).setOnClickListener {
            Utils.dialNumber(
                this@InformationActivity,
                getString(R.string.phoneNumberMT)
            )
        }
        findViewById<LinearLayout>(R.id.deptrans_web_1).setOnClickListener {
            // ACTION_VIEW with a web URI lets the system choose a browser or another app that
            // handles the link.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://transport.mos.ru")
            startActivity(intent)
        }
        findViewById<LinearLayout>(R.id.deptrans_web_2).setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://t.me/DtRoad")
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.qr_btn).setOnClickListener { openQRCodeActivity() }
    }

    private fun openQRCodeActivity() {
        try {
            // Below API 23 the camera permission is granted at install time, so the scanner starts
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    startActivity(Intent(this, QRCodeActivity::class.java))
                } else {
                    // The user's answer arrives later in onRequestPermissionsResult, and nothing
                    // is started here.
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_RESULT
                    )
                }
            } else {
                startActivity(Intent(this, QRCodeActivity::class.java))
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_CAMERA_RESULT) {
            // An interrupted request delivers no results
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(
                    this,
                    "Cannot run QR code scanner because camera service permission have not been granted",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                startActivity(Intent(this, QRCodeActivity::class.java))
            }
        } else {
            // Other request codes are passed to the superclass so it can handle them.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
