/*
 * Registers one shared ProcessMessagesUseCase, created on first retrieval and reused for every
 * later lookup.
 */
package ru.garratra.di

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.singleton
import ru.garratra.domain.usecase.ProcessMessagesUseCase

val conversationModule = DI.Module("conversation") {
    bind<ProcessMessagesUseCase>() with singleton { ProcessMessagesUseCase() }
}
