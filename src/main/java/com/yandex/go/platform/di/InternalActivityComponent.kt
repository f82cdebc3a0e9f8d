/*
 * Holds the per-activity pieces of the platform: it builds the content view, the permission
 * handler and the activity-result launcher from the given activity and hands them out through
 * narrower interface-typed getters. Navigator setup and back presses go to ActivityContent, while
 * permission results are routed into ActivityPermissionHandler. Factory creates instances for
 * ActivityUi callers. Each instance registers a lifecycle observer at construction that releases
 * the platform deeplink job holder when the activity is destroyed.
 */
package com.yandex.go.platform.di

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import platform.GoPlatform
import activity.ActivityResultAwaiter
import activity.ActivityResultLauncher
import activity.ActivityStarter
import activity.ActivityUi
import app.lifecycle.ActivityTracker
import app.lifecycle.Initializer
import app.model.GoPlatformParams
import app.service.AccountLinker
import app.service.ActivityLauncher
import app.service.AuthRepository
import app.service.EventReporter
import app.webview.intercept.ResourceInterceptor
import permission.ActivityPermissionHandler
import permission.PermissionAwaiter
import permission.PermissionRequester
import permission.PermissionResultListener
import app.platform.sdk.core.ui.ActivityContent
import app.permission.permissions
import com.yandex.go.platform.ui.components.common.UiComponents

/**
 *  Component per single activity.
 *  Scopes the platform part work for that activity (view, navigation, permissions, activity results).
 */
internal class InternalActivityComponent(

    val closeListener: Initializer,

    val activity: ComponentActivity,
    val accountDelegate: AuthRepository,
    val paymentsDelegate: AccountLinker,
    val inAppReviewDelegate: ActivityLauncher,
    val metricaDelegate: EventReporter,
    val debugMode: Boolean,
    toolbarComponent: UiComponents?,
    val resourceInterceptor: ResourceInterceptor?,

) : ActivityUi, ActivityTracker {

    /**
     * Readable from outside, but here it is only assigned from the constructor argument.
     */
    var toolbarComponent: UiComponents? = toolbarComponent
        private set

    /**
     * A getter, not a stored value, because permissionHandler is declared below and is still null
     * when an initializer on this line would run.
     */
    private val permissionResultListener: PermissionResultListener get() = permissionHandler

    /**
     * Construction reads GoPlatform.component, so it has to be available before any activity
     * component is created.
     */
    private val activityResultChannel = GoPlatform.component.activityResultChannel
    private val activityResultLauncher = ActivityResultLauncher(activity, activityResultChannel)

    private val permissionHandler = ActivityPermissionHandler(activity)
    private val content = ActivityContent(activity.permissions, this)

    /**
     * One handler object is exposed as both requester and awaiter, so callers see only the side
     * they need; the launcher below is split the same way.
     */
    val permissionRequester: PermissionRequester get() = permissionHandler
    val permissionAwaiter: PermissionAwaiter get() = permissionHandler

    val activityStarter: ActivityStarter get() = activityResultLauncher
    val activityResultAwaiter: ActivityResultAwaiter get() = activityResultLauncher

    val lifecycleScope: LifecycleCoroutineScope get() = activity.lifecycleScope

    override val view: View get() = content

    override fun setNavigator(params: GoPlatformParams) {
        content.setNavigator(params)
    }

    /**
     * Returns whatever ActivityContent.onBackPressed returns.
     */
    override fun processOnBackPressed() = content.onBackPressed()

    override fun processPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     *  Factory for [InternalActivityComponent].
     */
    class Factory : ActivityUi.ActivityUiFactory {
        override fun create(
            activity: ComponentActivity,
            closeListener: Initializer,
            accountDelegate: AuthRepository,
            paymentsDelegate: AccountLinker,
            inAppReviewDelegate: ActivityLauncher,
            metricaDelegate: EventReporter,
            debugMode: Boolean,
            toolbarComponent: UiComponents?,
            resourceInterceptor: ResourceInterceptor?,
        ): ActivityUi {

            // closeListener comes second in create but first in the constructor, so the positional
            // order here must follow the constructor.
            return InternalActivityComponent(
                closeListener,
                activity,
                accountDelegate,
                paymentsDelegate,
                inAppReviewDelegate,
                metricaDelegate,
                debugMode,
                toolbarComponent,
                resourceInterceptor,
            )
        }
    }

    init {

        // Runs after all properties above are initialized, since Kotlin executes initializers and
        // init blocks in declaration order.
        activity.lifecycle.addObserver(DestroyObserver())
    }

    /**
     * Listener for activity lifecycle onDestroy(): releases the platform's deeplink subscription.
     */
    inner class DestroyObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
            // Releases the platform's deeplink subscription when this activity is destroyed. The
            // observer then removes itself so the release runs once per registration.
            GoPlatform.platform.getDeeplinkJobHolder().release()
            activity.lifecycle.removeObserver(this)
        }
    }
}
