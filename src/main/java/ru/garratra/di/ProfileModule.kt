/*
 * Declares the Kodein bindings for the profile feature. The API is created once from the
 * container's Retrofit instance. The repository is a singleton whose two constructor arguments are
 * resolved by type. The view model uses a provider, so every lookup builds a new one.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton
import retrofit2.Retrofit
import retrofit2.create
import ru.garratra.base.db.UserDao
import ru.garratra.profile.api.ProfileApi
import ru.garratra.profile.data.repository.ProfileRepository
import ru.garratra.profile.data.repository.ProfileRepositoryImpl
import ru.garratra.profile.ui.main_profile.MainProfileViewModel

/**
 * The view model binding is tagged, so it must be requested with the same tag string.
 */
val profileModule = DI.Module("PROFILE") {

    // Api
    bind<ProfileApi>() with singleton { instance<Retrofit>().create() }

    // Repository
    bind<ProfileRepository>() with singleton { ProfileRepositoryImpl(instance(), instance()) }

    // ViewModel
    bind<MainProfileViewModel>("MainProfileViewModel") with provider { MainProfileViewModel(instance()) }

}
