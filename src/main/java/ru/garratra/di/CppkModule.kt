/*
 * Registers the CPPK payment bindings in a Kodein module. The repository and API are singletons,
 * so every consumer shares one instance, while each view model is bound with a provider, so every
 * lookup builds a new one from a dependency resolved by type.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import ru.garratra.core__android.di.bindViewModel
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.ui.cppk_payment.api.CppkPaymentApi
import ru.garratra.ui.cppk_payment.data.repository.CppkPaymentRepository
import ru.garratra.ui.cppk_payment.data.repository.CppkPaymentRepositoryImpl
import ru.garratra.ui.cppk_payment.ui.cppk_payment_card.CppkPaymentViewModel
import ru.garratra.ui.cppk_payment.ui.cppk_payment_card.CppkProcessPaymentViewModel

val cppkModule = DI.Module("CPPK_MODULE"){
    bind<CppkPaymentRepository>() with singleton {
        CppkPaymentRepositoryImpl(
            instance()
        )
    }
    // Retrofit's create builds the interface implementation once, which requires a Retrofit
    // binding elsewhere in the container.
    bind<CppkPaymentApi>() with singleton { instance<Retrofit>().create(CppkPaymentApi::class.java) }
    bindViewModel<CppkPaymentViewModel>("CppkPaymentViewModel") with provider { CppkPaymentViewModel(instance()) }
    bindViewModel<CppkProcessPaymentViewModel>("CppkProcessPaymentViewModel") with provider { CppkProcessPaymentViewModel(instance()) }
}
