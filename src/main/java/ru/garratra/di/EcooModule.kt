/*
 * Kodein module for the Ecoo screens, wired from an injected Retrofit up to the view models; the
 * repository and API are shared singletons, while each view model lookup builds a new instance.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.ui.ecoo.api.EcooApi
import ru.garratra.ui.ecoo.data.repository.EcooRepository
import ru.garratra.ui.ecoo.data.repository.EcooRepositoryImpl
import ru.garratra.ui.ecoo.ui.EcooRequestDetailsInfoViewModel
import ru.garratra.ui.ecoo.ui.EcooRequestListViewModel

val ecooModule = DI.Module("ECOO_MODULE") {

    /**
     *         Repository
     */
    bind<EcooRepository>() with singleton {
        EcooRepositoryImpl(instance())
    }

    /**
     *         ViewModel
     */
    bind<EcooRequestDetailsInfoViewModel>(tag = "EcooRequestDetailsInfoViewModel") with provider {
        // Tagged binding, so lookups must pass the same tag; the provider builds a fresh view
        // model on every request.
        EcooRequestDetailsInfoViewModel(instance())
    }
    bind<EcooRequestListViewModel>(tag = "EcooRequestListViewModel") with provider {
        EcooRequestListViewModel(instance())
    }

    /**
     *         Retrofit
     */
    bind<EcooApi>() with singleton {
        // Needs a Retrofit binding from another module in the container, or resolution fails here.
        instance<Retrofit>().create(EcooApi::class.java)
    }
}
