/*
 * Hidden developer screen that switches the API environment, toggles analytics, fake payment and
 * taxi console flags, configures a remote debugger and copies the user and push tokens to the
 * clipboard. onCreate first loads stored values into the controls and only then attaches
 * listeners, so filling the view writes nothing back. Most values live in the
 * "GarratraPreferences" file, while the environment goes through
 * MGPApplication.resetApiEnvironment followed by a server logout. Every environment or debugger
 * change ends by posting restartApplication on the main looper after 500 ms, and an environment
 * change first waits 1500 ms, then logs out and clears local user data.
 */
package ru.garratra.ui.settings

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.preference.PreferenceManager
import com.google.gson.JsonObject
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.restartApplication
import ru.garratra.databinding.ActivityHiddenSettingsBinding
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.utils.AuthUtils
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.UserManager

/**
 * Dependencies come from the Kodein container through the instance() delegates, resolved when
 * first accessed rather than at construction.
 */
class HiddenSettingsActivity : BaseActivity() {

    companion object {

        const val TAG = "MGP-HiddenSettingsActivity"

        @JvmStatic
        fun startActivity(ctx: Activity, requesCode: Int) {
            // startActivityForResult hands requesCode back to the caller's onActivityResult once
            // this screen finishes, for example after logoutUser calls finish().
            ctx.startActivityForResult(Intent(ctx, HiddenSettingsActivity::class.java), requesCode)
        }
    }

    private val _paymentHelper by instance<PaymentManager>()
    private val _applicationRepository by instance<ApplicationRepository>()
    private val _activeRentProvider by instance<ActiveRentProvider>()

    lateinit var app: MGPApplication

    private lateinit var binding: ActivityHiddenSettingsBinding

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHiddenSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The cast throws ClassCastException unless the running Application is an MGPApplication,
        // and app must be assigned here before copyToken or resetAppData read it.
        app = (application as MGPApplication)
        val preference = getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE)

        // A missing key counts as "prod". An unrecognised stored value falls to else and leaves
        // the radio buttons as inflated.
        when (preference.getString("API_ENVIRONMENT", "prod")) {
            "prod" -> {
                binding.rbtnProdServer.isChecked = true
                binding.rbtnTestServer.isChecked = false
                binding.rbtnTest2Server.isChecked = false
                binding.rbtnTest3Server.isChecked = false
                binding.rbtnStageServer.isChecked = false
                binding.rbtnMockServer.isChecked = false
            }
            "dev" -> {
                binding.rbtnProdServer.isChecked = false
                binding.rbtnTestServer.isChecked = true
                binding.rbtnTest2Server.isChecked = false
                binding.rbtnTest3Server.isChecked = false
                binding.rbtnStageServer.isChecked = false
                binding.rbtnMockServer.isChecked = false
            }
            "stage" -> {
                binding.rbtnProdServer.isChecked = false
                binding.rbtnTestServer.isChecked = false
                binding.rbtnTest2Server.isChecked = false
                binding.rbtnTest3Server.isChecked = false
                binding.rbtnStageServer.isChecked = true
                binding.rbtnMockServer.isChecked = false
            }
            "test-2" -> {
                binding.rbtnProdServer.isChecked = false
                binding.rbtnTestServer.isChecked = false
                binding.rbtnTest2Server.isChecked = true
                binding.rbtnTest3Server.isChecked = false
                binding.rbtnStageServer.isChecked = false
                binding.rbtnMockServer.isChecked = false
            }
            "test-3" -> {
                binding.rbtnProdServer.isChecked = false
                binding.rbtnTestServer.isChecked = false
                binding.rbtnTest2Server.isChecked = false
                binding.rbtnTest3Server.isChecked = true
                binding.rbtnStageServer.isChecked = false
                binding.rbtnMockServer.isChecked = false
            }
            "mock" -> {
                binding.rbtnProdServer.isChecked = false
                binding.rbtnTestServer.isChecked = false
                binding.rbtnTest2Server.isChecked = false
                binding.rbtnTest3Server.isChecked = false
                binding.rbtnStageServer.isChecked = false
                binding.rbtnMockServer.isChecked = true
            }

            else -> Unit
        }

        // The push token button is shown only where CommonUtils reports Google API availability.
        binding.copyPushToken.isVisible = CommonUtils.isGoogleApiAvailability(this)

        // The switch shows whether analytics is enabled, so it is the negation of the static
        // disable flag.
        binding.switchAnalytics.isChecked = !MGPApplication.DISABLE_ANALYTICS_BOOL
        binding.switchFaceCost.isChecked = _paymentHelper.getFakePayment()
        binding.switchConsoleTaxi.isChecked = _paymentHelper.getTaxiConsole()

        binding.switchRemoteDebugger.isChecked = preference.getBoolean(
            "remote_debugger_active", false
        )

        // Both debugger switches are loaded from the same "remote_debugger_active" key.
        binding.switchShowDebugger.isChecked = preference.getBoolean(
            "remote_debugger_active", false
        )
        binding.remoteDebuggerLayout.isVisible = binding.switchRemoteDebugger.isChecked

        binding.addressDebugger.setText(
            preference.getString(MGPApplication.REMOTE_DEBUGGER_ADDRESS, "")
        )

        // With no stored port, getInt returns 0 and the field shows "0".
        binding.portDebugger.setText(
            preference.getInt(MGPApplication.REMOTE_DEBUGGER_PORT, 0).toString()
        )

        binding.usedHttps.isChecked = MGPApplication.isDebuggerUsedHttps()

        // Each button only schedules delayResetAppData with its environment string, and these
        // strings match the when branches above. For example, rbtnTestServer stores "dev".
        binding.rbtnProdServer.setOnClickListener {
            delayResetAppData("prod")
        }

        binding.rbtnTestServer.setOnClickListener {
            delayResetAppData("dev")
        }

        binding.rbtnTest2Server.setOnClickListener {
            delayResetAppData("test-2")
        }

        binding.rbtnTest3Server.setOnClickListener {
            delayResetAppData("test-3")
        }

        binding.rbtnStageServer.setOnClickListener {
            delayResetAppData("stage")
        }

        binding.rbtnMockServer.setOnClickListener {
            delayResetAppData("mock")
        }

        binding.switchAnalytics.setOnCheckedChangeListener { _, isChecked ->
            analyticModeEnvironment(!isChecked)
        }

        binding.switchFaceCost.setOnCheckedChangeListener { buttonView, isChecked ->
            _paymentHelper.setFakePayment(isChecked)
        }

        binding.switchConsoleTaxi.setOnCheckedChangeListener { buttonView, isChecked ->
            _paymentHelper.setTaxiConsole(isChecked)
        }

        binding.switchShowDebugger.setOnCheckedChangeListener { _, isChecked ->
            binding.remoteDebuggerLayout.isVisible = isChecked
        }

        // Turning this on saves the active flag, trimmed address, port and HTTPS flag as four
        // separate apply() calls. Turning it off writes only the flag, so the stored address and
        // port still fill the fields on the next load.
        binding.switchRemoteDebugger.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (binding.addressDebugger.text.isBlank()) {
                    Toast.makeText(this, "Адрес не может быть пустым", Toast.LENGTH_LONG).show()
                    // Setting isChecked to false re-enters this listener with false, which takes
                    // the else branch and so also schedules a restart before the return.
                    binding.switchRemoteDebugger.isChecked = false
                    return@setOnCheckedChangeListener
                }

                preference
                    .edit()
                    .putBoolean("remote_debugger_active", true)
                    .apply()
                preference
                    .edit()
                    .putString(
                        MGPApplication.REMOTE_DEBUGGER_ADDRESS, binding.addressDebugger.text.trim().toString()
                    )
                    .apply()
                preference
                    .edit()
                    .putInt(
                        MGPApplication.REMOTE_DEBUGGER_PORT,
                        binding.portDebugger.text.toString().trim().toIntOrNull() ?: 0
                    )
                    .apply()

                preference
                    .edit()
                    .putBoolean(MGPApplication.REMOTE_DEBUGGER_USED_HTTPS, binding.usedHttps.isChecked)
                    .apply()
            } else {
                getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("remote_debugger_active", false)
                    .apply()
            }

            // Reached from both branches, so any accepted toggle restarts the app 500 ms later.
            Handler(Looper.getMainLooper()).postDelayed({
                restartApplication(baseContext)
            }, 500)
        }

        // The new checked state is ignored. Any toggle, on or off, marks the debugger active,
        // saves the current fields without the blank-address check and restarts.
        binding.switchApplyNewChanges.setOnCheckedChangeListener { _, _ ->
            preference.edit().putBoolean("remote_debugger_active", true).apply()
            preference.edit().putString(
                MGPApplication.REMOTE_DEBUGGER_ADDRESS, binding.addressDebugger.text.trim().toString()
            ).apply()
            preference.edit()
                .putInt(
                    MGPApplication.REMOTE_DEBUGGER_PORT,
                    binding.portDebugger.text.toString().trim().toIntOrNull() ?: 0
                )
                .apply()

            preference.edit().putBoolean(
                MGPApplication.REMOTE_DEBUGGER_USED_HTTPS, binding.usedHttps.isChecked
            ).apply()

            Handler(Looper.getMainLooper()).postDelayed({
                restartApplication(baseContext)
            }, 500)
        }

        binding.copyToken.setOnClickListener {
            // When the token is null, the literal fallback text is copied, and the toast is shown
            // either way.
            copyToClipboard(this, app.getUserToken() ?: "Token is Null")
            Toast.makeText(this, "Токен пользователя скопирован", Toast.LENGTH_SHORT).show()
        }

        binding.copyPushToken.setOnClickListener {
            val token = AuthUtils.getPushToken(this)
            if (token != null) {
                copyToClipboard(this, token)
                Toast.makeText(this, "Пуш токен скопирован", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "Пуш токен отсутствует", Toast.LENGTH_SHORT).show()
            }
        }


        // Функционал отключен
        binding.switchShowDebugger.apply {
            // The listener registered above is already attached, so going from checked to
            // unchecked here runs it and hides remoteDebuggerLayout, even though its visibility
            // was set from the same stored flag.
            isChecked = false
            isClickable = false
            isEnabled = false
            isFocusable = false
            text = "${binding.switchShowDebugger.text} отключен"
        }
    }

    /**
     * Handler() with no Looper binds to the calling thread's looper, which is the main thread when
     * called from the click listeners. Each click posts its own reset 1500 ms later, so two quick
     * clicks run two resets.
     */
    private fun delayResetAppData(serverType: String) {
        val handler = Handler()

        handler.postDelayed(
            { resetAppData(serverType) }, 1500
        )
    }

    private fun copyToClipboard(context: Context, text: CharSequence) {
        val clipboard = context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        // ClipData.newPlainText labels the clip "label" and replaces whatever primary clip was
        // there.
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
    }

    /**
     * The restart is scheduled from the logout callback, after local cleanup has run.
     */
    private fun resetAppData(apiEnvironment: String) {
        // The environment is changed first. logout() then sends the request and clears local data
        // in either callback.
        app.resetApiEnvironment(apiEnvironment)
        logout()
    }

    /**
     * The flag is set in memory for the running process and also saved under "DISABLE_ANALYTICS".
     * Unlike the other switches, no restart follows.
     */
    private fun analyticModeEnvironment(disableAnalitics: Boolean) {
        MGPApplication.DISABLE_ANALYTICS_BOOL = disableAnalitics
        val preference = getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE)
        preference.edit().putBoolean("DISABLE_ANALYTICS", disableAnalitics).apply()
    }

    private fun logoutUser() {
        // subscribe() is called with no consumers, so the server result is not observed and the
        // local cleanup below runs at once on the calling thread.
        _applicationRepository.logoutWithoutAnonLogin()
            .subscribeOn(Schedulers.single())
            .subscribe()

        UserManager.userLogout(this)
        MapHelpersKit.favoriteStopsMapIcon.clearFavoriteIcon()
        MapHelpersKit.favoriteLayerHelper.clearFavoriteIcon()
        OfferDialogHelper(this).logoutProfile()

        // Only these two keys are removed from the default preferences, and the
        // "GarratraPreferences" file is left as is.
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = preferences.edit()
        editor.remove("shuttle_ticket_dates")
        editor.remove("user_token")
        editor.apply()

        AuthYandexActivity.removeYandexToken(this)
        // finish() closes the screen while the restart posted by the caller still runs, because
        // that Handler is bound to the main looper, not to this activity.
        finish()
    }

    private fun logout() {

        (application as MGPApplication).getDefaultRequestService().userLogout(
            HashMap<String, String?>().apply {
                // When there is no push token, a null "deviceToken" is sent, which the String?
                // value type allows.
                put("deviceToken", AuthUtils.getPushToken(this@HiddenSettingsActivity))
            }
        ).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Both callbacks run the same three steps in the same order: clear the rent
                // manager, run the local logout, then post the restart.
                _activeRentProvider.clearRentManager()
                logoutUser()
                Handler(Looper.getMainLooper()).postDelayed({
                    restartApplication(baseContext)
                }, 500)
            }

            // On a network failure local user data is cleared as well before the restart.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                t.printStackTrace()
                _activeRentProvider.clearRentManager()
                logoutUser()
                Handler(Looper.getMainLooper()).postDelayed({
                    restartApplication(baseContext)
                }, 500)
            }
        })
    }
}
