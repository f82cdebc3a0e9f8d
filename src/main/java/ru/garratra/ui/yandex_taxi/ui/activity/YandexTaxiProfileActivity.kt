/*
 * Shows the Yandex taxi profile screens through a navigation host. Its DI module imports the
 * activity-scoped helpers. Callers start it with a flag that says whether it opens only to enable
 * the service, and shouldOpenProfile reads that flag back. On every resume it checks for a stored
 * Yandex token, so losing the token while away closes the screen.
 */
package ru.garratra.ui.yandex_taxi.ui.activity

import android.content.Context
import android.content.Intent

import kotlinx.collections.immutable.persistentSetOf

import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.di.activityScopedHelpersModule
import ru.garratra.ui.auth.yandex.AuthYandexActivity

import javax.annotation.CheckReturnValue

/**
 * Activity for Yandex.Taxi functionality
 */
class YandexTaxiProfileActivity : BaseActivity(
    layoutRes = R.layout.activity_yandex_taxi_profile,
    screenName = "yTaxiProfile",
    navHostFragmentId = R.id.yandex_taxi_profile___navigation_host_fragment,
    diModule = {
        import(activityScopedHelpersModule)
    }
) {
    // Only the profile main destination counts as top-level.
    override val topLevelDestinationIds = persistentSetOf(
        R.id.yandex_taxi_profile_main_id,
    )

    override val defaultCustomToolbar = object : HasCustomToolbar {

        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
            HasCustomToolbar.CustomToolbar.None
    }

    // True only when the extra is present and false. A missing extra or a missing extras bundle
    // yields null, which is not equal to false, so the profile is not opened.
    fun shouldOpenProfile(): Boolean =
        intent.extras?.getBoolean(ONLY_ENABLE_SERVICE) == false

    // close when the Yandex token is gone
    override fun onResume() {
        super.onResume()
        // The elvis operator runs finish only when getYandexToken returns null.
        AuthYandexActivity.getYandexToken(this) ?: finish()
    }

    companion object {

        private const val ONLY_ENABLE_SERVICE = "ONLY_ENABLE_SERVICE"

        @JvmStatic
        fun startActivity(context: Context, startForOnlyEnableService: Boolean) {
            // The flag is always put into the intent, so shouldOpenProfile sees a real value when
            // launched from here.
            Intent(context, YandexTaxiProfileActivity::class.java).also {
                it.putExtra(ONLY_ENABLE_SERVICE, startForOnlyEnableService)
                context.startActivity(it)
            }
        }
    }
}
