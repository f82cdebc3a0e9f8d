/*
 * Hosts the taxi turbo-app fragment in one container and tells its caller whether a live ride was
 * seen. startActivityForResult packs the optional YaTaxiInfo and a history flag into the intent,
 * and onCreate reads them back to build the fragment. While open, the activity listens on the
 * default EventBus for session items. Finished or cancelled items are marked viewed on the server,
 * while any other status sets isActiveSessionExist, which finishTurboAppActivity turns into
 * RESULT_OK. The Yandex user id lives in the private "GarratraPreferences" file, written here and
 * read or cleared by the companion helpers.
 */
package ru.garratra.ui.yandex_taxi.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlinx.collections.immutable.persistentSetOf

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.yandex_taxi.TaxiOrderStatus
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo
import ru.garratra.base.data.model.yandex_taxi.YandexTaxiActiveSessionData
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.ui.yandex_taxi.data.repository.YandexTaxiRepository
import ru.garratra.ui.yandex_taxi.ui.fragment.YaTaxiTurboAppFragment
import ru.garratra.ui.yandex_taxi.utils.YaTaxiAuthImpl

import javax.annotation.CheckReturnValue

import timber.log.Timber

/**
 * Activity for Yandex.Taxi functionality
 */
class YaTaxiTurboAppActivity : BaseActivity(
    screenName = "yTaxiTurboApp"
), DIAware {

    /**
     * Resolved lazily through Kodein. It is used only to mark sessions viewed.
     */
    private val _yandexTaxiRepository: YandexTaxiRepository by instance()


    /**
     * Set by the first non-final session item and never reset. It alone decides the result code in
     * finishTurboAppActivity.
     */
    private var isActiveSessionExist: Boolean = false


    var taxiSdkAuth: YaTaxiAuthImpl? = null

    override val topLevelDestinationIds = persistentSetOf<Int>()

    override val defaultCustomToolbar = object : HasCustomToolbar {

        @CheckReturnValue
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar =
            HasCustomToolbar.CustomToolbar.None
    }

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. RESULT_OK maps to true, and any other code, including a cancel, maps to
     * false; if taxiSdkAuth is null, the outcome is dropped.
     */
    val resultLauncherAuth: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                taxiSdkAuth?.setAuthResult(true)
            } else {
                taxiSdkAuth?.setAuthResult(false)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.turbo_app_activity)
        // Pairs with unregister in onDestroy. Without this, the @Subscribe handler below never
        // receives session items.
        EventBus.getDefault().register(this)

        // A missing info extra gives a null taxiInfo. A missing mode extra defaults to false.
        val fragment = YaTaxiTurboAppFragment.newInstance(
            taxiInfo = intent.getParcelableExtra(YaTaxiTurboAppLaunchInfo),
            enableLoadHistoryMode = intent.getBooleanExtra(
                YaTaxiTurboAppLaunchMode, false)
        )
        // replace runs on every onCreate, including after recreation, so any restored fragment in
        // the container is swapped for a fresh one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.turboAppContainer, fragment)
            .commit()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        val turboAppFragment = getTurboAppFragment()
        // The fragment gets the back press first. If the fragment or its uiComponents is absent,
        // the value falls back to false and the activity finishes.
        val isHandleBackPress = turboAppFragment?.uiComponents?.processOnBackPressed() ?: false
        if (!isHandleBackPress) {
            finishTurboAppActivity()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs after super, so the base activity's own handling still happens.
        getTurboAppFragment()?.uiComponents?.processPermissionsResult(
            requestCode, permissions, grantResults
        )
    }

    /**
     * Save Yandex userId for some methods.
     */
    fun saveYandexUserId(userId: String) {
        // Same file and key that getYandexUserId and removeYandexUserId use.
        val prefs = this.getSharedPreferences(
            "GarratraPreferences", Context.MODE_PRIVATE)

        prefs.edit().remove(YANDEX_USER_ID).apply()
        prefs.edit().putString(YANDEX_USER_ID, userId).apply()
    }

    private fun getTurboAppFragment(): YaTaxiTurboAppFragment? {
        // Only the last fragment in the manager is checked. If it is of another type, the cast
        // yields null and callers treat the fragment as absent.
        return supportFragmentManager.fragments.lastOrNull() as? YaTaxiTurboAppFragment
    }
    /**
     * Delivered on the main thread, so the flag is written on the same thread that reads it in
     * finishTurboAppActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleYandexTaxiActiveSession(yandexTaxiActiveSessionDataItem: YandexTaxiActiveSessionData.Item) {

        // A complete or cancelled status only marks the session viewed and leaves the flag alone.
        // Every other result of getStatusTypeByName sets the flag.
        when (TaxiOrderStatus.getStatusTypeByName(yandexTaxiActiveSessionDataItem.status)) {
            TaxiOrderStatus.complete, TaxiOrderStatus.cancelled ->{
                markTaxiSessionViewed(yandexTaxiActiveSessionDataItem.id)
            }

            else -> isActiveSessionExist = true
        }
    }

    /**
     * Runs on the shared single-thread scheduler. The disposable is not kept, and the outcome is
     * only logged.
     */
    private fun markTaxiSessionViewed(id: String) {
        _yandexTaxiRepository
            .markYandexTaxiSessionViewedById(id)
            .subscribeOn(Schedulers.single())
            .subscribeBy(onError = {
                Timber.e("markYandexTaxiSessionViewedById error $it")
            }, onComplete = {
                Timber.i("markYandexTaxiSessionViewedById succeed")
            })
    }

    /**
     * Called from onBackPressed. With no active session, no result is set, so the caller gets the
     * default RESULT_CANCELED.
     */
    fun finishTurboAppActivity() {
        if(isActiveSessionExist){
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    companion object {
        /**
         * Public, so other code can name the stored preference key.
         */
        const val YANDEX_USER_ID = "YANDEX_USER_ID"
        /**
         * Private intent keys, written only by startActivityForResult and read only in onCreate.
         */
        private const val YaTaxiTurboAppLaunchInfo = "YA_TAXI_TURBO_APP_LAUNCH_INFO"
        private const val YaTaxiTurboAppLaunchMode = "YA_TAXI_TURBO_APP_LAUNCH_MODE"

        /**
         * context is cast to Activity to start for a result, so any other Context type throws. The
         * caller's requestCode later receives RESULT_OK only if a live session was seen.
         */
        @JvmStatic
        fun startActivityForResult(
            context: Context,
            requestCode: Int,
            loadHistoryFlag: Boolean,
            taxiInfo: YaTaxiInfo?
        ) {
            val intent = Intent(context, YaTaxiTurboAppActivity::class.java)
            intent.putExtra(YaTaxiTurboAppLaunchInfo, taxiInfo)
            intent.putExtra(YaTaxiTurboAppLaunchMode, loadHistoryFlag)
            (context as Activity).startActivityForResult(intent, requestCode)
        }

        /**
         * Returns null if no id was saved or after removeYandexUserId ran.
         */
        fun getYandexUserId(context: Context): String? = run {
            val prefs = context.getSharedPreferences(
                "GarratraPreferences", Context.MODE_PRIVATE
            )
            prefs.getString(YANDEX_USER_ID, null)
        }

        fun removeYandexUserId(context: Context) {
            val prefs = context.getSharedPreferences(
                "GarratraPreferences", Context.MODE_PRIVATE
            )
            prefs.edit().remove(YANDEX_USER_ID).apply()
        }
    }
}
