/*
 * Builds the core service-locator module by registering a creator lambda per type, keyed by that
 * type's class. Each lookup runs the creator again, so every resolution yields a new instance, not
 * a shared one. Constructor arguments come from di(), which runs only when the enclosing creator
 * runs. Because of that, declaration order inside the block does not matter.
 */
package im.threads.business.serviceLocator

import android.content.Context
import im.threads.business.ReadMessagesController
import im.threads.business.chatUpdates.ChatUpdateProcessor
import im.threads.business.core.ContextHolder
import im.threads.business.formatters.JsonFormatter
import im.threads.business.imageLoading.ImageLoaderOkHttpProvider
import im.threads.business.preferences.Preferences
import im.threads.business.secureDatabase.DatabaseHolder
import im.threads.business.serviceLocator.core.LocatorContext
import im.threads.business.serviceLocator.core.LocatorModule
import im.threads.business.serviceLocator.core.module
import im.threads.business.state.ChatState
import im.threads.business.transport.AuthHeadersProvider
import im.threads.business.transport.AuthInterceptor
import im.threads.business.transport.HistoryLoader
import im.threads.business.transport.MessageParser
import im.threads.business.transport.OutgoingMessageCreator
import im.threads.business.transport.threadsGate.ThreadsGateMessageParser
import im.threads.business.utils.AppInfo
import im.threads.business.utils.ClientUseCase
import im.threads.business.utils.ConsultWriter
import im.threads.business.utils.DemoModeProvider
import im.threads.business.utils.DeviceInfo
import im.threads.business.utils.FileProvider
import im.threads.business.utils.internet.NetworkInteractor
import im.threads.business.utils.internet.NetworkInteractorImpl

val coreSLModule = module {

    // The context is read from ContextHolder at each lookup, so Preferences and DatabaseHolder get
    // whatever it holds at resolution time.
    factory<Context> { ContextHolder.context }
    factory<Preferences> { Preferences(di()) }
    factory<DatabaseHolder> { DatabaseHolder(di()) }
    factory<AuthHeadersProvider> { AuthHeadersProvider() }
    factory<ImageLoaderOkHttpProvider> { ImageLoaderOkHttpProvider(di(), di()) }
    factory<OutgoingMessageCreator> { OutgoingMessageCreator(di(), di(), di()) }
    factory<ClientUseCase> { ClientUseCase() }
    // Without an explicit type argument, T is inferred from the lambda's return type, so the key
    // is AuthInterceptor itself.
    factory { AuthInterceptor(di(), di()) }
    factory<ConsultWriter> { ConsultWriter(di()) }
    factory<ChatUpdateProcessor> { ChatUpdateProcessor() }
    // The key is the NetworkInteractor interface, so asking for NetworkInteractorImpl by its own
    // class finds nothing in this module.
    factory<NetworkInteractor> { NetworkInteractorImpl() }
    factory { HistoryLoader(di(), di()) }
    factory<JsonFormatter> { JsonFormatter() }
    factory<MessageParser> { MessageParser() }
    factory<ThreadsGateMessageParser> { ThreadsGateMessageParser(di()) }
    factory<AppInfo> { AppInfo() }
    factory { DeviceInfo() }
    factory { FileProvider() }
    factory { ChatState(di(), di()) }
    factory<DemoModeProvider> { DemoModeProvider(di()) }
    factory<ReadMessagesController> { ReadMessagesController(di(), di()) }

}

// Registers a creator for type T; it is invoked on every lookup.
private inline fun <reified T : Any> LocatorModule.factory(noinline create: () -> T) {
    // Keys are exact classes, so a creator is found only through the class it was registered
    // under, never through a supertype or subtype.
    declarationRegistry[T::class] = create
}

// Resolves T from this module first, then from the global locator.
private inline fun <reified T : Any> LocatorModule.di(): T {
    // Each hit invokes its creator, so nested di() calls recursively build fresh dependencies.
    val declaration = declarationRegistry[T::class]?.invoke()
        ?: LocatorContext.locator.declarations[T::class]?.invoke()
        ?: throw IllegalStateException("Unable to find declaration of type ${T::class.qualifiedName}")
    // The cast holds because factory always stores a creator under its own return type's key.
    return declaration as T
}
