/*
 * Shows one enabled carsharing service inside the profile screen: it reads a service info bundle
 * from its arguments through the Bundler and uses it to fill the debt block, the offer-status
 * title, the logout row and the payment methods view. Navigation-level requests go to
 * CarsharingProfileMainViewModel, which is shared with the parent fragment: ride history,
 * disabling the service, paying debt and the current active session. This fragment's own view
 * model handles loading an offer and reports back through its state LiveData. Click handlers are
 * subscribed in onResume and scoped to the next pause, so they are rebuilt on every resume.
 * Instances should come from newInstance so the arguments hold the bundle; without it most blocks
 * fall back to defaults and most handlers do nothing.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.enabled_service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.active_rent.ActiveRentProvider
import ru.garratra.base.core.account.AccountManager
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.showSingle
import ru.garratra.base.payment.PaymentItem
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.router.Router
import ru.garratra.base.router.TutorialRouter
import ru.garratra.base.ui.payment.ManageCardFragment
import ru.garratra.core.analytic.AnalyticManager
import ru.garratra.core.Empty
import ru.garratra.core.Space
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.visible
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.databinding.FragmentCarsharingProfileEnabledServiceLayoutBinding
import ru.garratra.profile.carsharing.redesign.profile.data.model.CarsharingServiceInfoBundle
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingProfileMainAction
import ru.garratra.profile.carsharing.redesign.profile.ui.main.CarsharingProfileMainViewModel
import ru.garratra.profile.carsharing.redesign.profile.utils.CarsharingRedesignLogoutFromServiceDialogBuilder
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.EdnaChatBotHelper
import ru.garratra.utils.bundler.Bundler

/**
 * Must be hosted as a child fragment, because the shared view model is resolved through
 * requireParentFragment, which throws when there is no parent.
 */
class CarsharingRedesignProfileEnabledServiceFragment :
    BaseFragment(screenName = "") {

    // Shared with the parent profile fragment
    private val _mainProfileNavigationViewModel: CarsharingProfileMainViewModel by ViewModelLazy(
        CarsharingProfileMainViewModel::class,
        { requireParentFragment().viewModelStore },
        { getFactoryInstance(this) },
        { requireParentFragment().lifecycle }
    )

    /**
     * Scoped to this fragment's own store and lifecycle, so offer state is dropped with this
     * fragment while the shared parent view model outlives it.
     */
    private val _viewModel: CarsharingProfileEnabledServiceViewModel by ViewModelLazy(
        CarsharingProfileEnabledServiceViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )

    /**
     * Kodein delegates resolve these lazily, on first access rather than at construction.
     */
    private val _router by instance<Router>()
    private val _bundler by instance<Bundler>()
    private val _paymentManager by instance<PaymentManager>()
    private val _activeRentProvider by instance<ActiveRentProvider>()
    private val _analyticsManager by instance<AnalyticManager>()
    private val _tutorialRouter by instance<TutorialRouter>()
    private val _accountManager by instance<AccountManager>()

    /**
     * Built from the qualified class name plus a fixed suffix, giving a per-class key that is
     * passed to the tutorial router as its request code.
     */
    private val _tutorialRequestCode =
        "${CarsharingRedesignProfileEnabledServiceFragment::class.qualifiedName}:carsharing_redesign_tutorial"

    /**
     * Binds to the already inflated view by root id, so it is only usable after onCreateView has
     * returned the inflated layout.
     */
    private val binding by viewBinding(
        FragmentCarsharingProfileEnabledServiceLayoutBinding::bind,
        R.id.fragmentCarsharingProfileEnabledServiceRoot
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the base class is ignored; the layout inflated below is what this
        // fragment uses.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(
            R.layout.fragment__carsharing_profile__enabled_service__layout,
            container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The payment view gets the manager plus two callbacks: one opens the add-method flow, the
        // other opens the card management dialog for a tapped item.
        binding.fragmentCarsharingProfileEnabledServicePaymentView.initPaymentMethods(
            _paymentManager,
            ::openAddPaymentMethod,
            ::onPaymentMethodClick
        )

        // Null arguments, or a bundle that deserializes to null, give a null service; every use
        // below tolerates that.
        val service = arguments?.let {
            _bundler.fromBundle(
                bundle = it,
                type = object : TypeToken<CarsharingServiceInfoBundle>() {}.type
            ) as CarsharingServiceInfoBundle?
        }

        // The logout row appears only when the service id equals the single literal checked here;
        // a null service hides it.
        binding.fragmentCarsharingProfileEnabledServiceYandexLogout.visibility =
            if (service?.service == "yandex") View.VISIBLE else View.GONE

        displayDeptInfo(service)

        // A missing organisation name is substituted with an empty string rather than leaving the
        // format argument null.
        binding.fragmentCarsharingProfileEnabledServiceAccessibilityTitle.text = getString(
            R.string.fragment__carsharing_profile__service_disabled__offer_status,
            service?.organisationName ?: String.Empty
        )

        // One-shot events go to the base class observer, while persistent screen state is handled
        // by the when block below.
        _viewModel.onEvent().observe(viewLifecycleOwner, eventsObserver())
        _viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Idle is turned into MainState straight away, so it only exists as the starting
                // value before the first observation.
                CarsharingProfileEnabledServiceState.Idle -> {
                    _viewModel.dispatchAction(CarsharingProfileEnabledServiceAction.goMainState)
                }
                CarsharingProfileEnabledServiceState.MainState -> {}
                is CarsharingProfileEnabledServiceState.ShowOfferState -> {
                    // Starts the offer activity with the content carried in the state and a fixed
                    // title.
                    OffersAgreementActivity.newInstance(
                        requireContext(),
                        state.offerContent,
                        getString(R.string.main__card__carsharing__card__offer__title)
                    )

                    // Resetting to MainState stops LiveData from redelivering ShowOfferState to a
                    // new observer after view recreation, which would open the offer a second
                    // time.
                    _viewModel.dispatchAction(CarsharingProfileEnabledServiceAction.goMainState)
                }
            }
        }

        // Uses viewLifecycleOwner, so it can only run once the view exists.
        observeActiveSession()
    }

    override fun onResume() {
        super.onResume()

        with(binding) {

            // Arguments are deserialized again on each click. The analytics event is sent only
            // when a service is present, but navigation to ride history is dispatched in every
            // case.
            scopedByPause(
                fragmentCarsharingProfileEnabledServiceRideHistoryNavigateIcon
                    .onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = {
                            val service = arguments?.let {
                                _bundler.fromBundle(
                                    bundle = it,
                                    type = object : TypeToken<CarsharingServiceInfoBundle>() {}.type
                                ) as CarsharingServiceInfoBundle?
                            }
                            service?.let { serviceInfo ->
                                _analyticsManager.reportEventWithParam(
                                    "carsharing_profile_history",
                                    serviceInfo.organisationName
                                )
                            }
                            _mainProfileNavigationViewModel.dispatchAction(
                                CarsharingProfileMainAction.NavigateToRideHistory
                            )
                        }
                    )
            )

            // Sends the service id, which may be null, to this fragment's view model. The offer it
            // loads arrives later as ShowOfferState and is opened by the state observer.
            scopedByPause(
                fragmentCarsharingProfileEnabledServiceUserDocContainer
                    .onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = {
                            val service = arguments?.let {
                                _bundler.fromBundle(
                                    bundle = it,
                                    type = object : TypeToken<CarsharingServiceInfoBundle>() {}.type
                                ) as CarsharingServiceInfoBundle?
                            }

                            _viewModel.dispatchAction(
                                CarsharingProfileEnabledServiceAction.LoadOfferByService(
                                    service?.service
                                )
                            )
                        }
                    )
            )


            // The cast requires the host context to be an AppCompatActivity; any other host throws
            // ClassCastException on click.
            scopedByPause(
                fragmentCarsharingProfileEnabledServiceServiceGuide.onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = {
                        _tutorialRouter.showTutorial(
                            _tutorialRequestCode,
                            "",
                            _bundler,
                            (context as AppCompatActivity).supportFragmentManager,
                            tutorialType = TutorialRouter.Companion.TutorialType.Carsharing
                        )
                    })
            )

            // Sends a disable request only when both the arguments and the deserialized service
            // exist. The request carries the stored token read at click time, and its third
            // argument is always null.
            scopedByPause(
                fragmentCarsharingProfileEnabledServiceAccessibilitySwitch
                    .onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = {
                            arguments?.let {
                                val service = _bundler.fromBundle(
                                    bundle = it,
                                    type = object : TypeToken<CarsharingServiceInfoBundle>() {}.type
                                ) as CarsharingServiceInfoBundle?
                                service?.let { serviceInfo ->
                                    _mainProfileNavigationViewModel.dispatchAction(
                                        CarsharingProfileMainAction.DisableServiceRequest(
                                            serviceInfo.service,
                                            AuthYandexActivity.getYandexToken(requireContext()),
                                            null
                                        )
                                    )
                                }
                            }
                        }
                    )
            )

            // Nothing changes until the user confirms in the dialog, and the callback runs only on
            // confirmation.
            scopedByPause(
                fragmentCarsharingProfileEnabledServiceYandexLogout
                    .onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = {
                        CarsharingRedesignLogoutFromServiceDialogBuilder
                            .showDialog(requireActivity() as AppCompatActivity) {
                                // The stored token is removed first, while the fragment still has
                                // a context, and only then is the host activity finished.
                                AuthYandexActivity.removeYandexToken(requireContext())
                                requireActivity().finish()
                            }
                    })
            )

            // Takes the logged-in user's id and falls back to the guest id; when both are null the
            // click does nothing.
            scopedByPause(
                fragmentCarsharingProfileEnabledServiceNeedHelpBanner
                    .onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = {
                            val userId: String? = _accountManager.userInfo?.id?.unwrap()
                                ?: _accountManager.guestUserId

                            if (userId != null)
                                EdnaChatBotHelper().loginUserAndStartChatBotActivity(
                                    requireActivity(),
                                    userId
                                )
                        }
                    )
            )

            // Passes the bundle's amount and debt info to the parent view model, which opens the
            // payment flow; nothing is sent without a service.
            scopedByPause(
                fragmentCarsharingProfileEnabledServiceDeptPayButton
                    .onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = {
                            val service = arguments?.let {
                                _bundler.fromBundle(
                                    bundle = it,
                                    type = object : TypeToken<CarsharingServiceInfoBundle>() {}.type
                                ) as CarsharingServiceInfoBundle?
                            }

                            service?.let { info ->
                                _mainProfileNavigationViewModel.dispatchAction(
                                    CarsharingProfileMainAction.OpenDeptPayment(
                                        info.amount,
                                        info.debtInfo
                                    )
                                )
                            }
                        }
                    )
            )
        }
    }

    /**
     * Does nothing without arguments or a service. Otherwise, each emission of the ride list is
     * filtered to rides whose car belongs to this service. For example, with rides [A(x), B(y),
     * C(x)] and service x, findLast picks C. A null list or no match yields null.
     */
    private fun observeActiveSession() {
        arguments?.let {
            val service = _bundler.fromBundle(
                bundle = it,
                type = object : TypeToken<CarsharingServiceInfoBundle>() {}.type
            ) as CarsharingServiceInfoBundle?

            service?.let { serviceInfo ->
                _activeRentProvider.carsharingRideItems
                    .observe(viewLifecycleOwner) { items ->
                        val activeSessionItem = items?.findLast { item ->
                            item.ride.car.service == serviceInfo.service
                        }

                        // Called on every emission, including null, so the parent's active session
                        // is cleared when no matching ride remains.
                        _mainProfileNavigationViewModel.updateCarsharingActiveSession(
                            activeSessionItem
                        )
                    }
            }
        }
    }

    /**
     * A null bundle or a null or empty debtInfo hides the block and clears the price. Otherwise
     * the block shows the formatted rubles followed by a space and the ruble sign; a missing
     * amount is formatted from 0.0.
     */
    private fun displayDeptInfo(serviceInfo: CarsharingServiceInfoBundle?) {
        if (serviceInfo?.debtInfo.isNullOrEmpty()) {
            binding.fragmentCarsharingProfileEnabledServiceDebtContainer.gone()
            binding.fragmentCarsharingProfileEnabledServiceDeptPrice.text = String.Empty
        } else {
            binding.fragmentCarsharingProfileEnabledServiceDebtContainer.visible()
            binding.fragmentCarsharingProfileEnabledServiceDeptPrice.text =
                "${CommonUtils.formatToString(serviceInfo?.amount?.rubles ?: 0.0)}${String.Space}₽"
        }
    }


    /**
     * Always opens the add-method screen with B2P processing.
     */
    private fun openAddPaymentMethod() {
        _router.showAddPaymentMethod(requireActivity(), PaymentManager.PaymentProcessing.B2P)
    }

    /**
     * Shown on the parent fragment manager under TAG_MANAGE_CARD through the showSingle helper.
     */
    private fun onPaymentMethodClick(paymentItem: PaymentItem) {
        ManageCardFragment
            .newInstance(paymentItem, _bundler)
            .showSingle(parentFragmentManager, TAG_MANAGE_CARD)
    }

    companion object {
        /**
         * Tag used when showing the card management dialog.
         */
        private const val TAG_MANAGE_CARD = "manage-card-dialog"

        /**
         * Writes the bundle under the same TypeToken type that every reader in this fragment uses,
         * so readers and writer must keep matching types.
         */
        @JvmStatic
        fun newInstance(serviceInfo: CarsharingServiceInfoBundle, bundler: Bundler) =
            CarsharingRedesignProfileEnabledServiceFragment().apply {
                this.arguments = bundler.intoBundle(
                    object : TypeToken<CarsharingServiceInfoBundle>() {}.type,
                    serviceInfo,
                    Bundle()
                )
            }
    }
}
