/*
 * Swaps the auth screens in and out of two containers, a panel container and a fullscreen
 * container, through the FragmentManager given at construction. Each show method checks that the
 * manager is not destroyed, then commits a replace transaction with commitAllowingStateLoss, so it
 * can run even after state has been saved, and then notifies the listener. Some methods first pop
 * the whole back stack so the new screen becomes the root. Others push the new screen onto the
 * back stack so that Back returns to the previous one. The activity reference is used only by
 * showMainFragment() and showPhoneLogin, and it stays null until setActivity is called.
 */
package ru.garratra.ui.auth.helpers

import androidx.fragment.app.FragmentManager
import ru.garratra.R
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.data.auth.AuthType
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.fragments.carsharing.AuthCarsharingFragment
import ru.garratra.ui.auth.fragments.email.AuthEmailLoginFragment
import ru.garratra.ui.auth.fragments.email.TroikaAddEmailFragment
import ru.garratra.ui.auth.fragments.main.AuthMainFragment
import ru.garratra.ui.auth.fragments.metro_lk.AuthMetroLkFragment
import ru.garratra.ui.auth.fragments.parking.AuthParkingFragment
import ru.garratra.ui.auth.fragments.phone.addphone.AuthPhoneAddFragment
import ru.garratra.ui.auth.fragments.phone.addphone.AuthPhoneAddMainFragment
import ru.garratra.ui.auth.fragments.phone.login.AuthPhoneLoginFragment
import ru.garratra.ui.auth.fragments.phone.merge.AuthPhoneMergeFragment
import ru.garratra.ui.auth.fragments.phone.merge.AuthPhoneMergeFragmentShort
import ru.garratra.ui.auth.fragments.phone.smscheck.AuthPhoneSmsCheckFragment
import ru.garratra.ui.auth.fragments.phone.smscheck.AuthPhoneSmsCheckFragmentShort

class FragmentNavigationHelper(private val fm: FragmentManager) {

    /**
     * Called after every committed navigation. The exitFullscreen flag is true only from
     * showMergeAccount; all other calls use the default false.
     */
    var onFragmentChangedListener: OnFragmentChangedListener? = null
    /**
     * Null until setActivity runs, so before that the updateImage calls are skipped silently.
     */
    private var authActivity: AuthActivity? = null

    fun setActivity(activity: AuthActivity) {
        authActivity = activity
    }

    fun showMainFragment() {
        // When the manager is destroyed, the whole call does nothing, including the listener
        // callback.
        if (!fm.isDestroyed) {
            // No back stack entry is added, so the current screen is replaced and Back does not
            // return to it.
            fm.beginTransaction()
                .replace(R.id.authPanelContainer, AuthMainFragment.newInstance())
                .commitAllowingStateLoss()
            // Passes true here, while showPhoneLogin passes false.
            authActivity?.updateImage(true)
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Same as the no-argument version, but it takes title and description resource ids and does
     * not call updateImage.
     */
    fun showMainFragment(titleText: Int, descriptionText: Int) {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .replace(
                    R.id.authPanelContainer,
                    AuthMainFragment.newInstance(titleText, descriptionText)
                )
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Added to the back stack, so Back returns to whatever screen was in the panel before.
     */
    fun showEmailLogin() {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .replace(R.id.authPanelContainer, AuthEmailLoginFragment.newInstance())
                .addToBackStack(null)
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    fun showPhoneLogin(clearStack: Boolean = false) {
        if (!fm.isDestroyed) {
            // With clearStack true, every back stack entry is popped and the login screen is not
            // added to the stack, so it becomes the root. With false, the stack is kept and the
            // login screen is pushed on top of it.
            if (clearStack) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is enqueued
                // before the following commit, so it runs first.
                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            fm.beginTransaction()
                .replace(R.id.authPanelContainer, AuthPhoneLoginFragment.newInstance())
                .also { if (!clearStack) it.addToBackStack(null) }
                .commitAllowingStateLoss()
            // Passes false, unlike showMainFragment().
            authActivity?.updateImage(false)
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    fun showPhoneMain() {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    // This pop is a separate FragmentManager operation, not part of the
                    // transaction being built. Because it is enqueued before commit, the stack is
                    // empty when the replace runs, and with no addToBackStack the new screen
                    // becomes the root.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(
                        R.id.authPanelContainer,
                        AuthPhoneAddMainFragment.newInstance()
                    )
                }
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    fun showPhoneAdd() {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    // Targets the fullscreen container rather than the panel.
                    replace(
                        R.id.authPaneContainerFullscreen,
                        AuthPhoneAddFragment.newInstance()
                    )
                }
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Same as the overload above, but it passes title and description resource ids to the
     * fragment.
     */
    fun showPhoneAdd(titleText: Int, descriptionText: Int) {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(
                        R.id.authPaneContainerFullscreen,
                        AuthPhoneAddFragment.newInstance(titleText, descriptionText)
                    )
                }
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Shows the short SMS check in the panel on top of the current stack, so Back returns to the
     * phone entry screen. The response may be null.
     */
    fun showSmsCode(authPhoneResponse: AuthPhoneResponse? = null, authType: AuthType) {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .replace(
                    R.id.authPanelContainer,
                    AuthPhoneSmsCheckFragmentShort.newInstance(authPhoneResponse, authType)
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Fullscreen counterpart of showSmsCode. It also pushes onto the back stack.
     */
    fun showSmsCodeFullscreen(authPhoneResponse: AuthPhoneResponse? = null, authType: AuthType) {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .replace(
                    R.id.authPaneContainerFullscreen,
                    AuthPhoneSmsCheckFragment.newInstance(authPhoneResponse, authType)
                )
                .addToBackStack(null)
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    fun showMergeAccount(phone: String) {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(
                        R.id.authPanelContainer,
                        AuthPhoneMergeFragmentShort.newInstance(phone)
                    )
                }
                .commitAllowingStateLoss()
            // This is the only call that passes true, telling the listener to leave fullscreen
            // because the short merge screen lives in the panel.
            onFragmentChangedListener?.onFragmentChanged(true)
        }
    }

    /**
     * Fullscreen merge screen. The stack is cleared and the listener gets the default false.
     */
    fun showMergeAccountFullscreen(phone: String) {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(
                        R.id.authPaneContainerFullscreen,
                        AuthPhoneMergeFragment.newInstance(phone)
                    )
                }
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Clears the stack and makes this screen the fullscreen root.
     */
    fun showMetroConnectAuth() {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(
                        R.id.authPaneContainerFullscreen,
                        AuthMetroLkFragment.newInstance()
                    )
                }
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Clears the stack and makes this screen the panel root.
     */
    fun showParkingAuth() {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(
                        R.id.authPanelContainer,
                        AuthParkingFragment.newInstance()
                    )
                }
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Neither pops nor pushes, so any existing back stack entries stay below this screen.
     */
    fun showTroikaAddEmail(email: String?) {
        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .replace(R.id.authPanelContainer, TroikaAddEmailFragment.newInstance(email))
                .commitAllowingStateLoss()
            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    /**
     * Clears the stack and shows the screen in the panel, passing the service and policy strings
     * through unchanged.
     */
    fun showCarsharingAuth(service: String, policyVersion: String, policyText: String) {

        if (!fm.isDestroyed) {
            fm.beginTransaction()
                .apply {
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    replace(
                        R.id.authPanelContainer,
                        AuthCarsharingFragment.newInstance(service, policyVersion, policyText)
                    )
                }
                .commitAllowingStateLoss()

            onFragmentChangedListener?.onFragmentChanged()
        }
    }

    interface OnFragmentChangedListener {
        /**
         * The default false lets callers that stay in the current mode omit the argument.
         */
        fun onFragmentChanged(exitFullscreen: Boolean = false)
    }
}
