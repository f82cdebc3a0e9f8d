/*
 * Shows a taxi route as a bottom-sheet card with distance, CO2, an average price, a row of taxi
 * operators, a row of tariffs and an order button. setCardData decodes the route polyline into
 * start and end strings and fills the operator row, then selects the first operator after a short
 * delay. Each operator click runs loadTariffsList, a Retrofit request whose successful response
 * fills the tariffs and schedules another load on tariffsHandler 10 s later. taxiServiceFullLocal
 * keeps the last loaded service with its options and is shared by the options-dialog callbacks,
 * the deep-link request and later tariff loads. initCardView observes active Yandex rides and
 * switches the order button between ordering and showing the existing order, while dispose and
 * onBackPressed stop the periodic reloads.
 */
package ru.garratra.card.view.route

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import org.kodein.di.Copy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import org.kodein.di.on
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.data.model.yandex_taxi.TaxiOrderStatus
import ru.garratra.base.data.model.yandex_taxi.YaTaxiInfo
import ru.garratra.base.payment.PaymentManager
import ru.garratra.card.view.MainCardView
import ru.garratra.core.isNullOrEmpty
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.gone
import ru.garratra.core__android.visible
import ru.garratra.data.routes.taxi.TaxiDeepLink
import ru.garratra.data.routes.taxi.TaxiResult
import ru.garratra.data.routes.taxi.TaxiServiceFull
import ru.garratra.databinding.CardSspTaxiRouteCardBinding
import ru.garratra.route.RouteTabsHelper
import ru.garratra.route.TaxiOperatorsAdapter
import ru.garratra.route.TaxiTariffsAdapter
import ru.garratra.ui.yandex_taxi.utils.YaTaxiHelper
import ru.garratra.utils.Analytics
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.Utils

class TaxiRouteCard(ctx: Context, attributeSet: AttributeSet): MainCardView(ctx, attributeSet),
    TaxiOperatorsAdapter.OperatorClickListener, TaxiOptionsDialog.OnCompleteListener, DIAware {

    private val parentDI by closestDI()

    /**
     * Built lazily on first access as a child of the nearest container found through the view's
     * context, so bindings resolved below fall back to the parent's.
     */
    override val di: DI by DI.lazy {
        extend(di = parentDI, copy = Copy.NonCached)
    }
    /**
     * Resolved against the view's own context under the tag "ya_taxi_default"; used both to order
     * a Yandex ride and to open an existing one.
     */
    private val yaTaxiHelper: YaTaxiHelper by on(context).instance(tag = "ya_taxi_default")
    private val _activeRentProvider: ActiveRentProvider by instance()

    /**
     * Bound to this view on first use, so the card's children must already be inflated before any
     * method touches binding.
     */
    private val binding by lazy { CardSspTaxiRouteCardBinding.bind(this) }
    /**
     * When set before initCardView, the active-ride observer uses this owner instead of the view's
     * lifecycleOwner.
     */
    var fragmentLifecycleOwner: LifecycleOwner? = null

    /**
     * Chooses the analytics event name on operator clicks and is handed to setBehaviorHideable
     * when the delayed first selection runs.
     */
    private var isHideableCard = false
    private var showSimpleTaxiService = false
    private var taxiResultData: TaxiResult? = null
    /**
     * Only the operator and refresh loads are stored here, so a new load or dispose can cancel
     * them; requests sent from the dialog callbacks are not kept.
     */
    private var taxiServiceCall: Call<TaxiServiceFull>? = null
    /**
     * Last loaded operator response; its options carry the checked flags set in the options
     * dialog, and its service alias is used for deep links and dialog reloads.
     */
    private var taxiServiceFullLocal: TaxiServiceFull? = null
    private val tariffsAdapter = TaxiTariffsAdapter()
    /**
     * Milliseconds between a successful tariff response and the next reload, i.e. 10 s.
     */
    private val updateTariffsDelay = 10000L
    /**
     * Runs on the main looper, so reloads touch views on the UI thread;
     * removeCallbacksAndMessages(null) drops every pending reload at once.
     */
    private val tariffsHandler = Handler(Looper.getMainLooper())
    private val yandexAlias = "ytaxi"

    /**
     * Both points are the first and last decoded polyline coordinates as strings, passed to every
     * tariff and deep-link request.
     */
    private var endPoint: String? = null
    private var firstPoint: String? = null

    /**
     * Needs to be called before the delayed first selection runs for the value to reach
     * setBehaviorHideable.
     */
    fun setHideableCard(isHideable: Boolean) {
        this.isHideableCard = isHideable
    }

    @SuppressLint("SetTextI18n")
    fun setCardData(taxiResult: TaxiResult) {

        taxiResultData = taxiResult

        // The decoded list is read only at its ends: the first point becomes the pickup string and
        // the last the destination.
        val decodeCoordinates = taxiResult.router?.encoded_polyline.run { Utils.decodeCoordinates(this) }
        firstPoint = Utils.getLatLngString(decodeCoordinates.first())
        endPoint = Utils.getLatLngString(decodeCoordinates.last())

        MapHelpersKit.routeLines.buildRoutePolyline(context, taxiResult.getCarRoute())

        // Payment view is set to the TAXI sector with B2P processing, and the Google Pay flag
        // comes from the function switcher.
        binding.paymentMethodView.initialProcessing(
            PaymentManager.PaymentSector.TAXI.sectorName,
            PaymentManager.PaymentProcessing.B2P,
            FunctionSwitcherHelper.isSitymobilEnableGooglePay(),
            false,
            false,
        )

        // Every display step except initTariffRV runs only when at least one operator is returned;
        // an empty list leaves the operator row, cost and title untouched.
        if (taxiResult.services.isNotEmpty()) {

            binding.simpleRouteCardDistance.text =
                Utils.getDistanceFullString(context, taxiResult.router.distance)

            // Zero or a negative value hides both the CO2 text and its divider instead of showing
            // an amount.
            if (taxiResult.router.co2Emissions > 0) {
                binding.co2Eco.text = "${taxiResult.router.co2Emissions} ${context!!.getString(R.string.routes_all_eco_co2)}"
            }
            else {
                binding.co2Eco.gone()
                binding.co2EcoDivider.gone()
            }
            binding.divider.visible()
            binding.simpleRouteCardCost.visible()

            // This first price comes from the route result's min entry; it is replaced by the
            // first tariff's price once a tariff response arrives.
            binding.simpleRouteCardCost.text = context.getString(R.string.taxi_average_price, taxiResultData?.min?.price.toString())

            // Exactly one operator with the Yandex alias switches to Yandex Go mode, e.g. [ytaxi]
            // shows the logo, [ytaxi, citymobil] shows the operator-select title, and [citymobil]
            // shows the choose-tariff title.
            if (taxiResult.services.size == 1 && taxiResult.services.firstOrNull()?.alias == yandexAlias) {

                binding.selectTaxiTitle.gone()
                binding.yandexGoLogo.visible()
                tariffsAdapter.onlyYandexGoMode = true
            }
            else {
                binding.selectTaxiTitle.visible()
                binding.yandexGoLogo.gone()
                val selectText = if (taxiResult.services.size > 1) context!!.getString(R.string.taxi_operator_select) else context!!.getString(R.string.taxi_choose_tariff)
                binding.selectTaxiTitle.text = selectText
                tariffsAdapter.onlyYandexGoMode = false
            }

            showSimpleTaxiService = false

            // A new adapter is created on every call, with this card as listener so operator
            // clicks arrive in onOperatorClicked.
            val adapter = TaxiOperatorsAdapter()
            adapter.listener = this
            adapter.services.addAll(taxiResult.services)
            binding.taxiOperatorsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            binding.taxiOperatorsRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()

            // Select the first operator once the list has been laid out
            postDelayed({

                setBehaviorHideable(isHideableCard)
                // If the first holder is not bound yet, findViewHolderForAdapterPosition returns
                // null and no operator is selected.
                binding.taxiOperatorsRecyclerView.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
            }, 300)
        }


        // Runs even when there are no operators, so the tariff list and both click listeners are
        // always wired.
        initTariffRV()
    }

    fun updateSelectedCard() {
        binding.paymentMethodView.updateSelectedCard(PaymentManager.PaymentProcessing.B2P)
    }


    /**
     * Sets the loading state and starts a load with isClick = true, so the sheet expands once this
     * operator's tariffs arrive.
     */
    override fun onOperatorClicked(alias: String, icon: String, promoText: String?) {

        Analytics.reportEvent(
            if (isHideableCard) "multiroute_operator_taxi_selected" else "operator_taxi_selected",
            alias
        )

        tariffLoadVisible(true)
        tariffsAdapter.refreshClickedPosition()

        loadTariffsList(alias, icon, isClick = true, promoText)
        // Drops a reload scheduled for the previous operator; the new operator's reload is only
        // posted from its response callback, which arrives later, so it is not removed here.
        tariffsHandler.removeCallbacksAndMessages(null)

        binding.tariffsRecyclerView.run {
            if (visibility != View.VISIBLE) {
                visible()
            }
        }
    }

    /**
     * true shows the progress bar, dims the tariffs to half opacity and disables clicks on the
     * list and the order button; false restores them.
     */
    private fun tariffLoadVisible(visibility: Boolean) {
        binding.tariffLoadProgressBar.setVisibility(if (visibility) View.VISIBLE else View.GONE)
        binding.tariffsRecyclerView.setAlpha(if (visibility) 0.5f else 1f)
        binding.tariffsRecyclerView.setClickable(!visibility)
        binding.orderTaxiButton.setEnabled(!visibility)
    }

    private fun initTariffRV() {
        binding.tariffsRecyclerView.layoutManager = LinearLayoutManager(context).also {
            it.orientation = LinearLayoutManager.HORIZONTAL
        }
        binding.tariffsRecyclerView.adapter = tariffsAdapter

        // This listener holds only until the active-ride observer in initCardView sets its own.
        binding.orderTaxiButton.setOnClickListener{
            orderTaxi()
        }
        binding.taxiActiveSessionPopupInfo.root.setOnClickListener{
            openExistingYandexOrder(true)
        }
    }

    /**
     * Cancels the previous stored call first, so only the newest operator's response updates the
     * card; a cancelled call ends quietly in onFailure.
     */
    private fun loadTariffsList(alias: String, icon: String?, isClick: Boolean = false, promoTextString: String?) {

        taxiServiceCall?.cancel()

        // Options checked in the dialog for this operator are kept on later requests.
        val optionsService = taxiServiceFullLocal?.takeIf { it.service.alias == alias }
        // Checked options are sent only when the stored service is for the same alias and its
        // options string is non-empty, e.g. reloading citymobil after checking options sends them,
        // while switching to ytaxi sends none.
        taxiServiceCall = if (optionsService == null || optionsService.getCheckedOptionsString().isNullOrEmpty()) {
            (context.applicationContext as MGPApplication)
                .defaultRequestService
                .getTaxiAliasInfo(alias, firstPoint, endPoint)
        } else {
            (context.applicationContext as MGPApplication)
                .defaultRequestService
                .getTaxiAliasInfo(alias, firstPoint, endPoint, optionsService.getCheckedOptionsString())
        }

        taxiServiceCall?.enqueue(object : Callback<TaxiServiceFull> {
            override fun onResponse(call: Call<TaxiServiceFull>, response: Response<TaxiServiceFull>) {

                // Loading state is cleared before the body check, so a null body still re-enables
                // the list but schedules no further reload.
                tariffLoadVisible(visibility = false)

                if (response.body() == null) return
                // The taxi tab text is updated with the time from each response, including
                // periodic reloads.
                RouteTabsHelper.changeByTaxiTabText(context, response.body()!!.time)

                if (promoTextString == null) {
                    binding.promoText.gone()
                } else {
                    binding.promoText.visible()
                    binding.promoText.text = promoTextString
                }

                // Refreshes pass the default isClick = false, so only the click-started load
                // expands the sheet.
                initTariffsList(response.body()!!, isClick)
                if (response.body()!!.tariffs.isNotEmpty()) {
                    binding.simpleRouteCardCost.text = context.getString(R.string.taxi_average_price, response.body()!!.tariffs.first().price.toString())
                }

                // Refresh tariffs periodically
                tariffsHandler.postDelayed({
                    // Each successful response schedules the next reload with the same alias and
                    // promo text; a failure schedules none, so reloads stop until the next
                    // operator click.
                    loadTariffsList(alias, icon, promoTextString = promoTextString)
                }, updateTariffsDelay)
            }

            override fun onFailure(call: Call<TaxiServiceFull>, t: Throwable) {
                // A call cancelled by a newer load leaves the loading state to that newer request.
                if (call.isCanceled) return
                tariffLoadVisible(visibility = false)
                t.printStackTrace()
            }
        })
    }

    /**
     * Called when the options dialog finishes; without a loaded service it does nothing.
     */
    override fun onComplete() {
        taxiServiceFullLocal ?: return
        val checkedOptionsString = taxiServiceFullLocal!!.getCheckedOptionsString()
        // With no option checked the tariffs are reloaded without options; otherwise the checked
        // options string is sent.
        if (checkedOptionsString.isNullOrEmpty()) {

            taxiServiceFullLocal?.service?.alias?.let { alias ->
                (context.applicationContext as MGPApplication).defaultRequestService
                    .getTaxiAliasInfo(alias, firstPoint, endPoint)
                    .enqueue(object : Callback<TaxiServiceFull> {
                        override fun onResponse(call: Call<TaxiServiceFull>, response: Response<TaxiServiceFull>) {
                            // The clicked position is reset before the body check, so it happens
                            // even when the body is null.
                            tariffsAdapter.refreshClickedPosition()
                            if (response.body() == null) return
                            initTariffsList(response.body()!!)
                        }

                        override fun onFailure(call: Call<TaxiServiceFull>, t: Throwable) {
                            t.printStackTrace()
                        }
                    })
            }
            return
        }

        taxiServiceFullLocal?.service?.alias?.let { alias ->
            (context.applicationContext as MGPApplication).defaultRequestService
                .getTaxiAliasInfo(alias, firstPoint, endPoint, checkedOptionsString)
                .enqueue(object : Callback<TaxiServiceFull> {
                    override fun onResponse(call: Call<TaxiServiceFull>, response: Response<TaxiServiceFull>) {
                        tariffsAdapter.refreshClickedPosition()
                        if (response.body() == null) return
                        initTariffsList(response.body()!!)
                    }

                    override fun onFailure(call: Call<TaxiServiceFull>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
        }
    }

    /**
     * After restoreOptions the tariffs are reloaded without any options string; the result goes
     * through initTariffsList without expanding the sheet.
     */
    override fun onRestore() {
        taxiServiceFullLocal?.restoreOptions()

        taxiServiceFullLocal?.service?.alias?.let { alias ->
            (context.applicationContext as MGPApplication).defaultRequestService
                .getTaxiAliasInfo(alias, firstPoint, endPoint)
                .enqueue(object : Callback<TaxiServiceFull> {
                    override fun onResponse(call: Call<TaxiServiceFull>, response: Response<TaxiServiceFull>) {
                        tariffsAdapter.refreshClickedPosition()
                        if (response.body() == null) return
                        initTariffsList(response.body()!!)
                    }

                    override fun onFailure(call: Call<TaxiServiceFull>, t: Throwable) {
                        t.printStackTrace()
                    }
                })
        }
    }

    /**
     * Only the flag on the stored service changes; it takes effect on the next request that reads
     * getCheckedOptionsString.
     */
    override fun onItemChecked(position: Int, isChecked: Boolean) {
        taxiServiceFullLocal?.options?.get(position)?.checked = isChecked
    }

    /**
     * A response for the same alias only replaces the stored tariffs, keeping the stored object
     * and the options checked on it; a different alias replaces the whole object and its options.
     */
    private fun initTariffsList(taxiServiceFull: TaxiServiceFull, isClick: Boolean = false) {

        if (taxiServiceFullLocal == null) {
            taxiServiceFullLocal = taxiServiceFull
        } else {
            if (taxiServiceFullLocal!!.service.alias == taxiServiceFull.service.alias) {
                taxiServiceFullLocal!!.tariffs.clear()
                taxiServiceFullLocal!!.tariffs.addAll(taxiServiceFull.tariffs)
            } else {
                taxiServiceFullLocal = taxiServiceFull
            }
        }

        tariffsAdapter.tariffs.clear()
        tariffsAdapter.tariffs.addAll(taxiServiceFull.tariffs)

        // Every load, periodic ones included, resets the chosen tariff to the first one; an empty
        // list leaves the previous choice and alias in place.
        if (taxiServiceFull.tariffs.isNotEmpty()) {
            tariffsAdapter.chosenTariff = taxiServiceFull.tariffs[0]
            tariffsAdapter.chosenAlias = taxiServiceFull.service.alias
        }

        tariffsAdapter.notifyDataSetChanged()
        binding.tariffsRecyclerView.smoothScrollToPosition(0)

        if (binding.orderTaxiButton.visibility != View.VISIBLE) {
            binding.orderTaxiButton.visible()
        }

        if (isClick) {
            // Posted so the expand happens after the new tariffs are laid out.
            post { setBehaviorState(BottomSheetBehavior.STATE_EXPANDED) }
        }
    }

    private fun isCitymobil() = tariffsAdapter.chosenAlias == "citymobil"

    private fun isYandexTaxi() = tariffsAdapter.chosenAlias == yandexAlias

    /**
     * Uses the stored operator alias and the chosen tariff alias, then opens the returned link
     * with ACTION_VIEW; a null body does nothing.
     */
    private fun loadDeepLinkWithoutOptions() {
        (context.applicationContext as MGPApplication).defaultRequestService
            .getTaxiAliasDeepLink(
                taxiServiceFullLocal?.service?.alias,
                firstPoint,
                endPoint,
                tariffsAdapter.chosenTariff?.alias
            )
            .enqueue(object : Callback<TaxiDeepLink> {
                override fun onResponse(call: Call<TaxiDeepLink>, response: Response<TaxiDeepLink>) {

                    if (response.body() == null) return
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(response.body()!!.link)
                    context.startActivity(intent)

                }

                override fun onFailure(call: Call<TaxiDeepLink>, t: Throwable) {
                    t.printStackTrace()
                }
            })
    }

    override fun onBackPressed(): Boolean {
        // Stops pending reloads; a request already in flight can still deliver and schedule one
        // more.
        tariffsHandler.removeCallbacksAndMessages(null)
        return super.onBackPressed()
    }

    /**
     * Cancels the stored tariff call and every pending reload, then shows the map buttons that
     * initCardView hid.
     */
    override fun dispose(container: ViewGroup?, disposeExtraAction: (() -> Unit)?) {
        super.dispose(container, disposeExtraAction)

        taxiServiceCall?.cancel()
        tariffsHandler.removeCallbacksAndMessages(null)

        MapHelpersKit.mapButtonsHelper.setTaxiCardMapButtonsVisibility(true)
    }

    override fun initCardView(container: ViewGroup?, offset: Int, singleCheckAction: (() -> Unit)?) {
        super.initCardView(container, offset, singleCheckAction)

        // In Yandex Go mode the operator row is hidden after layout and the short height is
        // measured again without it.
        if (tariffsAdapter.onlyYandexGoMode) {
            post {
                binding.taxiOperatorsRecyclerView.gone()
                setShortViewHeight(binding.shortView.measuredHeight)
            }
        }

        MapHelpersKit.mapButtonsHelper.setTaxiCardMapButtonsVisibility(false)

        //Taxi active session popup handling
        _activeRentProvider.yandexTaxiRideItemsStruct.observe(fragmentLifecycleOwner ?: lifecycleOwner) {
            // No active ride restores the order action and text and hides the popup.
            if (it == null || it.yandexTaxiSessionDataList.isEmpty()) {
                binding.orderTaxiButton.setOnClickListener{
                    orderTaxi()
                }
                binding.orderTaxiButton.text = context.getString(R.string.taxi_order)
                binding.taxiActiveSessionPopupInfo.root.gone()

                //Just recalculate short view height without popup block
                post {
                    setShortViewHeight(binding.shortView.measuredHeight)
                }
            } else {
                binding.orderTaxiButton.setOnClickListener {
                    openExistingYandexOrder(false)
                }
                binding.orderTaxiButton.text = context.getString(R.string.taxi_yandex_service_show_active_order)
                binding.taxiActiveSessionPopupInfo.root.visible()

                val messageItem = it.yandexTaxiSessionDataList.first()
                // The view's context has to be an AppCompatActivity for this cast to succeed.
                val textMessageToDisplay = messageItem.getTextMessageToDisplayInCurrentStatus(context as AppCompatActivity)
                val popupHeader = textMessageToDisplay.headerText
                val popupBody = textMessageToDisplay.extraInfoText
                binding.taxiActiveSessionPopupInfo.root.findViewById<MaterialTextView>(R.id.active_taxi_session_popup_header_tv).text = popupHeader
                binding.taxiActiveSessionPopupInfo.root.findViewById<MaterialTextView>(R.id.active_taxi_session_popup_body_tv).apply {
                    text = popupBody
                    visibility = if (popupBody.isNotEmpty()) View.VISIBLE else View.GONE
                }
                // The popup spinner shows only while the first ride's status is search.
                binding.taxiActiveSessionPopupInfo.root.findViewById<View>(R.id.active_taxi_session_popup_progress_bar).visibility =
                    if (textMessageToDisplay.status == TaxiOrderStatus.search) View.VISIBLE else View.GONE

                //Recalculate short view height with added popup block
                post {
                    // Short height grows by an 8 dp gap plus the popup, e.g. a 200 px short view,
                    // 8 dp as 24 px at density 3 and a 120 px popup give 344 px.
                    setShortViewHeight(
                        binding.shortView.measuredHeight +
                        context.dpToPx(8f) +
                        binding.taxiActiveSessionPopupInfo.root.measuredHeight
                    )
                }
            }
        }
    }

    /**
     * Yandex orders open the helper with pickup and destination pairs and the chosen tariff alias,
     * doing nothing when no tariff alias is chosen; other operators go through the deep-link
     * request.
     */
    private fun orderTaxi() {

        if (isYandexTaxi()) {
            Analytics.reportEvent("taxi_order_button")
            val decodeCoordinates = Utils.decodeCoordinates(taxiResultData?.router?.encoded_polyline)
            tariffsAdapter.chosenTariff?.alias?.let {
                yaTaxiHelper.openTurboApp(
                    YaTaxiInfo(
                        Pair(decodeCoordinates.first().latitude, decodeCoordinates.first().longitude),
                        Pair(decodeCoordinates.last().latitude, decodeCoordinates.last().longitude),
                        it
                    )
                )
            }
        }
        else {
            loadDeepLinkWithoutOptions()
        }
    }

    /**
     * The event name records whether the popup block or the order button opened the existing ride.
     */
    private fun openExistingYandexOrder(isPopupBlock: Boolean) {

        Analytics.reportEvent(if (isPopupBlock) "taxi_tariff_session" else "taxi_view_button")
        // A null ride info opens the existing order rather than a new one.
        yaTaxiHelper.openTurboApp(null)
    }
}
