/*
 * Hosts the Troika SDK screen for an email, falling back to an email-entry screen when no email is
 * known. On create the email comes from default preferences, or else from the application's user_2
 * and is then cached. setUpTroikaFragment picks the fragment: a non-empty email gets a
 * TroikaFragment registered with it plus a fresh SDK callback that reports analytics events. A
 * null or empty email gets TroikaSetEmailFragment instead, and updateEmail stores a new email and
 * rebuilds the same way.
 */
package ru.garratra.ui.troika

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager

import java.util.Locale

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.utils.Analytics
import ru.garratra.utils.Utils
import ru.prilania.garratra.MgpApplication
import ru.prilania.garratra.MgpApplication.TroikaSdkCallback.Event.*
import ru.prilania.garratra.activities.TroikaActivity
import ru.prilania.garratra.exceptions.ExtRegisterDataException
import ru.prilania.garratra.managers.MerchantApiActivationManager
import ru.prilania.garratra.screens.fragments.TroikaFragment

class TroikaVTBActivity: TroikaActivity() {
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Assigned only in the non-empty-email branch of setUpTroikaFragment. The listener that reads
     * it is registered in that branch too, so it is initialised by the time that listener runs.
     */
    private lateinit var troikaFragment: TroikaFragment

    private val listenerBackStackActivity = ActivityBackStackChangedListener()
    private val listenerBackStackTroika = TroikaFragmentBackStackChangedListener()

    private inner class ActivityBackStackChangedListener: FragmentManager.OnBackStackChangedListener {

        override fun onBackStackChanged() {
            // Runs on every change of the activity back stack and registers the same listener
            // object on the current troikaFragment's child manager.
            troikaFragment.childFragmentManager.addOnBackStackChangedListener(listenerBackStackTroika)
        }

    }

    private inner class TroikaFragmentBackStackChangedListener: FragmentManager.OnBackStackChangedListener {

        override fun onBackStackChanged() {

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_troika_vtb)

        val progressBar = findViewById<FrameLayout>(R.id.progressBar)
        progressBar.visibility = View.VISIBLE

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        var email = sharedPreferences.getString(TROIKA_EMAIL, null)
        if (email == null) {
            email = (application as MGPApplication).user_2?.email
            email?.let { sharedPreferences.edit().putString(TROIKA_EMAIL, it).apply() }
        }
        setUpTroikaFragment(email)
    }

    fun updateEmail(newEmail: String) {
        // An empty newEmail is stored as is and leads back to the email-entry fragment.
        sharedPreferences.edit().putString(TROIKA_EMAIL, newEmail).apply()
        setUpTroikaFragment(newEmail)
    }

    private fun setUpTroikaFragment(email: String?) {
        val fragment: Fragment
        // The default locale's language code, lowercased with the root locale (for example ru), is
        // applied before either fragment is created.
        val locale = Locale.getDefault().language.lowercase(Locale.ROOT)
        Utils.setLanguage(locale, this)

        if (!email.isNullOrEmpty()) {
            troikaFragment = TroikaFragment()
            fragment = troikaFragment
            // Each call with an email registers a new TroikaCallback instance.
            MgpApplication.app
                .registerCallback(TroikaCallback((this.application as MGPApplication)))
            try {
                troikaFragment.setRegInfo(
                    MerchantApiActivationManager.RegistrationType.EMAIL,
                    email
                )
            } catch (e: ExtRegisterDataException) {
                // A rejected registration is only logged, and the fragment is still committed
                // below.
                e.printStackTrace()
            }

            // commitAllowingStateLoss lets this run even after the activity state has been saved,
            // such as from updateEmail, at the risk of the change being lost on restore.
            supportFragmentManager.beginTransaction()
                .replace(R.id.troika_vtb_fragments_host, fragment, "TroikaFragment")
                .addToBackStack("TroikaFragment")
                .commitAllowingStateLoss()
            supportFragmentManager.addOnBackStackChangedListener(listenerBackStackActivity)
        } else {
            // Replaced without a back-stack entry, so the back stack only ever holds
            // TroikaFragment entries.
            fragment = TroikaSetEmailFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.troika_vtb_fragments_host, fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super is called only when data is non-null. After that, any request code other than 991
        // finishes the activity, while 991 keeps it open even with null data.
        data?.let {
            super.onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode != READER_MODE_REQUEST_CODE) {
            finish()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called. A TroikaFragment decides through its own
        // onBackPressed, finishing only when that returns true. The email-entry fragment always
        // finishes, and any other or missing fragment ignores the press.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.troika_vtb_fragments_host)
        if (currentFragment is TroikaFragment) {
            if (currentFragment.onBackPressed()) {
                finish()
            }
        } else if (currentFragment is TroikaSetEmailFragment) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    companion object {
        private const val TROIKA_EMAIL = "troika_email"
        private const val READER_MODE_REQUEST_CODE = 991
    }

    /**
     * Maps SDK events to analytics event names. SUCCESS_EWALLET_WRITE also sets RATING_SHOW to
     * true in default preferences when the application's checkShowRating returns true, and any
     * unlisted event returns without reporting.
     */
    private class TroikaCallback(private val context: MGPApplication):
        MgpApplication.TroikaSdkCallback {
        override fun onEvent(event: MgpApplication.TroikaSdkCallback.Event) {
            when (event) {
                SHOW_WRITTEN_TICKETS_LIST -> {
                    Analytics.reportEvent("troika_get_ticket_list")
                }
                CALL_PREPAID_WRITE_SCREEN -> {
                    Analytics.reportEvent("troika_remote_screen")
                }
                SUCCESS_EWALLET_PAYMENT -> {
                    Analytics.reportEvent("troika_wallet_record_success")
                }
                SUCCESS_EWALLET_WRITE -> {
                    Analytics.reportEvent("troika_wallet_payment_success")
                    context.let {
                        if (it.checkShowRating()) {
                            PreferenceManager.getDefaultSharedPreferences(it)
                                .edit()
                                .putBoolean("RATING_SHOW", true)
                                .apply()
                        }
                    }
                }
                ERROR_EWALLET_PAYMENT -> {
                    Analytics.reportEvent("troika_wallet_payment_fail")
                }
                SUCCESS_UNIFIED_PAYMENT -> {
                    Analytics.reportEvent("troika_ticket_success")
                }
                SUCCESS_UNIFIED_WRITE -> {
                    Analytics.reportEvent("troika_ticket_record_success")
                }
                ERROR_UNIFIED_PAYMENT -> {
                    Analytics.reportEvent("troika_ticket_fail")
                }
                SUCCESS_TAT_PAYMENT -> {
                    Analytics.reportEvent("troika_tat_success")
                }
                SUCCESS_TAT_WRITE -> {
                    Analytics.reportEvent("troika_tat_record_success")
                }
                ERROR_TAT_PAYMENT -> {
                    Analytics.reportEvent("troika_tat_fail")
                }
                SUCCESS_SOCIAL_CARD_PAYMENT -> {
                    Analytics.reportEvent("troika_social_card_success")
                }
                SUCCESS_SOCIAL_CARD_WRITE -> {
                    Analytics.reportEvent("troika_social_record_success")
                }
                ERROR_SOCIAL_CARD_PAYMENT -> {
                    Analytics.reportEvent("troika_social_card_fail")
                }
                SHOW_HISTORY -> {
                    Analytics.reportEvent("troika_history")
                }
                else -> return
            }
        }
    }
}
