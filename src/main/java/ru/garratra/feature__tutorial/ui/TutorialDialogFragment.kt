/*
 * Shows a full-screen paged tutorial dialog and reports how the user left it through the fragment
 * result API. create packs the request code, tutorial type and close/dismiss flags into the
 * arguments through a Bundler. onViewCreated reads them back to pick the page list and the confirm
 * label. onResume wires the skip, confirm, close and dots listeners and registers a page callback
 * that decides which buttons show, and onPause unregisters that callback. Every exit writes a
 * TutorialResult under the request code, which onResult turns back into an Observable for the
 * receiving fragment.
 */
package ru.garratra.feature__tutorial.ui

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
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.R as uR
import ru.garratra.base.core.base.BaseDialogFragment
import ru.garratra.base.data.model.api.tutorial.TutorialResult
import ru.garratra.base.router.TutorialRouter
import ru.garratra.core.lazyGet
import ru.garratra.core__android.R as coreAndroidR
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.visible
import ru.garratra.feature__tutorial.R
import ru.garratra.feature__tutorial.adapter.TutorialPagerAdapter
import ru.garratra.feature__tutorial.bundler.TutorialData
import ru.garratra.feature__tutorial.custom.TutorialPageTransformer
import ru.garratra.feature__tutorial.databinding.FragmentTutorialBinding
import ru.garratra.feature__tutorial.screens.CarsharingScreens
import ru.garratra.feature__tutorial.screens.FacePayScreens
import ru.garratra.feature__tutorial.screens.LauncherScreens
import ru.garratra.feature__tutorial.screens.LoyaltyProgram
import ru.garratra.feature__tutorial.screens.TutorialCppk
import ru.garratra.feature__tutorial.screens.TutorialElectricStation
import ru.garratra.feature__tutorial.screens.UniversalScooterFullScreens
import ru.garratra.feature__tutorial.screens.UniversalScooterShortScreens
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * statusBarColor is a color resource id, not a color value; create does not pass it, so dialogs
 * built there use the white default.
 */
class TutorialDialogFragment(
    screenName: String,
    @ColorRes private val statusBarColor: Int = coreAndroidR.color.application___white
) : BaseDialogFragment(screenName = screenName) {


    private val binding: FragmentTutorialBinding by viewBinding(FragmentTutorialBinding::bind)
    /**
     * The same adapter backs the pager and is read by the page callback, whose itemCount decides
     * which page is last.
     */
    private val _pagerAdapter by lazyGet { TutorialPagerAdapter() }
    private val _bundler by instance<Bundler>()
    /**
     * Kept so onPause can unregister the exact callback instance that onResume registered; it is
     * null between a pause and the next resume.
     */
    private var _pageChangeCallback: OnPageChangeCallback? = null

    companion object {
        @CheckReturnValue
        fun create(
            requestCode: String,
            tutorialType: TutorialRouter.Companion.TutorialType,
            screenName: String,
            canBeClosedByUser: Boolean,
            dismissOnComplete: Boolean,
            bundler: Bundler
        ): TutorialDialogFragment {
            val tutorialDialogFragment = TutorialDialogFragment(
                screenName = screenName
            )

            val data = TutorialData(
                requestCode = requestCode,
                tutorialType = tutorialType,
                canBeClosedByUser = canBeClosedByUser,
                dismissOnComplete = dismissOnComplete
            )
            // onViewCreated, onResume, the back handler and completeTutorial each decode
            // TutorialData from these arguments again, so a fragment built without them makes
            // those paths log and return early.
            tutorialDialogFragment.arguments = with(bundler) { Bundle().intoBundle(data) }

            return tutorialDialogFragment
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<TutorialResult> {
            // Decode exceptions are rethrown through Exceptions.propagate, and a null decode
            // throws a RuntimeException, so a malformed bundle ends the stream with an error
            // instead of emitting.
            return receiver.onFragmentResult(requestKey)
                .map { bundle ->
                    val result = try {
                        with(bundler) { bundle.fromBundle<TutorialResult>() }
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `$bundle`, expected type: `${TutorialResult::class}`).")
                }
        }

    }

    init {
        // Set in init so the style is already in place when onCreateDialog reads theme.
        setStyle(STYLE_NORMAL, R.style.TutorialDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(), theme) {
            /**
             * Back press counts as a completion with isSeenCompletely false, the same as Skip, not
             * as a cancellation; whether the dialog closes then depends on dismissOnComplete.
             */
            override fun onBackPressed() {
                val data = arguments?.let { with(_bundler) { it.fromBundle<TutorialData>() } }
                if (data == null) {
                    Timber.e("Invalid request")
                    return
                }
                completeTutorial(data.requestCode, false)
            }
        }.apply {
            // The resource id is resolved to a color here because the window takes a color int.
            window?.statusBarColor = ContextCompat.getColor(
                requireContext(),
                statusBarColor
            )
            window?.attributes?.windowAnimations =
                R.style.TutorialDialogAppearanceAnimation
            window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of super is ignored; this layout becomes the fragment view that the binding
        // delegate binds to.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.fragment__tutorial, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tutorialPager.setPageTransformer(TutorialPageTransformer())
            tutorialPager.setAdapter(_pagerAdapter)
            // The dots indicator observes the fragment lifecycle and follows the pager's pages.
            lifecycle.addObserver(tutorialDots)
            tutorialDots.attachToViewPager2(tutorialPager)
        }

        val data = arguments?.let { with(_bundler) { it.fromBundle<TutorialData>() } }
        val tutorialType = data?.tutorialType

        if (data == null || tutorialType == null) {
            Timber.e("Invalid request")
            return
        }

        // Picks the page list for the requested type. Onboarding and TutorialFacePayInitial label
        // the confirm button as a start action, Carsharing and LoyaltyProgram keep the label from
        // the layout, and every other listed type uses the shared "got it" text. An unlisted type
        // returns before the close button's visibility is set, so it keeps its layout state.
        when (tutorialType) {
            TutorialRouter.Companion.TutorialType.Onboarding -> {
                _pagerAdapter.submitList(LauncherScreens.pages)
                with(binding) {
                    tutorialConfirm.text = getString(R.string.tutorial__start)
                }
            }

            TutorialRouter.Companion.TutorialType.Carsharing -> {
                _pagerAdapter.submitList(CarsharingScreens.pages)
            }

            TutorialRouter.Companion.TutorialType.TutorialFacePayInitial -> {
                _pagerAdapter.submitList(FacePayScreens.pages)
                with(binding) {
                    tutorialConfirm.text = getString(R.string.tutorial__start)
                }
            }

            TutorialRouter.Companion.TutorialType.TutorialFacePayRepeat -> {
                _pagerAdapter.submitList(FacePayScreens.pages)
                with(binding) {
                    tutorialConfirm.text = getString(uR.string.application___got_it)
                }
            }

            TutorialRouter.Companion.TutorialType.TutorialCppk -> {
                _pagerAdapter.submitList(TutorialCppk.pages)
                with(binding) {
                    tutorialConfirm.text = getString(uR.string.application___got_it)
                }
            }

            TutorialRouter.Companion.TutorialType.UniversalScooterShort -> {
                _pagerAdapter.submitList(UniversalScooterShortScreens.pages)
                with(binding) {
                    tutorialConfirm.text = getString(uR.string.application___got_it)
                }
            }
            TutorialRouter.Companion.TutorialType.UniversalScooterFull -> {
                _pagerAdapter.submitList(UniversalScooterFullScreens.pages)
                with(binding) {
                    tutorialConfirm.text = getString(uR.string.application___got_it)
                }
            }
            TutorialRouter.Companion.TutorialType.TutorialElectricStation -> {
                _pagerAdapter.submitList(TutorialElectricStation.pages)
                with(binding) {
                    tutorialConfirm.text = getString(uR.string.application___got_it)
                }
            }
            TutorialRouter.Companion.TutorialType.LoyaltyProgram -> {
                _pagerAdapter.submitList(LoyaltyProgram.pages)
            }

            else -> return
        }

        // Only an explicit true flag shows the close button; false hides it.
        binding.tutorialClose.visibility =
            if (data.canBeClosedByUser == true) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        val data = arguments?.let { with(_bundler) { it.fromBundle<TutorialData>() } }
        val requestCode = data?.requestCode
        val tutorialType = data?.tutorialType

        // Only requestCode is required here; with a null tutorialType the loyalty branch below
        // never matches, so the last page shows the ordinary confirm button.
        if(requestCode == null)
        {
            Timber.e("Invalid request")
            return
        }

        // Skip completes with isSeenCompletely false, marking the tutorial as left early.
        with(binding.tutorialSkip) {
            onThrottledClick.observeOn(mainThread())
                .subscribeBy(onNext = { completeTutorial(requestCode, false) })
                .scopedByPause()
        }

        with(binding.tutorialConfirm) {
            onThrottledClick.observeOn(mainThread())
                .subscribeBy(onNext = { completeTutorial(requestCode, true) })
                .scopedByPause()
        }

        with(binding.tutorialLoyaltyProgramButtonConfirm) {
            onThrottledClick.observeOn(mainThread())
                .subscribeBy(onNext = { completeTutorial(requestCode, true) })
                .scopedByPause()
        }

        // The dots finishing their animation counts as a full view, the same as pressing Confirm.
        binding.tutorialDots.setOnFinishAnimationListener {
            completeTutorial(requestCode, true)
        }

        with(binding) {
            // Close sends Cancelled and, unlike the completion paths, never dismisses the dialog
            // itself.
            tutorialClose.setOnClickListener {
                cancelTutorial(requestCode)
            }

            _pageChangeCallback = object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // For a four-page list, itemCount - 1 is 3, so position 3 shows the confirm
                    // controls and positions 0 to 2 show Skip.
                    val isLastPage = position == _pagerAdapter.itemCount - 1
                    // Every control is hidden first so that the branch below leaves exactly one
                    // set visible.
                    tutorialConfirm.gone()
                    tutorialSkip.gone()

                    tutorialLoyaltyProgramGroup.gone()
                    tutorialLoyaltyProgramButtonConfirm.gone()
                    tutorialLoyaltyProgramTextDisclaimer.gone()

                    when {
                        // On the last page a LoyaltyProgram tutorial shows its own group, button
                        // and disclaimer in place of the ordinary confirm button.
                        isLastPage && tutorialType == TutorialRouter.Companion.TutorialType.LoyaltyProgram -> {
                            tutorialLoyaltyProgramGroup.visible()
                            tutorialLoyaltyProgramButtonConfirm.visible()
                            tutorialLoyaltyProgramTextDisclaimer.visible()
                        }

                        isLastPage -> tutorialConfirm.visible()
                        else -> tutorialSkip.visible()
                    }
                }
            }.also { tutorialPager.registerOnPageChangeCallback(it) }
        }
    }

    override fun onPause() {
        // Without this, each resume would register one more callback on the same pager.
        _pageChangeCallback?.let { binding.tutorialPager.unregisterOnPageChangeCallback(it) }
        _pageChangeCallback = null
        super.onPause()
    }

    private fun completeTutorial(
        requestCode: String,
        isSeenCompletely: Boolean
    ) {
        // Both Confirm and Skip end here; isSeenCompletely records which exit the user took, true
        // from Confirm, the loyalty button or the dots animation, and false from Skip or back
        // press.
        val result: TutorialResult = TutorialResult.Completed(isSeenCompletely)
        setFragmentResult(requestCode,
            with(_bundler) { Bundle().intoBundle(result) }
        )

        val data = arguments?.let { with(_bundler) { it.fromBundle<TutorialData>() } }

        // Missing arguments also dismiss. When dismissOnComplete is false the result is still
        // sent, but the dialog stays open for the receiver to close.
        if (data == null || data.dismissOnComplete)
            dismiss()
    }

    /**
     * Reached only from the close button, which appears only when canBeClosedByUser is true.
     */
    private fun cancelTutorial(requestCode: String) {
        val result: TutorialResult = TutorialResult.Cancelled
        setFragmentResult(requestCode,
            with(_bundler) { Bundle().intoBundle(result) }
        )
    }

}
