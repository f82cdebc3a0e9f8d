/*
 * Runs a full-screen camera that takes a picture snapshot, shows it for review, and on
 * confirmation passes it back as Base64. A CameraView listener decodes each snapshot to a bitmap,
 * switches to preview mode and keeps the Base64 text in photoBase64. The send button returns
 * RESULT_OK only if the app has a current location and location services are on, and it first
 * stores the image in ScooterUrentHelper.cameraBase64 for the caller to read. Flash state is
 * tracked separately so that leaving preview restores the torch the user chose.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.view.isVisible

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.databinding.ActivityCameraBinding
import ru.garratra.ui.scooters.urent.ScooterUrentHelper
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.ImageHelper

class UniversalScooterCameraActivity : BaseActivity() {

    private lateinit var binding: ActivityCameraBinding

    /**
     * Holds the same cameraView widget, looked up by id, and every use is null-safe.
     */
    private var cameraKitView: CameraView? = null

    /**
     * Starts empty and is replaced only after a snapshot decodes to a non-null bitmap.
     */
    private var photoBase64: String = ""

    /**
     * Remembers the user's torch choice so previewMode can turn the flash off while showing a
     * photo and restore it afterwards.
     */
    private var currentFlashStatus: Flash = Flash.OFF

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the transparent status bar is set before the base
        // activity sets up its window.
        DisplayUtils.setTransparentStatusBar(window)
        super.onCreate(savedInstanceState)
        binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)

        cameraKitView = findViewById(R.id.cameraView)

        // Ties camera open and close to this activity's lifecycle, so no manual start or stop
        // calls are made here.
        cameraKitView?.setLifecycleOwner(this)

        // Snapshots are capped at the display size in pixels, which bounds the bitmap and the
        // Base64 text built from it.
        cameraKitView?.setSnapshotMaxWidth(DisplayUtils.getDisplayWidthPixels(this))
        cameraKitView?.setSnapshotMaxHeight(DisplayUtils.getDisplayHeightPixels(this))

        setListeners()
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener {
            finish()
        }

        binding.flashLightButton.setOnClickListener {
            cameraKitView?.apply {
                // Toggles only between TORCH and OFF. If the flash is in any other mode, one tap
                // sets TORCH.
                flash = if (flash == Flash.TORCH) Flash.OFF else Flash.TORCH
            }
            currentFlashStatus = cameraKitView?.flash ?: Flash.OFF
            // The icon shows the action the next tap performs: with the torch on it shows the off
            // icon.
            binding.flashLightButton.setImageResource(if (cameraKitView?.flash == Flash.TORCH)
                R.drawable.ic_touch_off else R.drawable.ic_touch_on)
        }

        cameraKitView?.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                // If decoding fails the callback's bitmap is null, and then the screen stays in
                // camera mode with photoBase64 unchanged.
                result.toBitmap {
                    if (it != null) {
                        previewMode(true)
                        binding.capturedImageView.setImageBitmap(it)
                        photoBase64 = ImageHelper().convertBitmapToBase64(it)
                    }
                }
            }
        })

        binding.captureButton.setOnClickListener {
            // Takes a snapshot of the preview rather than a full-resolution picture, so the max
            // sizes set in onCreate apply.
            cameraKitView?.takePictureSnapshot()
        }

        binding.backToCameraButton.setOnClickListener {
            previewMode(false)
        }

        binding.sendImageButton.setOnClickListener {
            // Both checks must pass. If either fails, a one-button dialog explains that no
            // location is available and the image is not sent.
            if ((application as MGPApplication).currentLocation != null && CommonUtils.isLocationEnabled(this)) {
                cancelScooterRent()
            } else {
                DialogBuilder(this).showDialog(
                    title = getString(R.string.scooter_booking_geolocation_title),
                    description = getString(R.string.no_gps_user_location),
                    confirmButtonText = getString(R.string.ok_btn_alertdialog),
                    visibleCancelButton = false,
                    buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                        override fun onConfirmClick() {
                        }
                    }
                )
            }
        }
    }

    /**
     * Hands the photo over through a static field on ScooterUrentHelper, not through the result
     * Intent, then closes the activity with RESULT_OK.
     */
    private fun cancelScooterRent() {
        ScooterUrentHelper.cameraBase64 = photoBase64
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * When visibility is true the captured image and its buttons are shown, the live camera
     * controls are hidden, and the flash is forced off.
     */
    private fun previewMode(visibility: Boolean) {
        binding.cameraView.isVisible = !visibility
        binding.capturedImageView.isVisible = visibility
        binding.cameraBottomContainer.isVisible = !visibility
        binding.previewBottomContainer.isVisible = visibility
        binding.topTitleText.isVisible = !visibility
        cameraKitView?.setFlash(if (visibility) Flash.OFF else currentFlashStatus)
    }

    companion object {
        /**
         * Launches for a result with request code 20943, so the calling activity must check that
         * same code when the result comes back.
         */
        fun startActivity(activity: Activity) {
            activity.startActivityForResult(
                Intent(
                    activity,
                    UniversalScooterCameraActivity::class.java
                ),
                20943
            )
        }
    }

}
