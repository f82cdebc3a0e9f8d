/*
 * Builds fluent requests that show, hide or toggle the on-screen keyboard through
 * InputMethodManager. Each of show(), hide() and toggle() returns a new object that collects
 * optional state conditions, OR-ed flags and a delay. A final call such as to(view), from(view) or
 * on(view) then posts the work to the view's queue or to the main looper. When that work runs,
 * _checkState compares the manager's active and accepting-text state with the recorded conditions,
 * and the manager is called only if they match. The interfaces narrow at each step, so conditions
 * come first, then flags, then the delay, then the target.
 */
package ru.garratra.core__android.soft_input

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference
import javax.annotation.CheckReturnValue
import ru.garratra.core__android.inputMethodManager

object Ime {

    /**
     * Delay in milliseconds used by every no-argument withDelay() overload.
     */
    const val defaultDelay: Long = 100

    /**
     * A delay equal to this is sent through post(); any other value, including a negative one,
     * goes through postDelayed().
     */
    const val noDelay:       Long = 0
    const val noFlags:         Int = 0

    /**
     * Each call returns a fresh builder, so settings never carry over between requests; nothing is
     * posted until the chain reaches to().
     */
    @CheckReturnValue
    fun show(): Show = object : Show {
        private var _delay:   Long = noDelay
        private var _flags:     Int = noFlags
        // Null leaves the condition unchecked; true or false requires the manager to report
        // exactly that value.
        private var _ifActive:      Boolean? = null
        private var _ifAcceptingText: Boolean? = null

        override fun ifActive(value: Boolean): Show {
            _ifActive = value
            return this
        }

        override fun ifAcceptingText(value: Boolean): Show {
            _ifAcceptingText = value
            return this
        }

        override fun withDelay(delay: Long): To {
            _delay = delay
            return this
        }

        // Flags accumulate with OR rather than replacing each other: implicit() followed by
        // forced() leaves SHOW_IMPLICIT or SHOW_FORCED, which is 1 or 2 = 3.
        override fun flags(flags: Int): ShowFlags {
            _flags = _flags or flags
            return this
        }

        override fun to(view: View) {
            when {
                // The flags and conditions are read when the posted block runs, not when to() is
                // called.
                _delay == noDelay -> view.post { _show(view, _flags) }
                else              -> view.postDelayed({ _show(view, _flags) }, _delay)
            }
        }

        // The manager is looked up from the view's context at run time; if a condition fails, the
        // request is dropped and not retried.
        private fun _show(view: View, flags: Int) {
            val ctx = view.context
            val imm = ctx.inputMethodManager
            if (_checkState(imm, _ifActive, _ifAcceptingText))
                imm.showSoftInput(view, flags)
        }
    }

    @CheckReturnValue
    fun hide(): Hide = object : Hide {
        private var _delay:   Long = noDelay
        private var _flags:     Int = noFlags
        private var _ifActive:      Boolean? = null
        private var _ifAcceptingText: Boolean? = null

        override fun ifActive(value: Boolean): Hide {
            _ifActive = value
            return this
        }

        override fun ifAcceptingText(value: Boolean): Hide {
            _ifAcceptingText = value
            return this
        }

        override fun withDelay(delay: Long): From {
            _delay = delay
            return this
        }

        override fun flags(flags: Int): HideFlags {
            _flags = _flags or flags
            return this
        }

        override fun from(view: View) {
            when {
                // Same posting rule as to(): no delay uses post(), any other delay uses
                // postDelayed().
                _delay == noDelay -> view.post         { _hide(view, _flags) }
                else              -> view.postDelayed({ _hide(view, _flags) }, _delay)
            }
        }

        // With no focused view, this returns without posting anything; otherwise it follows the
        // same path as from(view).
        override fun from(activity: Activity) {
            val view = activity.currentFocus ?: return
            from(view)
        }

        private fun _hide(view: View, flags: Int) {
            val ctx   = view.context
            val imm   = ctx.inputMethodManager
            if (_checkState(imm, _ifActive, _ifAcceptingText))
                // Hiding is keyed by the view's window token rather than by the view itself.
                imm.hideSoftInputFromWindow(view.windowToken, flags)
        }
    }

    /**
     * Toggle keeps separate show and hide flag sets, and both are passed on every toggle call.
     */
    fun toggle(): Toggle = object : Toggle {
        private var _delay:     Long = noDelay
        private var _showFlags:   Int = noFlags
        private var _hideFlags:   Int = noFlags
        private var _ifActive:        Boolean? = null
        private var _ifAcceptingText: Boolean? = null

        override fun ifActive(value: Boolean): Toggle {
            _ifActive = value
            return this
        }

        override fun ifAcceptingText(value: Boolean): Toggle {
            _ifAcceptingText = value
            return this
        }

        override fun withDelay(delay: Long): On {
            _delay = delay
            return this
        }

        // Both sets are OR-ed into whatever showFlags() and hideFlags() have already recorded.
        override fun flags(showFlags: Int, hideFlags: Int): ToggleFlags {
            _showFlags = _showFlags or showFlags
            _hideFlags = _hideFlags or hideFlags
            return this
        }

        // Returns ToggleShowFlags, which still offers hideFlags(); after hideFlags() the chain no
        // longer offers showFlags(), so show flags must be set first.
        override fun showFlags(showFlags: Int): ToggleShowFlags {
            _showFlags = _showFlags or showFlags
            return this
        }

        override fun hideFlags(hideFlags: Int): ToggleHideFlags {
            _hideFlags = _hideFlags or hideFlags
            return this
        }

        override fun on(view: View) {
            when {
                _delay == noDelay -> view.post         { _toggle(view, _showFlags, _hideFlags) }
                else              -> view.postDelayed({ _toggle(view, _showFlags, _hideFlags) }, _delay)
            }
        }

        // Without a view there is no view queue, so the work goes to a main-looper handler,
        // created anew on each call.
        override fun on(context: Context) {
            val handler = Handler(Looper.getMainLooper())
            when {
                _delay == noDelay -> handler.post { _toggle(context, _showFlags, _hideFlags) }
                else              -> {
                    // The delayed path keeps only a weak reference, so if the context is collected
                    // before the delay ends, the toggle is silently dropped. The immediate path
                    // holds the context strongly until it runs.
                    val weakContext = WeakReference(context)
                    handler.postDelayed({
                        weakContext.get()?.also { context ->
                            _toggle(context, _showFlags, _hideFlags)
                        }
                    }, _delay)
                }
            }
        }

        private fun _toggle(view: View, showFlags: Int, hideFlags: Int) {
            val ctx   = view.context
            val imm   = ctx.inputMethodManager
            if (_checkState(imm, _ifActive, _ifAcceptingText))
                imm.toggleSoftInputFromWindow(view.windowToken, showFlags, hideFlags)
        }

        // Calls toggleSoftInput, which takes no window token, unlike the view overload above.
        private fun _toggle(context: Context, showFlags: Int, hideFlags: Int) {
            val imm = context.inputMethodManager
            if (_checkState(imm, _ifActive, _ifAcceptingText))
                imm.toggleSoftInput(showFlags, hideFlags)
        }
    }

    // region INTERFACES
    // A null condition is not checked.
    internal fun _checkState(imm: InputMethodManager,
                             ifActive:        Boolean?,
                             ifAcceptingText: Boolean?): Boolean {
        // Example: with ifActive = true and ifAcceptingText left null, an active manager passes
        // whatever its accepting-text state is; an inactive one fails, and the caller skips the
        // manager call.
        return (ifActive        == null || imm.isActive        == ifActive       )
            && (ifAcceptingText == null || imm.isAcceptingText == ifAcceptingText)
    }

    /**
     * Shared condition setters; Next is the builder's own type, so the chain can keep adding
     * conditions before it moves on to flags.
     */
    interface Conditions<out Next> {

        @CheckReturnValue
        fun ifActive(value: Boolean): Next

        /**
         * The shorthands forward to the boolean setter; setting the same condition twice keeps
         * only the last value.
         */
        @CheckReturnValue
        @Suppress("UNCHECKED_CAST")
        fun ifActive(): Next = this.ifActive(true) as Next

        @CheckReturnValue
        @Suppress("UNCHECKED_CAST")
        fun ifNotActive(): Next = this.ifActive(false) as Next

        @CheckReturnValue
        fun ifAcceptingText(value: Boolean): Next

        @CheckReturnValue
        @Suppress("UNCHECKED_CAST")
        fun ifAcceptingText(): Next = this.ifAcceptingText(true) as Next

        @CheckReturnValue
        @Suppress("UNCHECKED_CAST")
        fun ifNotAcceptingText(): Next = this.ifAcceptingText(false) as Next

    }

    // region Show

    interface Show : Conditions<Show>, ShowFlags

    /**
     * Show flags, then delay, then target; each step returns a narrower interface, so flags cannot
     * follow withDelay().
     */
    interface ShowFlags : DelayTo {

        @CheckReturnValue
        fun flags(flags: Int): ShowFlags

        @CheckReturnValue
        fun implicit() = this.flags(InputMethodManager.SHOW_IMPLICIT)

        @CheckReturnValue
        fun forced() = this.flags(InputMethodManager.SHOW_FORCED)

    }

    interface DelayTo : To {

        @CheckReturnValue
        fun withDelay(delay: Long): To

        /**
         * Uses defaultDelay, which is 100 ms.
         */
        @CheckReturnValue
        fun withDelay(): To = this.withDelay(defaultDelay)
    }

    interface To {
        fun to(view: View)
    }

    // endregion

    // region Hide

    interface Hide : Conditions<Hide>, HideFlags

    /**
     * Mirrors ShowFlags, using the hide flag constants, which also combine with OR.
     */
    interface HideFlags : DelayFrom {

        @CheckReturnValue
        fun flags(flags: Int): HideFlags

        @CheckReturnValue
        fun implicitOnly() = this.flags(InputMethodManager.HIDE_IMPLICIT_ONLY)

        @CheckReturnValue
        fun notAlways() = this.flags(InputMethodManager.HIDE_NOT_ALWAYS)

    }

    interface DelayFrom : From {

        @CheckReturnValue
        fun withDelay(delay: Long): From

        @CheckReturnValue
        fun withDelay(): From = this.withDelay(defaultDelay)
    }

    /**
     * Two targets: an activity resolves to its currently focused view before posting.
     */
    interface From {
        fun from(activity: Activity)
        fun from(view: View)
    }

    // endregion

    // region Toggle

    interface Toggle : Conditions<Toggle>, ToggleFlags

    /**
     * The required order is combined flags, then show-only flags, then hide-only flags, then the
     * delay, then the target.
     */
    interface ToggleFlags : ToggleShowFlags {

        @CheckReturnValue
        fun flags(showFlags: Int, hideFlags: Int): ToggleFlags
    }

    interface ToggleShowFlags : ToggleHideFlags {

        @CheckReturnValue
        fun showFlags(showFlags: Int): ToggleShowFlags

        @CheckReturnValue
        fun showImplicit() = this.showFlags(InputMethodManager.SHOW_IMPLICIT)

        @CheckReturnValue
        fun showForced() = this.showFlags(InputMethodManager.SHOW_FORCED)
    }

    interface ToggleHideFlags : DelayOn {

        @CheckReturnValue
        fun hideFlags(hideFlags: Int): ToggleHideFlags

        @CheckReturnValue
        fun hideImplicitOnly() = this.hideFlags(InputMethodManager.HIDE_IMPLICIT_ONLY)

        @CheckReturnValue
        fun hideNotAlways() = this.hideFlags(InputMethodManager.HIDE_NOT_ALWAYS)
    }

    interface DelayOn : On {

        @CheckReturnValue
        fun withDelay(delay: Long): On

        @CheckReturnValue
        fun withDelay(): On = this.withDelay(defaultDelay)
    }

    /**
     * on(view) posts on the view and uses its window token; on(context) posts on the main looper
     * and uses the token-free toggle.
     */
    interface On {
        fun on(context: Context)
        fun on(view: View)
    }

    // endregion
    // endregion
}
