/*
 * Shows a bottom-sheet card listing the user's services in two sections, those on the main screen
 * and the rest, and lets the user reorder them by dragging. The services come from a
 * UserServicesRequest that create stores in the arguments and onViewCreated reads back with the
 * same Bundler and TypeToken. The saved order and the main-screen ids are read from
 * UserServicesPreferences when the card opens and written back when edit mode is left. Clicks
 * arrive through the adapter's clicks stream, which is subscribed in onResume, and are routed by
 * deeplink.
 */
package ru.garratra.feature__main.ui.user_services

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.router.Router
import ru.garratra.base.router.YaTaxiRouter
import ru.garratra.base.utils.deeplink.TaxiDeeplinkHelper
import ru.garratra.base.utils.recyclerview.addItemDecorationWithoutLastDividerReturn
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.visible
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.user_services.UserServicesItem
import ru.garratra.feature__main.data.model.user_services.UserServicesRequest
import ru.garratra.feature__main.databinding.MainUserServicesCardContentBinding
import ru.garratra.feature__main.databinding.MainUserServicesCardShortContentBinding
import ru.garratra.feature__main.ui.car_sharing.tools.CarsharingDeeplinkHelper
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationAuthRedirectHelper
import ru.garratra.feature__main.ui.electric_station.tools.ElectricStationDeeplinkHelper
import ru.garratra.feature__main.ui.scooter.tools.ScooterDeeplinkHelper
import ru.garratra.main.dashboard.UserServicesPreferences
import ru.garratra.search.dragndrop.ItemMoveCallback
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

/**
 * The adapter and the touch helper are lateinit and are created only in onViewCreated, so onResume
 * and onChangeOrderClick depend on that setup having run.
 */
class MainUserServicesCardFragment : BaseCardsBottomSheetDialogFragment(
	"user_services",
	"main_user_services_click_close",
	"main_user_services_click_error_repeat"
) {
	
	/**
	 * Binds the first child of the main container, which exists only after inflateInto has run, so
	 * this must not be read before that call.
	 */
	private val binding: MainUserServicesCardContentBinding by lazy {
		MainUserServicesCardContentBinding.bind(
			bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.getChildAt(0)
		)
	}
	
	private lateinit var _adapter: UserServicesAdapter
	
	private val _bundler: Bundler by instance()
	private val _router: Router by instance()
	private val _yaTaxiRouter: YaTaxiRouter by instance()
	private val _accountManager: AccountManager by instance()
	private val _analyticManager: AnalyticManager by instance()
	
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// Decodes the arguments with the same TypeToken that create used to encode them; without
		// arguments the request is null.
		val request = arguments?.let {
			val type = object : TypeToken<UserServicesRequest>() {}.type
			_bundler.fromBundle<UserServicesRequest>(type, it)
		}
		
		// Stops before any view setup, so the adapter and the touch helper stay uninitialized.
		if (request == null) {
			Timber.e("Invalid request")
			return
		}
		
		bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer.gone()
		showShimmer()
		
		inflateInto(
			R.layout.main__user_services_card___content,
			bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
		)
		
		setManualExpandedState(
			"",
			backgroundColorRes = R.color.gray_back
		)
		bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.run {
			layoutResource = R.layout.main__user_services_card___short_content
			val shortBinding = MainUserServicesCardShortContentBinding.bind(inflate())
			shortBinding.root.visible()
			bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle.gone()
			
			(requireActivity() as AppCompatActivity).window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.gray_back)
			
			// Opens a deeplink through ACTION_VIEW and shows the common error toast when no
			// activity can handle it, so the fragment does not crash.
			val serviceClickCallback: (String) -> Unit = { deeplink ->
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
				try {
					startActivity(intent)
				} catch (e: ActivityNotFoundException) {
					Timber.d(e)
					Toast.makeText(requireContext(), getString(ru.garratra.base.R.string.application___error__common), Toast.LENGTH_SHORT)
						.show()
				}
			}
			
			// Reads itemTouchHelper only when a drag starts, by which time the next lines have
			// assigned it.
			val startDragCallback = { viewHolder: RecyclerView.ViewHolder ->
				itemTouchHelper.startDrag(viewHolder)
			}
			
			_adapter = UserServicesAdapter(serviceClickCallback, startDragCallback)
			// ItemMoveCallback is built on the adapter, so drag gestures reorder the adapter's own
			// items.
			itemTouchHelper = ItemTouchHelper(ItemMoveCallback(_adapter))
			itemTouchHelper.attachToRecyclerView(binding.services)
			
			binding.services.adapter = _adapter
			binding.services.addItemDecorationWithoutLastDividerReturn()
			
			val signedServices = request.services.signed.map { 
				UserServicesItem(it.id, it.logo, it.title, it.deepLink, true, false) 
			}
			val unsignedServices = request.services.notSigned.map { 
				UserServicesItem(it.id, it.logo, it.title, it.deepLink, false, false) 
			}
			
			val mainVisibleOrder = UserServicesPreferences.getMainVisibleOrder(requireContext())
			val otherOrder = UserServicesPreferences.getOtherOrder(requireContext())
			val manualIds = UserServicesPreferences.getMainScreenServiceIds(requireContext())
			
			// Keeps the first item for each id, so a signed service wins over an unsigned one with
			// the same id.
			val allItems = (signedServices + unsignedServices).distinctBy { it.id }
			
			// Если сохранённых id нет, показываем на главной первые 4 сервиса по приоритету: troyka, charge, parking, car-sharing
			if (manualIds.isEmpty()) {
				// sortedBy is stable, so ties keep their input order. For example, [parking, taxi,
				// troyka, charge, car-sharing] sorts to troyka, charge, parking, car-sharing,
				// taxi, and the first four are flagged for the main screen. This mutates the items
				// in allItems before the copy below.
				allItems.sortedBy { 
					when(it.id) {
						"charge" -> 1
						"troyka" -> 0
						"parking" -> 2
						"car-sharing" -> 3
						else -> 4
					}
				}.take(4).forEach { it.isVisibleOnMain = true }
			}
			
			Timber.d("Loaded order: $mainVisibleOrder")
			// Combines the default flag with the saved ids, so an item is on main if either source
			// marks it.
			val allWithFlags = allItems.map {
				it.copy(isVisibleOnMain = it.isVisibleOnMain || manualIds.contains(it.id))
			}
			
			val mainItems = allWithFlags.filter { it.isVisibleOnMain }
			val otherItems = allWithFlags.filter { !it.isVisibleOnMain }

			// The second, stable sort decides the order, and the troyka-first sort only breaks
			// ties. Items are looked up by deeplink, and unknown ones go last. With saved order
			// [b, a] and items troyka, a, b (troyka not saved), the result is b, a, troyka.
			val sortedMain = mainItems.sortedBy { when(it.id){"troyka"-> 0; else -> 5} }.sortedBy { mainVisibleOrder.indexOf(it.deeplink).let { idx -> if (idx == -1) Int.MAX_VALUE else idx } }
			// Other items follow the saved order in the same way, and unsaved items keep their
			// relative order at the end.
			val sortedOther = otherItems.sortedBy { otherOrder.indexOf(it.deeplink).let { idx -> if (idx == -1) Int.MAX_VALUE else idx } }
			
			_adapter.setItems(sortedMain, sortedOther)
			
			// Attaches the back-arrow listener in a posted runnable, so it runs after the current
			// setup pass.
			bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.post {
				shortBinding.arrowBack.setOnClickListener {
					dismissAction()
				}
			}
			
			binding.changeOrderButton.setOnClickListener {
				onChangeOrderClick()
			}
		}
	}
	
	private var isEditMode = false
	private lateinit var itemTouchHelper: ItemTouchHelper
	
	override fun onResume() {
		super.onResume()
		
		// The subscription is throttled against rapid taps, handled on the main thread, and
		// disposed on pause, so it is set up again on every resume.
		_adapter
			.clicks
			.throttleUserInput()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeBy(
				onNext = { item ->
					if (item.deeplink.isEmpty()) return@subscribeBy
					_analyticManager.reportEvent("dashboard_services_${item.id}")
					
					when {
						// Checks run in order and the first match wins; deeplinks that no helper
						// recognizes fall through to the generic ACTION_VIEW intent.
						ElectricStationDeeplinkHelper.isElectricStationProfileDeeplink(item.deeplink) -> {
							ElectricStationAuthRedirectHelper.invoke(requireActivity(), _accountManager, _router) {
								_router.showElectricStationActiveProfile(requireActivity())
							}
						}
						ScooterDeeplinkHelper.isScooterDashboardDeeplink(item.deeplink) -> {
							_router.openScooterService(requireActivity() as AppCompatActivity)
						}
						CarsharingDeeplinkHelper.isCarsharingDeeplink(item.deeplink) -> {
							_router.openCarsharingService(requireActivity() as AppCompatActivity)
						}
						TaxiDeeplinkHelper.isTaxiDeeplink(item.deeplink) -> {
							_yaTaxiRouter.openYaTaxiProfile(
								requireActivity() as AppCompatActivity,
								null,
								entryPointType = YaTaxiRouter.ENTRY_POINT_TYPE.PROFILE
							)
						}
						else -> {
							// A fallback for other deeplinks; a missing handler only shows a
							// toast.
							val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.deeplink))
							try {
								startActivity(intent)
							} catch (e: ActivityNotFoundException) {
								Toast.makeText(requireContext(), getString(ru.garratra.base.R.string.application___error__common), Toast.LENGTH_SHORT).show()
							}
						}
					}
				}
			).scopedByPause()
	}

	/**
	 * Each press flips edit mode. Entering it changes only the button and the adapter, while
	 * leaving it saves the current layout.
	 */
	private fun onChangeOrderClick() {
		isEditMode = !isEditMode
		if (isEditMode) {
			binding.changeOrderButton.text = getString(R.string.dashboard_save_order)
			binding.changeOrderButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.black))
			binding.changeOrderButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
			
			_adapter.isEditMode(true)
			rebuildAdapter(true)
		} else {
			binding.changeOrderButton.text = getString(R.string.main__dashboard___user_services__change_order)
			binding.changeOrderButton.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
			binding.changeOrderButton.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray_back))
			
			// Saves from the adapter's current order, including drags. Once ids are saved,
			// manualIds is no longer empty on the next open, so the default top-four choice stops
			// applying.
			val items = _adapter.getItems()
			val mainItems = items.filter { it.isVisibleOnMain }
			val mainIds = mainItems.map { it.id }
			val otherItems = items.filter { !it.isVisibleOnMain }
			
			UserServicesPreferences.saveMainVisibleOrder(requireContext(), mainItems)
			UserServicesPreferences.saveMainScreenServiceIds(requireContext(), mainIds)
			UserServicesPreferences.saveOtherOrder(requireContext(), otherItems)
			
			_adapter.isEditMode(false)
			rebuildAdapter(false)
		}
	}

	/**
	 * Regroups items by their current isVisibleOnMain flag and keeps the adapter order within each
	 * group. Callers pass true while editing and false after saving.
	 */
	private fun rebuildAdapter(showEmptyAllSection: Boolean) {
		val currentItems = _adapter.getItems()
		_adapter.setItems(
			currentItems.filter { it.isVisibleOnMain },
			currentItems.filter { !it.isVisibleOnMain },
			showEmptyAllSection
		)
	}
	
	companion object {
		@CheckReturnValue
		fun create(requestKey: String, services: UserServices, bundler: Bundler): MainUserServicesCardFragment {
			return MainUserServicesCardFragment().apply {
				// Encodes the request with the TypeToken that onViewCreated decodes with; the two
				// must stay in sync.
				arguments = bundler.intoBundle(object: TypeToken<UserServicesRequest>() {}.type, UserServicesRequest(requestKey, services), Bundle())
			}
		}
	}
}
