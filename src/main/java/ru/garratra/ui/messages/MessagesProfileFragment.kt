/*
 * Shows a tabbed pager of message pages, with a back arrow and a settings button that opens a
 * full-screen popup menu. onViewCreated links the pager to its tab strip and restyles each tab's
 * custom TextView when selection changes, then attaches the click handlers. From the popup, the
 * user either opens the settings screen or, if the account is authorized, gets the favorites
 * dialog; otherwise they are routed to authentication. Results of that dialog are matched by a
 * request-code string and collected on each resume, and every emission ends the hosting activity.
 */
package ru.garratra.ui.messages

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import org.greenrobot.eventbus.EventBus
import org.kodein.di.instance

import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.router.Router
import ru.garratra.databinding.MessagesProfileFragmentBinding
import ru.garratra.feature__main.ui.favorites.main.MainFavoritesFragment
import ru.garratra.R
import ru.garratra.ui.settings.SettingsActivity
import ru.garratra.utils.bundler.Bundler

class MessagesProfileFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so as a lateinit it must not be read before the view exists.
     */
    private lateinit var binding: MessagesProfileFragmentBinding
    private val _bundler: Bundler by instance()

    /**
     * Built from the class's qualified name plus a suffix, and used both when creating the
     * favorites dialog and when listening in onResume, so both sides use the same key.
     */
    private val _requestCodeFavorites = MessagesProfileFragment::class.qualifiedName!! + ":REQUEST_CODE_FAVORITES"
    private val _router: Router by instance()
    private val _accountManager: AccountManager by instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MessagesProfileFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.messageViewpager.apply {
            adapter = MessagePagerAdapter(childFragmentManager, requireActivity())
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Re-measures the pager after each page change so its layout is recomputed for
                    // the newly selected page.
                    binding.messageViewpager.requestLayout()
                }
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        binding.messageViewpagerTabs.apply {
            setupWithViewPager(binding.messageViewpager)
            setSelectedListener(object : TabLayout.OnTabSelectedListener {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The safe cast skips tabs whose custom view is not a TextView, so only those
                    // tabs get restyled.
                    val textView = tab.customView as? TextView ?: return
                    textView.typeface = ResourcesCompat.getFont(textView.context, 2131296276)
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.blueColor))
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val textView = tab.customView as? TextView ?: return
                    // Uses the same font as the selected state, so only the text color tells the
                    // two states apart.
                    textView.typeface = ResourcesCompat.getFont(textView.context, 2131296276)
                    textView.setTextColor(ContextCompat.getColor(textView.context, R.color.textSecondColor))
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    // Reselecting a tab reapplies the selected styling.
                    onTabSelected(tab)
                }
            })
        }
        setClickListener()
    }

    private fun setClickListener() {
        binding.arrowBack.setOnClickListener {
            requireActivity().finish()
        }
        binding.imageSetting.setOnClickListener {
            showPopupMenu(it)
        }
    }

    private fun showPopupMenu(view: View) {
        // Inflated with a null root, so the popup's MATCH_PARENT dimensions decide its size rather
        // than the XML root's layout params.
        val layout = LayoutInflater.from(requireContext()).inflate(R.layout.layout_messages_popup, null)
        layout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background_scrim))
        // The final true makes the popup focusable, which the key listener below needs in order to
        // receive Back.
        val popupWindow = PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        layout.run {
            isFocusableInTouchMode = true
            requestFocus()
            // Back is handled only on ACTION_UP and returns true to consume it; every other key
            // returns false and passes through.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    popupWindow.dismiss()
                    return@setOnKeyListener true
                }
                false
            }
        }
        popupWindow.run {
            // Sets a transparent background before showing, so the visible dimming comes only from
            // the scrim color applied to the layout.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }

        layout.findViewById<TextView>(R.id.menu_alert_settings)
                .setOnClickListener {
                    popupWindow.dismiss()
                    // Each menu action dismisses the popup first, then performs its action.
                    startActivity(Intent(requireContext(), SettingsActivity::class.java))
                }

        layout.findViewById<TextView>(R.id.menu_favorite_settings)
            .setOnClickListener {
                popupWindow.dismiss()
                // Authorization is checked when the item is tapped, not when the menu opens.
                if (_accountManager.isAuthorized()) {
                    MainFavoritesFragment.create(_requestCodeFavorites, _bundler).show(parentFragmentManager, null)
                } else {
                    _router.showAuth(requireActivity())
                }
            }
        layout.findViewById<TextView>(R.id.menu_cancel)
                .setOnClickListener {
                    popupWindow.dismiss()
                }
    }

    override fun onResume() {
        super.onResume()
        // Subscribes again on every resume, and observeOn delivers results on the main thread
        // before the activity is touched. Each result is posted to the default EventBus, then the
        // activity finishes with RESULT_OK.
        MainFavoritesFragment
            .onResult(this, _requestCodeFavorites, _bundler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                EventBus.getDefault().post(it)
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }).scopedByPause()

    }
}
