/*
 * Filters one plugin list into sublists of the plugins that implement each hook interface, keeping
 * the original order.
 */
package ru.garratra.core__android.plugin

import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import ru.garratra.core.lazyGet

class ActivityPluginSelector(
    all: PersistentList<out ActivityPlugin>,
) {
    /**
     * Widens the covariant input to PersistentList<ActivityPlugin> so callers read it without a
     * projection.
     */
    val all: PersistentList<ActivityPlugin> = all

    val onCreate by lazyGet { _select<LifecyclePlugin.OnCreate>() }
    val attachBaseContext by lazyGet { _select<ActivityPlugin.AttachBaseContext>() }

    @CheckReturnValue
    private inline fun <reified Plugin> _select(): PersistentList<Plugin> =
        all.asSequence().filterIsInstance<Plugin>().toPersistentList()
}
