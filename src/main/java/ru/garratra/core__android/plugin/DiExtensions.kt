/*
 * Registers plugins with Kodein and then builds all of them from the registered providers.
 */
package ru.garratra.core__android.plugin

import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import org.kodein.di.DI
import org.kodein.di.DirectDI
import org.kodein.di.allProviders
import org.kodein.di.bind
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.provider

fun DI.Builder.registerActivityPlugin(
    creator: NoArgBindingDI<*>.() -> ActivityPlugin,
) {
    bind<ActivityPlugin>() with provider(creator)
}

@CheckReturnValue
fun DirectDI.getAllPlugins(): PersistentList<ActivityPlugin> =
    allProviders<ActivityPlugin>().asSequence().map { it() }.toPersistentList()
