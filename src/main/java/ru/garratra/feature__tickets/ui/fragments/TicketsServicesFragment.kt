/*
 * Shows two service sections, the user's own services and the general catalogue, each switching
 * between an animated shimmer placeholder, a loaded list, a static error placeholder or nothing,
 * according to a state flow from the view model. onViewCreated wires the loader, the placeholder
 * grid, both lists and the metro and river rows, and only then starts collecting state. onResume
 * may reload the user's services and subscribes to adapter taps, which go through handleDeeplink
 * to native screens, the taxi profile or a generic view intent. Electric station steps come back
 * from the view model as events handled in onEvent. The view model's reload-on-resume flag is
 * shared state: metro and river taps clear it, and each onResume sets it again.
 */
package ru.garratra.feature__tickets.ui.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.garratra.base.backpress_navigation.CustomBackNavigationManager
import ru.garratra.base.core.base.BaseEvent
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.data.model.electric_station.ChargeServiceInfo
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.base.ui.compose.loader.FullSizeLoader
import ru.garratra.base.ui.compose.theme.MGPTheme
import ru.garratra.base.utils.deeplink.TaxiDeeplinkHelper
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.isShimmerAnimated
import com.facebook.shimmer.Shimmer
import ru.garratra.core__android.shimmer.ShimmerFrameLayout
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.databinding.FragmentServicesBinding
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.feature__tickets.ui.adapters.GeneralServicesAdapter
import ru.garratra.feature__tickets.ui.adapters.MyServicesAdapter
import ru.garratra.feature__tickets.ui.viewmodels.TicketsServicesViewModel

class TicketsServicesFragment : BaseFragment(screenName = "services_bottom_sheet_open") {

    private val binding by viewBinding(FragmentServicesBinding::bind)
    /**
     * Scoped to this fragment's own view model store, with the factory taken from dependency
     * injection.
     */
    private val viewModel: TicketsServicesViewModel by ViewModelLazy(
        TicketsServicesViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )

    private val myServicesAdapter by lazyGet { MyServicesAdapter() }
    private val generalServicesAdapter by lazyGet { GeneralServicesAdapter() }

    private val userDao: UserDao by instance()
    private val router: Router by instance()
    private val yaTaxiRouter: YaTaxiRouter by instance()
    private val customBackNavigationManager: CustomBackNavigationManager by instance()
    private val analyticsManager: AnalyticManager by instance()

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires. Only
     * RESULT_OK closes the host, and only when that host is a TicketsActivity; any other result
     * leaves the screen in place.
     */
    private val openRiverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            (requireActivity() as? TicketsActivity)?.finishActivityWithNoAnimation()
        }
    }

    /**
     * The base fragment collects this flow and passes each event to onEvent.
     */
    override fun getEventFlow(): Flow<BaseEvent> {
        return viewModel.event
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call runs its setup, but its returned view is discarded in favour of this
        // layout.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.fragment__services, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapters and layout managers are attached before observeUIState starts, so the first
        // rendered state always finds configured lists.
        setupOverlayLoader()
        setupAllServicesShimmerRv()
        setupServicesRv()
        setupListeners()
        observeUIState()
    }

    /**
     * Only the two electric station events are handled here. Every other event falls through to
     * the base handling.
     */
    override fun onEvent(event: BaseEvent) {
        when(event){
            is TicketsServicesEvent.OpenElectricStationOfferAccept -> {
                openElectricStationOfferAccept(event.activateServiceAfterAccept, event.serviceInfo)
            }
            is TicketsServicesEvent.OpenElectricStationProfile -> {
                openElectricStationProfile(event.profileActive, event.serviceInfo)
            }
            else -> super.onEvent(event)
        }
    }

    private fun observeUIState() {
        with(viewLifecycleOwner) {
            lifecycleScope.launch {
                // Collection stops at onStop and resumes at onStart, re-rendering the latest
                // state. Tying it to viewLifecycleOwner ends it together with the view, so binding
                // is never touched after destroy.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.ticketsServicesState.collect {
                        render(viewState = it)
                    }
                }
            }
        }
    }

    private fun render(viewState: TicketsServicesUIState) {
        renderMyServices(viewState.myServicesState)
        renderGeneralServices(viewState.generalServicesState)
    }

    /**
     * Loading shows a moving shimmer at base alpha 0.3. Error freezes the same shimmer at full
     * alpha 1.0 as a solid placeholder. Content hides the shimmer and shows the list. Empty hides
     * both, collapsing the section.
     */
    private fun renderMyServices(myServices: MyServicesState) {
        when (myServices) {
            is MyServicesState.Loading -> {
                setShimmerAlfa(binding.myServicesShimmer, 0.3f)
                binding.myServicesShimmer.isShimmerAnimated = true
                binding.myServicesShimmer.visibility = View.VISIBLE

                binding.ticketsServicesLoadedDataMyServicesRv.visibility = View.GONE
            }

            is MyServicesState.Content -> {
                // The list is submitted before it is made visible, so the section does not appear
                // with stale rows.
                myServicesAdapter.submitList(myServices.myServicesList)

                binding.myServicesShimmer.isShimmerAnimated = false
                binding.myServicesShimmer.visibility = View.GONE

                binding.ticketsServicesLoadedDataMyServicesRv.visibility = View.VISIBLE
            }

            is MyServicesState.Error -> {
                setShimmerAlfa(binding.myServicesShimmer, 1.0f)
                binding.myServicesShimmer.isShimmerAnimated = false
                binding.myServicesShimmer.visibility = View.VISIBLE

                binding.ticketsServicesLoadedDataMyServicesRv.visibility = View.GONE
            }

            is MyServicesState.Empty -> {
                binding.myServicesShimmer.isShimmerAnimated = false
                binding.myServicesShimmer.visibility = View.GONE

                binding.ticketsServicesLoadedDataMyServicesRv.visibility = View.GONE
            }
        }
    }

    /**
     * Follows the same state-to-visibility mapping as renderMyServices, applied to the catalogue
     * grid and its shimmer.
     */
    private fun renderGeneralServices(allServices: GeneralServicesState) {
        when (allServices) {
            is GeneralServicesState.Loading -> {
                setShimmerAlfa(binding.allServicesShimmer, 0.3f)
                binding.allServicesShimmer.isShimmerAnimated = true
                binding.allServicesShimmer.visibility = View.VISIBLE

                binding.allServicesRv.visibility = View.GONE
            }

            is GeneralServicesState.Content -> {
                generalServicesAdapter.submitList(allServices.generalServicesList)

                binding.allServicesShimmer.isShimmerAnimated = false
                binding.allServicesShimmer.visibility = View.GONE

                binding.allServicesRv.visibility = View.VISIBLE
            }

            is GeneralServicesState.Error -> {
                setShimmerAlfa(binding.allServicesShimmer, 1.0f)
                binding.allServicesShimmer.isShimmerAnimated = false
                binding.allServicesShimmer.visibility = View.VISIBLE

                binding.allServicesRv.visibility = View.GONE
            }

            is GeneralServicesState.Empty -> {
                binding.allServicesShimmer.isShimmerAnimated = false
                binding.allServicesShimmer.visibility = View.GONE

                binding.allServicesRv.visibility = View.GONE
            }
        }
    }

    /**
     * The target activity is resolved by class name at runtime. Launching through
     * openRiverLauncher lets a successful result close the host activity.
     */
    private fun openRiverMap() {
        Intent().setClassName(
            requireContext(),
            "ru.garratra.water_routes.ui.WaterRouteListActivity"
        ).apply {
            openRiverLauncher.launch(this)
        }
    }

    /**
     * Started directly, without a result, so returning from the metro screen never closes the
     * host.
     */
    private fun openMetroMap() {
        Intent().apply {
            setClassName(
                requireContext(),
                "ru.garratra.metro_old.ui.metro_activity.MetroActivity"
            )
            requireContext().startActivity(this)
        }
    }

    private fun setupServicesRv() {
        binding.ticketsServicesLoadedDataMyServicesRv.adapter = myServicesAdapter
        // My services are laid out as a vertical list, while the catalogue below uses a two-column
        // grid.
        binding.ticketsServicesLoadedDataMyServicesRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        binding.allServicesRv.adapter = generalServicesAdapter
        binding.allServicesRv.layoutManager =
            GridLayoutManager(requireContext(), 2)
    }

    private fun setupOverlayLoader() {
        // The Compose overlay is themed and reads the same state flow as the views.
        binding.ticketsServicesOverlayLoader.setContent {
            MGPTheme {
                FragmentOverlayLoader()
            }
        }
    }

    @Composable
    private fun FragmentOverlayLoader() {
        // collectAsState recomposes on each new state, so the full-size loader tracks
        // isOverlayLoading independently of the list rendering.
        val viewState: TicketsServicesUIState by viewModel.ticketsServicesState.collectAsState()
        FullSizeLoader(
            visible = viewState.isOverlayLoading
        )
    }
    override fun onResume() {
        super.onResume()
        (requireParentFragment() as? TicketsMainFragment)?.setHeaderSize(true)
        (requireParentFragment() as? TicketsMainFragment)?.setNavigationBarVisibility(true)
        // The flag is read before it is re-enabled below. Reversing the order would undo a skip
        // requested by a metro or river tap, reloading on return from those screens.
        if(viewModel.isNeedReloadServicesOnResume()){
            getUserServices()
        }
        viewModel.setReloadOnResumeEnabled(true)
        // These subscriptions are created on every resume and disposed on pause by scopedByPause,
        // so they never stack. throttleUserInput drops rapid repeat taps, and items with an empty
        // deep link are ignored.
        myServicesAdapter
            .onClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if(it.deepLink.isEmpty()){
                    return@subscribeBy
                }
                handleDeeplink(it.id, it.deepLink, true)
            }
            .scopedByPause()

        generalServicesAdapter
            .onClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                if(it.deepLink.isEmpty()){
                    return@subscribeBy
                }
                handleDeeplink(it.id, it.deepLink, false)
            }
            .scopedByPause()
    }

    /**
     * Reports an analytics event built from the id; for example, id "charge" gives
     * "services_open_charge". The ids "charge", "car-sharing" and "scooter" open native flows and
     * return before any intent is built.
     */
    private fun handleDeeplink(id: String, deeplink: String, isFromActivatedService: Boolean) {
        analyticsManager.reportEvent("services_open_${id}")

        when(id){
            "charge" -> {
                openElectricStation()
                return
            }

            "car-sharing" -> {
                openCarsharing()
                return
            }

            "scooter" -> {
                // When the scooter flow is dismissed, the user's services are reloaded so any
                // change appears in the list.
                openUniversalScooter(this.requireActivity() as AppCompatActivity){
                    getUserServices()
                }
                return
            }
        }

        // Only the exact value "social-taxi" is expanded to a full scheme URI. Any other deep link
        // is parsed as it stands.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(if(deeplink=="social-taxi") "moscowtransport://social-taxi" else deeplink))
        // This extra tells the target whether the tap came from the activated list (true) or from
        // the catalogue (false).
        intent.putExtra("service-is-activated", isFromActivatedService)
        try {
            // A taxi deep link opens the taxi profile through its router, and the intent built
            // above goes unused.
            if(TaxiDeeplinkHelper.isTaxiDeeplink(deeplink)){
                yaTaxiRouter.openYaTaxiProfile(this.requireActivity() as AppCompatActivity, null, entryPointType = YaTaxiRouter.ENTRY_POINT_TYPE.PROFILE)
            }else{
                startActivity(intent)
                // These marks run only after startActivity returns. If no activity matches, the
                // exception skips them and a generic error toast is shown.
                customBackNavigationManager.markNavigationFromServicesToEntryDeepLinkActivityForSber()
                customBackNavigationManager.markNavigationFromServicesToEntryDeepLinkActivityForCityShuttle()
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                requireContext(),
                getString(ru.garratra.base.R.string.application___error__common),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun setupAllServicesShimmerRv() {
        // Ten fixed integers act as placeholder rows, so the loading grid always shows ten shimmer
        // cells whatever the real count.
        val ticketsServicesShimmerRvDataSource = emptySelectableDataSourceTyped<Int>().apply {
            set(
                mutableListOf(
                    1, 2, 3, 4, 5, 6, 7, 8, 9, 10
                )
            )
        }

        binding.ticketsServicesAllServicesShimmerRv.setup {
            withDataSource(ticketsServicesShimmerRvDataSource)
            withLayoutManager(GridLayoutManager(requireContext(), 2))
            withItem<Int, ServicesShimmerViewItemViewHolder>(R.layout.service__shimmer__item) {
                onBind(::ServicesShimmerViewItemViewHolder) { _, _ ->
                    this.itemView.isClickable = false
                    this.itemView.isFocusable = false
                }
                onClick {  }
            }
        }
    }

    private class ServicesShimmerViewItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    /**
     * A missing user, or one whose isGuest is true, is sent to auth. A logged-in user whose
     * phone_verified is not true, null included, is sent to the add-phone screen. The action runs
     * only when both checks pass; a null isGuest counts as not a guest.
     */
    private fun checkAuth(ifAuthorizedAction: () -> Unit){
        val user = userDao.getUser()
        val isNeedAuth = user == null || user.isGuest == true
        val isPhoneVerified = user != null && user.phone_verified == true

        if(isNeedAuth){
            router.showAuth(requireActivity(), 1)
            return
        }else if (!isPhoneVerified){
            router.showAuthPhoneAdd(
                requireActivity(),
                1,
                R.string.tickets_service_add_phone_title,
                R.string.tickets_service_add_phone_description
            )
            return;
        }

        ifAuthorizedAction.invoke()
    }

    private fun openCarsharing() {
        analyticsManager.reportEvent("carsharing_profile_button")
        (requireActivity() as? TicketsActivity)?.showCarSharingOrganisationsBottomList()
    }

    private fun openUniversalScooter(activity: AppCompatActivity, onDismiss: () -> Unit) {
        router.openScooterService(activity, onDismiss)
    }

    /**
     * Public so other code can request a reload of the user's services through the view model.
     */
    fun getUserServices() {
        viewModel.getUserServices()
    }

    private fun openElectricStation() {
        // The view model starts its charge flow only for an authorised user with a verified phone,
        // and reports the next step back as an event.
        checkAuth {
            viewModel.checkAndLaunchElectricStationService()
        }
    }

    private fun openElectricStationOfferAccept(activateServiceAfterAccept: Boolean, serviceInfo: ChargeServiceInfo) {
        // If the offer is signed, the service is either activated and launched, or the active
        // profile opens directly, as activateServiceAfterAccept chooses. If signing fails, an
        // error dialog is shown.
        router.checkElectricStationOffer(requireActivity(),
            signUserOfferSuccessAction = {
            if(activateServiceAfterAccept){
                viewModel.activateAndLaunchElectricStationService(serviceInfo)
            }
            else {
                openElectricStationProfile(true, serviceInfo)
            }

        }, signUserOfferFailureAction = {
                showErrorMessageDialog()
        })
    }

    private fun openElectricStationProfile(profileActive: Boolean, serviceInfo: ChargeServiceInfo){
        // An inactive profile opens the deactivated-profile screen with the service info; an
        // active one opens the active profile screen.
        if(!profileActive){
            router.showElectricStationDeactivatedProfile(requireActivity(), serviceInfo)
        } else {
            router.showElectricStationActiveProfile(requireActivity())
        }
    }

    private fun setupListeners() {
        binding.subwayRow.setOnClickListener {
            // Clearing the reload flag here means returning from the metro or river screen does
            // not refetch the user's services.
            skipUserServicesReload()
            analyticsManager.reportEvent("service_open_metro")
            openMetroMap()
        }
        binding.riverRow.setOnClickListener{
            skipUserServicesReload()
            openRiverMap()
        }
    }

    /**
     * Public, so callers outside this fragment can also suppress the next reload on resume.
     */
    fun skipUserServicesReload() {
        viewModel.setReloadOnResumeEnabled(false)
    }

    private fun setShimmerAlfa(view: ShimmerFrameLayout, baseAlfa: Float) {
        // Each call replaces the whole shimmer configuration with a new alpha-highlight shimmer at
        // the given base alpha.
        view.setShimmer(
            Shimmer.AlphaHighlightBuilder().setBaseAlpha(baseAlfa).build()
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): TicketsServicesFragment {
            return TicketsServicesFragment()
        }
    }
}
