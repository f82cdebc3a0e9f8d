/*
 * Runs a map card as a bottom sheet: a FrameLayout driven by AnchorBottomSheetBehavior with
 * hidden, collapsed, anchored and expanded states. initCardView finds the child views and sets the
 * top margin, attaches the behavior and hides the card. A posted block then measures the short and
 * middle views into peek height and anchor offset, applies the initial state and sets up the
 * bottom panel. setCardStateListener registers a behavior callback that feeds state changes and
 * slides to the listener, onChangeState and onSlide. These resize the map buttons, turn the expand
 * icon and drive the panel and toolbar helpers, and dispose unregisters the callback.
 */
package ru.garratra.card.view

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView

import androidx.lifecycle.LifecycleOwner

import com.github.zagum.expandicon.ExpandIconView
import com.mapbox.mapboxsdk.geometry.LatLng
import com.trafi.anchorbottomsheetbehavior.AnchorBottomSheetBehavior

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.card.view.ts.TransportCardView
import ru.garratra.base.data.BaseData
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

import timber.log.Timber

abstract class BaseCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val applicationContext = context.applicationContext as MGPApplication
    val lifecycleOwner = context as LifecycleOwner

    private var bottomSheetBehavior: AnchorBottomSheetBehavior<*>? = null
    private var cardViewContainer: View? = null
    protected var cardViewCallback: CardStateListener? = null
    private var bottomSheetCallback: AnchorBottomSheetBehavior.BottomSheetCallback? = null
    /**
     * When set before initCardView, the posted measuring block is skipped: both sizes stay null,
     * so COLLAPSED requests are ignored, ANCHORED falls back to that ignored COLLAPSED, and
     * isViewInitial stays false.
     */
    private var disableUpdateHeight = false
    private val bottomPanelHelper = BottomPanelHelper()
    private val cardToolbarHelper = CardToolbarHelper()

    /**
     * [shortView] - неободимо назначить, если есть view, высота которой определяет размер
     * [CardViewContainer] в свернутом состоянии.
     * Если назначить [shortView] не удалось, то брать за основу будет высоту [CardViewContainer]
     */
    private var shortView: View? = null

    /**
     * [middleView] - неободимо назначить, если есть view, высота которой определяет размер
     * [CardViewContainer] в развернутом состоянии.
     */
    private var middleView: View? = null

    /**
     * Pixel dimension truncated to Int; 0 when resources are null.
     */
    private val bottomPanelHeight = context.resources?.getDimension(R.dimen.behavior_bottom_panel)?.toInt() ?: 0
    /**
     * Вызывая [AnchorBottomSheetBehavior.setPeekHeight] передается [shortViewSize] + [bottomPanelHeight]
     * При сдвигании карточки вверх, [shortViewSize] не включает в себя высоту [bottomPanelHeight]
     * При инициализации view размер [shortViewSize] не может уже включать в себя [bottomPanelHeight],
     * поскольку, на этапе инициации еще не инициирована нижняя панель, а соответвенно, [bottomPanelHeight] будет равна - 0
     * Таким образом, если нижняя панель видима, мы добавляем к [shortViewSize] - [bottomPanelHeight]
     */
    private var middleViewSize: Int? = null
    /**
     * Holds measured height plus topOffset, e.g. height 200 and topOffset 40 give 240; null until
     * measured, which setBehaviorState uses to refuse COLLAPSED.
     */
    private var shortViewSize: Int? = null
    private var rootHeight = 0
    private var expandIcon: ExpandIconView? = null
    private var lastOffsetValue = 0f
    var containerView: ViewGroup? = null
        private set
    var topOffset = 0
        private set

    var isViewInitial = false
        private set
    protected var listener: BuildRouteToCardListener? = null

    fun setOnBuildRouteListener(listener: BuildRouteToCardListener?) {
        this.listener = listener
    }

    open fun initCardView(container: ViewGroup?, offset: Int) {
        // Captured once here; setMiddleViewHeight subtracts from it to get the anchor offset.
        rootHeight = container?.height ?: 0
        containerView = container
        shortView = findViewById(R.id.shortView)
        middleView = findViewById(R.id.middleView)
        cardViewContainer = findViewById(R.id.cardViewContainer)

        setupExpandIcon()
        // Throws if the layout has no cardViewContainer.
        setTopOffsetAndPaddingCardView(offset)

        bottomSheetBehavior = AnchorBottomSheetBehavior.from(this)

        //скрываем карточку при инициализации
        setBehaviorHideable(true)
        // Hideable was just set true, so the HIDDEN guard in setBehaviorState lets this through.
        setBehaviorState(HIDDEN)

        if (!disableUpdateHeight) {
            // Posted so children are laid out before their heights are read; height falls back
            // from shortView to cardViewContainer to the short_view_basic dimension.
            post {
                setShortViewHeight(shortView?.height ?: cardViewContainer?.height ?: resources.getDimensionPixelSize(R.dimen.short_view_basic))
                middleView?.apply { setMiddleViewHeight(height) }
                // The nested post makes the card non-hideable only after the initial state below
                // is applied; afterwards HIDDEN requests are ignored except through hide(), which
                // re-enables hiding first.
                if (MapHelpersKit.cardManager.singleMode) {
                    post { setBehaviorHideable(false) }
                }
                // initialState defaults to COLLAPSED; ANCHORED falls back to COLLAPSED when no
                // middle height was measured.
                setBehaviorState(initialState)
                bottomPanelHelper.setBottomBehaviorPanel(cardViewContainer, bottomPanelHeight, shortViewSize, middleViewSize)
                isViewInitial = true
            }
        }
    }

    /**
     * Adds the panel height only while the panel is visible, e.g. 240 becomes 296 with a 56-pixel
     * panel.
     */
    private fun getFullViewSize(viewSize: Int?): Int? {
        return if (viewSize != null && bottomPanelHelper.isBottomPanelVisible()) viewSize + bottomPanelHeight else viewSize
    }

    private fun setupExpandIcon() {
        expandIcon = findViewById(R.id.expand_icon)
        // Icon animation runs 1000 ms and starts at the neutral fraction.
        expandIcon?.setAnimationDuration(1000)
        expandIcon?.setFraction(FRACTION_VALUE_DEFAULT, false)
    }

    private fun setTopOffsetAndPaddingCardView(offset: Int) {
        topOffset = offset
        cardViewContainer?.apply {
            // Assumes MarginLayoutParams; reassigning layoutParams makes the new margin take
            // effect.
            val params = layoutParams as MarginLayoutParams
            params.topMargin = topOffset
            layoutParams = params
        } ?: throw IllegalArgumentException("Add FrameLayout with android:id=\"@+id/cardViewContainer\" in CustomView")
    }

    /**
     * [shortViewSize] не включает учет высоты нижней панели, [bottomPanelHeight]. Поэтому, здесь делаем учет, если нижняя панель видима,
     * прибавляем ее высоту к [shortViewSize]
     */
    fun setShortViewHeight(height: Int) {
        // Example: height 200 and topOffset 40 give peek 240, or 296 with a visible 56-pixel panel
        // and no middleView.
        shortViewSize = height + topOffset
        /**
         * Если middleView равен null, значит для карточки не установлен middleView
         */
        if (middleView == null && bottomPanelHelper.isBottomPanelVisible()) {
            shortViewSize = shortViewSize?.plus(bottomPanelHeight)
        }
        bottomSheetBehavior?.apply { peekHeight = shortViewSize ?: 0 }
    }

    fun setMiddleViewHeight(height: Int) {
        // A zero height is ignored, keeping any earlier value; a null middleViewSize keeps the
        // card from anchoring.
        if (height == 0) return
        middleViewSize = height + topOffset

        if (bottomPanelHelper.isBottomPanelVisible()) {
            middleViewSize = middleViewSize?.plus(bottomPanelHeight)
        }
        // Anchor offset counts from the container top: rootHeight 1800 and middleViewSize 700 give
        // 1100.
        bottomSheetBehavior?.apply { anchorOffset = rootHeight - middleViewSize!! }
    }

    fun setCardStateListener(cardViewCallback: CardStateListener) {
        this.cardViewCallback = cardViewCallback
        bottomSheetBehavior?.apply {
            // Each call adds another callback, but only the latest is stored, and dispose removes
            // just that one.
            addBottomSheetCallback((object : AnchorBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, state: Int, newState: Int) {
                    cardViewCallback.onStateChanged(this@BaseCardView, newState)
                    onChangeState(newState)
                    // Assigned after onChangeState, so overrides still see the previous state in
                    // currentState.
                    currentState = newState
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    cardViewCallback.onSlide(slideOffset)
                    this@BaseCardView.onSlide(slideOffset)

                    // The camera follows the route polyline during slides unless the current card
                    // is a TransportCardView.
                    if (MapHelpersKit.cardManager.currentCard !is TransportCardView) {
                        MapHelpersKit.mapUiHelper.moveCameraToPolyline(slideOffset)
                    }
                }
            }).also { bottomSheetCallback = it })
        }
        // 100 ms later the listener is told COLLAPSED whatever the behavior's real state is.
        postDelayed({
            cardViewCallback.onStateChanged(this, COLLAPSED)
        }, 100)
    }

    /**
     * Starts HIDDEN and changes only through the behavior callback.
     */
    protected var currentState: Int = HIDDEN

    private var initialState: Int = COLLAPSED

    /**
     * При наличии [middleView], в состоянии анхор когда [BaseCardView] развернут половину,
     * должен учитываться имеено размер [middleViewSize]. Даже, если в дальнейшем,
     * пользователь сдвинет на пару пикселей онхто появляется.
     * Аналогично используется и при инициальном открытии на конкретное состояние.
     */
    open fun onChangeState(newState: Int) {
        bottomPanelHelper.onChangeState(newState)

        // Every non-drag state puts the icon back at its neutral fraction.
        if (newState != DRAGGING) {
            expandIcon?.setFraction(FRACTION_VALUE_DEFAULT, true)
        }

        // Posted work sizes the map button area to the card height minus topOffset; return@post
        // skips it while the size is still null.
        post {
            when (newState) {
                EXPANDED -> {
                    // Requires the context to be an Activity.
                    Utils.hideKeyboard(context as Activity)
                    Timber.d("${javaClass.simpleName}  EXPANDED")
                    MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(middleViewSize?.minus(topOffset)
                            ?: return@post)
                }
                COLLAPSED -> {
                    Timber.d("${javaClass.simpleName}  COLLAPSED")
                    MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(shortViewSize?.minus(topOffset)
                            ?: return@post)
                    Utils.hideKeyboard(context as Activity)
                }
                HIDDEN -> {
                    Timber.d("${javaClass.simpleName}  HIDDEN")
                    MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(0)
                    // Hiding also removes the toolbar added by initToolbar.
                    cardToolbarHelper.removeToolbar()
                }
                ANCHORED -> {
                    Timber.d("${javaClass.simpleName}  ANCHORED")
                    Utils.hideKeyboard(context as Activity)
                    MapHelpersKit.mapButtonsHelper.resizeButtonsContainer(middleViewSize?.minus(topOffset)
                            ?: return@post)
                }
                SETTLING -> Timber.d("${javaClass.simpleName}  SETTLING")
                DRAGGING -> Timber.d("${javaClass.simpleName}  DRAGGING")
            }
        }
    }

    open fun onSlide(slideOffset: Float) {
        bottomPanelHelper.onSlide(slideOffset)
        cardToolbarHelper.onSlide(slideOffset)

        // Direction comes from comparing with the previous offset: 0.4 after 0.6 gives 0.3, 0.6
        // after 0.4 gives 0.8, equal values give 0.5.
        val fractionValue = if (lastOffsetValue > slideOffset) { //move from anchor to collapsed
            FRACTION_VALUE_MOVE_DOWN
        } else if (lastOffsetValue < slideOffset) { //move from collapsed to anchor
            FRACTION_VALUE_MOVE_UP
        } else {
            FRACTION_VALUE_DEFAULT //По умолчанию сдвинится на полпути до конца
        }

        lastOffsetValue = slideOffset
        expandIcon?.setFraction(fractionValue, true)
    }

    open fun dispose(container: ViewGroup?) {
        bottomPanelHelper.hideBottomPanel()
        // Removes only the callback stored by the last setCardStateListener call; the listener is
        // cleared so nothing more is forwarded.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetCallback = null
        cardViewCallback = null
        MapHelpersKit.selectedLayerHelper.deselectMarker()
        // Resets any vertical shift of the bottom panel left from sliding.
        findViewById<HorizontalScrollView>(R.id.bottomBehaviorPanel)?.translationY = 0f
    }

    open fun updatePeekHeight(size: Int = 0) {
        bottomSheetBehavior?.apply {
            // Zero means the raw shortView height, without topOffset or panel height, unlike
            // setShortViewHeight.
            peekHeight = if (size == 0) { shortView?.height ?: 0 } else size
        }
    }

    fun hide() {
        setBehaviorHideable(true)
        setBehaviorState(HIDDEN)
    }

    fun show() {
        setBehaviorState(ANCHORED)
    }

    fun setBehaviorState(state: Int) {
        // ANCHORED without a measured middle height becomes COLLAPSED, which is itself dropped
        // while shortViewSize is null.
        if (state == ANCHORED && middleViewSize == null) {
            setBehaviorState(COLLAPSED)
            return
        }
        if (state == COLLAPSED && shortViewSize == null) return
        // HIDDEN is refused while the card is non-hideable; hide() passes because it sets hideable
        // first.
        if (state == HIDDEN && bottomSheetBehavior?.isHideable == false) return
        if (state == HIDDEN) setBehaviorHideable(true)
        bottomSheetBehavior?.state = state
    }

    /**
     * Returns 0 when no behavior is attached, which matches none of the state constants.
     */
    fun getBehaviorState() = bottomSheetBehavior?.state ?: 0

    fun getBehaviorPeekHeight() = bottomSheetBehavior?.peekHeight ?: 0

    fun setBehaviorHideable(isHideable: Boolean) {
        bottomSheetBehavior?.isHideable = isHideable
    }

    fun setInitialState(state: Int) {
        initialState = state
    }

    fun setDisableUpdateHeight() {
        disableUpdateHeight = true
    }

    fun initBottomPanel(container: ViewGroup?, panelType: BottomPanelType) {
        bottomPanelHelper.initBottomPanel(container, panelType)
    }

    fun setBottomFavoriteIcon(isFavorite: Boolean) {
        // Posted so panel updates run after pending layout and in the order they were queued.
        post { bottomPanelHelper.setBottomFavoriteIcon(isFavorite) }
    }

    /**
     * true - подключен, false - отключен
     */
    fun setElectricSessionButtonsState(state: Boolean) {
        post { bottomPanelHelper.setElectricSessionButtonsState(state) }
    }

    fun setScooterDeepLinkButtonText(service: String) {
        post { bottomPanelHelper.setScooterDeepLinkButtonText(service) }
    }

    fun setScooterRentSessionButtonState(state: Boolean) {
        post { bottomPanelHelper.setScooterRentSessionButtonState(state) }
    }

    fun initToolbar(container: ViewGroup?, cardToolbarInterface: CardToolbarHelper.CardToolbarInterface? = null) {
        post {
            if (cardToolbarInterface == null) {
                cardToolbarHelper.addToolbar(container, object : CardToolbarHelper.CardToolbarInterface {
                    override fun closeAction() {
                        if (bottomSheetBehavior == null) return
                        // Close hides a hideable card, otherwise anchors it when a middle height
                        // exists, else collapses it.
                        if (bottomSheetBehavior?.isHideable == true) hide() else setBehaviorState(
                                if (middleViewSize != null) ANCHORED else COLLAPSED)
                    }
                }, findViewById(R.id.shortView), javaClass.simpleName)
            } else {
                cardToolbarHelper.addToolbar(container, cardToolbarInterface, findViewById(R.id.shortView), javaClass.simpleName)
            }
        }
    }

    fun setToolbarTitle(titleText: String, imageCongestion: Bitmap? = null) {
        post { cardToolbarHelper.setToolbarTitle(titleText, imageCongestion) }
    }

    fun setToolbarCustomView(layoutId: Int) {
        // Unlike setToolbarTitle this is not posted and runs at once.
        cardToolbarHelper.setCustomView(layoutId)
    }

    interface BuildRouteToCardListener {
        fun buildRoute(position: LatLng, name: String?, event: String)
    }

    interface CardStateListener {
        fun onStateChanged(card: BaseCardView, newState: Int)
        fun onSlide(slideOffset: Float)
    }

    interface ResetFavoriteListener {
        fun resetFavorite()
    }

    open fun setCardData(baseData: BaseData?) {
    }

    /**
     * Always returns false, so the base card never consumes the back press.
     */
    open fun onBackPressed(): Boolean {
        bottomPanelHelper.onBackPressed()
        return false
    }

    open fun hideDashboardButtons() {
        MapHelpersKit.mapButtonsHelper.hideDashboardButtons()
    }

    open fun showDashboardButtons() {
        MapHelpersKit.mapButtonsHelper.showDashBoardButtons()
    }

    companion object {
        /**
         * These values go straight into behavior.state and are compared with callback states, so
         * they must match the behavior's own numbering.
         */
        const val DRAGGING = 1

        const val SETTLING = 2

        /**
         * State for expanded [BaseCardView]
         */
        const val EXPANDED = 3

        /**
         * State for collapsed [BaseCardView]
         */
        const val COLLAPSED = 4

        /**
         * State for hidden [BaseCardView]
         */
        const val HIDDEN = 5

        /**
         * State for anchored [BaseCardView]
         */
        const val ANCHORED = 6

        /**
         * Expand icon fractions: 0.3 while moving down, 0.8 while moving up, 0.5 at rest.
         */
        private const val FRACTION_VALUE_MOVE_DOWN = 0.3f
        private const val FRACTION_VALUE_MOVE_UP = 0.8f
        private const val FRACTION_VALUE_DEFAULT = 0.5f

        fun buildView(root: ViewGroup, layoutId: Int): BaseCardView {
            // Inflates with root only for layout params, without attaching; the cast throws if the
            // layout root is not a BaseCardView subclass.
            return LayoutInflater.from(root.context).inflate(layoutId, root, false) as BaseCardView
        }
    }
}
