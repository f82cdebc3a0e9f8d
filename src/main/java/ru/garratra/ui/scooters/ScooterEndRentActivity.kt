/*
 * Shows the end-of-rent screen for the scooter passed in the launching intent. From it the user
 * can close the screen, force-unlock the scooter through the injected reserve helper, or take a
 * photo. The photo path checks the camera permission and requests it when needed, then opens the
 * camera activity for a result. A successful camera result is passed back to this screen's caller,
 * and the screen finishes. The camera opens only when the scooter extra is present.
 */
package ru.garratra.ui.scooters

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.app.ActivityCompat
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.databinding.ActivityScooterEndRentBinding
import ru.garratra.ui.scooters.urent.camera.UrentCameraActivity
import ru.garratra.utils.ScooterReserveHelper

class ScooterEndRentActivity : BaseActivity() {
    //#region companion object

    companion object {

        /**
         * Request code for the camera activity; onActivityResult reacts only to results carrying
         * this code.
         */
        const val END_RENT_ACTIVITY_REQUEST_CODE = 20943

        const val SCOOTER_FULL_DATA = "scooter_full_data"

        @JvmStatic
        fun startActivity(activity: Activity, scooterInfo: ScooterInfo, requestCode: Int) {
            val intent = Intent(activity, ScooterEndRentActivity::class.java)
            intent.putExtra(SCOOTER_FULL_DATA, scooterInfo)
            // The caller chooses the request code, and this screen's result comes back to the
            // caller under that code.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    //#endregion

    //#region Переменные

    private lateinit var binding: ActivityScooterEndRentBinding

    /**
     * Resolved lazily from the Kodein container on first access.
     */
    private val _scooterReserveHelper: ScooterReserveHelper by instance()

    //#endregion

    //#region Методы Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityScooterEndRentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.buttonMakePhoto.setOnClickListener {
            checkPermissions()
        }

        binding.buttonClose.setOnClickListener { finish() }

        // Without the scooter extra, unlockScooter receives an empty string as the id.
        binding.openLockButton.setOnClickListener {
            // Принудительное открытие замка
            _scooterReserveHelper.unlockScooter(
                this,
                intent.getParcelableExtra<ScooterInfo>(SCOOTER_FULL_DATA)?.id ?: ""
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // При возврате из камеры (вернулись с фото)
        if (requestCode == END_RENT_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Forwards the camera's data intent unchanged as this screen's result.
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    private fun checkPermissions() {
        // Asking and previously-denied states both trigger a new request, while the disabled state
        // shows a dialog instead of requesting.
        PermissionsUtils.checkPermission(this, Manifest.permission.CAMERA, object : PermissionsUtils.PermissionAskListener {
            override fun onPermissionAsk() {
                requestCameraPermission()
            }

            override fun onPermissionPreviouslyDenied() {
                requestCameraPermission()
            }

            override fun onPermissionDisabled() {
                PermissionsUtils.showCustomPermissionDialog(this@ScooterEndRentActivity)
            }

            override fun onPermissionGranted() {
                val scooterData = intent.getParcelableExtra<ScooterInfo>(SCOOTER_FULL_DATA)
                // A missing scooter extra makes the tap do nothing.
                if (scooterData == null) return

                UrentCameraActivity.startActivity(this@ScooterEndRentActivity, scooterData,
                    END_RENT_ACTIVITY_REQUEST_CODE)
            }
        })
    }

    private fun requestCameraPermission() {
        // Request code 35 is matched in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 35)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Other request codes go to the superclass. On grant, the camera opens the same way as in
        // onPermissionGranted; on denial, nothing happens.
        if (requestCode == 35) {
            // Массив пуст, если запрос разрешения был прерван
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val scooterData = intent.getParcelableExtra<ScooterInfo>(SCOOTER_FULL_DATA)
                if (scooterData == null) return

                UrentCameraActivity.startActivity(this, scooterData, END_RENT_ACTIVITY_REQUEST_CODE)
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    //#endregion

}
