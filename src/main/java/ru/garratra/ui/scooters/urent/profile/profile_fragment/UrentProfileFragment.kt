/*
 * Builds the profile screen for the "urent" scooter service. When the view is created it starts
 * several independent Retrofit requests: the service access setting, the outstanding debt and the
 * organisation's feedback info. Each callback fills the view binding, and a sessions list builder
 * watches active rides. Every call handle is kept in a field so onDestroy can cancel it. The
 * access switch listener is attached only after the first settings response or failure, so setting
 * the switch from the server value sends no write. Map and session navigation goes through
 * deep-link URIs to MainActivity and then finishes the host activity.
 */
package ru.garratra.ui.scooters.urent.profile.profile_fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment

import kotlin.jvm.JvmStatic

import org.kodein.di.LateInitDI
import org.kodein.di.instance
import org.kodein.di.on

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.garratra.BaseActivity
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.payment.PaymentManager
import ru.garratra.base.ui.manager.UiManager
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.scooters.GetScooterServiceSettings
import ru.garratra.data.scooters.OffersData
import ru.garratra.data.scooters.ScooterDebt
import ru.garratra.data.scooters.ScooterInfo
import ru.garratra.data.scooters.ScooterOrganisationInfoResponse
import ru.garratra.data.scooters.ScooterSessionStatusResponse
import ru.garratra.data.scooters.SetScooterServiceSettings
import ru.garratra.databinding.FragmentUrentProfileBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.DeepLinkHelper
import ru.garratra.main.onboarding.TutorialActivity
import ru.garratra.ui.scooters.UrentDebtPayActivity
import ru.garratra.ui.scooters.urent.ScooterSessionsListBuilder
import ru.garratra.ui.scooters.urent.profile.ScooterUrentProfileActivity
import ru.garratra.ui.scooters.urent.profile.history.UrentHistoryFragmentsHostActivity
import ru.garratra.ui.scooters.urent.profile.history.UrentManager
import ru.garratra.ui.settings.OffersAgreementActivity
import ru.garratra.utils.CommonUtils
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.FunctionSwitcherHelper
import ru.garratra.utils.MoscowTransportAlertDialog
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.Utils

/**
 * The host activity must be a BaseActivity, because the uiManager and urentManager getters cast to
 * it. Navigation and the dialog helpers also cast the context to Activity or AppCompatActivity.
 */
class UrentProfileFragment : Fragment() {

    private val logTag = javaClass.simpleName
    /**
     * Each call field holds only the latest request of its kind, which onDestroy cancels. A new
     * toggle replaces setUrentSettingsCall, so only the most recent write can be cancelled.
     */
    private var getUrentSettingsCall: Call<GetScooterServiceSettings>? = null
    private var setUrentSettingsCall: Call<GetScooterServiceSettings>? = null
    private var debtCall: Call<ScooterDebt>? = null
    private var offerCall: Call<OffersData>? = null
    private var organisationInfoCall: Call<ScooterOrganisationInfoResponse>? = null

    private var binding: FragmentUrentProfileBinding by onDestroyNullable()
    /**
     * Assigned in onViewCreated. onDestroy calls dispose on it, so the view must have been created
     * before the fragment is destroyed.
     */
    private lateinit var scooterSessionsListBuilder: ScooterSessionsListBuilder

    companion object {
        /**
         * Request code passed to UrentDebtPayActivity. onActivityResult matches it to reload the
         * debt.
         */
        const val DEBT_RQ = 338

        @JvmStatic
        fun newInstance() = UrentProfileFragment()
        @JvmStatic
        fun newInstance(key: String, data: Boolean): UrentProfileFragment {
            val fragment = UrentProfileFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(key, data)
            }
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentUrentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts the settings request and the history click handler before the rest of the view is
        // configured.
        setListeners()

        binding.urentPaymentCard.initialProcessing(
            PaymentManager.PaymentProcessing.B2P)

        super.onViewCreated(view, savedInstanceState)
        // A click on a session that has ScooterInfo records it as the active session in
        // urentManager and then deep-links to MainActivity. A session without info shows only an
        // error toast.
        scooterSessionsListBuilder =
            ScooterSessionsListBuilder(logTag, binding.scooterSessionsLayout).apply {
                sessionClickedListener = (object :
                    ScooterSessionsListBuilder.ScooterSessionClickListener {
                    override fun onSessionClicked(
                        scooterInfo: ScooterInfo?,
                        sessionType: ScooterSessionStatusResponse.Session.Type
                    ) {
                        scooterInfo?.let {
                            uiManager.setLoaderVisible(true)
                            urentManager.setActiveSessionInfo(
                                UrentManager.UrentManagerActiveSessionInfo(scooterInfo, sessionType))
                            val goToIntent = Intent(requireActivity(), MainActivity::class.java).apply {
                                // REORDER_TO_FRONT brings an existing MainActivity forward instead
                                // of stacking a new one. Adding distinct single-bit flags to a
                                // zero flags value gives the same result as or-ing them.
                                flags += Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                flags += Intent.FLAG_ACTIVITY_NO_ANIMATION
                                data = Uri.parse(
                                    "moscowtransport://active-session/" +
                                            DeepLinkHelper.ACTIVE_SESSION_PREFIX.ACTIVE_URENT.prefix
                                )
                            }
                            startActivity(goToIntent)
                            // Together with FLAG_ACTIVITY_NO_ANIMATION, this suppresses both
                            // transitions. finish then removes the profile activity from the back
                            // stack.
                            requireActivity().overridePendingTransition(0, 0)
                            requireActivity().finish()
                        } ?: run {
                            Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }

        scooterSessionsListBuilder.observeScooterSessions(requireContext())

        // Recomputed on every layout pass, so the title tracks the sessions list. With zero
        // session views the title is hidden, and with one or more it shows.
        binding.scooterSessionsLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.sessionsTitle.isVisible = binding.scooterSessionsLayout.childCount > 0
        }

        binding.urentInstructionItem.setOnClickListener {
            TutorialActivity.startActivity(this@UrentProfileFragment.context as Activity, 8)
        }

        // The button stays visible only when showNear is explicitly true. A null function config
        // or a null flag hides it.
        if (FunctionSwitcherHelper.getScooterFunctions()?.showNear != true)
            binding.showNearScootersButton.visibility = View.GONE

        binding.showNearScootersButton.setOnClickListener {
            // When winterTime is true, a vacation dialog replaces the navigation. A null config
            // counts as not on vacation.
            val vacation = FunctionSwitcherHelper
                .getScooterFunctions()?.urent?.winterTime == true
            if (vacation) winterPopUp(
                R.drawable.icon_scooter_vacation, R.string.scooter_vacation)
            else {
                CommonUtils.tempDisabledView(binding.showNearScootersButton, 1000L)
                uiManager.setLoaderVisible(true)
                // Same deep-link pattern as the session click, but the URI nests the
                // nearby-scooters prefix and the urent prefix under "nearby/".
                val goToIntent = Intent(requireActivity(), MainActivity::class.java).apply {
                    flags += Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    flags += Intent.FLAG_ACTIVITY_NO_ANIMATION
                    data = Uri.parse(
                        "moscowtransport://nearby/" +
                                DeepLinkHelper.NEARBY_PREFIX.NEARBY_SCOOTERS.prefix + "/" +
                                DeepLinkHelper.NEARBY_SCOOTERS_PREFIX.NEARBY_SCOOTERS_URENT.prefix)
                }
                startActivity(goToIntent)
                requireActivity().overridePendingTransition(0, 0)
                requireActivity().finish()
            }
        }

        binding.urentOfferItem.setOnClickListener {
            showOffer()
        }

        getDebt()

        setupFeedbackView()
    }

    private fun setListeners() {
        binding.urentHistoryItem.setOnClickListener {
            UrentHistoryFragmentsHostActivity.startActivity(requireContext())
        }

        getUrentSettings()
    }

    /**
     * Shows the progress bar and fetches the urent access setting. A successful body sets the
     * switch before setUrentSettingsSwitcher attaches its listener, so this initial value never
     * triggers a write.
     */
    private fun getUrentSettings() {
        binding.urentProfileProgressBar.visibility = View.VISIBLE
        getUrentSettingsCall = (requireActivity().applicationContext as MGPApplication)
            .defaultRequestService.getScooterSettings(
                ScooterUrentProfileActivity.Companion.Scooters.URENT.alias)

        getUrentSettingsCall?.enqueue(object : Callback<GetScooterServiceSettings> {
            override fun onResponse(
                call: Call<GetScooterServiceSettings>,
                response: Response<GetScooterServiceSettings>
            ) {
                // A response without a body, such as a non-2xx status, leaves the switch
                // unchanged. It still attaches the listener so the user can toggle.
                val body = response.body() ?: run {
                    binding.urentProfileProgressBar.visibility = View.GONE
                    setUrentSettingsSwitcher()
                    return
                }
                binding.accessUrentSwitcher.isChecked = body.enabled
                setUrentSettingsSwitcher()

                arguments?.let {
                    // The history screen is opened only on this successful path. If the settings
                    // request fails or returns no body, the flag is ignored.
                    if (it.getBoolean("GO_TO_SCOOTER_HISTORY", false)) {
                        UrentHistoryFragmentsHostActivity
                            .startActivity(requireContext(), "GO_TO_SCOOTER_HISTORY", true)
                        // Hides the host's full-screen progress after 600 ms, and only if the host
                        // is a ScooterUrentProfileActivity.
                        Handler(Looper.getMainLooper()).postDelayed({
                            (requireActivity() as? ScooterUrentProfileActivity)
                                ?.hideFullScreenProgressBar()
                        }, 600)
                    }
                }

                binding.urentProfileProgressBar.visibility = View.GONE
            }

            override fun onFailure(call: Call<GetScooterServiceSettings>, t: Throwable) {
                // Cancellation from onDestroy ends here, before the handler touches the binding.
                if (call.isCanceled) return
                binding.urentProfileProgressBar.visibility = View.GONE
                setUrentSettingsSwitcher()
                t.printStackTrace()
            }
        })
    }

    /**
     * Each toggle sends the new checked value to the server. On success the switch shows the
     * server's enabled value. A disabled result unsigns the urent offer and notifies the host
     * through AccessDeniedListener, when the host implements it.
     */
    private fun setUrentSettingsSwitcher() {
        binding.accessUrentSwitcher.setOnCheckedChangeListener { _, isChecked ->
            setUrentSettingsCall = (requireActivity().applicationContext as MGPApplication)
                .defaultRequestService
                .setScooterSettings(
                    ScooterUrentProfileActivity.Companion.Scooters.URENT.alias,
                    SetScooterServiceSettings(isChecked))
            binding.urentProfileProgressBar.visibility = View.VISIBLE

            setUrentSettingsCall?.enqueue(object : Callback<GetScooterServiceSettings> {
                override fun onResponse(
                    call: Call<GetScooterServiceSettings>,
                    response: Response<GetScooterServiceSettings>
                ) {
                    binding.urentProfileProgressBar.visibility = View.GONE
                    response.body()?.let {
                        binding.accessUrentSwitcher.isChecked = it.enabled
                        if (!it.enabled) {
                            OfferDialogHelper(requireContext())
                                .unsignUserOffer(OfferDialogHelper.Companion.Offers.SCOOTERS_URENT_OFFER)
                            (requireActivity() as? AccessDeniedListener)?.onAccessDenied()
                        }
                    } ?: kotlin.run {
                        // The error body is parsed for a scooter error code. Only
                        // "FailedToDisable" shows a dialog, and its text is the server message.
                        val errorResponseModel =
                            Utils.checkScooterError(response.errorBody()?.string())
                        errorResponseModel?.let { errorResponse ->
                            if (errorResponse.code == "FailedToDisable")
                                DialogBuilder(requireContext()).showDialog(
                                    requireContext().getString(R.string.permission_error_title),
                                    errorResponse.message,
                                    requireContext().getString(R.string.tip_layers_ok),
                                    null,
                                    false,
                                    object : DialogBuilder.ButtonDialogClickListener {
                                        override fun onCancelClick() {}

                                        override fun onConfirmClick() {}
                                    })
                        }

                        // The listener is detached before the revert so that changing isChecked
                        // here sends no second request. For example, if the user turns the switch
                        // on, the server errors and the switch goes back to off silently, then the
                        // listener is reattached.
                        binding.accessUrentSwitcher.setOnCheckedChangeListener(null)
                        binding.accessUrentSwitcher.isChecked = isChecked.not()
                        setUrentSettingsSwitcher()
                    }
                }

                override fun onFailure(call: Call<GetScooterServiceSettings>, t: Throwable) {
                    // The same revert runs on network failure, but a cancelled call returns first
                    // without touching the binding.
                    if (call.isCanceled) return
                    binding.urentProfileProgressBar.visibility = View.GONE
                    binding.accessUrentSwitcher.setOnCheckedChangeListener(null)
                    binding.accessUrentSwitcher.isChecked = isChecked.not()
                    setUrentSettingsSwitcher()
                    t.printStackTrace()
                }
            })
        }
    }

    /**
     * Fetches the urent offer text on demand and opens OffersAgreementActivity with its content.
     * An empty body shows an error toast, while a network failure is only logged.
     */
    private fun showOffer() {
        offerCall = (requireActivity().applicationContext as MGPApplication)
            .defaultRequestService
            .getUserOffers(ScooterUrentProfileActivity.Companion.Scooters.URENT.alias)

        offerCall?.enqueue(object : Callback<OffersData> {
            override fun onResponse(
                call: Call<OffersData>,
                response: Response<OffersData>
            ) {
                response.body()?.run {
                    OffersAgreementActivity.newInstance(requireContext(), content)
                } ?: kotlin.run {
                    Toast.makeText(requireContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onFailure(call: Call<OffersData>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Loads the urent debt from scooterRequestService. A null body changes nothing, so the
     * container keeps its previous visibility.
     */
    private fun getDebt() {
        debtCall = (requireActivity().applicationContext as MGPApplication)
            .scooterRequestService
            .getScooterDebt("urent")
        debtCall?.enqueue(object : Callback<ScooterDebt> {
            override fun onResponse(call: Call<ScooterDebt>, response: Response<ScooterDebt>) {
                response.body()?.let { debt ->
                    if (debt.amount > 0) {
                        binding.debtUrentContainer.visibility = View.VISIBLE
                        // The amount is divided by 100 before formatting. For example, 1550 is
                        // formatted as 15.5 with R.string.str_rub_float and shown with a leading
                        // minus.
                        binding.debtUrentCount.text =
                            "-" + requireContext().getString(R.string.str_rub_float, debt.amount / 100f)
                        // The pay button handler is rebound on each successful load, so it always
                        // carries the latest debt object.
                        binding.goToPayDebtButton.setOnClickListener {
                            UrentDebtPayActivity.startActivityForResult(
                                requireContext(), this@UrentProfileFragment, DEBT_RQ, debt = debt)
                        }
                    } else {
                        binding.debtUrentContainer.visibility = View.GONE
                    }
                }
            }

            override fun onFailure(call: Call<ScooterDebt>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }



    /**
     * Only a RESULT_OK return from the debt payment screen reloads the debt, which hides the
     * container once the amount reaches 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == DEBT_RQ)
            getDebt()
    }

    /**
     * Cancels every stored request so its callbacks stop reaching this fragment. Handlers that
     * check isCanceled then return without touching the binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        getUrentSettingsCall?.cancel()
        setUrentSettingsCall?.cancel()
        offerCall?.cancel()
        debtCall?.cancel()
        organisationInfoCall?.cancel()
        scooterSessionsListBuilder.dispose(requireContext())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from another screen, so the payment card is
        // refreshed each time.
        binding.urentPaymentCard.updateData()
    }

    /**
     * Fetches the organisation info for urent. The feedback view's Telegram button is configured
     * only when the telegram value is present and non-empty.
     */
    private fun setupFeedbackView() {
        organisationInfoCall =
            (requireActivity().applicationContext as MGPApplication).scooterRequestService
                .getOrganisationInfo("urent")

        organisationInfoCall?.enqueue(object : Callback<ScooterOrganisationInfoResponse>{
            override fun onResponse(
                call: Call<ScooterOrganisationInfoResponse>,
                response: Response<ScooterOrganisationInfoResponse>
            ) {
                val body = response.body()
                if (body != null) {
                    body.telegram?.let { telegram ->
                        if (telegram.isNotEmpty())
                            binding.urentProfileFeedbackView.configureTelegramBtn(body.telegram)
                    }
                } else {
                    // Without a body, the toast shows the parsed error message if there is one, or
                    // otherwise the generic error string.
                    val errorResponseModel =
                        CommonUtils.checkError(response.errorBody()?.string())
                    val errorResponse = errorResponseModel?.message

                    requireActivity().runOnUiThread {
                        Toast.makeText(requireContext(), errorResponse ?: getString(
                            R.string.error_occurred), Toast.LENGTH_SHORT).show()
                    }
                }
            }

            override fun onFailure(call: Call<ScooterOrganisationInfoResponse>, t: Throwable) {
                t.printStackTrace()
            }
        })
    }

    /**
     * Requires the context to be an AppCompatActivity, because the dialog is shown through its
     * supportFragmentManager.
     */
    private fun winterPopUp(picture: Int?, title: Int) {
        val dialog = MoscowTransportAlertDialog.newInstance(
            picture,
            title,
            R.string.see_you_next_year,
            R.style.AlertDialogScooterDelayedProgressBar)
        val manager = (context as Activity as AppCompatActivity).supportFragmentManager
        dialog.show(manager, "MT AlertDialog")
    }

    // Resolved from the hosting BaseActivity's DI container on each access
    private val uiManager: UiManager
        get() {
            // A fresh LateInitDI is built on every access and bound to the host activity's
            // container. Repeated reads each go through a new lookup.
            val di = LateInitDI()
            di.baseDI = (requireActivity() as BaseActivity).di
            val _uiManager: UiManager by di.baseDI.on(requireActivity() as BaseActivity).instance()
            return _uiManager
        }

    /**
     * Resolved the same way as uiManager, from the host BaseActivity's container on each access.
     * The session click writes the active session through this getter.
     */
    private val urentManager: UrentManager
        get() {
            val di = LateInitDI()
            di.baseDI = (requireActivity() as BaseActivity).di
            val _urentManager: UrentManager by di.baseDI.on(requireActivity() as BaseActivity).instance()
            return _urentManager
        }

    /**
     * Optionally implemented by the host activity. It is called when the server reports urent
     * access as disabled after a toggle.
     */
    interface AccessDeniedListener {
        fun onAccessDenied()
    }
}
