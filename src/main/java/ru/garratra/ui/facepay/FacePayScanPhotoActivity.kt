/*
 * Guides the user through taking a face photo and uploads it. Live camera frames are converted to
 * bitmaps and passed to an ML Kit detector one at a time, gated by isCameraDetectProcess. Each
 * result updates a status label, and the capture button is shown only when the face looks straight
 * ahead with open eyes. Pressing capture sets isFinishCheck, which stops live analysis, takes a
 * snapshot and checks that picture again. If it passes, the photo is sent Base64-encoded to the
 * server; if the final check fails, retry clears both flags so live analysis resumes.
 */
package ru.garratra.ui.facepay

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.frame.Frame
import com.otaliastudios.cameraview.frame.FrameProcessor

import kotlin.jvm.JvmStatic
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import retrofit2.Call
import retrofit2.Response

import okhttp3.ResponseBody

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.ui.view.PictureCircleOverlayView
import ru.garratra.feature__facepay.data.model.FacePayUpdateData
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DisplayUtils
import ru.garratra.utils.ImageConverter
import ru.garratra.utils.ImageHelper

class FacePayScanPhotoActivity : BaseActivity() {
    /**
     * Gate for the frame processor. It is true while a frame is being analysed or while a passing
     * result is held on screen, and is cleared by setVisibilityCaptureButton,
     * setVisibleSendProcess or retry.
     */
    internal var isCameraDetectProcess: Boolean = false
    /**
     * Set once the capture button is pressed. While true, live frames are ignored and a passing
     * check uploads the photo instead of only enabling the button.
     */
    internal var isFinishCheck: Boolean = false

    /**
     * Classification mode is needed because the eye-open probabilities read in detectFaces are
     * only filled when it is on. A min face size of 0.5 makes the detector skip heads narrower
     * than half the image width.
     */
    private val faceDetection = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_NONE)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
            .setMinFaceSize(0.5f)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
            .build()
    )

    /**
     * A single handler, so a pending delayed gate reset can be cancelled before a new one is
     * posted.
     */
    private val captureHandler = Handler(Looper.getMainLooper())

    /**
     * Kept so the same listener instance can be unregistered in onDestroy.
     */
    private var lightListener: SensorEventListener? = null

    /**
     * True while the captured photo is shown with the loading view; it keeps the capture button
     * hidden meanwhile.
     */
    private var isSendPhotoProcess: Boolean = false
    internal var goToFacePayActivity: Boolean = false
    /**
     * Latest ambient light reading, taken from the sensor's first value. It is null until the
     * first event arrives, and then no flash pause is applied.
     */
    internal var currentLightQuantity: Float? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied to the window before super.onCreate runs.
        DisplayUtils.setTransparentStatusBar(this.window)

        super.onCreate(savedInstanceState)

        setContentView(R.layout.facepay_scan_photo)

        intent?.let {
            goToFacePayActivity = it.getBooleanExtra(GO_TO_FACE_PAY, false)
        }

        findViewById<CameraView>(R.id.cameraKitView).setLifecycleOwner(this)
        // Snapshots are capped at display size, which bounds the bitmap that is later
        // Base64-encoded and uploaded.
        findViewById<CameraView>(R.id.cameraKitView).setSnapshotMaxWidth(DisplayUtils.getDisplayWidthPixels(this))
        findViewById<CameraView>(R.id.cameraKitView).setSnapshotMaxHeight(DisplayUtils.getDisplayHeightPixels(this))

        // максимальная яркость экрана
        val layout: WindowManager.LayoutParams = window.attributes
        // 1F is the maximum window brightness, so the screen itself lights the face.
        layout.screenBrightness = 1F
        window.attributes = layout

        // следим за уровнем освещения
        val mSensorManager =  getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val mLight = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT)
        // The fastest delivery rate keeps currentLightQuantity current at the moment capture is
        // pressed.
        mSensorManager.registerListener(object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                currentLightQuantity = event?.values?.get(0)
            }

            override fun onAccuracyChanged(sensor: Sensor?, p1: Int) {
                // NO OP
            }
        }.also { lightListener = it }, mLight, SensorManager.SENSOR_DELAY_FASTEST)

        setListeners()
    }

    override fun onDestroy() {
        lightListener?.let {
            (getSystemService(Context.SENSOR_SERVICE) as SensorManager).unregisterListener(it)
        }
        lightListener = null
        // Releases the detector's resources once the screen is destroyed.
        faceDetection.close()
        super.onDestroy()
    }

    private fun setListeners() {
        findViewById<CameraView>(R.id.cameraKitView).addCameraListener(object : CameraListener() {
            // Fires for the snapshot taken by the capture button.
            override fun onPictureTaken(result: PictureResult) {
                // прячем эффекты заливки камеры
                findViewById<View>(R.id.cameraKitViewFlashView).visibility = View.GONE
                super.onPictureTaken(result)
                // Decoding is asynchronous, and only a decoded, non-null bitmap goes on to the
                // send step.
                result.toBitmap { bitmap ->
                    bitmap?.let {
                        setVisibleSendProcess(true)
                        // секундная задержка, чтобы показать фото, затем отправка
                        findViewById<ImageView>(R.id.capturedImage).setImageBitmap(bitmap)

                        // The one-second delay keeps the photo visible before the final check.
                        // detectFaces receives isFinishCheck, which the capture button has set to
                        // true, so a passing face triggers the upload.
                        Handler(Looper.getMainLooper()).postDelayed({
                            // отправка на бек
                            findViewById<TextView>(R.id.processText).text = getString(R.string.face_pay_camera_process_two)

                            detectFaces(bitmap, isFinishCheck)
                        }, 1000L)

                    }
                }
            }
        })

        findViewById<CameraView>(R.id.cameraKitView).addFrameProcessor(object : FrameProcessor {
            override fun process(frame: Frame) {
                // Lets only one frame into analysis at a time, and none after capture. Frames
                // arriving while the gate is closed are dropped, not queued.
                if (!isCameraDetectProcess && !isFinishCheck) {
                    isCameraDetectProcess = true

                    // runBlocking holds the frame callback thread until conversion finishes and
                    // detection has started. The detector's result arrives later through its
                    // listeners, which reopen the gate.
                    runBlocking {
                        withContext(Dispatchers.Default) {
                            // Only frames backed by android.media.Image are analysed; other frame
                            // types skip conversion and detection.
                            if (frame.dataClass == android.media.Image::class.java) {
                                val img = frame.getData<android.media.Image>()
                                val rotation = frame.rotationToUser
                                val converter = ImageConverter(applicationContext)
                                // The converter is given rotationToUser, so the bitmap it returns
                                // is already turned for the user.
                                val bitmap = converter.convert(img, rotation)

                                // Called with the default isFinishCheck of false, so live frames
                                // only update the status and button and never upload.
                                detectFaces(bitmap)

                                img.close()
                            }
                        }
                    }
                }
            }
        })

        findViewById<ImageButton>(R.id.captureButton).setOnClickListener {
            // The event name depends on whether the screen was opened with GO_TO_FACE_PAY.
            Analytics.reportEvent(if (goToFacePayActivity) "facepay_camera_button" else "profile_facepay_camera_button")

            // Setting both flags stops live frame analysis before the snapshot is taken.
            isCameraDetectProcess = true
            isFinishCheck = true
            findViewById<ImageButton>(R.id.captureButton).visibility = View.INVISIBLE

            // если включен эффект засветки, то пауза перед снэпшотом
            var isFlashTimeoutDuration = 0L
            // A reading below 12 shows the flash overlay and delays the snapshot by 500 ms. For
            // example, a reading of 8 gives a 500 ms delay, while a reading of 40, or no reading
            // yet, gives 0 ms.
            if (currentLightQuantity != null && (currentLightQuantity ?: 0F) < 12) {
                isFlashTimeoutDuration = 500L
                findViewById<View>(R.id.cameraKitViewFlashView).visibility = View.VISIBLE
            }

            Handler(Looper.getMainLooper()).postDelayed(
                { findViewById<CameraView>(R.id.cameraKitView).takePictureSnapshot() },
                isFlashTimeoutDuration
            )
        }

        findViewById<ImageButton>(R.id.closeButton).setOnClickListener {
            finish()
        }

        // Retry returns to live mode: clearing both flags lets the frame processor analyse frames
        // again.
        findViewById<Button>(R.id.retryButton).setOnClickListener {
            setVisibleSendProcess(false)
            findViewById<Button>(R.id.retryButton).visibility = View.GONE
            isCameraDetectProcess = false
            isFinishCheck = false
        }
    }

    /**
     * Retrofit delivers both callbacks on the main thread, so the views are updated directly.
     */
    private fun sendPhoto(imageBase64: String) {
        // Отправка фото на сервер
        val faceInfo = FacePayUpdateData(
            photo = imageBase64
        )

        (applicationContext as MGPApplication).defaultRequestService.setFacePayInfo(faceInfo).enqueue(object: retrofit2.Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (response.isSuccessful) {
                    // In the GO_TO_FACE_PAY flow, FacePayActivity.checkUserData runs first, and
                    // this screen finishes from either of its two callbacks.
                    if (goToFacePayActivity) {
                        FacePayActivity.checkUserData(this@FacePayScanPhotoActivity,
                            { finish() },
                            { finish() },
                            true
                        )
                    } else {
                        finish()
                    }
                } else {
                    // Server errors pass the error body text to the notification, while a network
                    // failure below passes none. Leaving the loading view shows the capture button
                    // again, but isFinishCheck stays true, so live analysis remains off until a
                    // new capture or retry.
                    CommonUtils.serverErrorNotification(this@FacePayScanPhotoActivity, response.errorBody()?.string())
                    setVisibleSendProcess(false)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                CommonUtils.serverErrorNotification(this@FacePayScanPhotoActivity, null)
                setVisibleSendProcess(false)
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The parameter shadows the field of the same name, so the caller sets the mode: false for
     * live frames, and the field's value for the snapshot.
     */
    internal fun detectFaces(bitmap: Bitmap, isFinishCheck: Boolean = false) {
        // The bitmap is analysed as it is, with no extra rotation.
        val image = InputImage.fromBitmap(bitmap, 0)

        // The Task listeners run on the main thread, where they update the views.
        faceDetection.process(image)
            .addOnSuccessListener { faces ->
                for (face in faces) {
                    // Each face is judged in turn, so when there are several faces the status left
                    // on screen is that of the last one. Y is head yaw and Z is head roll, both in
                    // degrees.
                    val rotY = face.headEulerAngleY
                    val rotZ = face.headEulerAngleZ

                    val rightEyeOpenProbability = face.rightEyeOpenProbability
                    val leftEyeOpenProbability = face.leftEyeOpenProbability


                    // A turned or tilted head fails first. A yaw of -14 gives 14 > 12 and fails; a
                    // yaw of 5 with a roll of 9 passes this step.
                    if (abs(rotY) > 12 || abs(rotZ) > 10) {
                        setVisibilityCaptureButton(
                            false,
                            R.string.face_pay_camera_see_in,
                            R.drawable.facepay_status_bg_error,
                            isFinishCheck
                        )

                    } else if ((leftEyeOpenProbability != null && (leftEyeOpenProbability * 100).toInt() < 70) ||
                        (rightEyeOpenProbability != null && (rightEyeOpenProbability * 100).toInt() < 70)
                    ) {
                        // Reached when either eye's probability, scaled to a whole percent, is
                        // below 70; for example, 0.65 gives 65 and fails. A null probability is
                        // not treated as a closed eye.
                        setVisibilityCaptureButton(
                            false,
                            R.string.face_pay_camera_open_eyes,
                            R.drawable.facepay_status_bg_error,
                            isFinishCheck
                        )
                    } else if (isFinishCheck) {
                        // проверка завершена и выходит что все ок
                        val base64 = ImageHelper().convertBitmapToBase64(bitmap)
                        // Only reached in the final check, so an upload happens only after the
                        // capture button has been pressed.
                        sendPhoto(base64)
                    } else {
                        // In live mode, a passing face enables the capture button.
                        setVisibilityCaptureButton(
                            true,
                            R.string.face_pay_camera_success,
                            R.drawable.facepay_status_bg_success,
                            isFinishCheck
                        )
                    }

                }

                // No face at all, and a detector failure below, both show the same find-face
                // prompt.
                if (faces.size == 0) {
                    setVisibilityCaptureButton(
                        false,
                        R.string.face_pay_camera_find_face,
                        R.drawable.facepay_status_bg_error,
                        isFinishCheck
                    )
                }
            }
            .addOnFailureListener { e ->
                setVisibilityCaptureButton(
                    false,
                    R.string.face_pay_camera_find_face,
                    R.drawable.facepay_status_bg_error,
                    isFinishCheck
                )
            }
    }

    /**
     * Also decides when the frame gate reopens, and in final-check mode switches the screen to the
     * retry state.
     */
    private fun setVisibilityCaptureButton(visibility: Boolean, statusStringId: Int, backgroundId: Int, isFinishCheck: Boolean) {
        // The button stays hidden while a photo is being sent, even for a passing face.
        findViewById<ImageButton>(R.id.captureButton).visibility = if (visibility && !isSendPhotoProcess) View.VISIBLE else View.INVISIBLE
        findViewById<TextView>(R.id.status).text = getString(statusStringId)
        findViewById<TextView>(R.id.status).background = ContextCompat.getDrawable(this, backgroundId)

        // After a passing face, the gate reopens only after 500 ms, which slows analysis and keeps
        // the button usable. Any earlier pending reset is removed first, so at most one reset is
        // pending. Failing results reopen the gate at once so the next frame is checked.
        if (visibility && !isSendPhotoProcess) {
            captureHandler.removeCallbacksAndMessages(null)
            captureHandler.postDelayed({
                isCameraDetectProcess = false
            }, 500)
        } else {
            isCameraDetectProcess = false
        }

        // A failed final check hides the loading view and offers retry and close. isFinishCheck
        // stays true, so frames are not analysed until retry.
        if (isFinishCheck) {
            findViewById<TextView>(R.id.status).visibility = View.VISIBLE
            findViewById<Button>(R.id.retryButton).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.closeButton).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.processLayout).visibility = View.GONE
        }
    }

    /**
     * Switches between the camera view and the loading view that shows the captured photo, and
     * records the state in isSendPhotoProcess.
     */
    internal fun setVisibleSendProcess(visibility: Boolean) {
        isSendPhotoProcess = visibility

        // прячем визуальные задделы камеры
        findViewById<PictureCircleOverlayView>(R.id.circleOverlayView).visibility = if (visibility) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.status).visibility = if (visibility) View.GONE else View.VISIBLE
        findViewById<ImageButton>(R.id.captureButton).visibility = if (visibility) View.GONE else View.VISIBLE
        findViewById<ImageButton>(R.id.closeButton).visibility = if (visibility) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.captureText).visibility = if (visibility) View.GONE else View.VISIBLE

        // прячем / показываем анимацию загрузки
        findViewById<LinearLayout>(R.id.processLayout).visibility = if (visibility) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.processContainer).visibility = if (visibility) View.VISIBLE else View.GONE

        // Leaving the loading view reopens the frame gate, clears the shown photo and resets the
        // text to the first step, so a later capture starts from the same state.
        if (!visibility) {
            isCameraDetectProcess = false
            findViewById<ImageView>(R.id.capturedImage).setImageBitmap(null)
            findViewById<TextView>(R.id.processText).text = getString(R.string.face_pay_camera_process_one)
        }
    }

    companion object {
        /**
         * Request code for the camera permission request made on the caller activity.
         */
        const val REQUEST_CAMERA_RESULT_FACE_PAY = 999111
        private const val GO_TO_FACE_PAY = "GO_TO_FACE_PAY"

        /**
         * Opens the screen only when camera permission is granted. Otherwise the caller, which
         * must be an Activity, requests the permission, and this call does not open the screen.
         * When goToFacePayActivity is true, the calling activity is finished before the new one
         * starts.
         */
        @JvmStatic
        fun startActivity (context: Context, goToFacePayActivity: Boolean = false) {
            val openActivity = {
                val intent = Intent(context, FacePayScanPhotoActivity::class.java)
                intent.putExtra(GO_TO_FACE_PAY, goToFacePayActivity)

                if (goToFacePayActivity) {
                    (context as? Activity)?.finish()
                }

                context.startActivity(intent)
            }

            // Below API 23, permissions are granted at install time, so no runtime check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val check = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                if (check == PackageManager.PERMISSION_GRANTED) {
                    openActivity()
                } else {
                    (context as Activity).requestPermissions(arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_RESULT_FACE_PAY)
                }
            } else {
                openActivity()
            }
        }
    }
}
