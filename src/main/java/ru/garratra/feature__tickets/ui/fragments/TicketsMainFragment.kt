/*
 * Runs the tickets screen: a horizontal carousel of the user's tickets on top, loaded page by page
 * through the view model, over a bottom container whose child fragment switches between a services
 * list and CPPK or Aero ticket details. Opening a detail sheet collapses the header, shows the
 * back button and hides the bottom navigation. onViewCreated wires the list, its observers and the
 * scroll listener once per view. onStart and onStop own the network-restore and pagination
 * subscriptions, and onResume and onPause own the card-click subscription. Every batch the view
 * model emits is appended to listOfMainTickets and resubmitted to the adapter, while the stored
 * user decides whether a login or phone prompt replaces the list.
 */
package ru.garratra.feature__tickets.ui.fragments

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.BottomSheetSharedTransition
import ru.garratra.base.db.UserDao
import ru.garratra.base.router.Router
import ru.garratra.base.utils.recyclerview.SliderLayoutManager
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.lazyGet
import ru.garratra.core.network.NetworkMonitor
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.invisible
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.core__android.visible
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.vo.TicketRvCardModelVO
import ru.garratra.feature__tickets.data.model.vo.TicketsAuthContainerConfig
import ru.garratra.feature__tickets.databinding.TicketsMainBinding
import ru.garratra.feature__tickets.ui.activity.TicketsActivity
import ru.garratra.feature__tickets.ui.tickets_selector.TicketsAdapter
import ru.garratra.feature__tickets.ui.viewmodels.TicketsMainViewModel
import ru.garratra.utils.bundler.Bundler
import java.util.concurrent.TimeUnit

/**
 * The screen name passed to BaseFragment is the only constructor argument; all collaborators come
 * from DI delegates or lazy getters.
 */
class TicketsMainFragment : BaseFragment(screenName = "tickets_screen_open") {

    /**
     * Binds to the view inflated in onCreateView, so it can only be read while that view exists.
     */
    private val bindingTicketsMain: TicketsMainBinding by viewBinding(TicketsMainBinding::bind)

    /**
     * Scoped to this fragment's own ViewModelStore, so the loaded pages survive a view recreation
     * but not the fragment itself.
     */
    private val viewModel: TicketsMainViewModel by ViewModelLazy(
        TicketsMainViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )
    private val networkMonitor: NetworkMonitor by instance()
    /**
     * Holds only the network-restore subscription; cleared in onStop so that each onStart adds
     * exactly one fresh subscription.
     */
    private val compositeDisposable = CompositeDisposable()

    private val ticketsAdapter: TicketsAdapter by lazyGet { TicketsAdapter() }
    /**
     * Created on first access in setupTicketsRV, which needs the fragment to be attached for
     * requireContext.
     */
    val sliderLayoutManager by lazyGet { SliderLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) }
    private val bundler by instance<Bundler>()
    private val userDao: UserDao by instance()
    private val router by instance<Router>()

    /**
     * Accumulates every batch in arrival order; it backs both the adapter and getTicketByPosition
     * and is emptied only when the phone-link flag is handled in onResume.
     */
    private val listOfMainTickets = mutableListOf<TicketRvCardModelVO>()

    /**
     * The scroll listener pushes here on every end-of-list scroll event; subscribeForPagination
     * debounces them so a burst of events yields a single page request.
     */
    private val paginator = PublishProcessor.create<Int>()
    /**
     * Last page requested: starts at 1, is incremented by the paginator, is reset after a phone
     * link, and is requested again when the network comes back.
     */
    private var pageNum = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.tickets__main, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and layout manager must be in place before initUI registers the observer
        // that submits lists to the adapter.
        setupTicketsRV()
        initUI()
        // The list is wired and loaded just above, so a phone linked while no tickets screen was open asks
        // for no second wiring on resume (it would load and append every page twice).
        IS_AFTER_LINK_NUMBER = false
        setListeners()

        listenForRvScrollEnd()

        // When the host activity asks for the last bought ticket, the CPPK sheet opens at once
        // with an empty id. When the first batch arrives, the observer in initUI opens the
        // matching sheet for the first ticket.
        if (!isNeedToOpenLastBoughtTicket()){
            openServicesBottomSheet()
        } else {
            setHeaderSize(isNeedToSetLargeHeader = false)
            openCppkBottomSheet("")
        }

        setupNavigationMenu()
        checkAuthorization()
        // Pops only when a detail sheet is on top, so the services list stays as the container's
        // bottom entry.
        bindingTicketsMain.backButton.setOnClickListener {
            if (childFragmentManager.fragments.lastOrNull() !is TicketsServicesFragment){
                childFragmentManager.popBackStack()
            }
        }
    }

    /**
     * False when the host is not a TicketsActivity.
     */
    private fun isNeedToOpenLastBoughtTicket(): Boolean = (requireActivity() as? TicketsActivity)?.isNeedToOpenLastBoughtTicket == true

    /**
     * Replaces the bottom container with the services list and restores the large header. If a
     * child is already attached, its root view becomes the shared element under its current
     * transitionName. Passing false leaves no back-stack entry behind.
     */
    private fun openServicesBottomSheet(addToBackStack: Boolean = true) {
        setHeaderSize(isNeedToSetLargeHeader = true)
        val destFragment = TicketsServicesFragment.newInstance()
        val currentAttachedFragment = childFragmentManager.fragments.lastOrNull()
        val sourceView = currentAttachedFragment?.requireView()
        val transaction = childFragmentManager.beginTransaction()
        sourceView?.let {
            transaction.addSharedElement(it, it.transitionName)
            transaction.setReorderingAllowed(true)
            destFragment.sharedElementEnterTransition = BottomSheetSharedTransition()
        }
        transaction
            .replace(R.id.tickets__main__bottom_fragments__container, destFragment)
        if (addToBackStack) {
            transaction.addToBackStack(destFragment::class.java.name)
        }
        transaction.commit()
    }

    /**
     * Pops a detail sheet that is already on top before adding the new one. Pending transactions
     * run in order, so the back stack keeps at most one detail entry above the services list.
     */
    fun openCppkBottomSheet(id: String) {

        setNavigationBarVisibility(false)
        setHeaderSize(isNeedToSetLargeHeader = false)
        if (childFragmentManager.fragments.lastOrNull() !is TicketsServicesFragment){
            childFragmentManager.popBackStack()
        }

        val destFragment = TicketsCppkFragment.newInstance(id, bundler)
        val currentAttachedFragment: Fragment? = childFragmentManager.fragments.lastOrNull()
        val currentFragment = currentAttachedFragment as? TicketsServicesFragment
        val sourceView = currentAttachedFragment?.requireView()
        // Called only when the outgoing top child is the services fragment.
        currentFragment?.skipUserServicesReload()
        val transaction = childFragmentManager.beginTransaction()
        sourceView?.let {
            // A view with no transition name gets the common one so that addSharedElement receives
            // a non-empty name.
            if (it.transitionName.isNullOrEmpty()) {
                it.transitionName = COMMON_TRANSITION_NAME
            }
            transaction.addSharedElement(it, it.transitionName)
            transaction.setReorderingAllowed(true)
            destFragment.sharedElementEnterTransition = BottomSheetSharedTransition()
        }

        transaction
            .replace(R.id.tickets__main__bottom_fragments__container, destFragment)
            .addToBackStack(destFragment::class.java.name)
            .commit()

    }

    /**
     * Same sequence as openCppkBottomSheet, but the destination is a TicketsAeroFragment.
     */
    fun openAeroBottomSheet(id: String) {
        setNavigationBarVisibility(false)
        setHeaderSize(isNeedToSetLargeHeader = false)

        if (childFragmentManager.fragments.lastOrNull() !is TicketsServicesFragment){
            childFragmentManager.popBackStack()
        }

        val destFragment = TicketsAeroFragment.newInstance(id, bundler)
        val currentAttachedFragment = childFragmentManager.fragments.lastOrNull()
        val currentFragment = currentAttachedFragment as? TicketsServicesFragment
        val sourceView = currentAttachedFragment?.requireView()
        currentFragment?.skipUserServicesReload()
        val transaction = childFragmentManager.beginTransaction()

        sourceView?.let {
            if (it.transitionName.isNullOrEmpty()) {
                it.transitionName = COMMON_TRANSITION_NAME
            }
            transaction.addSharedElement(it, it.transitionName)
            transaction.setReorderingAllowed(true)
            destFragment.sharedElementEnterTransition = BottomSheetSharedTransition()
        }

        transaction
            .replace(R.id.tickets__main__bottom_fragments__container, destFragment)
            .addToBackStack(destFragment::class.java.name)
            .commit()
    }


    private fun refreshServicesPanel(){
        openServicesBottomSheet(false)

    }

    /**
     * Requests the first page only for a stored non-guest user; when there is no user or a guest,
     * nothing loads here.
     */
    private fun initUI() {

        userDao.getUser()?.let {
            if (it.isGuest != true){
                viewModel.getTicketsForPage(pageNum)
            }
        }
        // Batches are appended, so [A, B] followed by [C] shows [A, B, C]. A fresh copy is
        // submitted so the adapter gets a different list instance from the one mutated here.
        viewModel.listOfTickets.observe(viewLifecycleOwner) { tickets ->
            if (tickets.isNullOrEmpty()) {
                setRvShimmersVisibility(isVisible = false, applyOnlyAnimation = true)
            } else {
                setRvShimmersVisibility(isVisible = false)
            }

            // Runs only while nothing has been appended yet, which is the first batch. If that
            // batch is empty, firstOrNull yields null and the else branch reopens CPPK with an
            // empty id; a first batch whose head is AERO ticket x opens the Aero sheet for x.
            if (listOfMainTickets.isEmpty() && isNeedToOpenLastBoughtTicket()){
                val lastBoughtTicket = tickets.firstOrNull()

                when(lastBoughtTicket?.type){
                    TicketRvCardModelVO.TicketType.CPPK -> { openCppkBottomSheet(id = lastBoughtTicket.id) }
                    TicketRvCardModelVO.TicketType.AERO -> { openAeroBottomSheet(id = lastBoughtTicket.id) }
                    else -> { openCppkBottomSheet(id = "") }
                }
            }

            listOfMainTickets.addAll(tickets)

            ticketsAdapter.submitList(listOfMainTickets.toMutableList())
        }

        // The not-found view is shown only while the auth prompt is hidden, so the prompt keeps
        // priority over the empty state.
        viewModel.isEmptyState.observe(viewLifecycleOwner){ isEmptyState ->
            if (isEmptyState){
                val isUnauthorizedContainerVisible = bindingTicketsMain.ticketsMainUnauthorizedUserInfoContainer.visibility == View.VISIBLE
                if (!isUnauthorizedContainerVisible) {
                    handleEmptyTicketListCase()
                }
            }
        }

        viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
    }

    /**
     * The click subscription is disposed on pause and rebuilt here, so each resume has one live
     * subscriber. The pair carries the tapped view first and its ticket second; a failed cast or
     * lookup is caught and printed.
     */
    override fun onResume() {
        super.onResume()
        ticketsAdapter
            .onSelectCardClick
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                try {
                    // Layout position of the tapped card inside the carousel, used to scroll to
                    // that card before its sheet opens.
                    val itemSelectedPosition = bindingTicketsMain.ticketsMainRv.getChildLayoutPosition(it.first as View)
                    bindingTicketsMain.ticketsMainRv.smoothScrollToPosition(itemSelectedPosition)
                    val itemSelectedData = it.second as TicketRvCardModelVO
                    val itemSelectedId = itemSelectedData.id

                    when (itemSelectedData.type) {
                        TicketRvCardModelVO.TicketType.CPPK -> openCppkBottomSheet(id = itemSelectedId)
                        TicketRvCardModelVO.TicketType.AERO -> openAeroBottomSheet(id = itemSelectedId)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }.scopedByPause()
        // Companion flag, shared by every instance of this fragment and set outside it. When set,
        // the auth prompt is hidden and the list wiring is rebuilt on the next resume, which
        // clears it; onDestroy and a new view clear it too.
        if (IS_AFTER_LINK_NUMBER){
            IS_AFTER_LINK_NUMBER = false
            bindingTicketsMain.ticketsMainUnauthorizedUserInfoContainer.gone()
            // The list, its observers and the scroll listener were wired in onViewCreated for this
            // view; wiring them again appends every batch twice, so only the tickets are reloaded.
            listOfMainTickets.clear()
            pageNum = 1
            viewModel.getTicketsForPage(pageNum)
        }
    }

    /**
     * Both list paddings come from calculateHorizontalPadding. The shimmer container gets only
     * left padding, while the recycler gets it on both sides so its first and last items can
     * scroll into the middle.
     */
    private fun setupTicketsRV() {
        bindingTicketsMain.ticketsMainRv.adapter = ticketsAdapter
        bindingTicketsMain.ticketsMainRv.layoutManager = sliderLayoutManager
        setHorizontalPaddingForShimmer(bindingTicketsMain.ticketsMainRvShimmerContainer)
        setHorizontalPaddingForRecycler(bindingTicketsMain.ticketsMainRv)
        bindingTicketsMain.ticketsMainRv.smoothScrollToPosition(0)
    }

    /**
     * Called on every onStart and disposed by scopedByStop, so one pagination subscription lives
     * per start. The emitted value is ignored: pageNum is incremented first, so reaching the end
     * on page 1 requests page 2. Debounced events that arrive while the main thread is busy are
     * dropped.
     */
    private fun subscribeForPagination() {
        paginator
            .debounce(500, TimeUnit.MILLISECONDS)
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    pageNum++
                    viewModel.getTicketsForPage(pageNum)
                }
            )
            .scopedByStop()
    }

    /**
     * The motion layout's start state is the large header with the back button hidden; its end
     * state is the compact header with the button shown.
     */
    fun setHeaderSize(isNeedToSetLargeHeader: Boolean) {
        when (isNeedToSetLargeHeader) {
            true -> {
                bindingTicketsMain.ticketsMainTopBarMotion.transitionToStart()
                bindingTicketsMain.backButton.gone()
            }
            false -> {
                bindingTicketsMain.ticketsMainTopBarMotion.transitionToEnd()
                bindingTicketsMain.backButton.visible()
            }
        }
    }

    /**
     * Looks up the platform status-bar dimension by name and falls back to 0 when it is not found.
     */
    private fun getStatusBarHeight(context: Context): Int {
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * The top padding is applied before super.onStart. When the network returns, the current page
     * is requested again and a services list on top reloads its services. networkMonitor.start is
     * paired with stop in onStop.
     */
    override fun onStart() {
        bindingTicketsMain.ticketsMainRootContainer.setPadding(0, getStatusBarHeight(requireContext()), 0, 0)
        super.onStart()
        compositeDisposable += networkMonitor.networkRestored.subscribe {
            viewModel.getTicketsForPage(pageNum)
            val currentFragment = childFragmentManager.fragments.lastOrNull() as? TicketsServicesFragment
            currentFragment?.getUserServices()
        }
        networkMonitor.start()
        subscribeForPagination()
    }

    /**
     * Fires only when the list cannot scroll further in the positive horizontal direction and the
     * latest scroll moved that way (dx > 0), so scrolling back from the end emits nothing.
     */
    private fun listenForRvScrollEnd() {
        bindingTicketsMain.ticketsMainRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!bindingTicketsMain.ticketsMainRv.canScrollHorizontally(1) && dx > 0) {
                    paginator.onNext(pageNum)
                }
            }
        })
    }

    /**
     * Toggles the animation on all nine shimmer cards. With applyOnlyAnimation the container's
     * visibility is left untouched, and hiding uses invisible so the container keeps its layout
     * space.
     */
    private fun setRvShimmersVisibility(isVisible: Boolean, applyOnlyAnimation: Boolean = false) {

        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer1.isShimmerAnimated = isVisible
        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer2.isShimmerAnimated = isVisible
        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer3.isShimmerAnimated = isVisible

        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer1Middle.isShimmerAnimated = isVisible
        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer2Middle.isShimmerAnimated = isVisible
        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer3Middle.isShimmerAnimated = isVisible

        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer1End.isShimmerAnimated = isVisible
        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer2End.isShimmerAnimated = isVisible
        bindingTicketsMain.ticketsMainRvShimmerLayout.ticketsRvItemShimmer3End.isShimmerAnimated = isVisible


        if (!applyOnlyAnimation) {
            if (isVisible) {
                bindingTicketsMain.ticketsMainRvShimmerContainer.visible()
            } else {
                bindingTicketsMain.ticketsMainRvShimmerContainer.invisible()
            }
        }

    }

    /**
     * The bar is visible only when requested and the host TicketsActivity reports its navbar as
     * visible; under any other host it is gone.
     */
    fun setNavigationBarVisibility(isVisible: Boolean) {
        bindingTicketsMain.mainBottomNavigation.visibility =
            if (isVisible && (requireActivity() as? TicketsActivity)?.isNavbarVisible == true) View.VISIBLE else View.GONE
    }

    /**
     * Every handled tab first finishes this activity without animation. The map tab stops there,
     * the social tab opens conversations, and the profile tab opens the profile for a non-guest
     * user and auth otherwise.
     */
    private fun setupNavigationMenu() {
        bindingTicketsMain.mainBottomNavigation.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.main___bottom_navigation__map -> {
                    (requireActivity() as? TicketsActivity)?.finishActivityWithNoAnimation()
                }
                R.id.main___bottom_navigation__social -> {
                    (requireActivity() as? TicketsActivity)?.finishActivityWithNoAnimation()
                    router.showConversationActivity(requireActivity())
                }
                R.id.main___bottom_navigation__profile -> {
                    (requireActivity() as? TicketsActivity)?.finishActivityWithNoAnimation()
                    val user = userDao.getUser()
                    if (user != null && user.isGuest != true) {
                        router.showMainProfileActivity(requireActivity())
                    } else {
                        router.showAuth(requireActivity(), 1)
                    }
                }

            }
        }
    }

    private fun setListeners() {
        bindingTicketsMain.ticketsMainNoTicketsAddCardButton.setOnClickListener {
        }
    }

    /**
     * A null or guest user gets the login prompt, and a phone_verified value of null or false gets
     * the phone prompt. LiveData delivers to the observers from initUI only after the view
     * lifecycle starts, so the prompt visibility checked by the empty-state observer is already
     * set here.
     */
    private fun checkAuthorization() {
        val user = userDao.getUser()
        when {
            user == null || user.isGuest == true -> {
                configAuthContainer(TicketsAuthContainerConfig.AUTH_MODE)
            }
            user.phone_verified != true -> {
                configAuthContainer(TicketsAuthContainerConfig.ADD_PHONE_MODE)
            }
            else -> {
                configAuthContainer(TicketsAuthContainerConfig.NONE)
            }
        }
    }

    /**
     * Shows the not-found block and, in the motion layout's start constraint set, attaches the
     * host frame's top to that block's bottom.
     */
    private fun handleEmptyTicketListCase() {
        setRvShimmersVisibility(isVisible = false)
        bindingTicketsMain.ticketsNotFoundContainer.visible()

        bindingTicketsMain.ticketsMainRootContainer.getConstraintSet(R.id.start)?.apply {
            connect(R.id.tickets__main__host_frame, ConstraintSet.TOP, R.id.tickets__not_found__container, ConstraintSet.BOTTOM, 0)

        }
    }

    private fun setHorizontalPaddingForRecycler(recycler: RecyclerView) {
        val padding = calculateHorizontalPadding()
        recycler.setPadding(padding, 0, padding, 0)
    }

    private fun setHorizontalPaddingForShimmer(container: View) {
        val padding = calculateHorizontalPadding()
        container.setPadding(padding, 0, 0, 0)
    }

    /**
     * Half the screen width minus half of 284 dp in pixels. For example, on a 1080 px wide screen
     * where 284 dp converts to 852 px, the result is 540 - 426 = 114 px.
     */
    private fun calculateHorizontalPadding(): Int {
        val wm = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val halfWidth = displayMetrics.widthPixels / 2
        val halfComissureWidth = requireContext().dpToPx(284f) / 2
        return halfWidth - halfComissureWidth
    }

    /**
     * Returns null for any position outside the accumulated list.
     */
    fun getTicketByPosition(position: Int) = listOfMainTickets.getOrNull(position)

    /**
     * Both prompt modes hide the shimmers, show the prompt with mode-specific texts and click
     * action, and attach the host frame below the prompt in the start constraint set. NONE only
     * hides the prompt and leaves the constraint set unchanged.
     */
    private fun configAuthContainer(mode: TicketsAuthContainerConfig){

        when(mode){

            TicketsAuthContainerConfig.AUTH_MODE -> {
                setRvShimmersVisibility(false)
                bindingTicketsMain.ticketsMainUnauthorizedUserInfoContainer.visible()

                bindingTicketsMain.ticketsMainUnauthorizedUserLoginButton.text = getString(R.string.auth)

                bindingTicketsMain.ticketsMainUnauthorizedUserInfoText.text = getString(R.string.auth_please)

                // Login finishes this activity before opening auth, while the phone mode opens its
                // screen on top and keeps this activity.
                bindingTicketsMain.ticketsMainUnauthorizedUserLoginButton.setOnClickListener {
                    (requireActivity() as? TicketsActivity)?.finishActivityWithNoAnimation()
                    router.showAuth(requireActivity(), 1)
                }

                bindingTicketsMain.ticketsMainRootContainer.getConstraintSet(R.id.start)?.apply {
                    connect(R.id.tickets__main__host_frame, ConstraintSet.TOP, R.id.tickets__main__unauthorized_user__info__container, ConstraintSet.BOTTOM, 0)

                }
            }
            TicketsAuthContainerConfig.ADD_PHONE_MODE -> {
                setRvShimmersVisibility(false)
                bindingTicketsMain.ticketsMainUnauthorizedUserInfoContainer.visible()

                bindingTicketsMain.ticketsMainUnauthorizedUserLoginButton.text = getString(R.string.confirm)

                bindingTicketsMain.ticketsMainUnauthorizedUserInfoText.text = getString(R.string.confirm_please)

                bindingTicketsMain.ticketsMainUnauthorizedUserLoginButton.setOnClickListener {
                    router.showAuthPhoneAdd(
                        requireActivity(),
                        1,
                        R.string.tickets_service_add_phone_title,
                        R.string.tickets_service_add_phone_description
                    )
                }

                bindingTicketsMain.ticketsMainRootContainer.getConstraintSet(R.id.start)?.apply {
                    connect(R.id.tickets__main__host_frame, ConstraintSet.TOP, R.id.tickets__main__unauthorized_user__info__container, ConstraintSet.BOTTOM, 0)
                }
            }

            TicketsAuthContainerConfig.NONE -> {
                bindingTicketsMain.ticketsMainUnauthorizedUserInfoContainer.gone()
            }
        }


        }

    /**
     * Subscriptions are dropped and the monitor stopped before super.onStop, mirroring onStart.
     */
    override fun onStop() {
        compositeDisposable.clear()
        networkMonitor.stop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing here keeps a flag raised for this instance from carrying over to the next
        // tickets fragment.
        IS_AFTER_LINK_NUMBER = false
    }

    companion object{
        /**
         * Assigned to source views that have no transition name before they are used as shared
         * elements.
         */
        private const val COMMON_TRANSITION_NAME = "common-transition"
        var IS_AFTER_LINK_NUMBER = false
    }




}
