/*
 * Shows one water ship, chosen by a PublicTransportId, in a bottom sheet card and drives the card
 * from the view model's state. The id is bundled into the arguments by create and read back in
 * onViewCreated. The state observer then moves through three cases. Idle inflates the content,
 * shows a shimmer and asks for loading. LoadingFailed shows an error whose button retries with the
 * same id. MainState builds the tabs, pager and header once, then tells the view model the header
 * is set up.
 */
package ru.garratra.feature__main.ui.water_ship

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.MarginPageTransformer
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.base.data.model.PublicTransportId
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainWaterShipCardContentBinding
import ru.garratra.feature__main.databinding.MainWaterShipCardShortContentBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

class MainWaterShipCardFragment: BaseCardsBottomSheetDialogFragment(
    "water_ship",
    "main_water_ship_click_close",
    "main_water_ship_click_error_repeat",
) {
    /**
     * The view model is kept in this fragment's own viewModelStore, and its factory comes from
     * dependency injection, so it survives configuration changes along with the fragment.
     */
    private val viewModel: MainWaterShipCardViewModel by ViewModelLazy(
        MainWaterShipCardViewModel::class,
        { viewModelStore },
        { getFactoryInstance() },
        { lifecycle },
    )
    // The content views are looked up by the id of their layout
    private val binding by viewBinding(MainWaterShipCardContentBinding::bind, R.layout.main__water_ship_card___content)
    private val bindingShortContent by viewBinding(MainWaterShipCardShortContentBinding::bind, R.layout.main__water_ship_card___short_content)
    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment
    /**
     * Injected through Kodein; the same instance writes the id in create, reads it back in
     * onViewCreated and is handed to the pager adapter.
     */
    private val bundler: Bundler by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives null when there are no arguments or the bundle holds no id; the card then only
        // logs and never observes the view model, so it stays empty.
        val id = arguments?.run { bundler.fromBundle(PublicTransportId::class.java, this) as PublicTransportId? }
        if (id == null) {
            Timber.e("Invalid request")
            return
        }

        viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        viewModel.state.observe(viewLifecycleOwner, {
            when (it) {
                MainWaterShipCardState.Idle -> {
                    // The content layout must be inflated here before binding is first read in
                    // MainState, because binding looks up its views from this inflated layout.
                    inflateInto(R.layout.main__water_ship_card___content, 
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
                    showShimmer()
                    viewModel.dispatchAction(MainWaterShipCardAction.InitLoading(id))
                }
                is MainWaterShipCardState.LoadingFailed -> showError {
                    viewModel.onErrorButtonClick(id)
                }
                is MainWaterShipCardState.MainState -> {
                    hideError()
                    // The short container is a stub and can only be inflated once, so this setup
                    // runs only while the state says the header is not set up yet; dispatching
                    // SetupHeader at the end reports that it has been done.
                    if (!it.isHeaderSetup) {
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.visible()
                        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.apply {
                            setLayoutResource(R.layout.main__water_ship_card___short_content)
                            inflate()
                        }
                        val pagerAdapter = MainWaterShipPagerAdapter(this, bundler, it.waterShip)
                        binding.mainWaterShipCardContentPager.adapter = pagerAdapter
                        // A 16 dp gap, converted to pixels, is placed between pages as they
                        // scroll.
                        binding.mainWaterShipCardContentPager.setPageTransformer(MarginPageTransformer(requireContext().dpToPx(16f)))
                        // Keeps up to two pages on each side of the current one alive, so pages
                        // are not rebuilt on each swipe.
                        binding.mainWaterShipCardContentPager.offscreenPageLimit = 2
                        TabLayoutMediator(bindingShortContent.mainWaterShipCardContentTabs, binding.mainWaterShipCardContentPager) { tab, position ->
                            when (position) {
                                0 -> {
                                    tab.text = getString(R.string.main__water_ship_card___tab_overview )
                                }
                                1 -> {
                                    // The photo count is formatted into the label; a ship with 3
                                    // photos gets the string filled in with 3.
                                    tab.text = getString(R.string.main__water_ship_card___tab_images, it.waterShip.photos.size)
                                }
                                else -> {}
                            }
                        }.attach()
                        // With no photos the tabs and their divider are hidden, though the pager
                        // and its mediator are still set up.
                        bindingShortContent.mainWaterShipCardContentTabs.isVisible = it.waterShip.photos.isNotEmpty()
                        bindingShortContent.mainWaterShipCardContentDivider.isVisible = it.waterShip.photos.isNotEmpty()
                        setupHeader(
                            title = it.waterShip.name,
                            subtitle = it.waterShip.type,
                            halfExpandedMode = HalfExpandedMode.Skip,
                            backgroundColorRes = R.color.main__water_ship_card___background_color,
                            titleTextColorRes = R.color.main__water_ship_card___text_color,
                            subtitleTextColorRes = R.color.main__water_ship_card___text_color,
                        )
                        viewModel.dispatchAction(MainWaterShipCardAction.SetupHeader)
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()
    }


    companion object {

        @CheckReturnValue
        fun create(
            id: PublicTransportId,
            bundler: Bundler
        ): MainWaterShipCardFragment {
            return MainWaterShipCardFragment()
                .apply {
                    // The id is written under the PublicTransportId class token, the same token
                    // onViewCreated uses to read it back.
                    arguments = bundler.intoBundle(PublicTransportId::class.java, id, Bundle())
                }
        }
    }
}
