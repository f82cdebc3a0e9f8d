/*
 * Implements a FrameLayout base for cards that slide over a container, driven by an anchored
 * bottom sheet behavior with hidden, collapsed, anchored and expanded resting states. initCardView
 * must run first. It finds the child views, applies the top margin and attaches the behavior
 * hidden. After layout it measures the short and middle views to set the peek height and anchor
 * offset, then moves to initialState. setCardStateListener then routes behavior callbacks to the
 * listener and to onChangeState and onSlide, which drive the bottom panel helper, toolbar helper
 * and expand icon. dispose detaches those callbacks, and subclasses supply data through the
 * setCardData variants and state hooks.
 */
package ru.garratra.card.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.github.zagum.expandicon.ExpandIconView
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.geometry.LatLng

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.BaseData
import ru.garratra.custom.bottom_sheet_behaviour.AnchorBottomSheetBehavior
import ru.garratra.main.data.CardType
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.utils.Utils

import timber.log.Timber

/**
 * Must be inflated from an Activity context that is also a LifecycleOwner, whose application is
 * MGPApplication; the casts below throw at construction otherwise.
 */
abstract class DefaultBaseCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val applicationContext: MGPApplication = context.applicationContext as MGPApplication

    val lifecycleOwner: LifecycleOwner = context as LifecycleOwner

    protected var cardViewCallback: CardStateListener? = null
    private var bottomSheetCallback: AnchorBottomSheetBehavior.BottomSheetCallback? = null
    /**
     * Updated only after the listener and onChangeState have handled a new state, so during those
     * calls it still holds the previous state.
     */
    protected var currentState = HIDDEN
    protected var forceHideableState = false
    private var containerView: ViewGroup? = null
    private var shortView: View? = null
    private var cardViewContainer: View? = null
    private var middleView: View? = null
    private var expandIcon: ExpandIconView? = null

    /**
     * When true, the post-layout measuring in initCardView is skipped, leaving shortViewSize,
     * middleViewSize and isViewInitial unset unless a subclass sets them.
     */
    private var disableUpdateHeight = false
    var topOffset: Int = 0
        private set
    /**
     * Includes topOffset, and also the bottom panel height when there is no middle view and the
     * panel is visible.
     */
    var shortViewSize: Int? = null
        private set //small view height
    var middleViewSize: Int? = null
        private set //medium view height

    internal var bottomSheetBehavior: AnchorBottomSheetBehavior<*>? = null
    /**
     * Applied once, at the end of the post-layout setup in initCardView.
     */
    @JvmField protected var initialState = COLLAPSED
    var isViewInitial = false
        private set

    private val bottomPanelHelper = BottomPanelHelper()
    private val cardToolbarHelper = CardToolbarHelper()

    /**
     * Panel height in pixels, truncated to Int; 0 when resources are unavailable.
     */
    private val bottomPanelHeight: Int =
        context.resources?.getDimension(R.dimen.behavior_bottom_panel)?.toInt() ?: 0

    open fun setCardData(baseData: BaseData?) {

    }

    open fun setCardDataById(id: String) {

    }

    open fun setCardDataByQr(id: String, p: String) {

    }

    open fun setCardDataFromMapFeature(feature: Feature) {

    }

    fun getContainerView(): ViewGroup? {
        return containerView
    }

    interface ResetFavoriteListener {
        fun resetFavorite()
    }

    interface BuildRouteToCardListener {
        fun buildRoute(position: LatLng?, name: String?, event: String?, fromCardType: CardType? = null)
    }

    protected var listener: BuildRouteToCardListener? = null

    fun setOnBuildRouteListener(listener: BuildRouteToCardListener?) {
        this.listener = listener
    }

    open fun initCardView(
        container: ViewGroup?, offset: Int,
        singleCheckAction: (() -> Unit)? = null
    ) {
        // rootHeight is read now rather than after layout; setMiddleViewHeight measures the anchor
        // from it.
        rootHeight = container?.height ?: 0
        containerView = container
        shortView = findViewById(R.id.shortView)
        middleView = findViewById(R.id.middleView)
        cardViewContainer = findViewById(R.id.cardViewContainer)


        setupExpandIcon()
        setTopOffsetAndPaddingCardView(offset)

        // Until this line bottomSheetBehavior is null, so any setBehavior* call made earlier does
        // nothing.
        bottomSheetBehavior = AnchorBottomSheetBehavior.from(this@DefaultBaseCardView)
        // Hideable must be set first, because setBehaviorState(HIDDEN) returns early on a
        // non-hideable behavior.
        setBehaviorHideable(true)
        setBehaviorState(HIDDEN)

        if (!disableUpdateHeight) {
            // Posted so the child views have been measured. The short height comes from shortView,
            // or cardViewContainer if there is no shortView; short_view_basic is used only if both
            // are missing.
            post {
                val height =
                    (shortView ?: cardViewContainer)?.height
                        ?: resources.getDimensionPixelSize(R.dimen.short_view_basic)
                setShortViewHeight(height)
                middleView?.let { view ->
                    setMiddleViewHeight(view.height)
                }

                // Runs after the sizes are known but before initialState is read, so a
                // setInitialState call here decides the first visible state.
                singleCheckAction?.invoke()

                // An ANCHORED initial state with no middle view falls back to COLLAPSED inside
                // setBehaviorState.
                setBehaviorState(initialState)

                bottomPanelHelper.setBottomBehaviorPanel(
                    cardViewContainer,
                    bottomPanelHeight,
                    shortViewSize,
                    middleViewSize
                )

                isViewInitial = true
            }
        }
    }

    /**
     * Example: a 300 px view with a visible 56 px panel gives 356; null or a hidden panel returns
     * the value unchanged.
     */
    private fun getFullViewSize(viewSize: Int?): Int? {
        return if (viewSize != null && bottomPanelHelper.isBottomPanelVisible()) {
            viewSize + bottomPanelHeight
        } else {
            viewSize
        }
    }


    private fun setupExpandIcon() {
        expandIcon = findViewById(R.id.expandIcon)
        expandIcon?.setAnimationDuration(1000)
        // Starts the arrow at the neutral fraction without animating.
        expandIcon?.setFraction(FRACTION_VALUE_DEFAULT, false)
    }

    private fun setTopOffsetAndPaddingCardView(offset: Int) {
        topOffset = offset
        // topOffset is stored before this check, so it keeps the new value even when the layout
        // lacks the container.
        if (cardViewContainer == null) {
            throw IllegalArgumentException("Add FrameLayout with android:id=\"@+id/cardViewContainer\" in CustomView")
        }
        // The cast throws if the container's parent does not supply margin layout params.
        val params = cardViewContainer?.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = topOffset
        cardViewContainer?.layoutParams = params
    }

    /**
     * Example: height 200 and topOffset 40 give 240; with no middle view and a visible 56 px panel
     * it becomes 296, which becomes the peek height.
     */
    fun setShortViewHeight(height: Int) {
        shortViewSize = height + topOffset
        if (middleView == null && bottomPanelHelper.isBottomPanelVisible()) {
            shortViewSize = shortViewSize!! + bottomPanelHeight
        }
        bottomSheetBehavior?.peekHeight = shortViewSize ?: 0
    }

    fun setMiddleViewHeight(height: Int) {
        // A zero height is ignored, keeping any earlier size; a null middleViewSize makes anchor
        // requests collapse instead.
        if (height != 0) {
            middleViewSize = height + topOffset
            if (bottomPanelHelper.isBottomPanelVisible()) {
                middleViewSize = middleViewSize!! + bottomPanelHeight
            }
            // anchor position is measured from the top of the root container
            bottomSheetBehavior?.setAnchorOffset(rootHeight - middleViewSize!!)
        }
    }

    /**
     * Last slideOffset passed to onSlide, compared with the next one to choose the arrow
     * direction.
     */
    @JvmField protected var lastOffsetValue = 0f

    fun getLastOffsetValue(): Float {
        return lastOffsetValue
    }

    /**
     * The icon is reset immediately for any settled state. The per-state actions are posted, so
     * they run after the behavior finishes dispatching. Each branch calls its action only when it
     * is non-null.
     */
    open fun onChangeState(state: Int, stateExtraActions: OnStateChangedExtraActions) {
        bottomPanelHelper.onChangeState(state)
        if (state != DRAGGING) {
            expandIcon?.setFraction(FRACTION_VALUE_DEFAULT, true)
        }
        post {
            when (state) {
                HIDDEN -> {
                    Timber.d(javaClass.simpleName + "  HIDDEN")
                    // The toolbar is removed only when a hidden action was supplied.
                    stateExtraActions.onHiddenExtraAction?.let {
                        it()
                        cardToolbarHelper.removeToolbar()
                    }
                }
                EXPANDED -> {
                    // Expanded and anchored always hide the keyboard; collapsed hides it only when
                    // a collapsed action exists.
                    Utils.hideKeyboard(context as Activity)
                    Timber.d(javaClass.simpleName + "  EXPANDED")
                    stateExtraActions.onExpandedExtraAction?.invoke(topOffset)
                }
                COLLAPSED -> {
                    Timber.d(javaClass.simpleName + "  COLLAPSED")
                    stateExtraActions.onCollapsedExtraAction?.let {
                        it(topOffset)
                        Utils.hideKeyboard(context as Activity)
                    }
                }
                DRAGGING -> {
                    Timber.d(javaClass.simpleName + "  DRAGGING")
                }
                SETTLING -> {
                    Timber.d(javaClass.simpleName + "  SETTLING")
                }
                ANCHORED -> {
                    Timber.d(javaClass.simpleName + "  ANCHORED")
                    Utils.hideKeyboard(context as Activity)
                    stateExtraActions.onAnchoredExtraAction?.invoke(topOffset)
                }
            }
        }
    }

    /**
     * The Int argument passed to the collapsed, anchored and expanded actions is topOffset.
     */
    data class OnStateChangedExtraActions(
        val onCollapsedExtraAction: ((Int) -> Unit)?,
        val onAnchoredExtraAction: ((Int) -> Unit)?,
        val onHiddenExtraAction: (() -> Unit)?,
        val onExpandedExtraAction: ((Int) -> Unit)?
    )

    open fun onSlide(slideOffset: Float) {
        bottomPanelHelper.onSlide(slideOffset)
        cardToolbarHelper.onSlide(slideOffset)
        val lastStateValue = lastOffsetValue
        val currentStateValue = slideOffset
        /**
         * Example: 0.4 after 0.6 means moving down and gives 0.3; 0.6 after 0.4 gives 0.8; an
         * unchanged offset gives 0.5.
         */
        val fraction = if (lastStateValue > currentStateValue) {
            FRACTION_VALUE_MOVE_DOWN
        } else {
            if (lastStateValue < currentStateValue) {
                FRACTION_VALUE_MOVE_UP
            } else {
                FRACTION_VALUE_DEFAULT
            }
        }
        lastOffsetValue = currentStateValue
        expandIcon?.setFraction(fraction, true)
    }

    /**
     * Needs bottomSheetBehavior from initCardView; otherwise no callback is registered, though the
     * delayed COLLAPSED report still fires.
     */
    fun setCardStateListener(
        cardViewCallback: CardStateListener,
        onSlideExtraAction: ((Float) -> Unit)?,
        stateExtraActions: OnStateChangedExtraActions
    ) {
        this.cardViewCallback = cardViewCallback
        bottomSheetBehavior?.addBottomSheetCallback((object :
            AnchorBottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(view: View, oldState: Int, newState: Int) {
                // Order matters: the subclass hook runs first, then the listener and
                // onChangeState, and only then is currentState replaced.
                onPreStateChanged(newState)
                cardViewCallback.onStateChanged(this@DefaultBaseCardView, newState)
                onChangeState(newState, stateExtraActions)
                currentState = newState
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                cardViewCallback.onSlide(slideOffset)
                this@DefaultBaseCardView.onSlide(slideOffset)
                onSlideExtraAction?.invoke(slideOffset)
            }
        }).also { bottomSheetCallback = it })
        // After 100 ms the listener is told COLLAPSED, whatever state the behavior is actually in.
        postDelayed({
            cardViewCallback.onStateChanged(
                this@DefaultBaseCardView,
                COLLAPSED
            )
        }, 100)
    }

    /**
     * Hook that sees the new state before the listener and onChangeState do.
     */
    open fun onPreStateChanged(newState: Int) {

    }

    /**
     * Detaches callbacks and the toolbar but leaves the behavior's state untouched;
     * disposeExtraAction runs after the listener references are cleared.
     */
    open fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {

        bottomPanelHelper.hideBottomPanel()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetCallback = null
        cardViewCallback = null
        disposeExtraAction?.invoke()
        // Resets the panel's slide translation so it starts at rest the next time it is shown.
        findViewById<LinearLayout>(R.id.bottomBehaviorPanel)?.translationY = 0f
        cardToolbarHelper.removeToolbar()
    }


    open fun updatePeekHeight(size: Int = 0) {
        // A size of 0 means use shortView's current height, which excludes topOffset, or 0 if
        // there is no shortView.
        bottomSheetBehavior?.peekHeight = if (size != 0) size else shortView?.height ?: 0
    }

    fun hide() {
        // Forcing hideable first guarantees the HIDDEN request is not skipped.
        setBehaviorHideable(true)
        setBehaviorState(HIDDEN)
    }

    fun show() {
        // With no middle size this collapses instead, and does nothing if shortViewSize is also
        // null.
        setBehaviorState(ANCHORED)
    }

    /**
     * Rules: ANCHORED without a middle size becomes COLLAPSED, COLLAPSED without a short size is
     * ignored, and HIDDEN is ignored unless the behavior is hideable; any other state is passed
     * straight through.
     */
    fun setBehaviorState(state: Int) {
        if (state == ANCHORED && middleViewSize == null) {
            setBehaviorState(COLLAPSED)
            return
        }
        if (state == COLLAPSED && shortViewSize == null) {
            return
        }
        if (state == HIDDEN) {
            if (bottomSheetBehavior?.isHideable != true) {
                return
            }
        }
        if (state == HIDDEN) {
            setBehaviorHideable(true)
        }
        bottomSheetBehavior?.state = state
    }

    fun getBehaviorState(): Int {
        // Returns 0 when there is no behavior, a value matching none of the state constants.
        return bottomSheetBehavior?.state ?: 0
    }

    fun getBehaviorPeekHeight(): Int {
        return bottomSheetBehavior?.peekHeight ?: 0
    }

    fun setBehaviorHideable(isHideable: Boolean) {
        bottomSheetBehavior?.isHideable = isHideable
    }

    fun getBehaviorHideable(): Boolean? {
        return bottomSheetBehavior?.isHideable
    }

    open fun onBackPressed(): Boolean {
        bottomPanelHelper.onBackPressed()
        // Returns false so the back press is not consumed; subclasses may override to consume it.
        return false
    }

    fun setInitialState(state: Int) {
        this.initialState = state
    }

    /**
     * Only has effect if called before initCardView.
     */
    fun setDisableUpdateHeight() {
        this.disableUpdateHeight = true
    }

    fun initBottomPanel(
        container: ViewGroup?,
        panelType: BottomPanelType
    ) {
        bottomPanelHelper.initBottomPanel(container, panelType)
    }

    fun updateBottomPanel(panelType: BottomPanelType) {
        bottomPanelHelper.initPanelType(panelType)
    }

    fun setBottomFavoriteIcon(isFavorite: Boolean) {
        // Posted so it runs after work already queued on this view, such as the setup in
        // initCardView.
        post {
            bottomPanelHelper.setBottomFavoriteIcon(isFavorite)
        }
    }

    fun setElectricSessionButtonsState(state: Boolean) {
        post {
            bottomPanelHelper.setElectricSessionButtonsState(state)
        }
    }

    fun setScooterDeepLinkButtonText(service: String) {
        post {
            bottomPanelHelper.setScooterDeepLinkButtonText(service)
        }
    }

    fun setScooterRentSessionButtonState(state: Boolean) {
        post {
            bottomPanelHelper.setScooterRentSessionButtonState(state)
        }
    }

    /**
     * Setup is posted so shortView is laid out before the toolbar is attached; the subclass's
     * simple name is passed to the helper along with it.
     */
    fun initToolbar(
        container: ViewGroup?,
        cardToolbarInterface: CardToolbarHelper.CardToolbarInterface? = null
    ) {
        post {
            cardToolbarInterface?.let {
                cardToolbarHelper.addToolbar(
                    container,
                    it,
                    findViewById(R.id.shortView),
                    javaClass.simpleName
                )
            } ?: run {
                // Default close: hide when hideable, otherwise settle at anchored when a middle
                // size exists, else collapsed.
                val cti = object : CardToolbarHelper.CardToolbarInterface {
                    override fun closeAction() {
                        bottomSheetBehavior?.let {
                            if (it.isHideable) {
                                hide()
                            } else {
                                setBehaviorState(if (middleViewSize != null) ANCHORED else COLLAPSED)
                            }
                        }
                    }
                }

                cardToolbarHelper.addToolbar(
                    container, cti, findViewById(R.id.shortView), javaClass.simpleName
                )
            }
        }
    }

    fun setToolbarTitle(titleText: String?, imageCongestion: Bitmap? = null) {
        // A null title is ignored, leaving the current one in place.
        titleText?.let {
            post {
                cardToolbarHelper.setToolbarTitle(it, imageCongestion)
            }
        }
    }

    fun setToolbarCustomView(layoutId: Int) {
        cardToolbarHelper.setCustomView(layoutId)
    }

    protected fun markViewAsInitialized() {
        this.isViewInitial = true
    }

    fun isToolbarInitial(): Boolean {
        return cardToolbarHelper.isCardToolbarInitial
    }

    /**
     * Set by initCardView from the container height; setMiddleViewHeight uses it as the base of
     * the anchor offset.
     */
    var rootHeight: Int = 0

    fun getBottomButtonsContainerHeight(): Int {
        // If cardViewContainer is null the location stays zero, so the result equals the full root
        // height.
        val locationOfViewInWindow = IntArray(2)
        cardViewContainer?.let {
            it.getLocationOnScreen(locationOfViewInWindow)
        }
        val buttonsContainerY = locationOfViewInWindow[1]
        // Distance in pixels from the container's top on screen down to the activity root height.
        return getTotalScreenHeight() - buttonsContainerY
    }

    /**
     * Example: root 2000, visible card 800, bottomContainerHeight 100 and topOffset 40 give 700 /
     * 1860, about 0.376.
     */
    fun getCardHeightPercent(bottomContainerHeight: Int): Float {
        return (getBottomButtonsContainerHeight() - bottomContainerHeight.toFloat()) / (getTotalScreenHeight() - topOffset - bottomContainerHeight.toFloat())
    }

    private fun getTotalScreenHeight(): Int {
        // H - (H - m) reduces to m, the measured height of activityMainRoot; the context must be
        // an Activity containing that view.
        return Resources.getSystem().displayMetrics.heightPixels -
                ((Resources.getSystem().displayMetrics.heightPixels) - ((context as Activity).findViewById<ViewGroup>(
                    R.id.activityMainRoot
                ).measuredHeight))
    }

    /**
     * Loading alone reports progress true; every other handled event reports false. ErrorWithExit
     * and Exit hide the card without touching progress, and Unauthorized opens the auth screen.
     */
    protected fun eventsObserver(
        progressAction: (Boolean) -> Unit = {}
    ): Observer<Events> =
        Observer { event ->
            when (event) {
                is Events.Error -> {
                    Timber.e(event.throwable)
                    progressAction(false)
                }
                is Events.ErrorWithMessage -> {
                    showMessage(this@DefaultBaseCardView, event.message)
                    progressAction(false)
                }
                Events.Unauthorized -> {
                    AuthActivity.showAuth(context as Activity)
                    progressAction(false)
                }
                Events.NoConnectivity -> progressAction(false)
                Events.Loading -> progressAction(true)
                Events.HideLoading -> progressAction(false)
                is Events.ErrorWithExit -> {
                    Timber.e(event.throwable)
                    hide()
                }
                Events.Exit -> hide()
                else -> progressAction(false)
            }
        }

    private fun showMessage(view: DefaultBaseCardView, msg: String) {
        Toast.makeText(view.context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Callback for monitoring events about bottom sheets.
     */
    interface CardStateListener {
        /**
         * Called when a bottom sheet changes its state.
         *
         * @param card the card whose state changed
         * @param newState The new state.
         */
        fun onStateChanged(card: DefaultBaseCardView?, newState: Int)

        /**
         * Called when a bottom sheet is being dragged.
         *
         * @param slideOffset The new offset of this bottom sheet.
         */
        fun onSlide(slideOffset: Float)
    }

    companion object {
        /**
         * Passed unchanged to and compared with the behavior's state property, so these values
         * must match the ones it uses.
         */
        const val DRAGGING = 1
        const val SETTLING = 2
        const val EXPANDED = 3
        const val COLLAPSED = 4
        const val HIDDEN = 5
        const val ANCHORED = 6

        /**
         * Neutral arrow fraction; lower values are used while moving down and higher ones while
         * moving up.
         */
        private const val FRACTION_VALUE_DEFAULT = 0.5f
        private const val FRACTION_VALUE_MOVE_DOWN = 0.3f
        private const val FRACTION_VALUE_MOVE_UP = 0.8f

        /**
         * Inflates without attaching to root; the cast throws if the layout's root is not a
         * DefaultBaseCardView.
         */
        fun buildView(root: ViewGroup, id: Int): DefaultBaseCardView {
            return LayoutInflater.from(root.context)
                .inflate(id, root, false) as DefaultBaseCardView
        }
    }


}
