/*
 * A bottom sheet asks the user to turn on stop-exit reminders and saves the answer to the
 * repository as a push setting. When the view is created, it writes a promo flag to shared
 * preferences. The close button records a refusal. The submit button records consent if
 * notifications are enabled; otherwise it shows a push-notification alert and sets a flag that
 * onResume reads later. Every answer goes through setPushSettingsAction, which saves the setting
 * and dismisses the sheet, and companion helpers build the fragment and map fragment results back
 * into Observables.
 */
package ru.garratra.feature__main.ui.building_transport_route.on_way_route

import android.annotation.SuppressLint
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.route.PushSettingsBody
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding
import ru.garratra.feature__main.ui.building_transport_route.single_route.SingleRouteAlertDialogHelper
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import javax.annotation.CheckReturnValue

class StopExitReminderDialogFragment : BaseBottomSheetDialogFragment(
    screenName = "stop_exit_reminder"
) {

    private val binding: MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding by viewBinding(
        MainBuildingSingleTransportRouteCardExitReminderBottomDialogBinding::bind
    )
    private val _repository: MainRepository by instance()
    private val _sharedPreferences: SharedPreferences by instance()

    /**
     * Set only when submit finds notifications disabled and shows the alert. onResume clears it
     * before checking, so the notification check runs once per alert rather than on every resume.
     */
    private var _onPushSettingsScreenAction: Boolean = false


    override fun getTheme() = ru.garratra.base.R.style.Application_BottomSheet_NewDesign

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view returned by super is ignored. The layout inflated below is the one the
        // viewBinding delegate later binds to.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater
            .inflateBy(
                R.layout.main__building_single_transport_route_card___exit_reminder_bottom_dialog,
                container
            )
    }

    // Returning from the notification settings: save the choice depending on whether notifications got enabled
    override fun onResume() {
        super.onResume()
        if (_onPushSettingsScreenAction) {
            _onPushSettingsScreenAction = false
            if (
                !NotificationManagerCompat
                    .from(requireContext())
                    .areNotificationsEnabled()
            ) {
                setPushSettingsAction(false)
            } else {
                setPushSettingsAction(true)
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With commit = false the flag is written through apply, asynchronously. It is set as soon
        // as the view exists, whether or not the user ever answers.
        _sharedPreferences
            .edit(commit = false) {
                putBoolean(STOP_EXIT_REMINDER_PROMO_PREF, true)
            }

        binding
            .mainBuildingSingleTransportRouteCardExitReminderBottomDialogClose
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                setPushSettingsAction(false)
            }.scopedByPause()

        binding
            .mainBuildingSingleTransportRouteCardExitReminderBottomDialogSubmit
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                // The notification state is read when the user clicks, so users whose
                // notifications are already enabled never see the alert or go through onResume.
                if (
                    !NotificationManagerCompat
                        .from(requireContext())
                        .areNotificationsEnabled()
                ) {
                    _onPushSettingsScreenAction = true
                    SingleRouteAlertDialogHelper
                        .showPushNotificationAlert(requireContext()) {
                            // This callback records a refusal directly, without waiting for
                            // onResume.
                            setPushSettingsAction(false)
                        }
                } else {
                    setPushSettingsAction(true)
                }
            }.scopedByPause()
    }

    private fun setPushSettingsAction(result: Boolean) {
        // A refusal publishes an empty bundle under EXIT_REMINDER_KEY, and this happens before the
        // save starts. Consent posts no fragment result.
        if (!result) setFragmentResult(EXIT_REMINDER_KEY, Bundle())
        viewLifecycleOwner.lifecycleScope.apply {
            // The coroutine runs in the view lifecycle scope, so it is cancelled if the view is
            // destroyed first. dismiss() runs only after setPushSetting returns. If that call
            // throws, the handler logs the error and the sheet stays open.
            launch(
                CoroutineExceptionHandler { _, e ->
                    this.launch {
                        Log.e("setPushSettingsAction", e.stackTraceToString())
                        Timber.e(e)
                    }
                }
            ) {
                _repository.setPushSetting(PushSettingsBody("stopExitReminder", result))
                dismiss()
            }
        }
    }

    companion object {
        const val EXIT_REMINDER_KEY = "EXIT_REMINDER_KEY"
        const val STOP_EXIT_REMINDER_PROMO_PREF = "STOP_EXIT_REMINDER_PROMO_PREF"

        @CheckReturnValue
        fun create(requestKey: String, bundler: Bundler) = StopExitReminderDialogFragment()
            .apply {
                // requestKey is written into a new Bundle through the Bundler, using a String type
                // token.
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, requestKey, Bundle())
            }

        @CheckReturnValue
        fun Fragment.onResult(
            requestKey: String,
            bundler: Bundler,
        ): Observable<StopExitReminderDialogFragment> = onFragmentResult(requestKey)
            .map { bundle ->
                val fragment = try {
                    // Each result bundle must decode through the Bundler as a
                    // StopExitReminderDialogFragment. Decoding errors are rethrown through
                    // Exceptions.propagate, so they reach the Observable's error path. A null
                    // result becomes a RuntimeException that includes the bundle in its message.
                    bundler.fromBundle(
                        object : TypeToken<StopExitReminderDialogFragment>() {}.type,
                        bundle
                    ) as StopExitReminderDialogFragment?
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                fragment ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${StopExitReminderDialogFragment::class}`)."
                )
            }
    }
}
