/*
 * Shows the route-building screen's modal dialogs and passes each user choice back through lambdas
 * supplied by the caller. Each show method builds a MaterialAlertDialog with the app's dialog
 * style. Most use the standard dialog buttons, but the exit-estimate error inflates its own layout
 * and wires three text views through onThrottledClick subscriptions. Because this is a singleton
 * object, the only state it keeps is for the irrelevant-route dialog: a flag that blocks a second
 * copy, the open dialog itself, and a list of session ids for which the user has answered it. The
 * two notification dialogs share a private helper that opens the system notification settings for
 * this app.
 */
package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.content.Context
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import ru.garratra.core__android.onThrottledClick
import ru.garratra.feature__main.R
import ru.garratra.base.R as BaseR

object SingleRouteAlertDialogHelper {
    /**
     * Set to true before the irrelevant-route dialog is shown and cleared only by its dismiss
     * listener, so while it is true any further showIrrelevantRoute call returns without doing
     * anything.
     */
    private var isIrrelevantRouteVisible = false
    /**
     * Only appended to in this object, once per button press in the irrelevant-route dialog, so
     * the same session id can appear more than once.
     */
    var sessionsIrrelevantShowed = mutableListOf<String>()

    /**
     * Holds the irrelevant-route dialog while it is open and goes back to null when it is
     * dismissed; the other dialogs never set it.
     */
    var currentAlertDialog: AlertDialog? = null

    /**
     * The dialog has no standard buttons. It stays cancelable, so a back press or an outside tap
     * closes it without calling either lambda.
     */
    fun showErrorExitEstimatePlannedJourneyIntersects(
        context: Context,
        toRouteAction: () -> Unit,
        cancelRouteAction: () -> Unit
    ) {
        // Inflated with a null parent because setView makes the dialog its container.
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.main__building_single_transport_route_card___exit_estimate_error_dialog, null, false)

        val alertDialog = MaterialAlertDialogBuilder(context, BaseR.style.Application_MaterialAlertDialog)
            .setView(rootView)
            .setTitle(R.string.main__building_single_transport_route_card___exit_estimate_error_dialog__title)
            .setMessage(R.string.main__building_single_transport_route_card___exit_estimate_error_dialog__description)
            .create()

        alertDialog.show()
        // getButton returns the buttons only after show(), so these calls must come after it; the
        // real actions come from the three text views in the inflated layout.
        alertDialog.getButton(BUTTON_POSITIVE).isEnabled = false
        alertDialog.getButton(BUTTON_NEGATIVE).isEnabled = false
        alertDialog.getButton(BUTTON_NEUTRAL).isEnabled = false

        rootView.findViewById<TextView>(R.id.main__building_single_transport_route_card___exit_estimate_error_dialog__to_current_route).apply {
            // observeOn moves delivery to the main thread, which is where the dialog is dismissed
            // and the caller's lambda runs.
            onThrottledClick
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    alertDialog.dismiss()
                    toRouteAction()
                })
        }

        rootView.findViewById<TextView>(R.id.main__building_single_transport_route_card___exit_estimate_error_dialog__cancel_current_route).apply {
            onThrottledClick
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    alertDialog.dismiss()
                    cancelRouteAction()
                })
        }

        rootView.findViewById<TextView>(R.id.main__building_single_transport_route_card___exit_estimate_error_dialog__cancel).apply {
            onThrottledClick
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    alertDialog.dismiss()
                })
        }

    }

    /**
     * Back presses and outside taps are ignored, so the positive button, which runs closeAction,
     * is the user's only way to close the dialog.
     */
    fun showCommonError(context: Context, message: String?, closeAction: () -> Unit) {
        MaterialAlertDialogBuilder(context, BaseR.style.Application_MaterialAlertDialog)
            .setTitle("")
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(context.getString(BaseR.string.application___got_it)) { _, _ ->
                closeAction()
            }
            .create().show()
    }

    /**
     * Also not cancelable, so the user must pick resume, which runs restartRouteAction, or close,
     * which runs onCancelAction.
     */
    fun showActiveRouteError(context: Context, restartRouteAction: () -> Unit, onCancelAction: () -> Unit) {
        MaterialAlertDialogBuilder(context, BaseR.style.Application_MaterialAlertDialog)
            .setTitle(context.getString(R.string.main__building_single_transport_route_card___active_route_error_dialog__title))
            .setMessage(context.getString(R.string.main__building_single_transport_route_card___active_route_error_dialog__description))
            .setCancelable(false)
            .setPositiveButton(context.getString(BaseR.string.application___resume)) { _, _ ->
                restartRouteAction()
            }
            .setNegativeButton(context.getString(BaseR.string.application___close)) { _, _ ->
                onCancelAction()
            }
            .create()
            .show()
    }

    fun showIrrelevantRoute(
        context: Context,
        fromPointText: String,
        toPointText: String,
        restartRouteAction: () -> Unit,
        onCancelAction: () -> Unit,
        sessionId: String
    ) {
        // A call made while the dialog is already open is dropped, together with its lambdas and
        // sessionId.
        if (isIrrelevantRouteVisible) return

        isIrrelevantRouteVisible = true

        // Cleared when the dialog is dismissed, which also happens when its screen is destroyed.
        currentAlertDialog = MaterialAlertDialogBuilder(context, BaseR.style.Application_MaterialAlertDialog)
            .setTitle("Маршрут устарел")
            .setMessage("Невозможно отправиться по запланированному маршруту. Маршрут более не существует из-за значительных изменений во времени или расписании")
            .setCancelable(false)
            .setPositiveButton("Перестроить маршрут") { _, _ ->
                restartRouteAction()
                // The id is recorded after the caller's action, so if restartRouteAction throws,
                // the id is not added.
                sessionsIrrelevantShowed.add(sessionId)
            }
            .setNegativeButton("Отменить") { _, _ ->
                onCancelAction()
                sessionsIrrelevantShowed.add(sessionId)
            }
            .setOnDismissListener {
                // Resetting here rather than in each button handler means a later call can show
                // the dialog again however this one closed.
                isIrrelevantRouteVisible = false
                currentAlertDialog = null
            }
            .create()
            .also { dialog ->
                dialog.show()
                (context as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
                })
            }
    }

    /**
     * The positive button opens this app's notification settings and the negative button only
     * dismisses; neither tells the caller what was chosen.
     */
    fun showNotificationAlert(context: Context) {
        MaterialAlertDialogBuilder(context, BaseR.style.Application_MaterialAlertDialog)
            .setTitle("Доступ к PUSH-уведомлениям")
            .setMessage("Для планирования маршрута приложению необходим доступ к PUSH-уведомлениям")
            .setCancelable(false)
            .setPositiveButton("Настройки") { _, _ ->
                openNotificationSettings(context)
            }
            .setNegativeButton("Отменить") { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    /**
     * Same dialog with a shorter message, but the negative button also reports the refusal to the
     * caller through onCloseAction.
     */
    fun showPushNotificationAlert(context: Context, onCloseAction: () -> Unit) {
        MaterialAlertDialogBuilder(context, BaseR.style.Application_MaterialAlertDialog)
            .setTitle("Доступ к PUSH-уведомлениям")
            .setMessage("Приложению необходим доступ к PUSH-уведомлениям")
            .setCancelable(false)
            .setPositiveButton("Настройки") { _, _ ->
                openNotificationSettings(context)
            }
            .setNegativeButton("Отменить") { dialog, _ ->
                onCloseAction()
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun openNotificationSettings(context: Context) {
        // The package extra tells the settings screen which app's notification page to open; here
        // it is always this app's own package.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        }
        context.startActivity(intent)
    }
}
