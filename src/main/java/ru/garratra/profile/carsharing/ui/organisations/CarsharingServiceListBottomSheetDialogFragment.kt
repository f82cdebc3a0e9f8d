/*
 * Shows a bottom sheet of carsharing organisations taken from the arguments, marks each one as
 * connected or not, and sends a tap down the right sign-in or profile path. A tap disables every
 * row, remembers the organisation in _currentCheckedOrganisation, and runs checkDataToProfile.
 * That method checks in turn the verified phone, the accepted offer, GPS and the auth type. It
 * then either starts an auth activity through resultLauncherAuth, asks the view model for an offer
 * or a token auth, or opens ProfileCarsharingActivity. The view model's LiveData reports back
 * offers, screens to open, loading and error events and deeplink errors. A preference listener on
 * YANDEX_AUTH_TOKEN redraws the list and finishes token auth once a token is saved.
 */
package ru.garratra.profile.carsharing.ui.organisations

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.bumptech.glide.Glide

import org.kodein.di.DIAware
import org.kodein.di.instance

import retrofit2.Callback
import retrofit2.Response

import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.core.base.Events
import ru.garratra.base.data.model.active_rent.carsharing.AuthCarsharingType
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.carsharing.CarsharingOrganisation
import ru.garratra.data.scooters.OffersData
import ru.garratra.databinding.FragmentSelectCarsharingBottomSheetDialogBinding
import ru.garratra.databinding.FragmentSelectCarsharingBottomSheetDialogItemBinding
import ru.garratra.main.helpers.AlertGpsDialogHelper
import ru.garratra.profile.carsharing.ui.ProfileCarsharingActivity
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.auth.yandex.AuthYandexActivity
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder

class CarsharingServiceListBottomSheetDialogFragment :
    BaseBottomSheetDialogFragment(), DIAware {

    /**
     * Resolved lazily from the DI container by instance(), so nothing is looked up until the first
     * use in setObservers or a handler.
     */
    private val _carsharingServiceListBottomSheetDialogViewModel: CarsharingServiceListBottomSheetDialogViewModel by instance()

    init {
        setStyle(STYLE_NORMAL, 2132082743)
    }

    /**
     * The onDestroyNullable delegate holds the binding, which is assigned in onCreateView; every
     * read of binding depends on that assignment having happened.
     */
    private var binding: FragmentSelectCarsharingBottomSheetDialogBinding by onDestroyNullable()
    /**
     * Starts from the arguments bundle and is replaced by a fresh ArrayList when
     * getCarSharingOrganisations gets a successful body; while null, updateUI leaves the container
     * untouched.
     */
    private var _carsharingOrgList: ArrayList<CarsharingOrganisation>? = null
    private var _lastUserLocation: String? = null
    private var _sharedPref: SharedPreferences? = null
    /**
     * Set on each row tap; every later callback (offer dialog, error, token auth, offer without
     * dialog) acts on this value, so a reply that arrives after another tap applies to the newer
     * organisation.
     */
    private var _currentCheckedOrganisation: CarsharingOrganisation? = null
    /**
     * Carries the offer version across the YaPassport activity, which takes no version, so the
     * preference listener can pass it to carsharingTokenAuth once the token is stored.
     */
    private var _currentOfferVersion: String? = null

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly; a lambda
     * passed inline could be collected and stop firing. Every key change reaches it, but only
     * YANDEX_AUTH_TOKEN is handled.
     */
    private val _preferenceListener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
            when (key) {
                YANDEX_AUTH_TOKEN -> {
                    _sharedPref = sharedPreferences
                    // Redraws on both set and removal, so a removed token makes a row with service
                    // "yandex" show as not connected.
                    updateUI()
                    // Removal reads back null here, so only the redraw happens; the auth work
                    // below runs only when a token is present.
                    sharedPreferences.getString(YANDEX_AUTH_TOKEN, null)?.let {
                        // The work runs in a later main-thread message rather than inside the
                        // preference callback itself.
                        Handler(Looper.getMainLooper()).post {
                            setupCarsharingData()
                            // Example: _currentOfferVersion null and policy.version "3" gives "3";
                            // if both are null the empty string is sent.
                            val offerVersion = _currentOfferVersion
                                ?: _currentCheckedOrganisation?.policy?.version
                                ?: ""
                            // Token auth needs a tapped organisation and a location string;
                            // without either, the token stays stored and nothing is sent.
                            _currentCheckedOrganisation?.service?.let { service ->
                                getUserStringLocation()?.let { it1 ->
                                    _carsharingServiceListBottomSheetDialogViewModel.carsharingTokenAuth(
                                        it1,
                                        offerVersion,
                                        service
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * Created as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires; Dummy, Birthday and YaPassport auth all report back here.
     */
    private val resultLauncherAuth =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // On success the list is fetched again so the valid flags, and so the row labels,
                // reflect the new auth.
                getCarSharingOrganisations()
            } else {
                // On cancel or failure, the rows are enabled again and the register message is
                // shown on the tapped row, found by its tag, which equals the service.
                setDisableOrganisationClick(true)
                _currentCheckedOrganisation?.let {
                    binding.fragmentBottomSheetCarsharingListContainer.findViewWithTag<ConstraintLayout>(
                        it.service
                    )?.let { view ->
                        FragmentSelectCarsharingBottomSheetDialogItemBinding.bind(view).apply {
                            fragmentBottomSheetCarsharingListRegisterMessage.visibility =
                                View.VISIBLE
                        }
                    }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container; the dialog adds the returned root itself.
        binding = FragmentSelectCarsharingBottomSheetDialogBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The preferences are opened and the listener registered here; onDestroy unregisters it.
        _sharedPref =
            requireContext().getSharedPreferences("GarratraPreferences", Context.MODE_PRIVATE)
        _sharedPref?.registerOnSharedPreferenceChangeListener(_preferenceListener)
        // Runs before the observers are set and before the list is read, so a stored token
        // initialises the view model first.
        setupCarsharingData()
        setObservers()

        _carsharingOrgList = arguments?.getParcelableArrayList(CARSHARING_LIST_ARG)
        updateUI()

        binding.fragmentBottomSheetCarsharingClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Rebuilds every row from scratch. Removing all views drops earlier click listeners and any
     * loader state, so a redraw during a pending tap shows plain rows again.
     */
    private fun updateUI() {
        _carsharingOrgList?.let {
            binding.fragmentBottomSheetCarsharingListContainer.removeAllViews()
            for (organisation in _carsharingOrgList!!) {
                val itemView =
                    BindingUtils.createBinding<FragmentSelectCarsharingBottomSheetDialogItemBinding>(
                        requireContext(),
                        FragmentSelectCarsharingBottomSheetDialogItemBinding::inflate
                    ).apply {
                        // The service string becomes the row tag; findViewWithTag in
                        // resultLauncherAuth and in the Error branch relies on it.
                        root.tag = organisation.service
                        // This return leaves updateUI itself, because apply is inline. Rows
                        // already added stay, and the current row and the rest are not added.
                        Glide.with(context?.applicationContext ?: return).load(
                            organisation.mapIconUrl
                        ).into(fragmentBottomSheetCarsharingListListIcon)
                        fragmentBottomSheetCarsharingListListTitle.text = organisation.name
                        val yandexToken = _sharedPref?.getString(YANDEX_AUTH_TOKEN, null)

                        // Example: service "yandex" with valid true but no stored token is shown
                        // as not connected, with a blue "connect" label and no arrow.
                        val isValidOrganisation = if (organisation.service == "yandex") {
                            organisation.valid && yandexToken != null
                        } else {
                            organisation.valid
                        }

                        fragmentBottomSheetCarsharingListArrow.visibility =
                            if (isValidOrganisation) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        fragmentBottomSheetCarsharingListListDescription.text =
                            getString(if (isValidOrganisation) R.string.fragment__carsharing_list__connected else R.string.fragment__carsharing_list__connect)

                        fragmentBottomSheetCarsharingListListDescription.setTextColor(
                            ContextCompat.getColor(
                                context ?: return,
                                if (isValidOrganisation) R.color.text_green else R.color.text_blue
                            )
                        )

                        // There is no else branch; every call inflates new rows rather than
                        // reusing old ones.
                        if (isValidOrganisation) {
                            fragmentBottomSheetCarsharingListListDescription.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_carsharing_success,
                                0,
                                0,
                                0
                            )
                        }

                        // A tap disables every row and swaps this row's arrow for a loader. Rows
                        // are enabled again by HideLoading, the auth result, a failed GPS check or
                        // the phone prompt.
                        root.setOnClickListener {
                            setDisableOrganisationClick(false)
                            fragmentBottomSheetCarsharingListArrow.visibility =
                                View.GONE
                            fragmentBottomSheetCarsharingListLoader.visibility =
                                View.VISIBLE

                            _currentCheckedOrganisation = organisation
                            checkDataToProfile(organisation)
                        }
                        // Records validity on the arrow so setDisableOrganisationClick(true) can
                        // restore its visibility without reading preferences again.
                        fragmentBottomSheetCarsharingListArrow.tag =
                            if (isValidOrganisation) "isValidOrganisation" else "isInvalidOrganisation"
                    }
                binding.fragmentBottomSheetCarsharingListContainer.addView(itemView.root)
            }
        }
    }

    /**
     * True enables the rows, restores each arrow from its tag and hides the loaders; false only
     * disables them, leaving any loader the tap handler showed. Binding each child works because
     * updateUI adds only item roots to the container.
     */
    private fun setDisableOrganisationClick(isEnabled: Boolean) {
        binding.fragmentBottomSheetCarsharingListContainer.children.forEach {
            FragmentSelectCarsharingBottomSheetDialogItemBinding.bind(it).apply {
                if (isEnabled) {
                    fragmentBottomSheetCarsharingListArrow.visibility =
                        if (fragmentBottomSheetCarsharingListArrow.tag == "isValidOrganisation") {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                    fragmentBottomSheetCarsharingListLoader.visibility = View.GONE
                }
                it.isEnabled = isEnabled
                it.isClickable = isEnabled
            }
        }
    }

    private fun setObservers() {
        // Observed with the fragment as owner, not the view lifecycle, so observation lasts until
        // the fragment is destroyed.
        _carsharingServiceListBottomSheetDialogViewModel.carsharingOfferData.observe(this) {
            showOfferDialog(it)
        }

        // The emitted value is a service string; if no organisation in the current list matches,
        // nothing opens.
        _carsharingServiceListBottomSheetDialogViewModel.serviceScreen.observe(this) {
            _carsharingOrgList?.firstOrNull { it1 ->
                it1.service == it
            }?.let { it2 ->
                goToProfileAfterLogin(it2.service)
            }
        }

        _carsharingServiceListBottomSheetDialogViewModel.onEvent().observe(this) {
            when (it) {
                is Events.Loading -> {
                    setDisableOrganisationClick(false)
                }
                is Events.HideLoading -> {
                    setDisableOrganisationClick(true)
                }
                is Events.Error -> {
                    // An error shows the register message on the tapped row only; rows stay as
                    // they are unless a HideLoading event follows.
                    _currentCheckedOrganisation?.let {
                        binding.fragmentBottomSheetCarsharingListContainer.findViewWithTag<ConstraintLayout>(
                            it.service
                        )?.let { view ->
                            FragmentSelectCarsharingBottomSheetDialogItemBinding.bind(view).apply {
                                fragmentBottomSheetCarsharingListRegisterMessage.visibility =
                                    View.VISIBLE
                            }
                        }
                    }

                }
                else -> Unit
            }
        }

        _carsharingServiceListBottomSheetDialogViewModel.carsharingErrorDeeplink.observe(
            this
        ) {
            // No dialog is shown when the error carries no deeplink parameter.
            showErrorDialog(it.deepLinkParam() ?: return@observe, it.message)
        }

        _carsharingServiceListBottomSheetDialogViewModel.yandexAuthError.observe(this) {
            // Removing the token triggers _preferenceListener, which redraws the list.
            _sharedPref?.edit()?.remove(YANDEX_AUTH_TOKEN)?.apply()
        }

        _carsharingServiceListBottomSheetDialogViewModel.carsharingOfferDataWithoutDialog.observe(
            this
        ) {
            // Re-enters checkDataToProfile with the fetched version and text, so the offer-fetch
            // branch is skipped when the version is not null. If both it.version and
            // policy.version are null, the offer is requested again.
            _currentCheckedOrganisation?.let { organisation ->
                checkDataToProfile(
                    organisation,
                    it.version,
                    it.content
                )
            }
        }
    }

    /**
     * The view model is initialised only when a token is stored; with none, this does nothing.
     */
    private fun setupCarsharingData() {
        _sharedPref?.getString(YANDEX_AUTH_TOKEN, null)?.let {
            _carsharingServiceListBottomSheetDialogViewModel.init(it)
        }
    }

    /**
     * Decision order: verified phone, then offer, then auth state, then auth type. Example: phone
     * verified, policy.version null and no signed version means the offer is fetched. On re-entry
     * with version "2", auth false, valid false and authType Dummy, AuthActivity starts with "2".
     */
    private fun checkDataToProfile(
        carsharingOrganisation: CarsharingOrganisation,
        signedOfferVersion: String? = null,
        signedOfferText: String? = null
    ) {
        val application = (requireContext().applicationContext as MGPApplication)
        // Rows are enabled again before the phone screen opens, because no loading event will
        // follow.
        if (!application.userPhoneIsVerified()) {
            setDisableOrganisationClick(true)
            AuthActivity.showAuthPhoneAdd(
                context as AppCompatActivity,
                ADD_PHONE_REQUEST_CODE,
                R.string.add_phone_number,
                R.string.main__card__carsharing__auth__add_phone_description
            )
        } else {
            // The fetched offer comes back through carsharingOfferData, which shows a dialog, or
            // through carsharingOfferDataWithoutDialog, which re-enters directly.
            if (carsharingOrganisation.policy.version == null && signedOfferVersion == null) {
                _carsharingServiceListBottomSheetDialogViewModel.getCarsharingOffer(
                    carsharingOrganisation.service,
                    carsharingOrganisation.authType
                )
            } else if (!carsharingOrganisation.auth && !carsharingOrganisation.valid) {
                if (checkGPSLocation()) {
                    when (carsharingOrganisation.authType) {
                        AuthCarsharingType.Dummy, AuthCarsharingType.Birthday -> {
                            // Dummy and Birthday get the offer text only on the
                            // carsharingOfferDataWithoutDialog path; from the offer dialog it
                            // arrives null and is sent as an empty string.
                            AuthActivity.showCarsharingAuthForResult(
                                context as Activity,
                                carsharingOrganisation.service,
                                signedOfferVersion
                                    ?: carsharingOrganisation.policy.version ?: "",
                                signedOfferText ?: "",
                                resultLauncherAuth
                            )
                        }
                        AuthCarsharingType.YaPassport -> {
                            _currentOfferVersion =
                                signedOfferVersion ?: carsharingOrganisation.policy.version
                            AuthYandexActivity.startActivityForResult(
                                requireContext(),
                                resultLauncherAuth
                            )
                        }
                        else -> {
                            // The location is read again here, even though checkGPSLocation has
                            // just confirmed it is present.
                            _carsharingServiceListBottomSheetDialogViewModel.carsharingTokenAuth(
                                getUserStringLocation() ?: return,
                                (signedOfferVersion ?: carsharingOrganisation.policy.version)
                                    ?: "",
                                carsharingOrganisation.service
                            )
                        }
                    }
                }
            } else if (carsharingOrganisation.authType == AuthCarsharingType.YaPassport) {
                // YaPassport counts as connected only with a locally stored token; without one,
                // sign-in runs again even when the server reports auth or valid.
                if (_sharedPref?.getString(YANDEX_AUTH_TOKEN, null) == null) {
                    if (checkGPSLocation()) {
                        AuthYandexActivity.startActivityForResult(
                            requireContext(),
                            resultLauncherAuth
                        )
                    }
                } else {
                    // Token present: the profile opens directly and no further checks run.
                    goToProfile(carsharingOrganisation)
                }
            } else {
                goToProfile(carsharingOrganisation)
            }
        }
    }

    /**
     * The dialog is dismissed after the activity starts, so the sheet does not stay open behind
     * the profile.
     */
    private fun goToProfile(carsharingOrganisation: CarsharingOrganisation) {
        ProfileCarsharingActivity.startActivity(
            requireContext(),
            carsharingOrganisation
        )
        dismiss()
    }

    /**
     * Takes only the service string reported by serviceScreen, not a whole organisation.
     */
    private fun goToProfileAfterLogin(carsharingOrganisation: String?) {
        ProfileCarsharingActivity.startActivity(
            requireContext(),
            carsharingOrganisation
        )
        dismiss()
    }

    private fun showOfferDialog(offersData: OffersData) {
        DialogBuilder(requireContext()).showDialog(
            null,
            getString(
                R.string.main__card__carsharing__card__alert__offer_description,
                _currentCheckedOrganisation?.name
            ),
            getString(R.string.main__card__carsharing__card__alert__offer_button_positive),
            getString(R.string.version_dialog_cancel),
            true,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    // Confirming re-enters the checks with the offer's version and no text, so the
                    // offer branch is skipped unless that version is null.
                    _currentCheckedOrganisation?.let { checkDataToProfile(it, offersData.version) }
                }

                override fun onDescriptionClick() {
                    // The description link opens the offer content without changing any state
                    // here.
                    OffersAgreementActivity.newInstance(
                        requireContext(),
                        offersData.content,
                        requireContext().getString(R.string.main__card__carsharing__card__offer__title)
                    )
                }
            }
        )
    }

    private fun checkGPSLocation(): Boolean {
        // This needs both location services enabled and a location string already held by the
        // application. Otherwise it re-enables the items, shows the GPS dialog and returns false.
        return if (CommonUtils.isLocationEnabled(requireContext()) && getUserStringLocation() != null) {
            true
        } else {
            setDisableOrganisationClick(true)
            AlertGpsDialogHelper.showGpsIsDisabledCarsharing(
                requireContext(),
                R.string.main__card__carsharing__card__alert__gps_title,
                R.string.main__card__carsharing__card__alert__gps_description,
                R.string.main__card__carsharing__card__alert__gps_positive_button,
                R.string.main__card__carsharing__card__alert__gps_negative_button
            )
            false
        }
    }

    /**
     * Reads the application's current location string on every call and caches it in
     * _lastUserLocation; it returns null when the fragment is detached.
     */
    private fun getUserStringLocation(): String? {
        _lastUserLocation = if (context?.applicationContext != null) {
            (context?.applicationContext as MGPApplication).currentLocationString
        } else {
            null
        }
        return _lastUserLocation
    }

    private fun showErrorDialog(deeplink: String, message: String?) {
        DialogBuilder(requireContext()).showVerticalButtonDialog(
            null,
            message.takeIf { !it.isNullOrEmpty() } ?: getString(R.string.error_start_rent),
            getString(R.string.main__card_view__carsharing_car__go_to_app),
            getString(R.string.main__card__carsharing__card__alert__gps_negative_button),
            true,
            object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    goToDeepLink(deeplink)
                }
            }
        )
    }

    /**
     * The link is parsed as given and opened in a new task.
     */
    private fun goToDeepLink(link: String) {
        Intent(
            Intent.ACTION_VIEW
        ).also {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            it.data = Uri.parse(link)
            (context as Activity).startActivity(it)
        }
    }

    private fun getCarSharingOrganisations() {
        // Sends the stored token with the request, so the server's valid flags can reflect the
        // newer auth.
        val token = AuthYandexActivity.getYandexToken(requireContext().applicationContext)
        (requireContext().applicationContext as MGPApplication)
            .defaultRequestService.getCarsharingOrganisation(token).enqueue(
                object : Callback<List<CarsharingOrganisation>> {
                    // Retrofit on Android delivers enqueue callbacks on the main thread, so
                    // updateUI can touch views here.
                    override fun onResponse(
                        call: retrofit2.Call<List<CarsharingOrganisation>>,
                        response: Response<List<CarsharingOrganisation>>
                    ) {
                        val orgList = response.body()
                        // A non-successful response or a null body leaves the current list and
                        // rows unchanged.
                        if (response.isSuccessful && orgList != null) {
                            _carsharingOrgList = ArrayList(orgList)
                            updateUI()
                        }
                    }

                    // Failures are ignored; the rows keep whatever enabled state they had.
                    override fun onFailure(
                        call: retrofit2.Call<List<CarsharingOrganisation>>,
                        t: Throwable
                    ) {
                    }
                }
            )
    }

    override fun getTheme(): Int = R.style.CarsharingBottomSheetDialogTheme

    companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated.
         */
        private const val CARSHARING_LIST_ARG = "CARSHARING_LIST_ARG"
        /**
         * Preference key for the stored token, read in several places and watched by
         * _preferenceListener.
         */
        private const val YANDEX_AUTH_TOKEN = "YANDEX_AUTH_TOKEN"
        /**
         * Request code handed to AuthActivity.showAuthPhoneAdd; no result for it is read here.
         */
        private const val ADD_PHONE_REQUEST_CODE = 1009

        /**
         * Copies the list into an ArrayList, because putParcelableArrayList takes that type.
         */
        fun newInstance(carsharingOrgList: List<CarsharingOrganisation>) =
            CarsharingServiceListBottomSheetDialogFragment()
                .apply {
                    this.arguments = Bundle().apply {
                        this.putParcelableArrayList(CARSHARING_LIST_ARG, ArrayList(carsharingOrgList))
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onViewCreated, so no preference changes reach the fragment
        // after it is destroyed.
        _sharedPref?.unregisterOnSharedPreferenceChangeListener(_preferenceListener)
    }
}
