/*
 * Registers the taxi repositories, view models and Retrofit-backed TaxiApi in a Kodein module
 * named TAXI. Singleton bindings hand out one shared instance per container, while provider
 * bindings build a new object on each lookup.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.ui.social_taxi.OrderSocialTaxiViewModel
import ru.garratra.ui.taxi.api.TaxiApi
import ru.garratra.ui.taxi.data.repository.TaxiRepository
import ru.garratra.ui.taxi.data.repository.TaxiRepositoryImpl
import ru.garratra.ui.taxi.ui.history.TaxiHistoryViewModel
import ru.garratra.ui.taxi.ui.profile.TaxiProfileViewModel
import ru.garratra.ui.yandex_taxi.data.repository.YandexTaxiRepository
import ru.garratra.ui.yandex_taxi.data.repository.YandexTaxiRepositoryImpl
import ru.garratra.ui.yandex_taxi.ui.viewmodel.YandexTaxiViewModel

val taxiModule = DI.Module("TAXI"){

    bind<TaxiRepository>() with singleton {
        TaxiRepositoryImpl(instance())
    }

    // The "instance" tag returns the shared view model and "newInstance" returns a fresh one, so
    // callers must ask with a tag.
    bind<OrderSocialTaxiViewModel>("instance") with singleton {
        OrderSocialTaxiViewModel(instance())
    }
    bind<OrderSocialTaxiViewModel>("newInstance") with provider {
        OrderSocialTaxiViewModel(instance())
    }
    bind<TaxiProfileViewModel>() with provider {
        TaxiProfileViewModel(instance())
    }
    bind<TaxiHistoryViewModel>() with provider {
        TaxiHistoryViewModel(instance())
    }
    // Needs a Retrofit binding in the same container; Retrofit builds the TaxiApi proxy once here.
    bind<TaxiApi>() with singleton {
        instance<Retrofit>().create(TaxiApi::class.java)
    }

    bind<YandexTaxiRepository>() with singleton {
        YandexTaxiRepositoryImpl(instance())
    }

    // As a singleton, any state this view model holds lasts as long as the container.
    bind<YandexTaxiViewModel>() with singleton {
        YandexTaxiViewModel(instance())
    }
}
