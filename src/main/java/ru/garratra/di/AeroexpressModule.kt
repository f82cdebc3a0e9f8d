/*
 * Registers the Aeroexpress bindings: the API is created once from the container's Retrofit, the
 * repository is built once from two dependencies resolved by type, and the payment card view model
 * is built from one resolved dependency on each lookup.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.ui.aeroexpress.api.AeroexpressApi
import ru.garratra.ui.aeroexpress.data.repository.AeroexpressRepository
import ru.garratra.ui.aeroexpress.data.repository.AeroexpressRepositoryImpl
import ru.garratra.ui.aeroexpress.ui.payment_card.AeroexpressPaymentCardViewModel

val aeroexpressModule = DI.Module("AEROEXPRESS_MODULE") {
    bind<AeroexpressRepository>() with singleton {
        AeroexpressRepositoryImpl(instance(), instance())
    }

    bind<AeroexpressApi>() with singleton {
        instance<Retrofit>().create(AeroexpressApi::class.java)
    }

    // The tag is the class name, and provider means each retrieval creates a new view model
    // instead of sharing one.
    bind<AeroexpressPaymentCardViewModel>("AeroexpressPaymentCardViewModel") with provider {
        AeroexpressPaymentCardViewModel(instance())
    }
}
