/*
 * Hosts the messages navigation graph and imports the main feature's DI module alongside its own
 * setup. On creation and on each new intent, it installs the messages graph and opens the profile
 * screen. Pressing back closes the whole activity instead of stepping back through the navigation
 * stack.
 */
package ru.garratra.ui.messages

import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import kotlinx.collections.immutable.PersistentSet
import kotlinx.collections.immutable.persistentSetOf
import org.kodein.di.DIAware
import ru.garratra.feature__main.di.mainModule
import ru.garratra.R
import ru.garratra.base.core.base.BaseActivity
import ru.garratra.core__android.toolbar.HasCustomToolbar

class MessagesProfileActivity : BaseActivity(
    R.layout.messages_profile_activity,
    screenName = "",
    navHostFragmentId = R.id.messages___navigation_host_fragment,
    // The favourites sheet of the messages menu (MainFavoritesFragment) takes its view model from feature__main
    diModule = { import(mainModule) },
), DIAware {
    // No destination is treated as top level.
    override val topLevelDestinationIds: PersistentSet<Int> = persistentSetOf()

    override val defaultCustomToolbar = object : HasCustomToolbar {
        override fun onCreateCustomToolbar(): HasCustomToolbar.CustomToolbar = HasCustomToolbar.CustomToolbar.None
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this) {
            finish()
        }
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see this one and not the launching
        // intent.
        setIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        // Without intent data, the graph is still set up, and then the method returns early.
        val uri = intent?.data ?: run {
            setupNavigation()
            return
        }

        when {
            uri.path?.startsWith("/news") == true -> {
                setupNavigation()
            }

            else -> {
                setupNavigation()
            }
        }
    }

    private fun setupNavigation() {
        navigation.setGraph(R.navigation.messages)
        navigation.navigate(R.id.messagesProfileFragment)
    }
}
