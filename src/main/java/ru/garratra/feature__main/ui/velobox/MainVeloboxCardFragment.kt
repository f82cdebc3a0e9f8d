/*
 * Shows one velobox as a bottom-sheet card and reports the user's choice back to whoever opened
 * it. The card's arguments hold a VeloboxCardRequest, which is decoded with the Bundler; its
 * requestKey names the fragment-result channel. On resume the fragment clears any old result,
 * binds the route button and calls viewModel.resume. It then draws each state the view model
 * emits: Idle inflates the layouts, MainState fills them in, and GoToAnotherCardState posts a
 * VeloboxCardResult. The companion's create and onResult are the paired entry points for the
 * caller that opens the card and the one that receives its results.
 */
package ru.garratra.feature__main.ui.velobox

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.instance
import ru.garratra.base.data.model.VeloboxId
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.velobox.VeloboxCardRequest
import ru.garratra.feature__main.data.model.velobox.VeloboxCardResult
import ru.garratra.feature__main.databinding.MainVeloboxCardButtonsBinding
import ru.garratra.feature__main.databinding.MainVeloboxCardContentBinding
import ru.garratra.feature__main.utils.Utils
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainVeloboxCardFragment : BaseCardsBottomSheetDialogFragment(
    "velobox",
    "main_velobox_click_close",
    "main_velobox_click_error_repeat"
) {

    /**
     * Looks up the content layout by id, so it only works after the Idle branch has inflated that
     * layout into the main container.
     */
    val binding: MainVeloboxCardContentBinding by viewBinding(
        MainVeloboxCardContentBinding::bind,
        R.id.main__velobox_card___content_id
    )
    /**
     * Bound by id to the buttons layout that the Idle branch inflates; onResume reads the route
     * button from it.
     */
    val bindingButtons: MainVeloboxCardButtonsBinding by viewBinding(
        MainVeloboxCardButtonsBinding::bind,
        R.id.main__velobox_card___buttons_id
    )

    private val bundler: Bundler by instance()

    /**
     * Scoped to this fragment's own viewModelStore and built by the DI factory.
     */
    private val viewModel: MainVeloboxCardViewModel by ViewModelLazy(
        MainVeloboxCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments or the bundler yields null, the method returns early, so
        // nothing is observed and the sheet stays empty.
        val request = arguments?.let {
            bundler.fromBundle<VeloboxCardRequest>(object : TypeToken<VeloboxCardRequest>() {}.type, it)
        }
        if (request == null) {
            Timber.e("Invalid request")
            return
        }

        viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())

        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {

                // Inflates both layouts and shows the shimmer; this must happen before MainState
                // reads binding or bindingButtons.
                MainVeloboxCardState.Idle -> {
                    inflateInto(
                        R.layout.main__velobox_card___buttons,
                        bindingBaseCardsBottomSheetDialogFragment
                            .commonCardsBottomSheetButtonsContainer
                    )
                    inflateInto(
                        R.layout.main__velobox_card___content,
                        bindingBaseCardsBottomSheetDialogFragment
                            .commonCardsBottomSheetMainContainer
                    )
                    showShimmer()
                }

                is MainVeloboxCardState.MainState -> {
                    hideError()
                    val velobox = state.velobox
                    binding.mainVeloboxCardContentAddress.text = velobox.address
                    // Distance starts hidden behind a placeholder until the address search returns
                    // a distance; duration stays hidden in this state.
                    binding.mainVeloboxCardContentDistance.text = "0 м"
                    binding.mainVeloboxCardContentDistance.isVisible = false
                    binding.mainVeloboxCardContentDuration.isVisible = false
                    binding.mainVeloboxCardContentInfo.text = velobox.localTime
                    binding.mainVeloboxCardContentParkingSpace.text = getString(
                        R.string.main_velobox_card_parking_space,
                        velobox.capacity
                    )
                    viewModel.getFullInfoFromAddress(velobox.address)
                    // Drops any earlier observer before adding a new one, so repeated MainState
                    // emissions don't stack up several distance updaters.
                    viewModel.searchResult.removeObservers(viewLifecycleOwner)
                    viewModel.searchResult.observe(viewLifecycleOwner) {
                        if (it != null) {
                            // Only the first search hit's distance is shown. An empty list or a
                            // null distance hides the field, while a null list leaves it as it
                            // was.
                            val distance = it.firstOrNull()?.distance
                            if (distance != null) {
                                binding.mainVeloboxCardContentDistance.isVisible = true
                                binding.mainVeloboxCardContentDistance.text =
                                    Utils.getDistanceString(requireContext(), distance)
                            } else {
                                binding.mainVeloboxCardContentDistance.isVisible = false
                            }
                        }
                    }
                    // The header is set up once: after layout, SetupHeader is dispatched, and
                    // later MainState emissions carry isHeaderSetup, which skips this block.
                    if (!state.isHeaderSetup) {
                        bindingBaseCardsBottomSheetDialogFragment
                            .commonCardsBottomSheetMainContainer
                            .visible()

                        // Waits for layout so the measured height is known. For example, a 200px
                        // content view on a density-2 screen gives 200 + 32 = 232px, which is used
                        // both as the exact half-expanded height and as the initial half-expanded
                        // height.
                        binding.mainVeloboxCardContentId.doOnLayout {
                            // Card height is the content height plus a 16dp margin
                            val header = binding.mainVeloboxCardContentId.height +
                                    requireContext().dpToPx(16f)
                            setupHeader(
                                title = "Велопарковка",
                                subtitle = getString(R.string.main_velobox_card_public_parking),
                                halfExpandedMode = BaseCardsBottomSheetDialogFragment.HalfExpandedMode.Exactly(header),
                                initCardMode = BaseCardsBottomSheetDialogFragment.InitCardMode.HalfExpandedOnly(
                                    header,
                                    true
                                ),
                            )

                            viewModel.dispatchAction(MainVeloboxCardAction.SetupHeader)
                        }
                    }
                }

                is MainVeloboxCardState.AuthState -> {}

                is MainVeloboxCardState.ShareState -> {}

                is MainVeloboxCardState.GoToAnotherCardState -> {
                    // Publishes the result under the request's key, where a receiver that
                    // subscribed through onResult with the same key decodes it.
                    setFragmentResult(
                        request.requestKey,
                        bundler.intoBundle(
                            object : TypeToken<VeloboxCardResult>() {}.type,
                            state.result,
                            Bundle()
                        )
                    )
                    // Returns the view model to the saved main state, so the card goes back to its
                    // content after the result has been sent.
                    viewModel.dispatchAction(
                        MainVeloboxCardAction.BackToMainState(state.mainState)
                    )
                }

                MainVeloboxCardState.LoadingFailed -> {
                    // Retry resends the same decoded request to the view model.
                    showError {
                        viewModel.onErrorButtonClick(request)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The request is decoded again here because onResume runs on its own, each time the
        // fragment resumes.
        val request = arguments?.let {
            bundler.fromBundle<VeloboxCardRequest>(object : TypeToken<VeloboxCardRequest>() {}.type, it)
        }
        if (request == null) {
            Timber.e("Invalid request")
            return
        }
        // Route taps are throttled and delivered on the main thread; scopedByPause ends the
        // subscription on pause, which is why it is rebuilt on every resume.
        bindingButtons
            .mainVeloboxCardRoute
            .onThrottledClick
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    viewModel.dispatchAction(MainVeloboxCardAction.ClickRoute)
                }
            )
            .scopedByPause()

        // Clears any result left under this key from an earlier navigation before the view model
        // resumes.
        clearFragmentResult(request.requestKey)
        viewModel.resume(request)
    }

    companion object {

        /**
         * Encodes the request key and velobox id into the arguments as a VeloboxCardRequest, which
         * onViewCreated and onResume decode with the injected Bundler.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            veloboxId: VeloboxId,
            bundler: Bundler,
        ): MainVeloboxCardFragment =
            MainVeloboxCardFragment()
                .apply {
                    this.arguments = bundler.intoBundle(
                        object : TypeToken<VeloboxCardRequest>() {}.type,
                        VeloboxCardRequest(requestKey, veloboxId),
                        Bundle()
                    )
                }

        /**
         * Emits one VeloboxCardResult for each bundle posted under requestKey to the receiver. A
         * decoding exception is rethrown through Exceptions.propagate, and a null decode becomes a
         * RuntimeException, so either one ends the Observable with an error.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<VeloboxCardResult> = receiver
            .onFragmentResult(requestKey)
            .map {
                val result = try {
                    bundler.fromBundle<VeloboxCardResult>(object : TypeToken<VeloboxCardResult>() {}.type, it)
                } catch (e: Throwable) {
                    throw Exceptions.propagate(e)
                }
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$it`, expected type: `${VeloboxCardResult::class}`)."
                )
            }
    }
}
