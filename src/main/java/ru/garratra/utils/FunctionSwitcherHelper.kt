/*
 * Holds a process-wide copy of feature flags loaded from FunctionsDao and answers yes/no questions
 * about them. init must run first; until then functionData is a default Functions instance and
 * every getter reads those defaults. Most getters read only that cached copy, so database changes
 * are missed until init runs again. isScooterVisibleOnMap is the exception: it queries the DAO
 * directly. checkLanguage checks the saved locale against the enabled list; if the locale is
 * missing from it, checkLanguage rewrites the preference and ends the process.
 */
package ru.garratra.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.preference.PreferenceManager
import java.util.Locale
import ru.garratra.base.data.model.api.Functions
import ru.garratra.base.db.FunctionsDao

@Deprecated(message = "получить глобальные флаги можно из бд 'FunctionsDao'")
object FunctionSwitcherHelper {

    /**
     * Payment checks are exact, case-sensitive string matches against these values.
     */
    private const val SOCIAL_CARD = "SocialCard"
    private const val GOOGLE_PAY = "GooglePay"

    /**
     * Kept so isScooterVisibleOnMap can re-read the database. Null until init.
     */
    private var functionsDao: FunctionsDao? = null
    /**
     * Cached snapshot. Only loadFunctionsFromDb and enableScooterForTesting replace it.
     */
    private var functionData: Functions = Functions()

    fun init(functionsDao: FunctionsDao) {
        this.functionsDao = functionsDao
        loadFunctionsFromDb()
    }

    private fun loadFunctionsFromDb() {
        // When the DAO returns null, the previous snapshot stays in place.
        functionsDao?.getAllFunctions()?.let {
            functionData = it
        }
    }

    fun checkLanguage(context: Context) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // Falls back to the device locale string when no "locale" preference is stored. "ru" is
        // used only when getString still yields null.
        val userLang = sharedPreferences.getString("locale", Utils.getLocaleString(context)) ?: "ru"
        val userLocale = Locale(userLang)
        // The Locale constructor lowercases the language, so a stored "RU" compares as "ru".
        val userLanguage = userLocale.language
        val enabledLocales = functionData.enabledLocales

        // Example: saved "en" with enabled ["ru"] stores "ru" and restarts. An empty enabled list
        // makes first() throw NoSuchElementException.
        if (!enabledLocales.contains(userLanguage)) {
            with(sharedPreferences.edit()) {
                putString("locale", functionData.enabledLocales.first())
                apply()
            }
            // Does not return normally, because restartApplication ends the process.
            restartApplication(context)
        }
    }

    private fun restartApplication(context: Context) {
        val packageManager: PackageManager = context.packageManager
        val intent: Intent? = packageManager.getLaunchIntentForPackage(context.packageName)
        val componentName: ComponentName? = intent?.component
        // Builds an intent for the launcher activity that clears the existing task and starts it
        // fresh.
        val restartIntent: Intent = Intent.makeRestartActivityTask(componentName)
        context.startActivity(restartIntent)
        // Ends the process after the start request, so no in-memory state, functionData included,
        // carries over into the relaunched app.
        Runtime.getRuntime().exit(0)
    }

    /**
     * Comparing with true maps a missing flag to false, so absent data means unavailable.
     */
    fun isUrentRentAvailable(): Boolean = functionData.urentRentIsAvailable == true
    fun isFacePayAvailable(): Boolean = functionData.facePayIsAvailable == true
    fun isSberTroikaEnabled(): Boolean = functionData.topUpTroikaThroughSberOnline == true

    fun getVelobikeFunctions() = functionData.velobike
    fun getScooterFunctions(): Functions.Scooter? = functionData.scooter

    fun isScooterVisibleOnMap(): Boolean {
        // Reads the DAO fresh. Falls back to the cached snapshot when there is no DAO or it has no
        // scooter entry.
        val data = (functionsDao?.getAllFunctions())?.scooter ?: getScooterFunctions()
        // winterTime wins over showOnMap. If there is no scooter data at all, scooters are shown.
        if (data?.winterTime == true) return false
        return data?.showOnMap ?: true
    }
    /**
     * Replaces the cached scooter entry with positional values. isScooterVisibleOnMap may still
     * ignore this, since it reads the DAO first.
     */
    fun enableScooterForTesting() {
        functionData = functionData.copy(
            scooter = Functions.Scooter(true, false, true)
        )
    }

    fun getWaterTransport() = functionData.water

    /**
     * A null at any step of the property chain yields false.
     */
    fun isMicrotransitEnableGooglePay(): Boolean {
        val paymentMethods = functionData.microtransit?.enabledPaymentMethods
        return paymentMethods?.contains(GOOGLE_PAY) ?: false
    }
    fun isMicrotransitEnableSocialCard(): Boolean {
        val paymentMethods = functionData.microtransit?.enabledPaymentMethods
        return paymentMethods?.contains(SOCIAL_CARD) ?: false
    }
    fun isSitymobilEnableGooglePay(): Boolean {
        val paymentMethods = functionData.taxi?.citymobil?.enabledPaymentMethods
        return paymentMethods?.contains(GOOGLE_PAY) ?: false
    }
    fun isParkingEnableGooglePay(): Boolean {
        val paymentMethods = functionData.parking?.enabledPaymentMethods
        return paymentMethods?.contains(GOOGLE_PAY) ?: false
    }
    fun isUrentEnableGooglePay(): Boolean {
        val paymentMethods = functionData.scooter?.urent?.enabledPaymentMethods
        return paymentMethods?.contains(GOOGLE_PAY) ?: false
    }
    fun isVelobikeEnableGooglePay(): Boolean {
        val paymentMethods = functionData.velobike?.enabledPaymentMethods
        return paymentMethods?.contains(GOOGLE_PAY) ?: false
    }

    /**
     * Defaults differ between flags. A missing parking, traffic blocking or carsharing entry
     * counts as enabled. Missing parking payment, traffic congestion, FAQ and chat bot entries
     * count as disabled.
     */
    fun isParkingEnabled() = functionData.parking?.enabled ?: true
    fun isParkingPaymentEnabled() = functionData.parking?.paymentEnabled ?: false
    fun isTrafficBlockingEnabled() = functionData.trafficBlocking?.enabled ?: true
    fun isTrafficCongestionEnabled() = functionData.trafficCongestion?.enabled ?: false

    /**
     * This is the same list checkLanguage validates the saved locale against.
     */
    fun getLanguageFunctions(): List<String> = functionData.enabledLocales
    fun getEnabledAuthMethods(): List<String>? = functionData.auth?.enabledMethods

    fun isWaterTransportVisible(): Boolean = functionData.water?.showOnMap == true

    fun isFAQVisible(): Boolean = functionData.faq?.enabled ?: false
    fun isChatBotVisible(): Boolean = functionData.chatBot?.enabled ?: false

    fun isCarsharingEnabled(): Boolean = functionData.carsharing?.enabled ?: true
}
