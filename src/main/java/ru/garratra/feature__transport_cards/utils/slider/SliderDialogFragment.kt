/*
 * Shows a full-screen dialog with a paged tutorial in a ViewPager2 and page-indicator dots,
 * configured by a SliderData stored in its arguments through the Bundler. create encodes that
 * data, and the back press, view setup, resume and completion code each decode it again from the
 * arguments. Outcomes reach the caller through setFragmentResult under the request code as a
 * SliderResult, and onResult decodes those bundles into an Observable for the receiving fragment.
 * Click subscriptions and the page callback are set up in onResume, and the callback is removed in
 * onPause. The showingTransferDialog flag stops completion while the transfer alert is open.
 */
package ru.garratra.feature__transport_cards.utils.slider

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.core.lazyGet
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.normalizeTroikaNumber
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.visible
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.TransportCardId
import ru.garratra.feature__transport_cards.databinding.TransportCardsSliderFragmentBinding
import ru.garratra.feature__transport_cards.utils.slider.SliderRouter.SliderResult
import ru.garratra.feature__transport_cards.utils.slider.SliderRouter.SliderType
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

// Every parameter has a default, so the system can rebuild the slider with the no-arg
// constructor; its data is read back from the arguments.
internal class SliderDialogFragment(
    screenName: String = "",
    @ColorRes private val statusBarColor: Int = ru.garratra.core__android.R.color.application___white
) : BaseDialogFragment(screenName = screenName) {

    /**
     * Binds to the view that onCreateView inflates, so it may only be read once the view exists.
     */
    private val binding by viewBinding(TransportCardsSliderFragmentBinding::bind)

    /**
     * One adapter per fragment: onViewCreated fills it, and onPageSelected reads its itemCount to
     * find the last page.
     */
    private val _pagerAdapter by lazyGet { SliderPagerAdapter() }

    /**
     * Resolved through Kodein and used for every argument and result bundle this fragment reads or
     * writes.
     */
    private val _bundler: Bundler by instance()
    /**
     * Set when the transfer alert opens and cleared by the alert's dismiss listener. While it is
     * true, completeTutorial posts nothing, so neither the back press nor the dots' finish
     * animation can complete the tutorial behind the alert.
     */
    private var showingTransferDialog = false
    /**
     * Kept so that onPause can unregister the same instance that onResume registered; otherwise
     * each resume would stack another callback.
     */
    private var _pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        // The style must be set before the dialog is built; in init it holds both for create() and
        // for the system's no-arg recreation.
        setStyle(STYLE_NORMAL, R.style.SliderDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        object : Dialog(requireContext(), theme) {
            override fun onBackPressed() {
                // If the arguments are missing or decode to null, the press is logged and ignored,
                // so the dialog stays open.
                val data = arguments
                    ?.let<Bundle, SliderData?>
                    { _bundler.fromBundle(object : TypeToken<SliderData>() {}.type, it) as SliderData? }
                    ?: run {
                        Timber.e("Invalid request")
                        return
                    }

                // super.onBackPressed is never called, so a slider the user may not close swallows
                // back entirely.
                if (!data.canBeClosedByUser) return

                // Back counts as completion with isSeenCompletely false, and completeTutorial then
                // decides from dismissOnComplete whether to close.
                completeTutorial(data.requestCode, false)
            }
        }.apply {
            // The colour comes from the constructor and is not stored in the arguments, so after
            // recreation the default white is used.
            window?.statusBarColor = ContextCompat.getColor(requireContext(), statusBarColor)
            window?.attributes?.windowAnimations = R.style.SliderDialogAppearanceAnimation
            window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated by hand so that the viewBinding delegate can bind to the returned view.
        return inflater.inflateBy(R.layout.transport_cards___slider__fragment, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tutorialPager.setPageTransformer(SliderPageTransformer())
        binding.tutorialPager.adapter = _pagerAdapter

        binding.tutorialDots.apply {
            lifecycle.addObserver(this)
            attachToViewPager2(binding.tutorialPager)
        }

        // When this is null, the when below logs and leaves the pager empty.
        val data = arguments
            ?.let<Bundle, SliderData?>
            { _bundler.fromBundle(object : TypeToken<SliderData>() {}.type, it) as SliderData? }

        // Only TransferTroika fills the pages and relabels the confirm button.
        when (data?.sliderType) {
            SliderType.TransferTroika -> {
                _pagerAdapter.submitList(TransferTroika.getPages())
                binding.tutorialConfirm.text =
                    getString(ru.garratra.base.R.string.application___got_it)
            }
            null -> Timber.e("Invalid request")
        }
    }

    override fun onResume() {
        super.onResume()

        val data = arguments
            ?.let<Bundle, SliderData?>
            { _bundler.fromBundle(object : TypeToken<SliderData>() {}.type, it) as SliderData? }
            ?: run {
                Timber.e("Invalid request")
                return
            }

        // Skip and confirm both open the same transfer alert rather than completing directly.
        // These subscriptions are made again on every resume.
        scopedByPause(binding.tutorialSkip.onThrottledClick.observeOn(AndroidSchedulers.mainThread()).subscribeBy { showTransferDialog(data) })
        scopedByPause(binding.tutorialConfirm.onThrottledClick.observeOn(AndroidSchedulers.mainThread()).subscribeBy { showTransferDialog(data) })

        // The dots finishing their animation counts as full completion, so isSeenCompletely is
        // true.
        binding.tutorialDots.setOnFinishAnimationListener { completeTutorial(data.requestCode, true) }

        // For example, with 3 pages, positions 0 and 1 show Skip and hide Confirm, while position
        // 2 shows Confirm and hides Skip.
        _pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == _pagerAdapter.itemCount - 1) {
                    binding.tutorialConfirm.visible()
                    binding.tutorialSkip.gone()
                } else {
                    binding.tutorialSkip.visible()
                    binding.tutorialConfirm.gone()
                }
            }
        }.also { binding.tutorialPager.registerOnPageChangeCallback(it) }
    }

    override fun onPause() {
        // Runs before super.onPause so that the binding's view is still reachable.
        _pageChangeCallback?.let { binding.tutorialPager.unregisterOnPageChangeCallback(it) }
        _pageChangeCallback = null
        super.onPause()
    }

    private fun completeTutorial(requestCode: String, isSeenCompletely: Boolean) {
        if (showingTransferDialog) return

        // The result is posted under the caller's request code; onResult with the same key decodes
        // it.
        setFragmentResult(
            requestCode,
            _bundler.intoBundle(
                object : TypeToken<SliderResult>() {}.type,
                SliderResult.Completed(isSeenCompletely),
                Bundle()
            )
        )
        val data = arguments
            ?.let<Bundle, SliderData?>
            { _bundler.fromBundle(object : TypeToken<SliderData>() {}.type, it) as SliderData? }
        // With dismissOnComplete false, the slider stays visible after posting Completed, and the
        // caller must close it.
        if (data == null || data.dismissOnComplete) dismiss()
    }

    /**
     * Posts Cancelled without dismissing; the negative button calls dismiss afterwards.
     */
    private fun cancelTutorial(requestCode: String) {
        setFragmentResult(
            requestCode,
            _bundler.intoBundle(object : TypeToken<SliderResult>() {}.type, SliderResult.Cancelled, Bundle())
        )
    }

    /**
     * Both buttons post a result and close the slider. Dismissing the alert in any way clears
     * showingTransferDialog, which lets completion work again.
     */
    private fun showTransferDialog(sliderData: SliderData) {
        showingTransferDialog = true
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(
                getString(
                    R.string.transport_cards___troika__transfer__instruction__start_message,
                    sliderData.cardNumber.normalizeTroikaNumber()
                )
            )
            .setPositiveButton(getString(ru.garratra.base.R.string.application___resume)) { _, _ ->
                setFragmentResult(
                    sliderData.requestCode,
                    _bundler.intoBundle(
                        object : TypeToken<SliderResult>() {}.type,
                        SliderResult.ConfirmTransferTroika(sliderData.cardId),
                        Bundle()
                    )
                )
                // This dismiss() closes the slider fragment itself, not the alert. The negative
                // button does the same after posting Cancelled.
                dismiss()
            }
            .setNegativeButton(ru.garratra.base.R.string.application___cancel) { _, _ ->
                cancelTutorial(sliderData.requestCode)
                dismiss()
            }
            .setOnDismissListener { showingTransferDialog = false }
            .show()
    }

    companion object {

        /**
         * The request code becomes the result key, so the caller should subscribe with onResult
         * using the same string.
         */
        @CheckReturnValue
        fun create(
            requestCode: String,
            tutorialType: SliderType,
            screenName: String,
            cardId: TransportCardId,
            cardNumber: String,
            canBeClosedByUser: Boolean,
            dismissOnComplete: Boolean,
            bundler: Bundler
        ): SliderDialogFragment =
            SliderDialogFragment(screenName)
                .apply<SliderDialogFragment> {
                    arguments = bundler.intoBundle(
                        object : TypeToken<SliderData>() {}.type,
                        SliderData(
                            requestCode = requestCode,
                            cardId = cardId,
                            cardNumber = cardNumber,
                            sliderType = tutorialType,
                            canBeClosedByUser = canBeClosedByUser,
                            dismissOnComplete = dismissOnComplete
                        ),
                        Bundle()
                    )
                }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<SliderResult> =
            receiver.onFragmentResult(requestKey = requestKey)
                .map<SliderResult> {
                    // Errors during decoding are rethrown through Exceptions.propagate, so the map
                    // step ends the stream with an error.
                    val result = try {
                        bundler.fromBundle(object : TypeToken<SliderResult>() {}.type, it) as SliderResult?
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    // A bundle that decodes to null also fails the stream, with the bundle and the
                    // expected type named in the message.
                    result ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$it`, expected type: `${SliderResult::class}`)."
                    )
                }
    }
}
