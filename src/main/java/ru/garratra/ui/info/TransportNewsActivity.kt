/*
 * Keeps a tabbed news list and a message detail screen in one activity, switching between them by
 * toggling view visibility. currentScreen records which screen is shown and drives the back-press
 * callback. On DETAIL the callback pops the fragment back stack, and on LIST it disables itself
 * and lets the dispatcher perform the default back. showTelegramDetail logs an event, hides the
 * tabs, pager and action bar, and places a TelegramMessageFragment on the back stack in
 * detail_container. A back-stack listener registered at that point calls showListScreen once the
 * stack is empty, which restores the list views and the action bar.
 */
package ru.garratra.ui.info

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayoutMediator
import ru.garratra.BaseActivity
import ru.garratra.R
import ru.garratra.databinding.ActivityTransportNewsBinding
import ru.garratra.ui.conversation.fragments.TelegramMessageFragment
import ru.garratra.utils.Analytics

/**
 * Single activity that hosts both transport news list and detail screens
 * Handles all navigation internally within the same Activity
 *
 */
class TransportNewsActivity : BaseActivity() {

    companion object {
        private const val TAG_DETAIL_FRAGMENT = "telegram_detail"
        private const val BACK_STACK_DETAIL = "detail_back_stack"
        private const val ANALYTICS_EVENT_DETAIL_OPEN = "transport_news_detail_open"
    }

    private lateinit var binding: ActivityTransportNewsBinding
    /**
     * Cached after setDefaultToolbar so the detail screen can hide it and the list screen can show
     * it again.
     */
    private var actionBar: ActionBar? = null
    /**
     * Holds the detail fragment currently shown. It is cleared on return to the list and in
     * onDestroy.
     */
    private var currentDetailFragment: TelegramMessageFragment? = null
    /**
     * Starts at LIST, matching the visibility set up in onCreate.
     */
    private var currentScreen = Screen.LIST

    private enum class Screen {
        LIST,   // Показан список с ViewPager
        DETAIL  // Показана детальная страница сообщения
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTransportNewsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setDefaultToolbar(R.string.news_transport)
        actionBar = supportActionBar

        // Only the tabs and pager are visible until a message is opened.
        binding.detailContainer.isVisible = false
        setupViewPager()
        setupBackPressHandler()
    }

    private fun setupViewPager() {
        val adapter = TransportNewsPagerAdapter(this)
        binding.viewPager.adapter = adapter

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }.attach()
    }

    private fun setupBackPressHandler() {
        // Registered with this activity as lifecycle owner. While enabled, it takes every back
        // press.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when (currentScreen) {
                    Screen.DETAIL -> handleDetailFragmentBack()
                    Screen.LIST -> {
                        // Отключаем callback и вызываем стандартный back
                        isEnabled = false
                        // If this callback were still enabled, this call would route the press
                        // straight back into it, which is why isEnabled is cleared first.
                        onBackPressedDispatcher.onBackPressed()
                    }
                }
            }
        })
    }

    /**
     * Navigates to the detail screen of the given message
     */
    fun showTelegramDetail(messageId: String) {
        // Logged before any UI change, with the message id passed along with the event name.
        Analytics.reportEvent(ANALYTICS_EVENT_DETAIL_OPEN, messageId)

        currentScreen = Screen.DETAIL
        hideListUI()
        actionBar?.hide()
        showDetailFragment(messageId)
    }

    private fun hideListUI() {
        binding.viewPager.isVisible = false
        binding.tabLayout.isVisible = false
        binding.detailContainer.isVisible = true
    }

    private fun showDetailFragment(messageId: String) {
        val detailFragment = TelegramMessageFragment.newInstance(messageId)

        // The fragment's own back navigation goes through the same path as the system back press.
        detailFragment.setNavigationCallback { handleDetailFragmentBack() }
        currentDetailFragment = detailFragment

        // replace fills detail_container and addToBackStack records an entry, so a later
        // popBackStack removes the fragment and lowers the entry count.
        supportFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .replace(R.id.detail_container, detailFragment, TAG_DETAIL_FRAGMENT)
            .addToBackStack(BACK_STACK_DETAIL)
            .commit()

        // When the last entry is popped, the count reaches 0, the list is shown and the listener
        // removes itself. A back-stack change that leaves entries behind does nothing here.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                // Возвращаемся к списку только когда вернулись к корневому состоянию
                if (supportFragmentManager.backStackEntryCount == 0) {
                    showListScreen()
                    supportFragmentManager.removeOnBackStackChangedListener(this)
                }
            }
        })
    }

    private fun handleDetailFragmentBack() {
        // With entries present, popping is enough because the listener switches to the list. With
        // none, the list is restored directly.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            showListScreen()
        }
    }

    private fun showListScreen() {
        currentScreen = Screen.LIST
        currentDetailFragment = null

        binding.detailContainer.isVisible = false
        binding.viewPager.isVisible = true
        binding.tabLayout.isVisible = true

        // Restore action bar
        actionBar?.show()
    }

    override fun onDestroy() {
        currentDetailFragment = null
        // Clears the pager's reference to the adapter before the activity goes away.
        binding.viewPager.adapter = null
        super.onDestroy()
    }

}
