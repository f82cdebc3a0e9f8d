/*
 * Hosts the app settings screen, where each switch stores a Boolean in the default shared
 * preferences and some also call outside services. onCreate inflates the layout and wires the
 * listeners once. onStart runs each time the screen becomes visible and re-syncs the push switch
 * with the system notification state and the stored push token. Calendar access is asked through
 * CalendarPermissionUtils, and the system answer comes back in onRequestPermissionsResult under
 * PERMISSIONS_CODE. setCalendarSwitcher is the one place that moves the calendar switch and its
 * stored flag together.
 */
package ru.garratra.ui.settings

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import org.kodein.di.instance
import pw.eldelio.eve.mgp_lib.integration.Bridge
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.router.Router
import ru.garratra.base.utils.permission.CalendarPermissionUtils
import ru.garratra.databinding.ActivitySettingsBinding
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.AuthUtils
import ru.garratra.core__android.removeLinksUnderline
import ru.garratra.utils.Utils

class SettingsActivity : BaseActivity() {

	private lateinit var preferences: SharedPreferences
	private lateinit var binding: ActivitySettingsBinding
	private val _router: Router by instance()

	/**
	 * Created on first use, so the Activity and the injected router exist by then;
	 * PERMISSIONS_CODE is the request code that onRequestPermissionsResult matches.
	 */
	private val calendarPermissionUtils by lazy { CalendarPermissionUtils(this, _router, false, PERMISSIONS_CODE) }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivitySettingsBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setDefaultToolbar(R.string.settings)

		preferences = PreferenceManager.getDefaultSharedPreferences(this)

		initListeners()

	}

	/**
	 * Runs on every return to the screen, including after the system notification settings opened
	 * from the push switch, so the switch shows the current state.
	 */
	override fun onStart() {
		super.onStart()
		checkNotificationPermission()
	}

	private fun initListeners() {

		binding.about.setOnClickListener { startActivity(Intent(this, AboutAppActivity::class.java)) }

		binding.agreement.setOnClickListener { startActivity(Intent(this, LicenseAgreementActivity::class.java)) }

		binding.privacyPolicy.setOnClickListener {
			WebViewActivity.newInstance(
					this,
					getString(R.string.settings_privacy_policy),
					"https://docs.cityapp.example/policy",
					R.drawable.ic_arrow_black
			)
		}

		binding.chooseLanguage.setOnClickListener { startActivity(Intent(this, ChooseLanguageActivity::class.java)) }

		// Stores the user's choice first. If it was turned on while system notifications are off,
		// the system settings screen opens; otherwise checkNotificationPermission sets the switch
		// and adds or removes the push token.
		binding.switchPushNotif.setOnCheckedChangeListener { _, isActive ->
			preferences.edit().putBoolean(SHOW_PUSHES, isActive).apply()
			if (isActive && !NotificationManagerCompat.from(this).areNotificationsEnabled()) openNotificationSettings()
			else checkNotificationPermission()
		}

		binding.lowFloorSwitch.isChecked = getRequestPref(LOW_FLOOR, false)
		// One switch drives two stored keys. The result intent carries both values so the calling
		// screen can apply them.
		binding.lowFloorSwitch.setOnCheckedChangeListener { _, isChecked ->
			setRequestPref(LOW_FLOOR, isChecked)
			setRequestPref(LOW_FLOOR_CULTURE, isChecked)
			val intent = Intent()
			intent.putExtra(LOW_FLOOR, binding.lowFloorSwitch.isChecked)
			intent.putExtra(LOW_FLOOR_CULTURE, binding.lowFloorSwitch.isChecked)
			setResult(Activity.RESULT_OK, intent)
		}

		var calendarPrefIsChecked = getRequestPref(PREF_CALENDAR, true)
		// Shown on only if the stored flag is true and permission is granted now. For example,
		// flag true with permission revoked shows it off.
		binding.calendarAccess.isChecked = if (calendarPrefIsChecked) calendarPermissionUtils.isGranted() else false
		binding.calendarAccess.setOnCheckedChangeListener { _, isActive ->
			if (isActive) {
				// When a rationale dialog appears the switch goes off at once; the callback's
				// answer then sets both switch and flag.
				calendarPermissionUtils.requestCalendarPermission(onRationaleDialogShow = {
					setCalendarSwitcher(false)
				}, callback = { agreement ->
					setCalendarSwitcher(agreement)
				})
			} else {
				setCalendarSwitcher(false)
			}
		}

		// The accessibility row is visible only when the locale string is "ru".
		binding.accessibilityModeLayout.visibility = if (Utils.getLocaleString(this) == "ru") View.VISIBLE else View.GONE
		binding.accessibilityModeSwitch.isChecked = getRequestPref(PREF_ACCESSIBILITY,false)
		binding.accessibilityModeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
			setRequestPref(PREF_ACCESSIBILITY, isChecked)
			if (isChecked){
				// Only turning the mode on triggers a restart through Bridge; turning it off just
				// stores the flag.
				Bridge.getInstance().restart_in_accessibility_mode()
			}
		}

		binding.scheduleLinkTv.removeLinksUnderline()
		binding.scheduleLinkTv.movementMethod = LinkMovementMethod.getInstance()
	}

	private fun setCalendarSwitcher(isActive: Boolean) {
		binding.calendarAccess.isChecked = isActive
		setRequestPref(PREF_CALENDAR, isActive)
	}

	/**
	 * Возвращает значение настройки переданой в параметрe prefStr
	 */
	private fun getRequestPref(prefStr: String, defValue: Boolean): Boolean {
		// Reads the same default preferences file as the preferences field.
		val prefs = PreferenceManager.getDefaultSharedPreferences(this)
		return prefs.getBoolean(prefStr, defValue)
	}

	/**
	 * Устанавливает значение настройки переданое в параметре value под название переданое в parameterName
	 */
	private fun setRequestPref(parameterName: String, value: Boolean) {
		val prefs = PreferenceManager.getDefaultSharedPreferences(this)
		val editor = prefs.edit()
		editor.putBoolean(parameterName, value)
		editor.apply()
	}


	private fun checkNotificationPermission() {
		val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
		// True only when system notifications are enabled and SHOW_PUSHES is not stored as false;
		// a missing key counts as true.
		var hasPermission = if (notificationsEnabled) preferences.getBoolean(SHOW_PUSHES, true) else false
		val pushToken = AuthUtils.getPushToken(this)
		// A token is recreated when pushes are wanted but none exists, and deleted when pushes are
		// off but one exists; in the other cases nothing changes.
		when {
			hasPermission && pushToken.isNullOrBlank() ->
				AuthUtils.recreatePushToken(application as MGPApplication)
			!hasPermission && !pushToken.isNullOrBlank() ->
				AuthUtils.deleteInstanceId(application as MGPApplication, preferences)
		}
		binding.switchPushNotif.isChecked = hasPermission
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Only the calendar request's code is handled, and only the first result is checked; an
		// empty result counts as a denial.
		if (requestCode == PERMISSIONS_CODE) {
			if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Analytics.reportEvent("calendar_request_accepted")
				setCalendarSwitcher(true)
			} else {
				setCalendarSwitcher(false)
			}
		}
	}

	private fun openNotificationSettings() {
		// Opens the system notification settings page for this app's package.
		val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
		intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
		startActivity(intent)
	}

	/**
	 * The toolbar's up arrow acts the same as the back button.
	 */
	override fun onSupportNavigateUp(): Boolean {
		onBackPressed()
		return true
	}

	companion object {
		const val LOW_FLOOR = "pref_low_floor"
		const val LOW_FLOOR_CULTURE = "pref_object_culture_for_disabled_selected"
		const val SHOW_PUSHES = "prefs_show_pushes"
		const val PREF_CALENDAR = "pref_calendar_available"
		const val PREF_ACCESSIBILITY = "pref_accessibility"
		/**
		 * Request code shared by calendarPermissionUtils and onRequestPermissionsResult.
		 */
		const val PERMISSIONS_CODE = 444
	}
}
