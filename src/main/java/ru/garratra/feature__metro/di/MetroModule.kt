/*
 * Declares the Kodein module that wires the metro feature together. The repository is a singleton
 * built from the metro API and the metro preferences manager, which are also bound here, plus
 * shared services such as settings, accounts and analytics that must come from other modules in
 * the same container. Each view model is a provider, so every lookup builds a fresh instance.
 * Those instances share the one repository, except the transfers view model, which needs only a
 * display format. Kodein resolves bindings lazily, so the order of declarations here does not
 * matter.
 */
package ru.garratra.feature__metro.di

import android.content.Context
import android.content.SharedPreferences

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core_data.api.di.ApiSerializationTag
import ru.garratra.feature__metro.api.MetroApi
import ru.garratra.feature__metro.api.MetroMockApi
import ru.garratra.feature__metro.core.preferences.MetroSharedPreferencesManager
import ru.garratra.feature__metro.data.repository.MetroRepository
import ru.garratra.feature__metro.data.repository.MetroRepositoryImpl
import ru.garratra.feature__metro.ui.map.MetroMapViewModel
import ru.garratra.feature__metro.ui.route.MetroRouteViewModel
import ru.garratra.feature__metro.ui.search.MetroSearchViewModel
import ru.garratra.feature__metro.ui.stop_details.MetroStopDetailsInfoViewModel
import ru.garratra.feature__metro.ui.stop_details.MetroStopDetailsTransfersViewModel
import ru.garratra.serialization.SerializationProvider

public val metroModule: DI.Module = DI.Module(name = "METRO") {
    // Built on first request and then reused, so every view model below that takes a
    // MetroRepository gets the same repository.
    bind<MetroRepository>() with singleton {
        MetroRepositoryImpl(
                instance<Context>(),
                instance<MetroApi>(),
                instance<MetroSharedPreferencesManager>(),
                instance<SerializationProvider>(tag = ApiSerializationTag),
                instance<AccountManager>(),
                instance<SettingsManager>(),
                instance<AnalyticManager>(),
                instance<ApplicationRepository>())
    }
    // Because this is a singleton, the environment is checked only once, when the API is first
    // created; changing it later does not swap the API in this container.
    bind<MetroApi>() with singleton {
        // The mock environment uses a local stub instead of the network API
        val api: MetroApi = if (instance<SettingsManager>().environment == Environment.Mock)
            MetroMockApi()
        else
            instance<Retrofit>().create(MetroApi::class.java)
        api
    }
    // View models are bound with their class name as tag
    bind<MetroMapViewModel>(tag = "MetroMapViewModel") with provider {
        MetroMapViewModel(instance<MetroRepository>(), instance<AnalyticManager>())
    }
    bind<MetroSearchViewModel>(tag = "MetroSearchViewModel") with provider {
        MetroSearchViewModel(instance<MetroRepository>())
    }
    bind<MetroStopDetailsInfoViewModel>(tag = "MetroStopDetailsInfoViewModel") with provider {
        MetroStopDetailsInfoViewModel(instance<MetroRepository>())
    }
    bind<MetroRouteViewModel>(tag = "MetroRouteViewModel") with provider {
        MetroRouteViewModel(instance<MetroRepository>())
    }
    bind<MetroStopDetailsTransfersViewModel>(tag = "MetroStopDetailsTransfersViewModel") with provider {
        MetroStopDetailsTransfersViewModel(instance<DisplayFormat>())
    }
    // Takes the same tagged serializer as the repository.
    bind<MetroSharedPreferencesManager>() with singleton {
        MetroSharedPreferencesManager(
                instance<SharedPreferences>(),
                instance<SerializationProvider>(tag = ApiSerializationTag))
    }
}
