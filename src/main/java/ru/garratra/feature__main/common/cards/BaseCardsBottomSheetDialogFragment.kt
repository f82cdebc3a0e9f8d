/*
 * Hosts a non-modal bottom-sheet card that subclasses fill with a title, subtitle, images, main
 * content and a buttons row, and that reports its height and state to the map through cardEvents.
 * The sheet callback set in onCreateDialog restyles the header, close icon and status bar while
 * the sheet slides, and keeps the buttons pinned to the visible bottom edge. setupHeader or
 * setManualExpandedState must be called after the view exists; they measure the laid-out header
 * and derive the peek height, the half-expanded ratio and the initial state. showShimmer,
 * hideShimmer, showError and hideError swap between the loading, content and error layouts, and
 * onResume re-subscribes to map events, close clicks and image clicks on every resume.
 */
package ru.garratra.feature__main.common.cards

import android.animation.ArgbEvaluator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import org.kodein.di.instance
import ru.garratra.base.common.SpacingItemDecoration
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.utils.recyclerview.addOnBottomSheetScrollListener
import ru.garratra.core.Empty
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.onNext
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.ColorUtils
import ru.garratra.core__android.getColorByScroll
import ru.garratra.core__android.dimentions.Dimension
import ru.garratra.core__android.disableNestedScrolling
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.screenSize
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.invisible
import ru.garratra.core__android.onPageChanged
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setAlphaAnimated
import ru.garratra.core__android.setOutlineProviderWithCorners
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.setViewTreeObserverOnce
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.image_viewer.ImageViewerFragment
import ru.garratra.feature__main.data.model.MainCardsToMapEvents
import ru.garratra.feature__main.data.model.MainMapToCardsEvents
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.CommonCardsErrorBinding
import ru.garratra.feature__main.databinding.MainCardComposeContainerBinding
import ru.garratra.feature__main.databinding.MainCardComposeContainerScrollableBinding
import ru.garratra.feature__main.utils.BindingUtils
import ru.garratra.utils.bundler.Bundler
import ru.garratra.base.R as BaseR
import ru.garratra.core__android.R as CoreAndroidR

/**
 * The two event names go to analyticManager: _dismissEventName only when it is non-empty and the
 * close button is clicked, _repeatErrorEventName on every retry tap in the error layout.
 */
abstract class BaseCardsBottomSheetDialogFragment(
    screenName: String = String.Empty,
    private val _dismissEventName: String = String.Empty,
    private val _repeatErrorEventName: String = String.Empty
) : BaseBottomSheetDialogFragment(screenName = screenName) {

    /**
     * Fractions passed to the decor view's setFraction: 0.8 while the sheet moves up, 0.3 while it
     * moves down, and 0.5 when it is at rest or a drag has ended.
     */
    companion object {
        private const val FRACTION_VALUE_DEFAULT = 0.5f
        private const val FRACTION_VALUE_MOVE_UP = 0.8f
        private const val FRACTION_VALUE_MOVE_DOWN = 0.3f
    }

    /**
     * Chooses the state setupHeader puts the sheet in once the header is measured.
     * HalfExpandedOnly also fixes the main container at sizePx plus the buttons row height, turns
     * fit-to-contents on, and switches off the slide-driven styling.
     */
    sealed class InitCardMode {
        object HalfExpanded : InitCardMode()
        object Expanded : InitCardMode()

        /**
         * Режим фиксированной полу-раскрытой карточки размером sizePx.
         * displayMapButtonsOverCard - отображать кнопки карты над скрытой частью карточки.
         */
        data class HalfExpandedOnly(val sizePx: Int, val displayMapButtonsOverCard: Boolean) :
            InitCardMode()
    }

    /** Способ расчёта высоты свернутой карточки */
    sealed class CollapsedMode {
        /**
         * Размер высоты свернутой карточки рассчитывается автоматически.
         */
        object Auto : CollapsedMode()

        /**
         * Размер высоты свернутой карточки увеличивается на что-то своё.
         */
        data class WithAdditionalSize(val sizePx: Int, val useBottomPadding: Boolean = true) :
            CollapsedMode()

        /**
         * Свернутая карточка показывает короткий контейнер
         */
        object WithShortContainer : CollapsedMode()
    }

    /** Способ расчёта высоты полу-раскрытой карточки */
    sealed class HalfExpandedMode {
        /** высота_заголовка + высота_кнопок + треть высоты изображений */
        object Auto : HalfExpandedMode()

        /** высота_заголовка + высота_кнопок - sizePx + треть высоты изображений */
        data class WithoutExactlySize(val sizePx: Int) : HalfExpandedMode()

        /** высота_заголовка + высота_кнопок + sizePx */
        data class Exactly(val sizePx: Int) : HalfExpandedMode()

        /** высота_свернутой_карточки */
        object Skip : HalfExpandedMode()
    }

    /**
     * The last mode given to setupHeader, read by onStateChanged to pick the height it reports. It
     * stays null until setupHeader runs, and while it is null the visible sheet height is
     * reported.
     */
    private var lastInitCardModeValue: InitCardMode? = null

    /**
     * Set only by setButtonsVisibleWhenCollapsed and never reset here. While it is true, the slide
     * callback keeps pinning the buttons row even below the half-expanded height.
     */
    private var showButtonsLayoutWhenCollapsed = false

    /**
     * The images adapter feeds the pager, and its clicks open the image viewer; the dots adapter
     * marks which page is current.
     */
    private val _imagesAdapter by lazyGet { CardsImagesAdapter() }
    private val _imagesDotsAdapter by lazyGet { CardsImagesDotsAdapter() }
    /**
     * Resolved through Kodein and only passed on to ImageViewerFragment.create.
     */
    private val _bundler: Bundler by instance()
    /**
     * Events from the map. Only MinimizeCard is acted on, and it collapses the sheet.
     */
    private val _mapEvents: PublishProcessor<MainMapToCardsEvents> by instance()
    /**
     * The outgoing stream to the map. Slide heights, state changes, HideCard and RepeatError are
     * pushed here, and subclasses can publish on it too.
     */
    protected val cardEvents: PublishProcessor<MainCardsToMapEvents> by instance()
    /**
     * Created for each fragment rather than injected. It emits on every move to STATE_COLLAPSED
     * and again from onDismiss.
     */
    protected val dismissEvent: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * Gates the colour, corner, image, button and height work in the slide callback. setupHeader
     * turns it off for HalfExpandedOnly, and nothing here turns it back on.
     */
    private var handleSlideCallback = true
    /**
     * Colour resource for the fully expanded header. setupHeader and setManualExpandedState
     * overwrite it with their backgroundColorRes argument.
     */
    private var backgroundColorRes = CoreAndroidR.color.application___white
    /**
     * Read by the slide callback as the end colour of the header blend and as the status bar tint
     * source, and by setManualExpandedState for the header background.
     */
    private val backgroundColor by lazyGet { requireContext().getColor(backgroundColorRes) }
    /**
     * Holds a colour resource, not a colour int. The slide callback resolves it on every frame to
     * scale the close icon tint, and setManualExpandedState uses it for the title and the icon.
     */
    var titleTextColor = BaseR.color.application___text_primary
    /**
     * Colour resource that setupHeader and setManualExpandedState store together with the title
     * colour.
     */
    var subtitleTextColor = BaseR.color.application___text_secondary
    /**
     * When false, the close icon stays black during slides, and setManualExpandedState leaves its
     * tint alone.
     */
    protected open val shouldCloseButtonFollowAccentColor: Boolean = true
    /**
     * When true, the slide styling is skipped, the buttons row is placed with bottom gravity
     * instead of a translation, and setManualExpandedState lets the sheet fit its content.
     */
    protected open val wrapContent: Boolean = false
    /**
     * The previous slide offset, which onSlide compares with the new one to tell the drag
     * direction. It starts at the neutral 0.5.
     */
    private var lastOffsetValue = 0.5f
    /**
     * Open, so a subclass can supply its own binding of the same layout. Every view access in this
     * class goes through it, which is why the sheet callbacks return early once the view is gone.
     */
    open val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding by viewBinding(
        CommonCardsBottomSheetBinding::bind
    )

    /**
     * Theme resource for the dialog. The touch-outside forwarding set up in onCreateDialog passes
     * taps through to the activity underneath.
     */
    override fun getTheme(): Int {
        return BaseR.style.Application_BottomSheet_NewDesign_NonModal
    }

    /**
     * Configures each new dialog: fit-to-contents off, a show listener that forwards outside
     * touches and sets the first peek height, and the sheet callback that drives all the slide
     * styling and the map events.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Smart cast for the rest of the block. A dialog from the base class that is not a
            // BottomSheetDialog makes this cast throw.
            it as BottomSheetDialog

            // The window is captured once here, and the slide callback writes the status bar
            // colour through it on every frame.
            val statusBarWindow = (requireActivity() as AppCompatActivity).window

            // With fit-to-contents off, BottomSheetBehavior has a separate half-expanded state
            // whose height comes from halfExpandedRatio, which setupHeader computes.
            it.behavior.isFitToContents = false

            // Runs each time the dialog is shown. It hooks up touch forwarding and the dismiss
            // listener, and sets the peek height to the shimmer placeholder height so the loading
            // card starts collapsed at that size.
            it.setOnShowListener { di ->
                val view = it.window?.decorView
                    ?.findViewById<View>(com.google.android.material.R.id.touch_outside)
                // Touches on the area outside the sheet are shifted by this view's screen Y and
                // handed to the activity, so the content beneath still gets gestures. For example,
                // a view at screen Y 80 turns an event at local y 100 into y 180.
                view?.setOnTouchListener { view, motionEvent ->
                    val location = intArrayOf(0, 0)
                    view.getLocationOnScreen(location)
                    val dx = 0f
                    val dy = location[1].toFloat()
                    val matrix = Matrix()
                    matrix.setTranslate(dx, dy)
                    // transform changes the event in place. The listener returns the activity's
                    // dispatch result as its consumed flag.
                    motionEvent.transform(matrix)
                    requireActivity().dispatchTouchEvent(motionEvent)
                }

                @Suppress("LeakingThis")
                it.setOnDismissListener {
                    // Every dismissal of the dialog runs dismissAction, which a subclass may
                    // override; by default it sends HideCard to the map.
                    dismissAction()
                }
                val peekHeightValue =
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmerContainer.height

                it.behavior.peekHeight = peekHeightValue
                // The buttons row starts with its bottom edge at the peek height.
                pinButtonToBottom(peekHeightValue)
            }

            it.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // A settling frame posted before the view was destroyed (the screen closed
                    // mid-animation) still arrives, when the binding is gone.
                    if (view == null) return
                    // The decor direction animation runs on every frame, even when
                    // handleSlideCallback or wrapContent skip the rest of this method.
                    this@BaseCardsBottomSheetDialogFragment.onSlide(slideOffset)
                    if (handleSlideCallback && !wrapContent) {
                        val halfExpandedRatio = it.behavior.halfExpandedRatio
                        if (slideOffset > halfExpandedRatio) {
                            // Maps the stretch between the half-expanded ratio and 1 onto 0..1.
                            // With a ratio of 0.4, an offset of 0.7 gives (0.7 − 0.4) / 0.6 = 0.5.
                            val value = (slideOffset - halfExpandedRatio) / (1 - halfExpandedRatio)
                            // The header blends from white at value 0 to backgroundColor at value
                            // 1.
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.setBackgroundColor(
                                ArgbEvaluator().evaluate(value, Color.WHITE, backgroundColor) as Int
                            )
                            // The corner radius shrinks linearly from 32 dp at value 0 to 0 dp at
                            // full expansion, so value 0.5 gives 16 dp. The container below
                            // follows the same radius.
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.setOutlineProviderWithCorners(
                                Dimension.dp(32f - value * 32f)
                            )

                            statusBarWindow.statusBarColor =
                                ColorUtils.getColorByScroll(value, backgroundColor)
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetContainer.setBackgroundColor(
                                ColorUtils.getColorByScroll(
                                    value,
                                    Color.WHITE
                                )
                            )
                            val color = requireContext().getColor(titleTextColor)
                            // The tint scales each RGB channel of the title colour by value, so it
                            // starts black and reaches the title colour at full expansion. Value
                            // 0.5 with a title colour of (200, 100, 40) gives (100, 50, 20).
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose.iconTint =
                                ColorStateList.valueOf(
                                    when {
                                        value <= 0.0f -> Color.BLACK
                                        else -> {
                                            if (shouldCloseButtonFollowAccentColor) Color.rgb(
                                                (value * Color.red(color)).toInt(),
                                                (value * Color.green(color)).toInt(),
                                                (value * Color.blue(color)).toInt()
                                            ) else Color.BLACK
                                        }
                                    }
                                )

                            // Above half-expansion, the image placeholder grows from a third of
                            // the pager height to the full height plus one. With a 300 px pager,
                            // value 0 gives 101 px, 0.5 gives 201 px and 1 gives 301 px.
                            if (value >= 0f && bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.isVisible) {
                                val imageMinHeight =
                                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.height / 3
                                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImageFakeContainer.updateLayoutParams {
                                    height = (imageMinHeight + value * 2 * imageMinHeight + 1).toInt()
                                }
                            }
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetContainer.setOutlineProviderWithCorners(
                                Dimension.dp(
                                    32f - value * 32f
                                )
                            )
                        } else if (slideOffset >= 0f && slideOffset < 0.3
                            && bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.isVisible
                        ) {
                            // Below offset 0.3 the placeholder shrinks linearly to zero. Offsets
                            // between 0.3 and the half-expanded ratio leave it unchanged. With a
                            // 300 px pager, offset 0.15 gives 100 × 0.15 / 0.3 = 50 px.
                            val min =
                                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.height / 3
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImageFakeContainer.updateLayoutParams {
                                height =
                                    (min * slideOffset / 0.3).toInt()
                            }
                        }
                        // Taken as the sheet height minus its top offset: a 2000 px sheet with top
                        // 1400 gives 600 px.
                        val height = bottomSheet.height - bottomSheet.top
                        // The buttons follow the visible bottom only at or above the half-expanded
                        // height, unless showButtonsLayoutWhenCollapsed is set. Below it they keep
                        // the last position they were pinned to.
                        if (height >= bottomSheet.height * it.behavior.halfExpandedRatio || showButtonsLayoutWhenCollapsed) {
                            pinButtonToBottom(height)
                        }
                        // Slide heights reach the map only while dragging is enabled and the
                        // offset is under 0.9. The second value is the half-expanded height in
                        // pixels, for example 2000 × 0.3 = 600.
                        if (it.behavior.isDraggable
                            && slideOffset < 0.9
                        ) cardEvents.onNext(
                            MainCardsToMapEvents.OnCardSlide(
                                height,
                                bottomSheet.height * it.behavior.halfExpandedRatio
                            )
                        )
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // So does the state that ends such a settle.
                    if (view == null) return
                    // Pager swipes are allowed only in the fully expanded state. Every other state
                    // switches them off again.
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.isUserInputEnabled =
                        newState == BottomSheetBehavior.STATE_EXPANDED
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED) dismissEvent.onNext()

                    // For that one screen name, the status bar is cleared to transparent on every
                    // state change.
                    if (screenName == "single_building_transport_route") {
                        requireActivity().window.statusBarColor =
                            requireContext().getColor(android.R.color.transparent)
                    }

                    // Any non-dragging state puts the decor back at the neutral fraction. During a
                    // drag, onSlide sets the direction fractions instead.
                    if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.setFraction(
                            FRACTION_VALUE_DEFAULT,
                            true
                        )
                    }
                    // HalfExpandedOnly reports the full sheet height when map buttons may sit over
                    // the card, and 0 otherwise. Every other mode, and the case where no mode is
                    // set yet, reports the visible height computed as in onSlide.
                    val currentHeight =
                        when (lastInitCardModeValue) {
                            is InitCardMode.HalfExpandedOnly -> {
                                (lastInitCardModeValue as InitCardMode.HalfExpandedOnly)
                                    .let {
                                        if (it.displayMapButtonsOverCard) {
                                            bottomSheet.height
                                        } else {
                                            0
                                        }
                                    }
                            }
                            else -> {
                                bottomSheet.height - bottomSheet.top
                            }
                        }
                    cardEvents.onNext(
                        MainCardsToMapEvents.OnCardStateChanged(newState, currentHeight)
                    )
                }
            })
        }
    }

    /**
     * Sets the layout on the short-container stub and inflates it, returning its binding. A
     * ViewStub inflates only once, so call this at most once per view. The resulting height is
     * what CollapsedMode.WithShortContainer adds to the peek height.
     */
    protected fun createShortContentComposeBinding(): MainCardComposeContainerBinding {
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
            .layoutResource = R.layout.main__card___compose_container
        return bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer
            .inflate()
            .let(MainCardComposeContainerBinding::bind)
    }

    /**
     * Replaces the main container's content with a fresh scrollable compose container. Its scroll
     * listener calls enableDragging with the at-top flag, so the sheet is draggable only while
     * this content sits at its top.
     */
    protected fun createMainContentComposeBinding():
        MainCardComposeContainerScrollableBinding {
        return BindingUtils.createBinding<MainCardComposeContainerScrollableBinding>(
            requireContext(),
            MainCardComposeContainerScrollableBinding::inflate
        )
            .also {
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.removeAllViews()
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
                    .addView(
                        it.root
                    )
                it.root.addOnBottomSheetScrollListener { isAtTop -> enableDragging(isAtTop) }
            }
    }

    /**
     * The same replacement for the buttons row, without a scroll hook. pinButtonToBottom later
     * positions this container.
     */
    protected fun createButtonsComposeBinding(): MainCardComposeContainerBinding {
        return BindingUtils.createBinding<MainCardComposeContainerBinding>(
            requireContext(),
            MainCardComposeContainerBinding::inflate
        )
            .also {
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.removeAllViews()
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.addView(
                    it.root
                )
            }
    }

    /**
     * Outside wrapContent mode, sets translationY to height minus the row's own height, so a 600
     * px height and a 120 px row give 480. In wrapContent mode it clears the translation and sets
     * bottom gravity, which needs FrameLayout layout params.
     */
    private fun pinButtonToBottom(height: Int) {
        if (!wrapContent) {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.translationY =
                (height - bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height).toFloat()
        } else {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.translationY =
                0f
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.updateLayoutParams<FrameLayout.LayoutParams> {
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * The base result is discarded. The returned view is the cards layout, which
     * bindingBaseCardsBottomSheetDialogFragment binds to.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.common___cards_bottom_sheet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container starts with the collapsed 32 dp corners. The slide callback later shrinks
        // them as the sheet expands.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetContainer.setOutlineProviderWithCorners(
            Dimension.dp(32f)
        )
        // Links the scroll view with the image pager before any images are set.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetScroll.attachViewPager2(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager
        )
        setupExpandIcon()
    }

    /**
     * All three subscriptions are made on every resume and handed to scopedByPause.
     */
    override fun onResume() {
        super.onResume()
        // Only MinimizeCard is handled. It collapses the sheet, and onStateChanged then emits
        // dismissEvent and reports the new state to the map.
        _mapEvents
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (it == MainMapToCardsEvents.MinimizeCard) {
                        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                }
            )
            .scopedByPause()

        // A close click reports the dismiss event name when one was given, then runs
        // onCloseButtonClicked, which by default dismisses the card.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose
            .onThrottledClick
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    if (_dismissEventName.isNotEmpty()) {
                        analyticManager.reportEvent(_dismissEventName)
                    }
                    onCloseButtonClicked()
                }
            )
            .scopedByPause()

        // Clicks are throttled. The emitted value is passed to ImageViewerFragment.create with a
        // snapshot of all current images, and the viewer is shown as a child fragment.
        _imagesAdapter.onItemClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val images = _imagesAdapter.currentList.toPersistentList()
                    ImageViewerFragment.create(images, it, _bundler).show(childFragmentManager, null)
                }
            )
            .scopedByPause()
    }

    /**
     * Called by the main content scroll listener, showShimmer and setupHeader, so whichever of
     * them runs last decides whether the sheet can be dragged.
     */
    fun enableDragging(isEnabled: Boolean) {
        (dialog as BottomSheetDialog).behavior.isDraggable = isEnabled
    }

    /**
     * Default close path: dismiss with a transparent status bar, then send HideCard to the map. An
     * override replaces both steps unless it calls super.
     */
    open fun dismissAction() {
        dismissCard()
        cardEvents.onNext(MainCardsToMapEvents.HideCard)
    }

    /**
     * Inside apply, getColor and window resolve against the activity. dismiss resolves to this
     * fragment's dismiss, because AppCompatActivity has no such method. Pass false to keep the
     * current status bar colour.
     */
    protected fun dismissCard(isChangedStatusBarColor: Boolean = true) {
        (requireActivity() as AppCompatActivity).apply {
            if (isChangedStatusBarColor) {
                window.statusBarColor = getColor(android.R.color.transparent)
            }
            dismiss()
        }
    }

    open fun onCloseButtonClicked() {
        dismissAction()
    }

    /**
     * Loading state. The header is hidden but keeps its space, the decor is removed, the shimmer
     * animates, every button is disabled and fully transparent, the buttons background is cleared
     * and dragging is switched off. In the setViewTreeObserverOnce callback, the shimmer height is
     * sent as both the visible and the half-expanded height.
     */
    protected fun showShimmer() {
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.invisible()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.gone()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmer
            .isShimmerAnimated = true
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmerContainer.visible()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.children.forEach {
            it.isEnabled = false
            it.alpha = 0f
        }
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.background =
            null
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmerContainer.setViewTreeObserverOnce {
            cardEvents.onNext(
                MainCardsToMapEvents.OnCardSlide(
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmerContainer.height,
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmerContainer.height.toFloat()
                )
            )
        }
        enableDragging(false)
    }

    /**
     * Undoes the shimmer part of showShimmer. The buttons are re-enabled by setupHeader, not here.
     * On the taxi_route screen the decor stays hidden whatever withDecor says.
     */
    protected fun hideShimmer(withDecor: Boolean = true, showHeader: Boolean = true) {
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmer.isShimmerAnimated = 
            false
        
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShimmerContainer.gone()

        if (showHeader) {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.visible()
        }

        if (withDecor && screenName != "taxi_route") {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.visible()
        }
    }

    /**
     * Root of the inflated error layout. It stays null until showError first inflates the stub.
     */
    private var errorView: View? = null

    /**
     * Hides the stub and, once it has been inflated, the error view. Views that showError hid are
     * not shown again here.
     */
    protected fun hideError() {
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetErrorContainer.gone()
        errorView?.gone()
    }

    /**
     * Switches to the error layout: it hides the title, subtitle and main content, stops the
     * shimmer, inflates the error stub on first use, and makes the sheet fit its content and stop
     * dragging.
     */
    protected fun showError(onClick: () -> Unit) {
        // An inflated ViewStub no longer has a parent, so this branch runs only after the error
        // container has been inflated.
        if (bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetErrorContainer.parent
            == null
        ) {
            errorView?.visible()
        }

        // This listener fires only when the stub is inflated below. A retry tap reports the event,
        // runs onClick and sends RepeatError to the map, and the subscription is handed to
        // scopedByDestroy.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetErrorContainer
            .setOnInflateListener { stub, inflated ->
                CommonCardsErrorBinding
                    .bind(inflated)
                    .commonCardsErrorRepeat
                    .onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = {
                            analyticManager.reportEvent(_repeatErrorEventName)
                            onClick.invoke()
                            cardEvents.onNext(MainCardsToMapEvents.RepeatError)
                        }
                    )
                    .scopedByDestroy()
            }
        // The first element is cast to View so the array is typed as View.
        arrayOf(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle as View,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        ).forEach {
            it.gone()
        }
        // With its defaults, hideShimmer also shows the header and, except on taxi_route, the
        // decor.
        hideShimmer()
        // Inflates only while the stub still has a parent, which is the case on the first call
        // only.
        if (bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetErrorContainer.parent != null) {
            errorView = bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetErrorContainer.inflate()
        }

        (dialog as BottomSheetDialog).behavior.apply {
            // Fit-to-contents sizes the sheet to the error layout, and turning dragging off keeps
            // it at that size.
            isFitToContents = true
            isDraggable = false
        }
    }

    /**
     * Shows a card that opens straight to expanded, with the images hidden. After layout, the main
     * container is sized to the screen minus the header, or set to wrap content in wrapContent
     * mode. The colour resources are stored first so later slide frames use them.
     */
    protected fun setManualExpandedState(
        title: String,
        subtitle: String? = null,
        @ColorRes titleTextColor: Int = BaseR.color.application___text_primary,
        @ColorRes backgroundColorRes: Int = CoreAndroidR.color.application___white,
        @ColorRes subtitleTextColorRes: Int = BaseR.color.application___text_secondary
    ) {
        this.backgroundColorRes = backgroundColorRes
        this.titleTextColor = titleTextColor
        subtitleTextColor = subtitleTextColorRes
        // In wrapContent mode the sheet fits its content height instead of using the half-expanded
        // ratio.
        if (wrapContent) (dialog as BottomSheetDialog).behavior.isFitToContents = true
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.gone()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.gone()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImageFakeContainer.gone()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.setViewTreeObserverOnce {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.updateLayoutParams {
                if (wrapContent) {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    pinButtonToBottom(
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeaderContainer.height +
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.height
                    )
                } else {
                    // For example, a 2200 px screen with a 180 px header gives the main container
                    // 2020 px.
                    height = requireContext().screenSize.y -
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.height
                }
            }
        }
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle.text = title
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle.setTextColor(
            requireContext().getColor(titleTextColor)
        )
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.text = subtitle
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.isVisible =
            subtitle != null
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.setTextColor(
            requireContext().getColor(subtitleTextColorRes)
        )
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.setBackgroundColor(
            backgroundColor
        )

        // Cards outside wrapContent mode get a white, unclipped container and a white status bar,
        // matching a fully expanded slide frame.
        if (!wrapContent) {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetContainer.apply {
                setBackgroundColor(Color.WHITE)
                clipToOutline = false
            }

            (requireActivity() as AppCompatActivity).window.statusBarColor = Color.WHITE
        }
        if (shouldCloseButtonFollowAccentColor) {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose.iconTint =
                ColorStateList.valueOf(requireContext().getColor(titleTextColor))
        }
        (dialog as BottomSheetDialog).behavior.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // The decor stays hidden for this state, and the header is shown again.
        hideShimmer(withDecor = false)
    }

    /**
     * Main entry for content cards. It stores the colours and mode and fills in the title,
     * subtitle and image pager. In the header's setViewTreeObserverOnce callback it then sizes the
     * main container, computes the peek height and half-expanded ratio, re-enables the buttons,
     * ends the shimmer and moves the sheet to its initial state.
     */
    protected fun setupHeader(
        title: String,
        subtitle: String? = null,
        images: PersistentList<Uri> = persistentListOf(),
        halfExpandedMode: HalfExpandedMode = HalfExpandedMode.Auto,
        collapsedMode: CollapsedMode = CollapsedMode.Auto,
        initCardMode: InitCardMode = InitCardMode.HalfExpanded,
        limitHalfExpandedModeWithHalfScreen: Boolean = true,
        isDraggable: Boolean = true,
        showHeader: Boolean = true,
        sheetDecor: Boolean = true,
        @ColorRes backgroundColorRes: Int = CoreAndroidR.color.application___white,
        @ColorRes titleTextColorRes: Int = BaseR.color.application___text_primary,
        @ColorRes subtitleTextColorRes: Int = BaseR.color.application___text_secondary
    ) {
        this.backgroundColorRes = backgroundColorRes
        titleTextColor = titleTextColorRes
        subtitleTextColor = subtitleTextColorRes
        // Kept for onStateChanged, which uses it to decide which height to report.
        lastInitCardModeValue = initCardMode
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.visibility =
            if (sheetDecor) View.VISIBLE else View.GONE
        // HalfExpandedOnly cards get no slide styling at all, and handleSlideCallback is never set
        // back to true.
        if (initCardMode is InitCardMode.HalfExpandedOnly) {
            handleSlideCallback = false
        }
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle.text = title
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.text = subtitle
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.isVisible =
            subtitle != null
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.isVisible =
            images.isNotEmpty()
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImageFakeContainer.isVisible =
            images.isNotEmpty()
        // The dots show only for two or more images, while the pager and the placeholder show for
        // any image.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesDotsContainer.isVisible =
            images.size > 1
        if (images.isNotEmpty()) {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.adapter =
                _imagesAdapter
            // Pager swipes start disabled, and onStateChanged enables them only in the expanded
            // state.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.isUserInputEnabled =
                false
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.disableNestedScrolling()
            (bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesDotsContainer.layoutManager as GridLayoutManager).spanCount =
                images.size
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesDotsContainer.adapter =
                _imagesDotsAdapter
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesDotsContainer.addItemDecoration(
                SpacingItemDecoration.horizontalSpace(
                    Dimension.dp(4f)
                )
            )
            _imagesAdapter.submitList(images)
            // The first dot starts selected: 3 images give [true, false, false].
            _imagesDotsAdapter.submitList(
                images.mapIndexed { index, _ ->
                    CardsImagesDotsAdapter.Item(index == 0)
                }
            )
            // Each page change resubmits the dots with only the current index selected; a null
            // page selects none. The subscription is handed to scopedByDestroy.
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.onPageChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        _imagesDotsAdapter.submitList(
                            images.mapIndexed { index, _ ->
                                CardsImagesDotsAdapter.Item(it != null && index == it)
                            }
                        )
                    }
                )
                .scopedByDestroy()
        }

        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle.setTextColor(
            requireContext().getColor(titleTextColorRes)
        )
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.setTextColor(
            requireContext().getColor(subtitleTextColorRes)
        )
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.isVisible =
            images.isNotEmpty()
        // All sizing runs in this callback, where the header, title, subtitle and buttons heights
        // are read.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.setViewTreeObserverOnce {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.updateLayoutParams {
                // For HalfExpandedOnly, a 300 px size plus a 120 px buttons row gives 420 px.
                // Otherwise, a 2200 px screen with a 180 px header gives 2020 px.
                height = if (initCardMode is InitCardMode.HalfExpandedOnly) {
                    (initCardMode as InitCardMode.HalfExpandedOnly)
                        .sizePx + bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height
                } else {
                    requireContext().screenSize.y -
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.height
                }
            }

            (dialog as? BottomSheetDialog)?.also {
                // A third of the pager height, or 0 with no images: a 300 px pager gives 100 px.
                val imageMinHeight = if (images.isNotEmpty()) {
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetImagesPager.height / 3
                } else {
                    0
                }
                // Title plus subtitle height, plus 20 dp with a subtitle or 4 dp without. At
                // density 2, a 60 px title and a 40 px subtitle give 60 + 40 + 40 = 140 px.
                var peekHeightValue =
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle.height +
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle.height +
                        requireContext().dpToPx(if (subtitle != null) 20f else 4f)

                when (collapsedMode) {
                    is CollapsedMode.Auto -> {}
                    is CollapsedMode.WithAdditionalSize -> {
                        // Adds sizePx, and with useBottomPadding another 12 dp. At density 2, 140
                        // + 50 + 24 gives 214 px.
                        if (collapsedMode.useBottomPadding) {
                            peekHeightValue += collapsedMode.sizePx
                            peekHeightValue += requireContext().dpToPx(12f)
                        } else {
                            peekHeightValue += collapsedMode.sizePx
                        }
                    }
                    is CollapsedMode.WithShortContainer -> {
                        // Adds the short container's height. A stub that was never inflated
                        // measures 0, so it adds nothing.
                        peekHeightValue += bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.height
                    }
                }

                it.behavior.peekHeight = peekHeightValue

                // For Auto, a 180 px header plus 120 px of buttons plus a 100 px image third gives
                // 400 px. Skip reuses the peek height. WithoutExactlySize subtracts sizePx before
                // adding the image third.
                val halfExpandedHeightSize = when (halfExpandedMode) {
                    is HalfExpandedMode.Auto -> {
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.height +
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height +
                            imageMinHeight
                    }
                    is HalfExpandedMode.Skip -> {
                        peekHeightValue
                    }
                    is HalfExpandedMode.Exactly -> {
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.height +
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height +
                            halfExpandedMode.sizePx
                    }
                    is HalfExpandedMode.WithoutExactlySize -> {
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeader.height +
                            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.height -
                            halfExpandedMode.sizePx +
                            imageMinHeight
                    }
                }.let { sheetHeight ->
                    if (limitHalfExpandedModeWithHalfScreen) {
                        // With the limit on, a 2200 px screen caps the half-expanded height at
                        // 1100 px.
                        sheetHeight.coerceAtMost(requireContext().screenSize.y / 2)
                    } else {
                        sheetHeight
                    }
                }
                // A 400 px height on a 2200 px screen gives a ratio of about 0.18. A ratio of 1 or
                // more becomes 0.9, because BottomSheetBehavior accepts only ratios strictly
                // between 0 and 1.
                val ratio = halfExpandedHeightSize.toFloat() / requireContext().screenSize.y
                it.behavior.halfExpandedRatio = if (ratio >= 1) 0.9f else ratio

                // The buttons start pinned at the half-expanded height. Each child is then
                // re-enabled and faded back to full alpha, which undoes showShimmer.
                pinButtonToBottom(halfExpandedHeightSize)
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.children.forEach {
                    it.isEnabled = true
                    it.setAlphaAnimated(1f, 500L, 200L)
                }
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.background =
                    requireContext().getDrawable(R.drawable.common___cards__buttons_background)
                // Passing sheetDecor keeps the decor's visibility consistent with the value set at
                // the start of this method.
                hideShimmer(sheetDecor, showHeader)
                enableDragging(isDraggable)
                when (initCardMode) {
                    is InitCardMode.HalfExpanded -> {
                        it.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    }
                    is InitCardMode.Expanded -> {
                        it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                    is InitCardMode.HalfExpandedOnly -> {
                        // HalfExpandedOnly turns fit-to-contents back on before requesting the
                        // half-expanded state.
                        it.behavior.isFitToContents = true
                        it.behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    }
                }
            }
        }
    }

    /**
     * Open so subclasses can add to it. Once set, the flag lasts for the life of the fragment.
     */
    open fun setButtonsVisibleWhenCollapsed() {
        showButtonsLayoutWhenCollapsed = true
    }

    protected fun removeHeader() {
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetHeaderContainer.gone()
    }

    /**
     * Shifts the buttons row by the active-session view's height: down when it is shown, up when
     * it is hidden. The shift adds to whatever translation pinButtonToBottom last set, and the
     * next pin overwrites it.
     */
    private fun onActiveSessionContainerVisibilityChanged(
        isVisible: Boolean,
        activeSessionContainerHeight: Int
    ) {
        if (isVisible) {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.translationY =
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.translationY + activeSessionContainerHeight
        } else {
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.translationY =
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.translationY - activeSessionContainerHeight
        }
    }

    /**
     * A null view returns at once. The guards make a show or hide act only on a real visibility
     * change, so each shift is applied once. On hide, the height is read before the upheader is
     * hidden and is used later in the callback.
     */
    protected fun switchActiveSessionVisibility(isVisible: Boolean, activeSessionView: View?) {
        activeSessionView ?: return
        if (isVisible) {
            if (bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheader.isVisible) return
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheader.visible()
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheader.setViewTreeObserverOnce {
                onActiveSessionContainerVisibilityChanged(isVisible, activeSessionView.height)
            }
        } else {
            if (bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheader.isVisible) {
                val currentActiveSessionContainerHeight = activeSessionView.height
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheader.gone()
                bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheader.setViewTreeObserverOnce {
                    onActiveSessionContainerVisibilityChanged(
                        isVisible,
                        currentActiveSessionContainerHeight
                    )
                }
            }
        }
    }

    /**
     * Inflates the layout into the upheader area, then in a posted task tints the upheader
     * background with colorRes. The context is checked first, because the fragment may have
     * detached by the time the task runs.
     */
    protected fun inflateActiveSessionContainer(
        activeSessionLayoutId: Int,
        @ColorRes colorRes: Int
    ) {
        inflateInto(
            activeSessionLayoutId,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheaderAreaContainer
        ).post {
            context?.let {
                ViewCompat.setBackgroundTintList(
                    bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetUpheader,
                    ContextCompat.getColorStateList(it, colorRes)
                )
            }
        }
    }

    /**
     * Going from 0.4 to 0.5 gives 0.8 (moving up), and from 0.5 to 0.45 gives 0.3 (moving down).
     * An offset of exactly 0 first overwrites the previous value, so it always gives 0.5.
     */
    private fun onSlide(slideOffset: Float) {
        if (slideOffset == 0f) {
            this.lastOffsetValue = slideOffset
        }

        val value = when {
            lastOffsetValue > slideOffset -> FRACTION_VALUE_MOVE_DOWN
            lastOffsetValue < slideOffset -> FRACTION_VALUE_MOVE_UP
            else -> FRACTION_VALUE_DEFAULT
        }
        this.lastOffsetValue = slideOffset
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.setFraction(
            value,
            true
        )
    }

    /**
     * Sets a one-second animation for fraction changes and puts the decor at the neutral fraction
     * without animating.
     */
    private fun setupExpandIcon() {
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.setAnimationDuration(
            1000L
        )
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor.setFraction(
            FRACTION_VALUE_DEFAULT,
            false
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Emits dismissEvent after the base handling.
        dismissEvent.onNext()
    }
}
