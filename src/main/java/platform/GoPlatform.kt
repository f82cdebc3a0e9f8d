/*
 * Holds process-wide platform state: init builds the application dependencies from the host's
 * delegates and records startup analytics, and internal code later reads platform or the lazily
 * built component. Calls must come in that order, because platform throws until init has run and
 * component is built from platform on first access.
 */
package platform

import android.app.Application
import activity.ActivityUi
import app.model.Environment
import app.model.JsBridge
import app.model.PlatformConfig
import app.model.Toggle
import app.service.ConfigProvider
import app.service.DeepLinkHandler
import app.service.EventReporter
import app.service.IdProvider
import com.yandex.go.platform.di.ApplicationDependencies
import com.yandex.go.platform.di.ApplicationDependencies2
import com.yandex.go.platform.di.InternalActivityComponent
import kotlinx.coroutines.CoroutineScope

object GoPlatform {

    /**
     * Stays null until init runs, and each call to init replaces it.
     */
    private var platformComponent: ApplicationDependencies2? = null
    /**
     * Built once from whichever platform exists at first access; if that access throws because
     * init has not run, the next access tries again.
     */
    private val componentLazy = lazy { ApplicationDependencies(platform) }

    @JvmStatic
    fun createActivityComponentBuilder(): ActivityUi.ActivityUiFactory = InternalActivityComponent.Factory()

    @JvmStatic
    fun init(
        application: Application,
        applicationScope: CoroutineScope,
        environment: Environment,
        config: PlatformConfig,
        deviceInfoDelegate: IdProvider,
        metricaDelegate: EventReporter,
        adjustDelegate: DeepLinkHandler,
        pushDelegate: ConfigProvider,
        startupTime: Long,
        platformFeatures: Toggle,
        jsBridge: JsBridge?,
    ) {
        platformComponent =
            ApplicationDependencies2(
                application = application,
                applicationScope = applicationScope,
                platformConfig = config,
                environment = environment,
                deviceInfoDelegate = deviceInfoDelegate,
                metricaDelegate = metricaDelegate,
                adjustDelegate = adjustDelegate,
                pushDelegate = pushDelegate,
                jsBridge = jsBridge,
                platformFeatures = platformFeatures,
            )

        // Startup time and storage info are reported only after the new component has been stored.
        val analytics = platformComponent?.analytics
        analytics?.recordStartupTime(startupTime)
        analytics?.reportStorageInfo(application)
    }

    internal val component get() = componentLazy.value

    internal val platform
        get() = platformComponent
            ?: throw IllegalArgumentException("GoPlatform.init must be invoked before using Go Platform")
}
