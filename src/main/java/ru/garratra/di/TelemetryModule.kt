/*
 * Registers the telemetry map API and its repository in a Kodein module named TELEMETRY. The
 * repository singleton is built around the API singleton, which is either a mock or a
 * Retrofit-generated client depending on the configured environment.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.base.core.settings.Environment
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.telemetry.api.TelemetryMapApi
import ru.garratra.telemetry.api.TelemetryMapMockApi
import ru.garratra.telemetry.data.repository.TelemetryMapRepository
import ru.garratra.telemetry.data.repository.TelemetryMapRepositoryImpl

val telemetryModule = DI.Module("TELEMETRY") {

    // Retrofit
    bind<TelemetryMapApi>() with singleton {
        // The environment is read only when this singleton is first created, so a later change
        // does not swap the implementation.
        if (instance<SettingsManager>().environment == Environment.Mock) {
            TelemetryMapMockApi()
        } else instance<Retrofit>().create(TelemetryMapApi::class.java)
    }

    // Repository
    bind<TelemetryMapRepository>() with singleton { TelemetryMapRepositoryImpl(instance<TelemetryMapApi>()) }

}
