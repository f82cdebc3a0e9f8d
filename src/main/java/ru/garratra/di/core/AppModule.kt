/*
 * Builds the application-wide Kodein dependency module around the running Application. The
 * Application serves as the Context that the preferences, connectivity, router and display-format
 * bindings draw on. Two Gson serialization providers are bound: a plain one and one tagged for the
 * API with extra adapters. Most bindings are singletons made on first request, while DisplayFormat
 * and NetworkMonitor are providers that build a new object for each request. Bundler,
 * AccountManager and untagged SharedPreferences are not bound here, so the container must get them
 * from another module.
 */
package ru.garratra.di.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.util.Locale
import java.util.NoSuchElementException
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.bindings.subTypes
import org.kodein.di.with
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import org.kodein.type.jvmType
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.launch.LaunchManager
import ru.garratra.base.core.settings.SettingsManager
import ru.garratra.base.data.serialization.registerBaseSerializationAdapters
import ru.garratra.base.data.serialization.registerBaseApiSerializationAdapters
import ru.garratra.base.location.LocationProvider
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.core.ApplicationLaunchManager
import ru.garratra.core.ApplicationMapActionRouter
import ru.garratra.core.ApplicationRouter
import ru.garratra.core.ApplicationTutorialRouter
import ru.garratra.core.ApplicationYaTaxiRouter
import ru.garratra.core.SettingsPreferenceManager
import ru.garratra.core.format.DisplayFormat
import ru.garratra.core.format.FormatContext
import ru.garratra.core.network.NetworkMonitor
import ru.garratra.core.network.NetworkStateMonitor
import ru.garratra.core__android.getConnectivityManager
import ru.garratra.core_data.api.di.ApiSerializationTag
import ru.garratra.feature__facepay.serialization.registerFacePaySerializationAdapters
import ru.garratra.feature__main.data.serialization.registerMainApiSerializationAdapters
import ru.garratra.feature__main.data.serialization.registerMainSerializationAdapters
import ru.garratra.feature__main.maprouter.MapActionsRouter
import ru.garratra.feature__metro.data.serialization.registerMetroSerializationAdapters
import ru.garratra.feature__transport_cards.data.serialization.registerTransportCardsSerializationAdapters
import ru.garratra.feature__transport_cards.data.serialization.registerTransportCardsApiSerializationAdapters
import ru.garratra.feature__electric_station.data.serialization.registerElectricStationApiSerializationAdapters
import ru.garratra.feature__transport_cards.utils.slider.SliderRouter
import ru.garratra.feature__tutorial.serialization.registerTutorialSerializationAdapters
import ru.garratra.main.MainNewCardBridgeBackstack
import ru.garratra.main.MainNewCardBridgeBackstackImpl
import ru.garratra.main.helpers.ActiveRentManager
import ru.garratra.main.helpers.LocationHelper
import ru.garratra.main.helpers.PaymentHelper
import ru.garratra.map.card.water_station.data.serialization.registerWaterStationSerializationAdapters
import ru.garratra.microtransit.di.MicrotransitManager
import ru.garratra.serialization.GsonSerializationProvider
import ru.garratra.serialization.SerializationProvider
import ru.garratra.serialization.adapters.registerGlobalAdapters
import ru.garratra.traffic_blocking.data.serialization.registerTrafficBlockingSerializationAdapters
import ru.garratra.ui.scooters.urent.profile.history.UrentManager
import ru.garratra.ui.taxi.serialization.registerTaxiEnableSerializationAdapters
import ru.garratra.utils.ScooterReserveHelper
import ru.garratra.utils.TransportCardsSliderRouter
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.format.ContextDisplayFormat
import ru.garratra.profile.data.model.registerProfileDataSerializationAdapters

/**
 * The returned module does nothing until it is imported into a DI container, and its bindings are
 * resolved lazily there.
 */
fun basicApplicationModule(application: Application): DI.Module {
    return DI.Module("application") {
        // Both Context and Application resolve to the application instance
        bind<Context>().subTypes() with { type ->
            when (type.jvmType) {
                // The subTypes binding matches any requested Context subtype. Only Context and
                // Application are answered, so asking for an Activity or Service reaches the else
                // branch and throws NoSuchElementException.
                Context::class.java -> provider { application }
                Application::class.java -> provider { application }
                else -> throw NoSuchElementException()
            }
        }
        // This is the untagged provider that plain injections receive. It has none of the base
        // API, main API, transport cards API, electric station API or profile data registrations
        // that the tagged provider adds.
        bind<SerializationProvider>() with singleton { GsonSerializationProvider.build { builder -> builder.registerMetroSerializationAdapters().registerTransportCardsSerializationAdapters().registerGlobalAdapters().registerBaseSerializationAdapters().registerTrafficBlockingSerializationAdapters().registerTaxiEnableSerializationAdapters().registerMainSerializationAdapters().registerTutorialSerializationAdapters().registerFacePaySerializationAdapters().registerWaterStationSerializationAdapters() } }
        // The API bodies, the Room converter and the metro screens: the same adapters, then the API's
        // readers of the transport card, charging and ride history bodies, registered last so that they win for their types.
        bind<SerializationProvider>(tag = ApiSerializationTag) with singleton { GsonSerializationProvider.build { builder -> builder.registerMetroSerializationAdapters().registerTransportCardsSerializationAdapters().registerGlobalAdapters().registerBaseSerializationAdapters().registerBaseApiSerializationAdapters().registerTrafficBlockingSerializationAdapters().registerTaxiEnableSerializationAdapters().registerMainSerializationAdapters().registerMainApiSerializationAdapters().registerTutorialSerializationAdapters().registerFacePaySerializationAdapters().registerWaterStationSerializationAdapters().registerTransportCardsApiSerializationAdapters().registerElectricStationApiSerializationAdapters().registerProfileDataSerializationAdapters() } }
        // Bundler and AccountManager have no binding in this module. If the container lacks them,
        // the failure appears only when Router is first requested, not when the module is built.
        bind<Router>() with singleton { ApplicationRouter(instance<Bundler>(), instance<AccountManager>()) }

    // These three routers take no dependencies, and each is created once and shared.
    bind<CustomBackNavigationManager>() with singleton { CustomBackNavigationManager() }
    bind<TutorialRouter>() with singleton { ApplicationTutorialRouter() }
    bind<SliderRouter>() with singleton { TransportCardsSliderRouter() }
        // instance<Application>() is served by the Application branch of the subTypes binding
        // above.
        bind<YaTaxiRouter>() with singleton { ApplicationYaTaxiRouter(instance<Application>()) }
        bind<MapActionsRouter>() with singleton { ApplicationMapActionRouter(instance<Context>()) }
        // The tagged preferences come from the next binding, while the untagged SharedPreferences
        // is bound elsewhere. Declaration order does not matter here, because the arguments are
        // resolved only when the singleton is first created.
        bind<SettingsManager>() with singleton { SettingsPreferenceManager(instance<Context>(), instance<SharedPreferences>("GarratraPreferences"), instance<SharedPreferences>()) }
        // The tag and the file name are separate strings that happen to match. Renaming the file
        // requires no tag change, and renaming the tag requires updating the lookup above as well.
        bind<SharedPreferences>(tag = "GarratraPreferences") with singleton { instance<Context>().getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE) }
        // Being a provider, each injection reads the current SettingsManager locale. If the locale
        // changes from "ru" to "en", formats built afterwards use Locale("en"), while formats
        // already injected keep Locale("ru"). The two bare instance() calls take their types from
        // ContextDisplayFormat's constructor.
        bind<DisplayFormat>() with provider { ContextDisplayFormat(FormatContext(Locale(instance<SettingsManager>().locale)), instance(), instance()) }
        // Any code asking for the "IS_BETA_FLAVOR" Boolean from this module always gets false.
        bind<Boolean>("IS_BETA_FLAVOR") with singleton { false }
        // The three untyped instance() calls are resolved by the types of PaymentHelper's
        // constructor parameters.
        bind<PaymentManager>() with singleton { PaymentHelper( instance(), instance(), instance())  }
        bind<ActiveRentProvider>() with singleton { ActiveRentManager(instance()) }
        bind<LocationProvider>() with singleton { LocationHelper() }
        bind<MicrotransitManager>() with singleton { MicrotransitManager() }
        bind<UrentManager>() with singleton { UrentManager() }
        bind<ScooterReserveHelper>() with singleton { ScooterReserveHelper() }
        bind<LaunchManager>() with singleton { ApplicationLaunchManager() }
        // One NetworkStateMonitor is shared across the app, built on the connectivity manager of
        // the application context.
        bind<NetworkStateMonitor>() with singleton {
            NetworkStateMonitor(instance<Context>().getConnectivityManager())
        }
        // Unlike NetworkStateMonitor, each request creates a separate NetworkMonitor, all backed
        // by the same application context.
        bind<NetworkMonitor>() with provider {
            NetworkMonitor(instance<Context>().getConnectivityManager())
        }
        // A single backstack instance is shared by every consumer, so state pushed by one is
        // visible to the others.
        bind<MainNewCardBridgeBackstack>() with singleton {
            MainNewCardBridgeBackstackImpl()
        }
    }
}
