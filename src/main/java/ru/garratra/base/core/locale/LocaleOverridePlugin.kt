/*
 * An activity plugin that applies the LocaleOverride locale. attachBaseContext wraps the base
 * context in a configuration set to the current locale. onCreate collects the override flow and
 * updates the live activity resources whenever the locale changes. The collector is started only
 * when the target is a LifecycleOwner, so it runs within that owner's lifecycleScope.
 */
package ru.garratra.base.core.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.Locale
import javax.annotation.CheckReturnValue
import kotlinx.coroutines.flow.collectLatest
import ru.garratra.core.launchUI
import ru.garratra.core__android.plugin.ActivityPlugin
import ru.garratra.core__android.plugin.BaseActivityPlugin
import ru.garratra.core__android.plugin.LifecyclePlugin

class LocaleOverridePlugin(
    val override: LocaleOverride,
) : BaseActivityPlugin(), ActivityPlugin.AttachBaseContext, LifecyclePlugin.OnCreate {

    @CheckReturnValue
    override fun attachBaseContext(context: Context): Context {
        val locale = override.currentLocale

        // Works on a copy of the configuration, leaving the incoming context's configuration
        // unchanged. The returned context carries the overridden locale.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)

        return context.createConfigurationContext(configuration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Re-apply the overridden locale to the activity resources whenever it changes
        (target as? LifecycleOwner)?.lifecycleScope?.launchUI {

            override.onOverrideFlow.collectLatest {
                // The emitted value is ignored and currentLocale is read again. When the resources
                // already use that locale nothing happens. Otherwise the default locale is changed
                // as well as the resources.
                val locale = override.currentLocale
                val resources = target.resources
                val configuration = resources.configuration
                if (configuration.locale != locale) {
                    Locale.setDefault(locale)
                    configuration.setLocale(locale)
                    resources.updateConfiguration(configuration, resources.displayMetrics)
                }
            }


        }
    }
}
