/*
 * Implements the app settings on two preference stores. Guest credentials, the push token, the
 * analytics switch and the environment live in the first store; locale, first-launch and
 * accessibility live in the default store. Values are read on every access and written with
 * apply(). The environment drives which URLs are returned. Locale choices go through a nested
 * class that writes the shared "locale" key and publishes the resulting Locale to observers.
 */
package ru.garratra.core

import android.content.Context
import android.content.SharedPreferences

import java.util.Locale

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn

import ru.garratra.R
import ru.garratra.base.core.locale.LanguageCode
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.model.AppLocale
import ru.garratra.utils.Utils

class SettingsPreferenceManager(
	private val _context: Context,
	private val _sharedPreferences: SharedPreferences,
	private val _defaultSharedPreferences: SharedPreferences,
) : SettingsManager {

	companion object {
		private const val DISABLE_ANALYTICS = "DISABLE_ANALYTICS"
		private const val PREF_ACCESSIBILITY = "pref_accessibility"
		private const val FIRST_SHOW = "first_show"
		private const val PREF_GUEST_TOKEN = "PREF_GUEST_TOKEN"
		private const val PREF_GUEST_ID = "PREF_GUEST_ID"
		private const val PUSH_TOKEN = "push_token"
	}

	/**
	 * Writes the same "locale" key as localeSettings, but this setter emits nothing on that
	 * class's flow. Locale(it).language normalises the stored code, e.g. "EN" reads back as "en".
	 */
	override var locale: String
		get() = _defaultSharedPreferences.getString("locale", null)?.let { Locale(it) }?.language
			?: Utils.getLocaleString(_context)
		set(value) {
			val editor = _defaultSharedPreferences.edit()
			editor.putString("locale", value)
			editor.apply()
		}

	override val isNeedTransliteration: Boolean
		get() = locale != "ru"

	override val baseUrl
		get() = when (environment) {
			Environment.Stage -> _context.getString(R.string.dev_test_url)
			Environment.Test -> _context.getString(R.string.stable_test_url)
			Environment.Test2 -> _context.getString(R.string.test_2_url)
			Environment.Test3 -> _context.getString(R.string.test_3_url)
			// Mock targets the production base URL, and only isMockEnvironment tells it apart.
			Environment.Mock, Environment.Production -> _context.getString(R.string.base_url)
		}

	override val isMockEnvironment: Boolean
		get() = environment == Environment.Mock

	override val pushToken: String?
		get() = _sharedPreferences.getString(PUSH_TOKEN, null)

	override fun setPushToken(value: String) {
		val editor = _sharedPreferences.edit()
		editor.putString(PUSH_TOKEN, value)
		editor.apply()
	}

	override val environment
		get() = mapEnvironment()

	override val guestToken: String?
		get() = _sharedPreferences.getString(PREF_GUEST_TOKEN, null)

	override val guestUserId: String?
		get() = _sharedPreferences.getString(PREF_GUEST_ID, null)

	override fun setGuestToken(token: String) {
		val editor = _sharedPreferences.edit()
		editor.putString(PREF_GUEST_TOKEN, token)
		editor.apply()
	}

	override fun removeGuestToken() {
		val editor = _sharedPreferences.edit()
		editor.remove(PREF_GUEST_TOKEN)
		editor.apply()
	}

	override fun setGuestUserId(id: String) {
		val editor = _sharedPreferences.edit()
		editor.putString(PREF_GUEST_ID, id)
		editor.apply()
	}

	override val mapBoxUrl
		get() = when (environment) {
			Environment.Test, Environment.Mock -> _context.getString(R.string.mapbox_url_dev)
			Environment.Test2 -> _context.getString(R.string.mapbox_url_test_2)
			// Stage and Production fall through to the else branch, which gives the same URL as
			// Test3.
			Environment.Test3 -> _context.getString(R.string.mapbox_url)
			else -> _context.getString(R.string.mapbox_url)
		}

	override var isAnalyticDisabled: Boolean
		get() = _sharedPreferences.getBoolean(DISABLE_ANALYTICS, false)
		set(value) {
			val editor = _sharedPreferences.edit()
			editor.putBoolean(DISABLE_ANALYTICS, value)
			editor.apply()
		}

	/**
	 * Created on first access and wraps the default store, the same store the locale property
	 * uses.
	 */
	override val localeSettings: SettingsManager.LocaleSettings by lazyGet { LocaleSettings(_defaultSharedPreferences) }

	override fun isFirstLaunch(): Boolean {
		// Nothing stored reads as false, so the app counts as on its first launch until
		// setFirstLaunch runs.
		val firstShow = _defaultSharedPreferences.getBoolean(FIRST_SHOW, false)
		return !firstShow
	}

	override fun setFirstLaunch() {
		val editor = _defaultSharedPreferences.edit()
		editor.putBoolean(FIRST_SHOW, true)
		editor.apply()
	}

	override var isAccessibilityModeEnabled: Boolean
		get() = _defaultSharedPreferences.getBoolean(PREF_ACCESSIBILITY, false)
		set(isEnabled) {
			val editor = _defaultSharedPreferences.edit()
			editor.putBoolean(PREF_ACCESSIBILITY, isEnabled)
			editor.apply()
		}

	private fun mapEnvironment(): Environment {
		// A missing key defaults to "prod". "beta" and any unknown value also map to Production,
		// and "dev" maps to Test, not Stage.
		return when (_sharedPreferences.getString("API_ENVIRONMENT", "prod")) {
			"dev" -> Environment.Test
			"beta" -> Environment.Production
			"test-2" -> Environment.Test2
			"test-3" -> Environment.Test3
			"stage" -> Environment.Stage
			"mock" -> Environment.Mock
			"prod" -> Environment.Production
			else -> Environment.Production
		}
	}

	private class LocaleSettings(
		private val _preferences: SharedPreferences,
	) : SettingsManager.LocaleSettings {
		/**
		 * The initial value is computed from the stored preference when the instance is built.
		 */
		private val _onOverrideFlow: MutableStateFlow<Locale> = MutableStateFlow(currentLocale)
		override val onOverrideFlow: Flow<Locale> =
			_onOverrideFlow
				.shareIn(MainScope(), SharingStarted.Eagerly, 0)

		override fun set(value: LanguageCode, notify: Boolean) {
			setInternal(value = value, notify = notify)
		}

		@CheckReturnValue
		override fun get(): LanguageCode? {
			return when {
				_preferences.contains("locale") -> {
					// A stored code that tryFindByCode does not recognise yields null, the same
					// result as having no override.
					LanguageCode.tryFindByCode(_preferences.getString("locale", null).orEmpty())
				}

				else -> {
					null
				}
			}
		}

		override fun setDefault() {
			// Removes the override, and observers are always notified.
			setInternal(value = null)
		}

		private fun setInternal(value: LanguageCode?, notify: Boolean = true) {
			val editor = _preferences.edit()
			when (value) {
				null -> {
					editor.remove("locale")
				}

				else -> {
					editor.putString("locale", value.code)
				}
			}
			// apply() updates the in-memory preferences before returning, so currentLocale
			// below already sees the new value.
			editor.apply()

			if (notify) {
				// The flow receives the resolved Locale, not the language code, so a code that
				// maps to the same supported locale emits nothing.
				_onOverrideFlow.value = currentLocale
			}
		}

		override val currentLocale: Locale get() {
			val overriddenFlag = get()
			val locale = when (overriddenFlag) {
				null -> {
					// Without an override, the device default locale is mapped through
					// findSupported.
					AppLocale.findSupported(Locale.getDefault())
				}

				else -> {
					AppLocale.findSupported(overriddenFlag)
				}
			}
			return locale.toLocale()
		}

		override fun initCurrentLocale(supported: PersistentList<LanguageCode>) {
			val actualLocale = get()
			// Example: nothing stored, device language "de", supported [en, ru]. Nothing matches,
			// so the code falls back to russian and stores it. A stored "en" that is not in
			// supported is also replaced by russian.
			var new = if (actualLocale == null) {
				supported.firstOrNull { childLang ->
					Locale(childLang.code).language == Locale.getDefault().language
				}
			} else if (actualLocale !in supported) {
				null
			} else {
				actualLocale
			}
			if (new == null) {
				new = LanguageCode.russian
			}
			if (actualLocale != new) {
				// Writes and notifies only when the result differs from what is stored.
				setInternal(new)
			}
		}

		/**
		 * Makes the same choice as initCurrentLocale but stores nothing, so it can be called
		 * without notifying observers.
		 */
		override fun getSupportedCurrentLanguage(supported: PersistentList<LanguageCode>): LanguageCode {
			val actualLocale = get()
			val new = if (actualLocale == null) {
				supported.firstOrNull { childLang ->
					Locale(childLang.code).language == Locale.getDefault().language
				}
			} else if (actualLocale !in supported) {
				null
			} else {
				actualLocale
			}
			return new ?: LanguageCode.russian
		}
	}
}
