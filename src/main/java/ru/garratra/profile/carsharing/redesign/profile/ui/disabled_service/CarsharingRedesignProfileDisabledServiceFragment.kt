/*
 * Shows that a carsharing service is disabled and lets the user ask for an offer for it.
 * newInstance serializes the service info into the arguments with the Bundler, and the fragment
 * reads it back twice. In onViewCreated the organisation name fills the title, and on each
 * throttled switch click the service goes out in a LoadOfferByService action. That action goes to
 * the view model held in the parent fragment's store, so the parent handles it and this fragment
 * keeps no state of its own.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.disabled_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import org.kodein.di.instance
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentCarsharingProfileDisabledServiceLayoutBinding
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingServiceInfoBundle
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingProfileMainAction
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingProfileMainViewModel
import ru.garratra.utils.bundler.Bundler

class CarsharingRedesignProfileDisabledServiceFragment : BaseFragment() {

    private val _bundler: Bundler by instance()

    // Shared with the parent fragment: store and lifecycle come from it
    private val _mainProfileNavigationViewModel: CarsharingProfileMainViewModel by ViewModelLazy(
        CarsharingProfileMainViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance(this) },
        { requireParentFragment().lifecycle }
    )

    private val binding by viewBinding(
        FragmentCarsharingProfileDisabledServiceLayoutBinding::bind,
        R.id.fragmentCarsharingProfileDisabledServiceRoot
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored and the disabled-service layout is inflated instead; its root
        // must carry the id the binding delegate binds to.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater
            .inflateBy(
                R.layout.fragment__carsharing_profile__disabled_service__layout,
                container
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, serviceInfo and serviceName are null, and the null name is passed
        // into the title format as is.
        val serviceInfo = arguments?.let {
            _bundler.fromBundle(
                object : TypeToken<CarsharingServiceInfoBundle>() {}.type,
                it
            ) as CarsharingServiceInfoBundle?
        }
        val serviceName = serviceInfo?.organisationName

        binding.fragmentCarsharingProfileDisabledServiceAccessibilityTitle
            .text = getString(
            R.string.fragment__carsharing_profile__service_disabled__offer_status,
            serviceName
        )
    }

    override fun onResume() {
        super.onResume()
        // A new click subscription is made on every resume, so each click is handled once only as
        // long as scopedByPause ends the previous subscription.
        scopedByPause(
            binding.fragmentCarsharingProfileDisabledServiceAccessibilitySwitch
                .onThrottledClick
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        val serviceInfo = arguments?.let {
                            // The arguments are decoded again at click time rather than reusing
                            // the onViewCreated value; a null service info still dispatches the
                            // action, with a null service.
                            _bundler.fromBundle(
                                object : TypeToken<CarsharingServiceInfoBundle>() {}.type,
                                it
                            ) as CarsharingServiceInfoBundle?
                        }
                        _mainProfileNavigationViewModel.dispatchAction(
                            CarsharingProfileMainAction
                                .LoadOfferByService(serviceInfo?.service)
                        )
                    }
                )
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(
            serviceInfo: CarsharingServiceInfoBundle,
            bundler: Bundler
        ): CarsharingRedesignProfileDisabledServiceFragment =
            CarsharingRedesignProfileDisabledServiceFragment().apply {
                // The same TypeToken type is used to encode here and to decode in the fragment, so
                // both must name CarsharingServiceInfoBundle for the cast after fromBundle to
                // hold.
                arguments = bundler.intoBundle(
                    object : TypeToken<CarsharingServiceInfoBundle>() {}.type,
                    serviceInfo,
                    Bundle()
                )
            }
    }

}
