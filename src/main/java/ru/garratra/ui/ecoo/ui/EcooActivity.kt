/*
 * Hosts the ecoo screens in a navigation graph whose start screen depends on the launch intent:
 * the details screen when an appeal id arrived, otherwise the request list. The companion's
 * openEcoo decides whether the user goes to auth, to phone linking, or through an offer dialog
 * into startActivity. Back presses are routed by the current destination, so details leads back to
 * the list and the list closes the activity. A download-complete receiver lives from onCreate to
 * onDestroy and shows a toast only for ids that other code has put into the shared downloading
 * set.
 */
package ru.garratra.ui.ecoo.ui

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.ConfigurationCompat
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import javax.annotation.CheckReturnValue
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.base.data.model.api.User
import ru.garratra.base.utils.UserHelperUtil
import ru.garratra.core__android.toolbar.HasCustomToolbar
import ru.garratra.databinding.ActivityEcooBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.ecoo.ui.fragments.EcooRequestListFragment
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.OfferDialogHelper.Companion.ConfirmOffersButtonClickListener
import ru.garratra.utils.OfferDialogHelper.Companion.Offers

class EcooActivity : BaseActivity(
    screenName = "ecoo",
    navHostFragmentId = R.id.ecoo___navigation_host_fragment,
) {

    private lateinit var binding: ActivityEcooBinding

    /**
     * An empty set: no destination of this graph is declared top level.
     */
    override val topLevelDestinationIds: PersistentSet<Int> =
        persistentSetOf()

    /**
     * Every screen here gets CustomToolbar.None by default; the layout has its own back button,
     * wired in onCreate.
     */
    override val defaultCustomToolbar: HasCustomToolbar =
        object : HasCustomToolbar {
            @CheckReturnValue
            override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar {
                return HasCustomToolbar.CustomToolbar.None
            }
        }

    /**
     * Resolved lazily from the Kodein container on first access, which in this class happens only
     * in onActivityResult.
     */
    private val _navigation by instance<NavController>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit binding is set here, so calling setEcooScreensProgreessBarVisibile before
        // onCreate throws.
        binding = ActivityEcooBinding.inflate(layoutInflater)
        setContentView(binding.root)
        this.setStatusBarColor()
        // The layout's back button goes through the same destination routing as the system back
        // key.
        binding.activityEcooGoBackButton.setOnClickListener { this.onBackPressed() }
        val argApealId: String? = intent.getStringExtra(ECOO_APEAL_ID)
        val navHostFragment =
            (supportFragmentManager.findFragmentById(R.id.ecoo___navigation_host_fragment) as NavHostFragment)
        val navController = navHostFragment.navController
        val navGraph = navController.navInflater.inflate(R.navigation.ecoo)
        // With an appeal id the graph opens directly on its details screen
        if (argApealId != null) {
            navGraph.setStartDestination(R.id.ecooRequestDetailsInfoFragment)
            val bundle = Bundle()
            // The details screen receives the id under this key as its start-destination
            // arguments.
            bundle.putString("EcooRequestListItemKey", argApealId)
            navController.setGraph(navGraph, bundle)
        } else {
            navGraph.setStartDestination(R.id.ecooRequestListFragment)
            navController.setGraph(navGraph, null)
        }
        // RECEIVER_EXPORTED exists only from API 33, so older versions fall back to the
        // two-argument overload. The receiver is exported because the download-complete
        // broadcast is sent by the download provider process, not by this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                onDownloadComplete,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
        } else {
            registerReceiver(
                onDownloadComplete,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate; without this the receiver would stay
        // registered after the activity is destroyed.
        unregisterReceiver(onDownloadComplete)
    }

    private fun setStatusBarColor() {
        val window: Window = window
        // The flag is required for statusBarColor to take effect, and translucent status must be
        // cleared or it overrides the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = Color.parseColor("#F5F5F5")
        val windowContoller = WindowCompat.getInsetsController(window, window.decorView)
        // A light appearance makes the status bar icons dark, so they stay visible on the light
        // gray background.
        windowContoller.isAppearanceLightStatusBars = true
    }

    /**
     * GONE rather than INVISIBLE also removes the overlay from layout, so it takes no space while
     * hidden.
     */
    fun setEcooScreensProgreessBarVisibile(isVisible: Boolean) {
        if (isVisible) {
            binding.ecooActivityProgressBar.root.visibility = View.VISIBLE
        } else {
            binding.ecooActivityProgressBar.root.visibility = View.GONE
        }

    }

    /**
     * Returns the BCP 47 tag of the first configured locale, for example "en-US", and falls back
     * to "ru" when there is no locale at index 0.
     */
    fun getLocaleTag(): String {
        val localeList = ConfigurationCompat.getLocales(resources.configuration)
        val PrimaryLocale = localeList.get(0)
        val LangTag = PrimaryLocale?.toLanguageTag()
        return LangTag ?: "ru"
    }

    override fun onBackPressed() {
        val navControllerFragment = supportFragmentManager.findFragmentById(
            R.id.ecoo___navigation_host_fragment
        ) as NavHostFragment
        val navController = NavHostFragment.findNavController(navControllerFragment)
        when (navController.currentDestination?.id) {

            R.id.ecooRequestDetailsInfoFragment -> {
                // Elvis binds tighter than >, so a missing host counts as 0. Example: when the
                // activity was opened straight on details with an appeal id, the child back stack
                // is 0, so it navigates to the list instead of popping out of the graph.
                if (getStackCount() ?: 0 > 0) {
                    navController.popBackStack()
                } else {
                    navController.navigate(R.id.action_ecooRequestDetailsInfoFragment_to_ecooRequestListFragment)
                }
            }

            R.id.ecooRequestListFragment -> {
                // The list is the bottom screen, so back closes the activity.
                this.finish()
            }
            else -> super.onBackPressed()

        }
    }

    /**
     * Counts the entries on the back stack of the nav host's child FragmentManager; returns null
     * when the host fragment is not found.
     */
    fun getStackCount(): Int? {
        return (supportFragmentManager.findFragmentById(R.id.ecoo___navigation_host_fragment) as NavHostFragment?)?.childFragmentManager?.backStackEntryCount
    }


    /**
     * Holds download ids added by other code through getSetOfDownloadingIds; the receiver removes
     * an id once its download finishes, so each completion shows only one toast.
     */
    private val setOfDownloadingIds = mutableSetOf<Long>()

    /**
     * Returns the live set rather than a copy, so ids that callers add are seen by the receiver.
     */
    fun getSetOfDownloadingIds(): MutableSet<Long> {
        return this.setOfDownloadingIds
    }

    companion object {
        private const val ECOO_APEAL_ID = "ECOO_APEAL_ID"
        private const val RC_ECOO_WEBVIEW = 3

        /**
         * Without appealId no extra is put, so onCreate opens the list screen.
         */
        @JvmStatic
        fun startActivity(ctx: Context, appealId: String? = null) {
            val intent = Intent(ctx, EcooActivity::class.java)
            if (appealId != null) {
                intent.putExtra(ECOO_APEAL_ID, appealId)
            }
            ctx.startActivity(intent)
        }

        @JvmStatic
        fun openEcoo(user: User?, activity: AppCompatActivity) {
            when {
                UserHelperUtil.userIsGuestOrNotExist(user) || user == null -> {
                    // Inside AuthActivity this only switches that activity to its main fragment
                    // instead of launching auth again.
                    if (activity is AuthActivity) {
                        activity.updateImage(isMainFragment = true)
                        activity.navigationHelper.showMainFragment()
                    } else {
                        AuthActivity.showAuth(activity, ActivityRequestHandler.RC_ECOO_AUTH)
                    }
                }
                UserHelperUtil.userPhoneIsVerified(user) -> {
                    val offerDialogHelper = OfferDialogHelper(activity)
                    // The ecoo activity opens only after the offer is confirmed; cancelling leaves
                    // the user on the current screen.
                    offerDialogHelper.checkUserOffer(
                        Offers.ECOO_OFFER,
                        object : ConfirmOffersButtonClickListener {
                            override fun onConfirmClick() {
                                startActivity(activity)
                            }

                            override fun onCancelClick() {
                            }
                        }

                    )
                }
                else -> {
                    // Users without a verified phone are sent to add one, using the same request
                    // code as the auth route.
                    AuthActivity.showAuthPhoneAdd(
                        ctx = activity,
                        requestCode = ActivityRequestHandler.RC_ECOO_AUTH,
                        title = R.string.esoo_link_phone,
                        description = R.string.esoo_link_phone_to_submit
                    )
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the web view succeeds, reopen the request list so it is reloaded
        if (resultCode == Activity.RESULT_OK && requestCode == RC_ECOO_WEBVIEW) {
            // Glide's headless request-manager fragment is skipped, so the last remaining fragment
            // is taken as the nav host.
            val topFragment = supportFragmentManager.fragments.filter {
                it::class.java != SupportRequestManagerFragment::class.java
            }.lastOrNull()
            val lastFragmentChild = topFragment?.childFragmentManager?.fragments?.lastOrNull()

            if (lastFragmentChild is EcooRequestListFragment) {
                // Popping up to the list inclusively removes the current list entry before
                // navigating, so a fresh list replaces it instead of a second copy being stacked.
                _navigation.navigate(
                    R.id.ecooRequestListFragment,
                    null,
                    NavOptions.Builder()
                        .setPopUpTo(R.id.ecooRequestListFragment, true)
                        .build(),
                )
            }
        }
    }

    private val onDownloadComplete: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Because the receiver is exported it hears every completed download; a download id
            // not in the set produces no toast.
            if (intent.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
                val bundle = intent.extras
                if (bundle != null) {
                    val setOfDownloadingIds = getSetOfDownloadingIds()
                    val downloadId = bundle.getLong(DownloadManager.EXTRA_DOWNLOAD_ID)
                    if (setOfDownloadingIds.contains(downloadId)) {
                        Toast.makeText(context, "Загрузка завершена", Toast.LENGTH_SHORT).show()
                        setOfDownloadingIds.remove(downloadId)
                    }
                }

            }
        }
    }

}
