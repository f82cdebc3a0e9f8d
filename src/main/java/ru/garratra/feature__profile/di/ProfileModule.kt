/*
 * Provides the profile API and repository as Kodein singletons, so each is built once per
 * container, on first request.
 */
package ru.garratra.feature__profile.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import retrofit2.Retrofit
import ru.garratra.base.db.UserDao
import ru.garratra.feature__profile.api.ProfileApi
import ru.garratra.feature__profile.data.repository.ProfileRepository
import ru.garratra.feature__profile.data.repository.ProfileRepositoryImpl

val profileModuleNew = DI.Module("PROFILE_NEW") {
    bind<ProfileApi>() with singleton { instance<Retrofit>().create(ProfileApi::class.java) }


    // UserDao is not bound in this module, so the container must get it from another module or
    // resolving the repository fails.
    bind<ProfileRepository>() with singleton { ProfileRepositoryImpl(instance<ProfileApi>(), instance<UserDao>()) }
}
