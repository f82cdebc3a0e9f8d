/*
 * Lists ride variants for the chosen pickup and drop-off and lets the user pick one and move on to
 * booking. On entry it either shows a one-time info dialog or calls getTrip. getTrip sends the
 * pins, passenger count and payment method to the server. A non-empty answer fills the horizontal
 * list and starts a countdown to the first variant's booking deadline. An error or empty answer
 * shows a no-routes card whose 15-second countdown calls getTrip again. The shared handler drives
 * the countdown, callback holds the request in flight, and MicrotransitObject carries the chosen
 * route, panel heights and screen mode to the rest of the flow.
 */
package ru.garratra.microtransit.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.subDI
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.MicrotransitPaymentMethod
import ru.garratra.base.payment.PaymentManager
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.custom.view.PaymentMethodView
import ru.garratra.databinding.FragmentMicroRouteCongestBinding
import ru.garratra.microtransit.MicrotransitActivity
import ru.garratra.microtransit.MicrotransitObject
import ru.garratra.microtransit.adapters.RouteMicrotransitAdapter
import ru.garratra.microtransit.alert.MicrotransitFalseRouteAlertDialog
import ru.garratra.microtransit.alert.MicrotransitInfoAlertDialog
import ru.garratra.microtransit.data.MicrotransitBody
import ru.garratra.microtransit.data.MicrotransitVariants
import ru.garratra.microtransit.data.MicrotransitVariantsItem
import ru.garratra.microtransit.data.Person
import ru.garratra.microtransit.data.PointLocation
import ru.garratra.utils.Analytics
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.ServerTimeHelper
import ru.garratra.utils.SocialCardPaymentUtils

class MicroRouteSelectionFragment : Fragment(),
    RouteMicrotransitAdapter.ClickItem,
    MicrotransitFalseRouteAlertDialog.MicrotransitAlertDialogCallback,
    DIAware {

    // View
    private var binding: FragmentMicroRouteCongestBinding by onDestroyNullable()

    /**
     * The block adds no bindings, so _paymentHelper comes from the nearest parent DI container.
     */
    override val di: DI by subDI(closestDI()) {}
    private val _paymentHelper: PaymentManager by instance()

    // Timer
    private var currentTime = 3 * 50
    /**
     * Drives the loadProgress countdown, and removeCallbacksAndMessages(null) on it stops that
     * countdown. The methods below declare local handlers with the same name; those are separate
     * instances, so clearing this one does not remove their posts.
     */
    private var handler = Handler(Looper.getMainLooper())

    // RecyclerView
    private lateinit var adapter: RouteMicrotransitAdapter

    // Call
    private var callback: Call<MicrotransitVariants>? = null
    /**
     * Kept so setAdapter can remove the previous listener before adding a new one. Otherwise each
     * new result would stack another listener and the swipe event would be reported several times.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMicroRouteCongestBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the social card notice on entry only when that method is selected and the feature
        // switch allows it.
        if (_paymentHelper.isSocialCardPaymentSelected() && FunctionSwitcherHelper.isMicrotransitEnableSocialCard()) {
            SocialCardPaymentUtils.showSocialCardPaymentDialog(requireContext())
        }

        binding.searchLayout.visibility = View.VISIBLE
        val handler = Handler(Looper.getMainLooper())
        // Posting defers the read until after layout. A height read directly in onViewCreated
        // would still be 0.
        handler.post {
            MicrotransitObject.shortViewHeight.value = binding.searchLayout.height
            MicrotransitObject.middleViewHeight.value = binding.searchLayout.height
        }

        // The flag defaults to true, so the info dialog appears on the first visit only. On that
        // visit getTrip is not called from here, so no search starts from this method.
        val isShowDialog =
            PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("MICROTRANSIT_INFO", true)
        if (isShowDialog) {
            requireActivity().supportFragmentManager.beginTransaction().apply {
                add(R.id.containerMicrotransit, MicrotransitInfoAlertDialog.newInstance(this@MicroRouteSelectionFragment))
                // Does not throw if the activity state is already saved, but the dialog may then
                // be lost.
                commitAllowingStateLoss()
            }
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putBoolean("MICROTRANSIT_INFO", false)
                .apply()
        } else {
            getTrip()
        }
        checkIfDepartureAvailable()
        setListener()
    }

    private fun setListener() {
        // getTrip stores the method it searched with in preferredPaymentMethod. When the user
        // picks a different method, the countdown stops and the search is redone, because the
        // request body carries the payment method.
        binding.paymentMethodView.initialProcessing(
            sector = PaymentManager.PaymentSector.MICROTRANSIT.sectorName,
            paymentProcessing = PaymentManager.PaymentProcessing.B2P,
            isGooglePay = FunctionSwitcherHelper.isMicrotransitEnableGooglePay(),
            isSocialCardEnabled = FunctionSwitcherHelper.isMicrotransitEnableSocialCard(),
            onPaymentUpdateCallback = {
                if (getCurrentPaymentMethod() != _paymentHelper.preferredPaymentMethod) {
                    handler.removeCallbacksAndMessages(null)
                    setNewTrip()
                    checkIfDepartureAvailable()
                }
            },
        )
        binding.changeRouteDetailsButton.setOnClickListener {
            // Steps the flow back one mode. A null mode stays null.
            MicrotransitObject.mode.value = MicrotransitObject.mode.value?.minus(1)
            (requireActivity() as MicrotransitActivity).mapListener.getTarget()
        }
        binding.departureButton.setOnClickListener {
            val user = (context?.applicationContext as MGPApplication).userDao.getUser()
            // Booking needs both a usable payment method and a non-blank notification email. If
            // either is missing, the payment panel opens with its email field.
            if (!isAnyPaymentMethodSelected() || user?.notificationEmail.isNullOrBlank()) {
                binding.departureButton.isEnabled = true
                val paymentItem = _paymentHelper.getSelectedCard()
                // The label is "no_payment_no_mail" whenever the selected card has no id, even if
                // Google Pay or the social card is chosen.
                Analytics.reportEvent(
                    "microtransit_step3_order_button",
                    if (paymentItem?.id == null) "no_payment_no_mail" else "no_mail"
                )
                _paymentHelper.showPaymentListPanel(
                    activity = requireActivity(),
                    actionInterface = object : PaymentManager.PaymentActionInterface {
                        override fun onSuccessButton() {
                        }
                    },
                    emailVisibility = true,
                    sector = PaymentManager.PaymentSector.MICROTRANSIT.sectorName,
                    removeFragmentCallback = {
                        binding.paymentMethodView.updateSelectedCard(PaymentManager.PaymentProcessing.B2P)
                        if (getCurrentPaymentMethod() != _paymentHelper.preferredPaymentMethod) {
                            // Runs when the payment panel is removed. After refreshing the shown
                            // card, a changed method restarts the search the same way as the
                            // view's own callback.
                            handler.removeCallbacksAndMessages(null)
                            setNewTrip()
                            checkIfDepartureAvailable()
                        }
                    },
                    paymentProcessing = PaymentManager.PaymentProcessing.B2P,
                    isGooglePay = FunctionSwitcherHelper.isMicrotransitEnableGooglePay(),
                    emailError = user?.notificationEmail.isNullOrEmpty(),
                    redesignPanel = false,
                    showSocialCard = FunctionSwitcherHelper.isMicrotransitEnableSocialCard()
                )
                // Leaves the listener so the booking steps below run only when payment and email
                // are both present.
                return@setOnClickListener
            }
            // Disabled so repeated taps cannot set the mode again.
            binding.departureButton.isEnabled = false
            Analytics.reportEvent(
                "microtransit_step3_order_button",
                "bankcard"
            )
            (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
            // Cancels the request in flight and the countdown before switching to mode 3. A late
            // response or an expiring timer could otherwise rewrite this layout or start another
            // search after booking has begun.
            callback?.cancel()
            handler.removeCallbacksAndMessages(null)
            MicrotransitObject.mode.value = 3
        }
        // The reload layout appears only after offers expire; this redoes the search from the
        // searching state.
        binding.reloadButton.setOnClickListener {
            setNewTrip()
        }
    }

    /**
     * Refreshes the shown card only. Unlike the payment callbacks, it does not restart the search.
     */
    fun updatePayment() {
        binding.paymentMethodView.updateSelectedCard(PaymentManager.PaymentProcessing.B2P)
    }

    /**
     * Each call shows currentTime on the bar, then decrements it and schedules the next call 100
     * ms later, so the bar drains from max to 0. Starting at 150 gives 15 s.
     */
    private fun loadProgress() {
        binding.loadProgressBar.progress = currentTime
        if (currentTime > 0) {
            currentTime--
            handler.postDelayed({
                loadProgress()
            }, 100L)
        } else {
            // At zero, a visible no-routes card means retry the search. Otherwise the shown offers
            // have expired, so the booking row is swapped for the reload row.
            if (binding.microtrasitCardNoRoutesFound.root.visibility == View.VISIBLE) {
                getTrip()
            } else {
                binding.bookRouteLayout.visibility = View.GONE
                binding.reloadLayout.visibility = View.VISIBLE
                val handler = Handler(Looper.getMainLooper())
                handler.post {
                    MicrotransitObject.middleViewHeight.value = binding.selectionLayout.height
                    MicrotransitObject.shortViewHeight.value = binding.shortView.height
                }
            }
        }
    }

    private fun getTrip() {
        val paymentMethod = getCurrentPaymentMethod()
        paymentMethod?.let { _paymentHelper.preferredPaymentMethod = it }
        // Each endpoint is sent either as a fixed station id or as coordinates, never both. A
        // non-empty id gives a null point; otherwise a point is built from the pin, with null
        // fields if the pin itself is null.
        val pinAId =
            if (MicrotransitObject.pinAId.isNullOrEmpty()) null else MicrotransitObject.pinAId
        val pinA = if (!MicrotransitObject.pinAId.isNullOrEmpty()) null else PointLocation(
            MicrotransitObject.pinA?.latitude,
            MicrotransitObject.pinA?.longitude
        )
        val pinBId =
            if (MicrotransitObject.pinBId.isNullOrEmpty()) null else MicrotransitObject.pinBId
        val pinB = if (!MicrotransitObject.pinBId.isNullOrEmpty()) null else PointLocation(
            MicrotransitObject.pinB?.latitude,
            MicrotransitObject.pinB?.longitude
        )
        // With the social card, one passenger is requested whatever count was chosen.
        val number = if (_paymentHelper.isSocialCardPaymentSelected()) 1 else MicrotransitObject.numberPassenger
        val person = Person("test", "test", "test")
        val microtransitBody = MicrotransitBody(
            originFixedStationId = pinAId,
            destinationFixedStationId = pinBId,
            originPoint = pinA,
            destinationPoint = pinB,
            passengerCount = number,
            paymentMethod = paymentMethod,
            person = person
        )
        // Cancelling the previous call keeps only the newest request able to update the screen.
        // onFailure ignores cancelled calls.
        callback?.cancel()
        callback = (requireContext().applicationContext as MGPApplication).defaultRequestService.getMicrotransitVariants(microtransitBody)
        callback?.enqueue(object : Callback<MicrotransitVariants> {
            override fun onResponse(call: Call<MicrotransitVariants>, response: Response<MicrotransitVariants>) {
                if (!response.isSuccessful) {
                    val error = CommonUtils.checkError(response.errorBody()?.string())
                    // Only the "ServiceIsNotWorkingNow" error code goes to the activity with its
                    // message. Any other error, including an unparsable body, shows the no-routes
                    // state.
                    if (error?.code == "ServiceIsNotWorkingNow") (requireActivity() as MicrotransitActivity).notWorkTrip(error?.message)
                    else notFoundNew()
                } else {
                    if (response.body() != null && response.body()!!.size > 0) {
                        binding.routeRecycler.visibility = View.VISIBLE
                        binding.microtrasitCardNoRoutesFound.root.visibility = View.GONE
                        binding.searchLayout.visibility = View.GONE
                        binding.selectionLayout.visibility = View.VISIBLE
                        binding.bookRouteLayout.visibility = View.VISIBLE
                        binding.reloadLayout.visibility = View.GONE
                        // Progress ticks every 100 ms, ten ticks per remaining second
                        currentTime = (response.body()!![0].bookingAvailableUntil - ServerTimeHelper.getServerTimestamp() / 1000).toInt() * 10
                        // The first variant's deadline is in seconds and the server timestamp is
                        // in ms. A deadline 60 s ahead gives 600 ticks, and the bar drains over 60
                        // s. A deadline already past gives a negative value, so the first
                        // loadProgress call goes straight to the expired branch.
                        binding.loadProgressBar.max = currentTime
                        loadProgress()
                        setAdapter(response.body()!!)
                        // With routes found, the departure button shows and the change-route
                        // button hides.
                        setRouteNotFoundButtonStateToActive(false)
                    } else {
                        notFoundNew()
                    }
                }
            }

            override fun onFailure(call: Call<MicrotransitVariants>, t: Throwable) {
                // Failures are logged and show the not-found state, which retries on its own. A
                // cancelled call changes nothing.
                t.printStackTrace()
                if (!call.isCanceled) notFoundNew()
            }

        })
    }

    private fun setAdapter(list: MicrotransitVariants) {
        // The first variant is preselected: its id and cost become the booking choice, the adapter
        // highlights it, and the map draws it.
        MicrotransitObject.routeId = list[0].id
        MicrotransitObject.routeCost = list[0].cost
        adapter = RouteMicrotransitAdapter(this, list, list[0].id)
        binding.routeRecycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.routeRecycler.adapter = adapter
        val handler = Handler(Looper.getMainLooper())
        // Posted so panel heights are read after the new list is laid out.
        handler.post {
            MicrotransitObject.middleViewHeight.value = binding.selectionLayout.height
            MicrotransitObject.shortViewHeight.value = binding.shortView.height
            (requireActivity() as MicrotransitActivity).mapHelper?.setCardItem(list[0], 2, true)
            // The map is fitted to the route only when both the boarding and drop-off points
            // exist.
            if (list[0].boardingPoint != null && list[0].dropoffPoint != null)
                (requireActivity() as MicrotransitActivity).mapListener.getRouteVisiblePoint(
                    list[0].boardingPoint!!.lat,list[0].boardingPoint!!.lon,
                    list[0].dropoffPoint!!.lat, list[0].dropoffPoint!!.lon)

        }
        // Debounces analytics. Every scroll-state change cancels the pending report and posts a
        // new one 1 s later, so a burst of swipes reports one event 1 s after the last change.
        val handlerRecyclerScroll = Handler(Looper.getMainLooper())
        scrollListener?.let { binding.routeRecycler.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                handlerRecyclerScroll.removeCallbacksAndMessages(null)
                handlerRecyclerScroll.postDelayed({
                    Analytics.reportEvent("microtransit_step3_list_trips_swipe")
                }, 1000L)
            }
        }
        binding.routeRecycler.addOnScrollListener(scrollListener!!)
    }

    /**
     * Shows the no-routes card inside the selection layout and hides the list. The 150-tick
     * countdown lasts 15 s; at zero, loadProgress sees the card visible and calls getTrip, which
     * repeats until variants arrive.
     */
    private fun notFoundNew() {
        binding.routeRecycler.visibility = View.GONE
        binding.microtrasitCardNoRoutesFound.root.visibility = View.VISIBLE
        binding.searchLayout.visibility = View.GONE
        binding.selectionLayout.visibility = View.VISIBLE
        binding.bookRouteLayout.visibility = View.VISIBLE
        binding.reloadLayout.visibility = View.GONE
        currentTime = 3 * 50
        binding.loadProgressBar.max = currentTime
        loadProgress()
        // Shows the change-route button in place of the departure button.
        setRouteNotFoundButtonStateToActive(true)
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            MicrotransitObject.middleViewHeight.value = binding.selectionLayout.height
            MicrotransitObject.shortViewHeight.value = binding.shortView.height
        }
    }

    /**
     * Clears the map drawing and stops the request and countdown, so neither the response nor a
     * timer tick reaches this fragment after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
        (requireActivity() as MicrotransitActivity).mapListener.clearPoint()
        callback?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Called when the user taps a variant. The highlight id is updated and the whole list rebound.
     * The global id and cost are replaced so booking uses this variant, and the map lines are
     * cleared before the new route is drawn.
     */
    override fun setId(item: MicrotransitVariantsItem) {
        adapter.id = item.id
        adapter.notifyDataSetChanged()
        MicrotransitObject.routeId = item.id
        MicrotransitObject.routeCost = item.cost
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
            (requireActivity() as MicrotransitActivity).mapHelper?.setCardItem(item, 2, true)
            if (item.boardingPoint != null && item.dropoffPoint != null)
                (requireActivity() as MicrotransitActivity).mapListener.getRouteVisiblePoint(
                    item.boardingPoint!!.lat,item.boardingPoint!!.lon,
                    item.dropoffPoint!!.lat, item.dropoffPoint!!.lon)
        }
    }

    /**
     * Returns to the searching view and clears the map before searching again. Both panel heights
     * are set to the whole fragment view's height, or 0 if the view is gone. Called from payment
     * changes, the reload button and the alert-dialog callback.
     */
    override fun setNewTrip() {
        binding.searchLayout.visibility = View.VISIBLE
        binding.selectionLayout.visibility = View.GONE
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            MicrotransitObject.middleViewHeight.value = this@MicroRouteSelectionFragment.view?.height ?: 0
            MicrotransitObject.shortViewHeight.value = this@MicroRouteSelectionFragment.view?.height ?: 0
        }
        (requireActivity() as MicrotransitActivity).mapHelper?.clearMapLines()
        (requireActivity() as MicrotransitActivity).mapListener.clearPoint()
        getTrip()
    }

    override fun setNewPoint() {
        // Choosing a new point is handed to the activity as a back press.
        requireActivity().onBackPressed()
    }

    /**
     * The two buttons are mutually exclusive: change-route when nothing was found, departure
     * otherwise.
     */
    private fun setRouteNotFoundButtonStateToActive(isRouteNotFound: Boolean) {
        binding.changeRouteDetailsButton.visibility = if (isRouteNotFound) View.VISIBLE else View.GONE
        binding.departureButton.visibility = if (isRouteNotFound) View.GONE else View.VISIBLE
    }

    /**
     * Any one suffices: a selected card with an id, the fake booking flag, Google Pay when its
     * switch is on, or the social card when its switch is on.
     */
    private fun isAnyPaymentMethodSelected() =
        _paymentHelper.getSelectedCard()?.id != null ||
            _paymentHelper.isFakePaymentBook() ||
            (_paymentHelper.isGooglePaySelectedForB2P() && FunctionSwitcherHelper.isMicrotransitEnableGooglePay()) ||
            (_paymentHelper.isSocialCardPaymentSelected() && FunctionSwitcherHelper.isMicrotransitEnableSocialCard())

    private fun checkIfDepartureAvailable() {
        binding.departureButton.isEnabled = isAnyPaymentMethodSelected()
    }

    /**
     * Precedence runs fake, then social card, then Google Pay, then card. The card branch checks
     * only for a selected card, not its id. A card with a null id therefore returns Card here
     * while isAnyPaymentMethodSelected stays false and departure remains disabled.
     */
    private fun getCurrentPaymentMethod(): MicrotransitPaymentMethod? {
        return when {
            _paymentHelper.isFakePaymentBook() -> MicrotransitPaymentMethod.Fake
            _paymentHelper.isSocialCardPaymentSelected() && FunctionSwitcherHelper.isMicrotransitEnableSocialCard() ->
                MicrotransitPaymentMethod.SocialCard
            _paymentHelper.isGooglePaySelectedForB2P() && FunctionSwitcherHelper.isMicrotransitEnableGooglePay() ->
                MicrotransitPaymentMethod.GooglePay
            _paymentHelper.getSelectedCard() != null -> MicrotransitPaymentMethod.Card
            else -> null
        }
    }
}
