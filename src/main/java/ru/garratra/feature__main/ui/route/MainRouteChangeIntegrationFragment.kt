/*
 * Shows a bottom-sheet card where the user turns one route transport integration on or off and
 * picks which of its organisations are selected, then writes the choices back into a shared
 * MainBuildingTransportRouteViewModel. The companion's create() must fill the private fields
 * before the card is shown. onViewCreated copies the organisations of the requested class into a
 * local list, shows them in OrganizationsListAdapter and updates their isChanged flags from the
 * adapter's check events. The Done button copies those flags to the view model entries with the
 * same name, adds or removes the matching RouteParamType in transportParams and posts the
 * organisation class. onResult turns fragment results for a request key into
 * BuildTransportRouteResult values.
 */
package ru.garratra.feature__main.ui.route

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy

import java.lang.reflect.Type

import javax.annotation.CheckReturnValue

import com.google.gson.reflect.TypeToken

import kotlin.reflect.KClass

import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.data.model.build_transport_route.BuildTransportRouteResult
import ru.garratra.feature__main.data.model.build_transport_route.RouteOrganisation
import ru.garratra.feature__main.data.model.build_transport_route.RouteParam
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding
import ru.garratra.feature__main.ui.building_transport_route.MainBuildingTransportRouteViewModel
import ru.garratra.utils.bundler.Bundler

class MainRouteChangeIntegrationFragment : BaseCardsBottomSheetDialogFragment(
        "building_transport_route",
    "main_building_transport_route_click_close",
    "main_building_transport_single_route_click_error_repeat"
) {
    companion object {

        /**
         * The values go into instance fields rather than the arguments bundle, so a fragment that
         * the system re-creates through the no-argument constructor starts with the field defaults
         * instead.
         */
        @CheckReturnValue
        fun create(
            linkViewModel: MainBuildingTransportRouteViewModel?,
            textIntegration: String,
            isChangeIntegration: Boolean,
            type: KClass<out RouteOrganisation>?,
        ) = MainRouteChangeIntegrationFragment().apply {
            _textIntegration = textIntegration
            _isChangeIntegration = isChangeIntegration
            _viewModel = linkViewModel
            _organizationType = type
        }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler,
        ): Observable<BuildTransportRouteResult> =
            receiver.onFragmentResult(requestKey).map { bundle ->
                val result = try {
                    // The anonymous TypeToken subclass keeps the full generic type at runtime, so
                    // Bundler gets a Type it can rebuild the result from.
                    val type: Type = object : TypeToken<BuildTransportRouteResult>() {}.type
                    bundler.fromBundle(type, bundle) as BuildTransportRouteResult?
                } catch (e: Throwable) {
                    // Rethrows checked exceptions as unchecked ones, so a failed decode becomes an
                    // error on the returned Observable.
                    throw Exceptions.propagate(e)
                }
                // A bundle that decodes to null also ends the stream with an error, and the
                // message includes the bundle.
                result ?: throw RuntimeException(
                    "Invalid fragment result (bundle: `$bundle`, expected type: `${BuildTransportRouteResult::class}`)."
                )
            }
    }
    val binding by viewBinding(
        MainBuildingSingleTransportRouteChangeIntegrationFragmentBinding::bind,
        R.id.main_building__container
    )

    private var _isChangeIntegration = false
    private var _viewModel: MainBuildingTransportRouteViewModel? = null
    private var _textIntegration: String = ""
    /**
     * Working list for this card, filled in onViewCreated and read by the adapter and the Done
     * handler.
     */
    private var _organizations: MutableList<RouteOrganisation> = mutableListOf()
    private var _organizationType: KClass<out RouteOrganisation>? = null

    override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
        get() = super.bindingBaseCardsBottomSheetDialogFragment

    private fun isCheckedExistItem(): Boolean {
        return _organizations.any { it.isChanged == true }
    }

    private fun getCategoryData(): List<RouteOrganisation> {
        // Gives an empty list when there is no view model or it holds no value.
        return  _viewModel?.integrationChangedParams?.value ?: emptyList()
    }

    private fun getCurrentType(): String {
        return if (_textIntegration == "Каршеринг") {
            "carSharing"
        } else {
            ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses an exact class match, so with a null _organizationType nothing is added. filter
        // keeps the same element objects, so isChanged changes made through this list also show in
        // the view model's list.
        _organizations.addAll(
            getCategoryData()
                .filter { category -> category::class == _organizationType  }
        )
        showShimmer()

        // Must run before the first use of binding, because that delegate binds to
        // main_building__container, which only exists once this layout is inflated.
        inflateInto(
            R.layout.main__building_single_transport_route__change__integration__fragment,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer
        )
        sequenceOf(
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetDecor,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetTitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetSubtitle,
            bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetClose
        ).forEach(View::gone)

        // Deferred with post so the expanded state is set after the newly inflated content has
        // been attached.
        bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer.post {
            setManualExpandedState(
                title = getString(R.string.main__building_transport_route__parameters),
                backgroundColorRes = ru.garratra.base.R.color.application___background_secondary,
            )
        }

        binding.mainBuildingTransportRouteChangedIntegration.text = _textIntegration
        binding.mainBuildingTransportRouteChangedIntegration.isChecked = _isChangeIntegration

        val organizationsListAdapter = OrganizationsListAdapter(_organizations)
        binding.mainBuildingTransportRouteListOfChangedIntegration.adapter = organizationsListAdapter

        binding.mainBuildingTransportRouteViewRoutesActionBarToolbarBack.setOnClickListener { dismissCard(false) }
        binding.mainBuildingTransportRouteViewRoutesActionBarToolbarToStart.setOnClickListener { dismissAction() }

        binding.mainBuildingTransportRouteDone.setOnClickListener{
            _organizations.forEach { item ->
                val integration = _viewModel?.integrationChangedParams?.value?.find{ itemFind ->
                    itemFind.name == item.name
                }

                // Entries are matched by name. An item with no same-named entry in the view model
                // is skipped.
                integration?.isChanged = item.isChanged
            }

            // Maps the organisation class to its route parameter, for example ScooterOrganisation
            // to RouteParamType.Scooter.
            val type = when (_organizationType) {
                RouteOrganisation.CarSharingOrganization::class -> {
                    RouteParam.RouteParamType.Carsharing
                }
                RouteOrganisation.ScooterOrganisation::class -> {
                    RouteParam.RouteParamType.Scooter
                }
                else -> TODO()
            }

            val transportParams = _viewModel?.transportParams?.value

            // The switch state decides membership. If it is checked and Scooter is absent, Scooter
            // is added. If it is unchecked and Scooter is present, it is removed. Otherwise the
            // value stays as it is. The collection returned by add or remove is stored back as the
            // new value.
            if (binding.mainBuildingTransportRouteChangedIntegration.isChecked) {
                if (transportParams?.contains(type) == false) {
                    _viewModel?.transportParams?.value = _viewModel?.transportParams?.value?.add(type)
                }
            } else if (binding.mainBuildingTransportRouteChangedIntegration.isChecked == false && _viewModel?.transportParams?.value?.contains(type) == true) {
                _viewModel?.transportParams?.value = _viewModel?.transportParams?.value?.remove(type)
            }

            // Posted before the card closes, so observers learn which organisation group was
            // edited.
            _viewModel?.onTransportOrganisationDataChanged?.postValue(_organizationType)
            dismissCard(false)
        }

        // Each event is a list whose first element is the organisation name and whose last element
        // is its new checked state. Only the first local organisation with that name is updated.
        organizationsListAdapter
            .onAddItemCheck
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { item ->
                val name = item.first() as String
                val isChecked = item.last() as Boolean
                val organization = _organizations.find { it.name == name }
                organization?.isChanged = isChecked
            })
            .scopedByPause()
    }
}
