/*
 * Screen for ending a rent. It is opened for result with a scooter id and a flag for the unlock
 * section. A photo button checks camera permission, requests it if needed, and then opens the
 * camera screen. An optional unlock button asks the repository to unlock the scooter. When a
 * result arrives with END_RENT_ACTIVITY_REQUEST_CODE and RESULT_OK, the screen returns RESULT_OK
 * to its caller and closes.
 */
package ru.garratra.ui.universal_scooter.scooter_card.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.databinding.ActivityScooterEndRentBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.universal_scooter.scooter_card.data.repository.UniversalScooterCardRepository

/**
 * Активность для завершения аренды.
 */
class UniversalScooterEndRentActivity : BaseActivity() {

	/**
	 * Set in onCreate before any click listener is attached, so the listeners can use it.
	 */
	private lateinit var binding: ActivityScooterEndRentBinding

	/**
	 * Репозиторий самокатов.
	 */
	private val _universalScooterCardRepository: UniversalScooterCardRepository by instance()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		binding = ActivityScooterEndRentBinding.inflate(layoutInflater)
		setContentView(binding.root)

		// Null when the caller did not pass an id; the unlock button then does nothing.
		val extraId = intent.getStringExtra(ARG_SCOOTER_ID)
		// Defaults to false, so the unlock section stays hidden when the flag is missing.
		val hasLockButton = intent.getBooleanExtra(ARG_HAS_LOCK_BUTTON, false)

		// The photo button goes through the permission check, not straight to the camera.
		binding.buttonMakePhoto.setOnClickListener { checkPermissions() }
		binding.buttonClose.setOnClickListener { finish() }

		binding.openLockButton.setOnClickListener {
			// The unlock call runs on the single background scheduler and is observed on the main
			// thread; both the success and error handlers are empty, so the screen does not change
			// either way.
			extraId?.let { scooterId ->
				_universalScooterCardRepository.unlockScooter(scooterId)
					.subscribeOn(Schedulers.single())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribeBy(onError = { }, onSuccess = { })
			}
		}

		// GONE also removes the section from the layout, not only from view.
		binding.layoutOpenLock.visibility = if (hasLockButton) {
			View.VISIBLE
		} else {
			View.GONE
		}
	}

	/**
	 * Any other request code, or a result other than RESULT_OK, leaves this screen open.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Передаём успешный результат вызывающей активности и закрываемся
		if (requestCode == END_RENT_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK)
			finish()
		}
	}

	/**
	 * Проверка разрешения камеры
	 */
	private fun checkPermissions() {
		// On the first ask and after an earlier denial, the camera permission is requested. When
		// the permission is disabled, a custom dialog is shown. When it is granted, the camera
		// opens at once.
		PermissionsUtils.checkPermission(this, Manifest.permission.CAMERA, object : PermissionsUtils.PermissionAskListener {
			override fun onPermissionAsk() = requestCameraPermission()
			override fun onPermissionPreviouslyDenied() = requestCameraPermission()
			override fun onPermissionDisabled() = PermissionsUtils.showCustomPermissionDialog(this@UniversalScooterEndRentActivity)
			override fun onPermissionGranted() = startCameraActivity()
		})
	}

	/**
	 * Запрос разрешения камеры
	 */
	private fun requestCameraPermission() {
		// The request code 35 must match the check in onRequestPermissionsResult.
		ActivityCompat.requestPermissions(
			this@UniversalScooterEndRentActivity,
			arrayOf(Manifest.permission.CAMERA),
			35
		)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		// A denial with code 35 does nothing, so the user must tap again. Empty grantResults, as
		// after an interrupted request, counts as not granted. Other codes go to the superclass.
		if (requestCode == 35) {
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) startCameraActivity()
		} else super.onRequestPermissionsResult(requestCode,permissions,grantResults)
	}

	private fun startCameraActivity(){
		UniversalScooterCameraActivity.startActivity(this)
	}

	companion object{
		private const val ARG_SCOOTER_ID = "SCOOTER_ID"

		private const val ARG_HAS_LOCK_BUTTON = "HAS_LOCK_BUTTON"

		/**
		 * Public, so code outside this class can use the value matched in onActivityResult.
		 */
		const val END_RENT_ACTIVITY_REQUEST_CODE = 20943

		@JvmStatic
		fun startActivity(activity: Activity, scooterId: String, hasLockButton: Boolean) =
			activity.startActivityForResult(Intent(activity, UniversalScooterEndRentActivity::class.java).apply {
				putExtra(ARG_SCOOTER_ID, scooterId)
				putExtra(ARG_HAS_LOCK_BUTTON, hasLockButton)
			}, ActivityRequestHandler.RC_UNIVERSAL_SCOOTER_END_SESSION)
	}
}
