/*
 * Declares a Kodein module named "COMMON" that wires the app's shared services: accounts,
 * analytics, preferences, the network API, the repository, time sync, locale handling and two view
 * models. Singleton bindings are built lazily on first resolution and then reused, while provider
 * bindings build a fresh object on every request. Context, Retrofit, SettingsManager and other
 * arguments are bound outside this module, so the container must also include modules that supply
 * them.
 */
package ru.garratra.base.di

import android.accounts.AbstractAccountAuthenticator
import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings

import androidx.preference.PreferenceManager

import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.google.firebase.installations.FirebaseInstallations
import com.lyft.kronos.AndroidClockFactory
import com.lyft.kronos.KronosClock

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import ru.garratra.base.api.ApplicationApi
import ru.garratra.base.api.ApplicationMockApi
import ru.garratra.base.core.account.AccountAuthenticator
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.account.AndroidAccountManager
import ru.garratra.base.core.analytics.GlobalAnalyticManager
import ru.garratra.base.core.current_time.CurrentTimeManager
import ru.garratra.base.core.current_time.KronosCurrentTimeManager
import ru.garratra.base.core.locale.LocaleOverride
import ru.garratra.base.core.locale.LocaleOverridePlugin
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.data.repository.ApplicationRepositoryImpl
import ru.garratra.base.ui.auth.AuthPhoneViewModel
import ru.garratra.base.ui.payment.ManageCardViewModel
import ru.garratra.core.BaseAccountManager
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core__android.accountManager
import ru.garratra.core__android.bundler.SerializationBundler
import ru.garratra.core__android.plugin.ActivityPlugin
import ru.garratra.utils.bundler.Bundler

val commonModule = DI.Module("COMMON") {
    bind<Bundler>() with singleton {
        SerializationBundler(
            instance(),
            "ru.garratra.base"
        )
    }
    // AccountManager and BaseAccountManager are separate singleton bindings, so resolving both
    // types yields two distinct AndroidAccountManager objects rather than one shared instance.
    bind<AccountManager>() with singleton {
        AndroidAccountManager(instance<Context>().accountManager,
                              instance(),
                              instance(),
                              instance(),
                              instance())
    }
    bind<BaseAccountManager>() with singleton {
        AndroidAccountManager(instance<Context>().accountManager,
                              instance(),
                              instance(),
                              instance(),
                              instance())
    }
    bind<AmplitudeClient>() with singleton {
        Amplitude.getInstance()
    }
    bind<AnalyticManager>() with singleton {
        GlobalAnalyticManager(instance(),
                              instance())
    }
    // A provider re-reads ANDROID_ID on each resolution, and the "ANDROID_ID" tag keeps this
    // String apart from any other String bindings, so callers must request it with that tag.
    bind<String>("ANDROID_ID") with provider {
        Settings.Secure.getString(instance<Context>().contentResolver,
                                  Settings.Secure.ANDROID_ID)
    }
    bind<AbstractAccountAuthenticator>() with singleton {
        AccountAuthenticator(instance())
    }
    bind<FirebaseInstallations>() with singleton {
        FirebaseInstallations.getInstance()
    }
    bind<SharedPreferences>() with singleton {
        PreferenceManager.getDefaultSharedPreferences(instance<Context>())
    }
    // The environment is read only once, when this singleton is first created; with
    // Environment.Mock no Retrofit instance is resolved at all, and later changes to the
    // environment do not replace the API already handed out.
    bind<ApplicationApi>() with singleton {
        when (instance<SettingsManager>().environment) {
            Environment.Mock -> ApplicationMockApi()
            else -> instance<Retrofit>().create(ApplicationApi::class.java)
        }
    }
    bind<ApplicationRepository>() with singleton {
        ApplicationRepositoryImpl(instance(),
                                  instance(),
                                  instance(),
                                  instance(),
                                  instance(),
                                  instance(),
                                  instance())
    }
    bind<KronosClock>() with singleton {
        AndroidClockFactory.createKronosClock(instance<Context>())
    }
    bind<CurrentTimeManager>() with singleton {
        KronosCurrentTimeManager(instance())
    }
    // Callers must resolve this with the "AuthPhoneViewModel" tag. Each request builds a new view
    // model, and passing the container itself lets it resolve further dependencies on its own.
    bind<AuthPhoneViewModel>("AuthPhoneViewModel") with provider {
        AuthPhoneViewModel(instance(),
                           di)
    }
    // This binding and LocaleOverride both hand out the same localeSettings object, captured when each
    // is first resolved.
    bind<SettingsManager.LocaleSettings>() with singleton {
        instance<SettingsManager>().localeSettings
    }
    // Resolving LocaleOverride returns the settings' localeSettings object, so that object must
    // implement LocaleOverride as well as LocaleSettings.
    bind<LocaleOverride>() with singleton {
        instance<SettingsManager>().localeSettings
    }
    // Each request creates a new plugin around the singleton LocaleOverride, so every plugin
    // instance reads the same locale settings.
    bind<ActivityPlugin>() with provider {
        LocaleOverridePlugin(instance())
    }
    // Resolved with the "ManageCardViewModel" tag, and each request creates a new view model.
    bind<ManageCardViewModel>("ManageCardViewModel") with provider {
        ManageCardViewModel(instance())
    }
}
