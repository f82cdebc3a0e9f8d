/*
 * Declares the activity-hosted UI contract and how it is built: Factory.create hands its arguments
 * to a supplied ActivityUiFactory, and the resulting ActivityUi exposes its view and receives
 * navigation parameters, back presses and permission results from the host activity.
 */
package activity

import android.view.View
import androidx.activity.ComponentActivity
import app.lifecycle.Initializer
import app.model.GoPlatformParams
import app.service.AccountLinker
import app.service.ActivityLauncher
import app.service.AuthRepository
import app.service.EventReporter
import app.webview.intercept.ResourceInterceptor
import com.yandex.go.platform.ui.components.common.UiComponents

interface ActivityUi {

    object Factory {
        /**
         * Passes its six arguments through in order, so the three trailing parameters keep their
         * defaults of true, null and null.
         */
        fun create(
            factory: ActivityUiFactory,
            activity: ComponentActivity,
            closeListener: Initializer,
            authSession: AuthRepository,
            accountApi: AccountLinker,
            activityHandler: ActivityLauncher,
            logger: EventReporter,
        ): ActivityUi = factory.create(activity, closeListener, authSession, accountApi, activityHandler, logger)
    }

    interface ActivityUiFactory {

        fun create(
            activity: ComponentActivity,
            initializer: Initializer,
            authRepository: AuthRepository,
            accountLinker: AccountLinker,
            activityLauncher: ActivityLauncher,
            eventReporter: EventReporter,
            processExistUiComponents: Boolean = true,
            injectedUiComponents: UiComponents? = null,
            injectedResourceInterceptor: ResourceInterceptor? = null,
        ): ActivityUi
    }

    val view: View

    fun setNavigator(webParams: GoPlatformParams)

    fun processOnBackPressed(): Boolean

    /**
     * Takes the same arguments as PermissionResultListener.onRequestPermissionsResult, so a host
     * can forward one callback to both.
     */
    fun processPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
}
