/*
 * Shows a live camera preview, takes a snapshot photo, lets the user review or retake it, and
 * hands the result back to the screen that launched it for a result. The picture callback switches
 * the screen into preview mode and keeps the photo as a Base64 string. The send button needs a
 * current location from the application. It then packs the id, location, photo and scooter info
 * into UrentCameraData, parks that object on ScooterUrentHelper, and returns only the id in the
 * result intent. The chosen flash mode is remembered so that preview mode can turn the torch off
 * and restore it on return to the camera.
 */
package ru.garratra.ui.scooters.urent.camera

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.mapbox.mapboxsdk.geometry.LatLng
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import retrofit2.Call
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.databinding.ActivityCameraBinding
import ru.garratra.ui.scooters.urent.ScooterUrentHelper
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.ImageHelper

class UrentCameraActivity : BaseActivity() {
    private lateinit var binding: ActivityCameraBinding
    private var cameraKitView: CameraView? = null
    /**
     * Cancelled in onDestroy when set.
     */
    private var cancelRentSessionCall: Call<ScooterSessionStatusResponse.Session>? = null
    /**
     * Filled by the picture callback; each new snapshot overwrites the previous photo.
     */
    private var photoBase64 = ""
    /**
     * Kept apart from the view's flash because previewMode(true) forces OFF and previewMode(false)
     * restores this value.
     */
    private var currentFlashStatus: Flash = Flash.OFF

    override fun onCreate(savedInstanceState: Bundle?) {
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        cameraKitView = findViewById(R.id.cameraView)
        // Binding to the activity lifecycle lets the view open and close the camera along with the
        // activity.
        cameraKitView?.setLifecycleOwner(this)
        // Caps snapshot size at the display dimensions, so the Base64 payload stays at most
        // screen-sized.
        cameraKitView?.setSnapshotMaxWidth(DisplayUtils.getDisplayWidthPixels(this))
        cameraKitView?.setSnapshotMaxHeight(DisplayUtils.getDisplayHeightPixels(this))
        setListeners()
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.flashLightButton.setOnClickListener {
            // Any mode other than TORCH, including the initial OFF, switches to TORCH.
            cameraKitView?.flash =
                if (cameraKitView?.flash == Flash.TORCH) {
                    Flash.OFF
                } else {
                    Flash.TORCH
                }
            currentFlashStatus = cameraKitView?.flash ?: Flash.OFF
            binding.flashLightButton.setImageResource(
                if (cameraKitView?.flash == Flash.TORCH) {
                    R.drawable.ic_touch_off
                } else {
                    R.drawable.ic_touch_on
                }
            )
        }
        cameraKitView?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // The bitmap is decoded asynchronously; a null bitmap leaves the screen in camera
                // mode and photoBase64 unchanged.
                result.toBitmap { bitmap ->
                    bitmap?.let {
                        previewMode(true)
                        binding.capturedImageView.setImageBitmap(it)
                        this@UrentCameraActivity.photoBase64 = ImageHelper().convertBitmapToBase64(it)
                    }
                }
            }
        })
        binding.captureButton.setOnClickListener {
            // A snapshot rather than a full picture, so the width and height limits set in
            // onCreate apply.
            cameraKitView?.takePictureSnapshot()
        }
        binding.backToCameraButton.setOnClickListener {
            previewMode(false)
        }
        binding.sendImageButton.setOnClickListener {
            val application = application as MGPApplication
            // Without a location the dialog only informs, and the screen stays open with nothing
            // returned.
            if (application.getCurrentLocation() == null) {
                DialogBuilder(this).showDialog(
                    getString(R.string.scooter_booking_geolocation_title),
                    getString(R.string.no_gps_user_location),
                    getString(R.string.ok_btn_alertdialog),
                    null,
                    false,
                    object : DialogBuilder.ButtonDialogClickListener {
                        override fun onConfirmClick() {}
                    }
                )
            } else {
                val myApplication = getApplication() as MGPApplication
                cancelScooterRent(myApplication.getCurrentLocation()!!)
            }
        }
    }

    private fun cancelScooterRent(location: LatLng) {
        // If the SCOOTER_INFO extra is missing, this returns silently and the activity neither
        // sets a result nor finishes.
        val scooterInfo: ScooterInfo = getIntent().getParcelableExtra(SCOOTER_INFO)
            ?: return
        // The nanoTime string acts as the key that links the returned id to the stored data.
        val scooterIdTimeStamp = System.nanoTime().toString()
        val scooterPhotoData = UrentCameraData(
            scooterIdTimeStamp,
            location,
            photoBase64,
            scooterInfo
        )
        // The photo data is kept in the helper; only its id goes back with the result
        ScooterUrentHelper.urentCameraData = (
            scooterPhotoData
        )
        // Reuses the launching intent as the result, so the caller also gets SCOOTER_INFO back.
        getIntent().putExtra(SCOOTER_PHOTO_DATA_ID, scooterIdTimeStamp)
        setResult(RESULT_OK, getIntent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelRentSessionCall?.cancel()
    }

    /**
     * true shows the captured image and the send/retake controls; false shows the live camera and
     * the capture controls.
     */
    private fun previewMode(visibility: Boolean) {
        binding.cameraView.visibility =
            if (!visibility) View.VISIBLE else View.GONE
        binding.capturedImageView.visibility =
            if (visibility) View.VISIBLE else View.GONE
        binding.cameraBottomContainer.visibility =
            if (!visibility) View.VISIBLE else View.GONE
        binding.previewBottomContainer.visibility =
            if (visibility) View.VISIBLE else View.GONE
        binding.topTitleText.visibility =
            if (visibility) View.GONE else View.VISIBLE
        cameraKitView?.flash = if (visibility) Flash.OFF else currentFlashStatus
    }

    companion object {
        const val SCOOTER_INFO = "SCOOTER_INFO"
        const val SCOOTER_PHOTO_DATA_ID = "SCOOTER_PHOTO_DATA_ID"
        /**
         * The caller receives RESULT_OK with SCOOTER_PHOTO_DATA_ID under this requestCode.
         */
        fun startActivity(activity: Activity, scooterInfo: ScooterInfo, requestCode: Int) {
            val intent = Intent(activity, UrentCameraActivity::class.java)
            intent.putExtra(SCOOTER_INFO, scooterInfo)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
