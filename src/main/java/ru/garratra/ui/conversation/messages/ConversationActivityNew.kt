/*
 * Hosts the conversation screen: it inflates the layout, draws it edge to edge under transparent
 * system bars and wires the bottom navigation radio group to other screens. Fragment navigation,
 * back and up all go through ConversationFragmentNavigator first, so open fragments close before
 * the activity itself finishes. On a fresh start it also attaches an empty ResultReceiverFragment.
 * When the fragment back stack empties, the fullscreen container is hidden again.
 */
package ru.garratra.ui.conversation.messages

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.core.extensions.lazy.lazyUnsafe
import ru.garratra.databinding.ActivityConversationNewBinding
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.ui.conversation.navigation.ConversationFragmentNavigator
import ru.garratra.ui.conversation.navigation.FragmentNavigator
import ru.garratra.utils.MapHelpersKit

class ConversationActivityNew : BaseActivity(),
    DIAware, FragmentNavigator {

    /**
     * Created on first access, which is the setContentView call in onCreate; NONE is enough
     * because only the main thread touches it.
     */
    private val binding: ActivityConversationNewBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityConversationNewBinding.inflate(LayoutInflater.from(this))
    }

    /**
     * Both are resolved from the Kodein container through DIAware when first read, not when the
     * activity is built.
     */
    private val _userDao: UserDao by instance()
    private val _router: Router by instance()

    companion object {
        // Request code passed to the auth screen when a guest or signed-out user taps the profile
        // tab.
        const val RC_CONVERSATION_AUTH = 1
        
        @JvmStatic
        fun startActivity(ctx: Context) {
            val intent = Intent(ctx, ConversationActivityNew::class.java)
            ctx.startActivity(intent)
        }
    }

    /**
     * Each activity instance makes its own object, but it is attached only on a fresh start (see
     * onCreate).
     */
    private val resultReceiverFragment = ResultReceiverFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        // The same flag is forwarded to TicketsActivity so both screens agree on whether the bar
        // is shown.
        val isNavbarVisible = MapHelpersKit.dashboardHelper.isNavbarVisible()
        findViewById<View>(R.id.main___bottom_navigation__сonversation).visibility =
            if (isNavbarVisible) View.VISIBLE else View.GONE
            
        // After recreation the FragmentManager restores the fragment under "result_receiver"
        // itself, so adding it again would leave two copies; commitNow attaches it before the rest
        // of onCreate runs.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(resultReceiverFragment, "result_receiver")
                .commitNow()
        }
        
        // When the back stack empties, show the main content again and hide the fullscreen container
        supportFragmentManager.addOnBackStackChangedListener {
            // The safe calls leave visibility alone if the layout has no view with either id.
            if (supportFragmentManager.backStackEntryCount == 0) {
                findViewById<View>(R.id.main_content)?.visibility = View.VISIBLE
                findViewById<FragmentContainerView>(R.id.fullscreen_fragment_container)?.visibility = View.GONE
            }
        }

        setupNavigationMenu()
        setupRootItem()
        setupTransparentSystemBars()
    }

    private fun setupTransparentSystemBars() {
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // From Q on, the system may draw a contrast scrim over transparent bars; turning
        // enforcement off keeps them fully clear.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
            window.isStatusBarContrastEnforced = false
        }

        // Either branch lets content lay out behind the status and navigation bars, so views must
        // handle insets themselves.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    private fun setupRootItem() {
        val rootItem = binding.rootItem
        // Converts 100 dp to pixels; at density 2.75 this is 275 px, added on top of the existing
        // bottom padding, so calling this twice would double it.
        val bottomPadding = (100 * rootItem.resources.displayMetrics.density).toInt()
        rootItem.setPadding(
            rootItem.paddingLeft,
            rootItem.paddingTop,
            rootItem.paddingRight,
            rootItem.paddingBottom + bottomPadding
        )
        // Lets children draw and scroll into the added bottom space instead of being cut off at
        // the padding edge.
        rootItem.clipToPadding = false
    }

    override fun navigateBack() {
        navigator.navigateBack()
    }
    
    override fun hasOpenFragments(): Boolean {
        return navigator.hasOpenFragments()
    }
    
    override fun openFragment(fragment: Fragment) {
        navigator.openFragment(fragment)
    }
    
    override fun onBackPressed() {
        // Open fragments close one at a time before the activity handles back itself.
        if (hasOpenFragments()) {
            navigateBack()
        } else {
            super.onBackPressed()
        }
    }

    override
    fun onSupportNavigateUp(): Boolean {
        if (hasOpenFragments()) {
            navigateBack()
            return true
        }
        // Always returns true: with no open fragments, up closes this activity rather than going
        // to a parent activity.
        finish()
        return true
    }

    class ResultReceiverFragment : Fragment()


    /**
     * Wraps this activity; every FragmentNavigator method here forwards to it.
     */
    private val navigator by lazyUnsafe { ConversationFragmentNavigator(this) }

    private fun setupNavigationMenu() {
        // Every tab finishes this activity with no animation; the ticket and profile tabs then
        // start their target screen, again with no transition.
        findViewById<RadioGroup>(R.id.main___bottom_navigation__сonversation).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.main___bottom_navigation__map -> {
                    closeWithoutAnimation()
                }
                R.id.main___bottom_navigation__ticket -> {
                    closeWithoutAnimation()
                    overridePendingTransition(0, 0)
                    TicketsActivity.startActivity(this, false, MapHelpersKit.dashboardHelper.isNavbarVisible())
                }
                R.id.main___bottom_navigation__profile -> {
                    closeWithoutAnimation()
                    overridePendingTransition(0, 0)
                    
                    val userProfile = _userDao.getUser()
                    // A stored user whose isGuest is null still counts as logged in; only an
                    // explicit true, or no user at all, sends the user to auth.
                    val isLogged = userProfile != null && userProfile.isGuest != true

                    if (isLogged) {
                        _router.showMainProfileActivity(this)
                    } else {
                        _router.showAuth(this, RC_CONVERSATION_AUTH)
                    }
                }
            }
        }
    }
    
    private fun closeWithoutAnimation() {
        // Calling overridePendingTransition right after finish suppresses the closing animation.
        finish()
        overridePendingTransition(0, 0)
    }

}
