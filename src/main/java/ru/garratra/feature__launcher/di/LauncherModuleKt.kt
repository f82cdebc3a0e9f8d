/*
 * Kodein module that wires the launcher feature. It picks the launcher API implementation from the
 * environment setting, hands out a fresh FirstStartViewModel on each request, and builds one
 * repository on top of that API. Silent overrides of these bindings are rejected.
 */
@file:JvmName("LauncherModuleKt")

package ru.garratra.feature__launcher.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.feature__launcher.api.LauncherApi
import ru.garratra.feature__launcher.api.LauncherMockApi
import ru.garratra.feature__launcher.data.repository.LauncherRepository
import ru.garratra.feature__launcher.data.repository.LauncherRepositoryImpl
import ru.garratra.feature__launcher.ui.first_start.FirstStartViewModel

val launcherModule = DI.Module(allowSilentOverride = false, name = "LAUNCHER") {
    bind<LauncherApi>() with singleton {
        // The environment is read only once, when the singleton is first resolved, so changing the
        // setting later does not swap the API.
        if ((instance<SettingsManager>().environment == Environment.Mock)) LauncherMockApi()
        else instance<Retrofit>().create(LauncherApi::class.java)
    }
    // A provider builds a new view model on every lookup, and lookups must use this tag.
    bind<FirstStartViewModel>("FirstStartViewModel") with provider {
        instance<ApplicationRepository>().let(::FirstStartViewModel)
    }
    bind<LauncherRepository>() with singleton {
        // The repository shares the singleton API, so the mock or real choice also applies here.
        instance<LauncherApi>().let {
            LauncherRepositoryImpl(
                _launcherApi = it,
                _analyticManager = instance(),
                _applicationRepository = instance(),
                _functionsDao = instance(),
                _router = instance(),
                application = instance()
            )
        }
    }
}
