/*
 * Binds the share-news use case in its own Kodein module, resolving its single constructor
 * argument by type.
 */
package ru.garratra.di

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.singleton
import ru.garratra.ui.conversation.useCases.ShareNewsUseCase
import ru.garratra.ui.conversation.useCases.ShareNewsUseCaseImpl

val shareModule = DI.Module("ShareModule") {

    // A Kodein singleton is created on first retrieval and then reused.
    bind<ShareNewsUseCase>() with singleton { ShareNewsUseCaseImpl(instance()) }

}
