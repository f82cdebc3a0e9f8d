/*
 * Wires the tickets feature into Kodein. The Retrofit-backed API and the repository that wraps it
 * are singletons, so they are built once and shared. Each view model is a provider, so it is built
 * anew on every lookup and takes the shared repository plus, where it needs them, the ticket cache
 * DAOs. Retrofit and both DAOs are resolved from the container rather than bound here.
 */
package ru.garratra.feature__tickets.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import ru.garratra.feature__tickets.api.TicketsApi
import ru.garratra.feature__tickets.data.repository.TicketsMainRepository
import ru.garratra.feature__tickets.data.repository.TicketsMainRepositoryImpl
import ru.garratra.feature__tickets.db.CppkTicketDetailsDao
import ru.garratra.feature__tickets.db.CppkTicketsListDao
import ru.garratra.feature__tickets.ui.viewmodels.TicketAeroViewModel
import ru.garratra.feature__tickets.ui.viewmodels.TicketCppkViewModel
import ru.garratra.feature__tickets.ui.viewmodels.TicketsMainViewModel
import ru.garratra.feature__tickets.ui.viewmodels.TicketsServicesViewModel

val ticketsModule = DI.Module("TICKETS") {

    // Because this is a singleton, all four view models below get the same repository instance.
    bind<TicketsMainRepository>() with singleton {
        TicketsMainRepositoryImpl(instance<TicketsApi>())
    }

    // Retrofit builds the implementation from the interface, and the singleton keeps that one
    // object for every lookup.
    bind<TicketsApi>() with singleton { instance<Retrofit>().create(TicketsApi::class.java) }

    // Lookups must use this exact tag string. This view model also takes both DAOs, so it can
    // reach the cached list and the cached details.
    bind<TicketsMainViewModel>(tag = "TicketsMainViewModel") with provider {
        TicketsMainViewModel(
            instance<TicketsMainRepository>(),
            instance<CppkTicketsListDao>(),
            instance<CppkTicketDetailsDao>(),
        )
    }

    bind<TicketsServicesViewModel>(tag = "TicketsServicesViewModel") with provider {
        TicketsServicesViewModel(
            instance<TicketsMainRepository>(),
        )
    }

    // Takes only the details DAO and not the list DAO.
    bind<TicketCppkViewModel>(tag = "TicketCppkViewModel") with provider {
        TicketCppkViewModel(
            instance<TicketsMainRepository>(),
            instance<CppkTicketDetailsDao>(),
        )
    }

    bind<TicketAeroViewModel>(tag = "TicketAeroViewModel") with provider {
        TicketAeroViewModel(
            instance<TicketsMainRepository>(),
        )
    }
}
