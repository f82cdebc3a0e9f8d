/*
 * Declares the Kodein module that wires the face-pay feature. The Retrofit-built API, the
 * repository and the manager are singletons shared across the container, while each view model is
 * built on request from container instances. Dependencies not bound here, such as Retrofit, the
 * DAO and preferences, must come from another module in the same container.
 */
package ru.garratra.feature__facepay.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

import retrofit2.Retrofit

import ru.garratra.core__android.di.bindViewModel
import ru.garratra.core__android.di.viewModel
import ru.garratra.feature__facepay.api.FacePayApi
import ru.garratra.feature__facepay.data.model.account.FacePayAccount
import ru.garratra.feature__facepay.data.repository.FacePayRepository
import ru.garratra.feature__facepay.data.repository.FacePayRepositoryImpl
import ru.garratra.feature__facepay.ui.MainFacePayViewModel
import ru.garratra.feature__facepay.ui.add_card.FacePayAddCardViewModel
import ru.garratra.feature__facepay.ui.add_photo.FacePayAddPhotoViewModel
import ru.garratra.feature__facepay.ui.profile.FacePayProfileViewModel
import ru.garratra.feature__facepay.ui.profile.agreement.FacePayAgreementViewModel
import ru.garratra.feature__facepay.ui.profile.edit_name.FacePayEditNameViewModel
import ru.garratra.feature__facepay.utils.FacePayManager
import ru.garratra.feature__profile.data.repository.ProfileRepository

val facePayModule = DI.Module("FACEPAY") {
    bind<FacePayManager>() with singleton { FacePayManager(instance()) }

    // Because of singleton, the Retrofit create call runs once and the generated API is reused by
    // every consumer.
    bind<FacePayApi>() with singleton { instance<Retrofit>().create(FacePayApi::class.java)}
    bind<FacePayRepository>() with singleton {
        // Each instance() takes its type from the named constructor parameter, so each of those
        // types needs a binding or resolution fails on first access.
        FacePayRepositoryImpl(
            _context = instance(),
            _api = instance(),
            _userDao = instance(),
            _sharedPreferences = instance()
        )
    }

    // The provider builds a fresh view model on every retrieval, unlike the singletons above.
    bindViewModel<MainFacePayViewModel>() with provider {
        MainFacePayViewModel(instance())
    }
    bindViewModel<FacePayAddPhotoViewModel>() with provider {
        FacePayAddPhotoViewModel(instance())
    }
    bindViewModel<FacePayAddCardViewModel>() with provider {
        FacePayAddCardViewModel(instance())
    }

    // This factory reads runtime params, so a screen can hand over the account it opened with.
    bind<FacePayProfileViewModel>() with viewModel { params ->
        // Null entries are skipped; the account stays null when none was passed
        val account = params._values.firstOrNull { it is FacePayAccount } as FacePayAccount?
        val repository: FacePayRepository = instance()
        // The declared types tell instance() which binding to fetch.
        val profileRepository: ProfileRepository = instance()
        FacePayProfileViewModel(account, repository, profileRepository)
    }
    bindViewModel<FacePayEditNameViewModel>() with provider {
        FacePayEditNameViewModel(instance())
    }
    bindViewModel<FacePayAgreementViewModel>() with provider {
        FacePayAgreementViewModel(instance())
    }
}
