/*
 * Fetches UI, rent, scooter-reserve and locale services from the Kodein container for callers that
 * only hold an Activity or Context. Each getter makes a fresh LateInitDI, points its baseDI at the
 * container of the activity or of the MGPApplication, then binds a delegated local with
 * on(...).instance(). Kodein delegates resolve lazily, so the lookup happens when the local is
 * read for the return. No state is kept between calls.
 */
package ru.garratra.utils.dihelpers

import android.app.Activity
import android.content.Context

import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.utils.ScooterReserveHelper

object DiDependencyResolver {

    /**
     * Uses the activity as the Kodein context, so a binding scoped to activities yields the
     * instance for this activity.
     */
    fun getUiManager(activity: Activity): UiManager {
        val di = LateInitDI()
        // The app BaseActivity is checked first. An activity of neither BaseActivity class fails
        // the cast in the else branch with ClassCastException before any lookup.
        val component = if (activity is BaseActivity) {
            di.baseDI = activity.di
            val _uiManager: UiManager by di.baseDI.on(activity).instance()
            _uiManager
        } else {
            // Any activity that is not the app's BaseActivity is expected to be the core one
            di.baseDI = (activity as ru.garratra.base.core.base.BaseActivity).di
            val _uiManager: UiManager by di.baseDI.on(activity).instance()
            _uiManager
        }
        return component
    }

    /**
     * Uses the same two-branch resolution as getUiManager, here for ActiveRentProvider.
     */
    fun getActiveRentProvider(activity: Activity): ActiveRentProvider {
        val di = LateInitDI()
        val component = if (activity is BaseActivity) {
            di.baseDI = activity.di
            val _activeRentProvider: ActiveRentProvider by di.baseDI.on(activity).instance()
            _activeRentProvider
        } else {
            di.baseDI = (activity as ru.garratra.base.core.base.BaseActivity).di
            val _activeRentProvider: ActiveRentProvider by di.baseDI.on(activity).instance()
            _activeRentProvider
        }
        return component
    }

    /**
     * Resolves in the application container with the application as context, so any Context works
     * if its applicationContext is MGPApplication. Otherwise the cast throws.
     */
    fun getActiveRentProvider(context: Context): ActiveRentProvider {
        val di = LateInitDI()
        di.baseDI = (context.applicationContext as MGPApplication).di
        val _activeRentProvider: ActiveRentProvider by di.baseDI.on(context.applicationContext as MGPApplication).instance()
        return _activeRentProvider
    }

    fun getScooterReserveHelper(context: Context): ScooterReserveHelper {
        val di = LateInitDI()
        di.baseDI = (context.applicationContext as MGPApplication).di
        // Reading this delegated value on return is what performs the container lookup.
        val _scooterReseverHelper: ScooterReserveHelper by di.baseDI.on(context.applicationContext as MGPApplication).instance()
        return _scooterReseverHelper
    }

    /**
     * Returns the LocaleSettings binding nested in SettingsManager, resolved the same way as the
     * other Context-based getters.
     */
    fun getLocaleSettings(context: Context): SettingsManager.LocaleSettings {
        val di = LateInitDI()
        di.baseDI = (context.applicationContext as MGPApplication).di
        val _localeSettings: SettingsManager.LocaleSettings by di.baseDI.on(context.applicationContext as MGPApplication).instance()
        return _localeSettings
    }

}
