/*
 * Shows an information screen whose buttons lead to transport news, escort, social taxi, a QR
 * scanner, seven service centers, two phone lines and two web pages. A service-center button does
 * not navigate here: it returns that center's coordinates and name to the host activity as a
 * result and finishes it. The social taxi button checks for a guest, then phone verification, then
 * the view model's isSocialTaxiAllowed value. That value either opens the taxi list, shows a
 * refusal dialog, or re-fetches the state and tries again. A back-press callback is added in
 * onResume and removed in onPause, so only one is registered while the screen is shown.
 */
package ru.garratra.ui.info

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toolbar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.kodein.di.instance
import ru.garratra.ActivityUtils
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.db.UserDao
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.data.info.ServiceCenterInfo
import ru.garratra.databinding.ActivityDeptransBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.auth.AuthActivity
import ru.garratra.ui.ecoo.ui.EcooActivity
import ru.garratra.ui.escort.ui.EscortActivity
import ru.garratra.ui.social_taxi.ListSocialTaxiFragment
import ru.garratra.ui.social_taxi.OrderSocialTaxiViewModel
import ru.garratra.ui.webview.FAQWebViewActivity
import ru.garratra.utils.Analytics
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.MapHelpersKit
import ru.garratra.utils.OfferDialogHelper
import ru.garratra.utils.Utils

/**
 * mainContext is passed on to ListSocialTaxiFragment.create. isOpenSocialTaxi makes onCreateView
 * open social taxi by itself once the state callback runs.
 */
class InformationFragment(val mainContext: Context, val isOpenSocialTaxi: Boolean = false) : BaseFragment(screenName = "informationFragment") {

    /**
     * Assigned in onCreateView; every listener set up in onViewCreated and the title change in
     * onResume read it.
     */
    private var binding: ActivityDeptransBinding by onDestroyNullable()
    var rootView: View? = null
    var viewToolbar: View? = null
    var currentFragment: Fragment? = null
    /**
     * Resolved from Kodein under the tag "instance". Its isSocialTaxiAllowed value picks the
     * branch in openSocialTaxi.
     */
    private val _viewModel: OrderSocialTaxiViewModel by instance("instance")
    private val _userDao: UserDao by instance()
    /**
     * Kept in a field so onPause can remove the same instance that onResume added.
     */
    private var onBackPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The state request starts before the view is inflated. Its callback opens social taxi
        // only when the fragment was built with isOpenSocialTaxi, through runTimeWithOut with a
        // 700 timeout.
        _viewModel.getSocialTaxiState(action = {
            if (isOpenSocialTaxi) {
                ActivityUtils.runTimeWithOut(action = {
                    openSocialTaxi()
                }, timeOut = 700L)
            }
        })
        binding = ActivityDeptransBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Hides the toolbar and shows the taxi list as a dialog with an empty string and a null
     * argument. It then asks MainActivity to remove this fragment, so the host must be a
     * MainActivity or the cast throws.
     */
    fun openSocialTaxiFragment() {
        rootView?.findViewById<View>(R.id.toolbar)?.visibility = View.GONE
        currentFragment = ListSocialTaxiFragment()
        ListSocialTaxiFragment.create("", null, mainContext).show(requireFragmentManager(), null)
        (requireActivity() as MainActivity).removeFragment(this, requireContext())
    }

    /**
     * Returns silently when the application context is not an MGPApplication or the fragment has
     * no context.
     */
    private fun openSocialTaxi() {
        val application = (context?.applicationContext as? MGPApplication) ?: return
        // An unverified phone comes first: the user is sent to add a number and the allowed flag
        // is not consulted.
        if (application.userPhoneIsVerified().not()) {
            goToAddPhoneActivity()
            return
        }
        when (_viewModel.isSocialTaxiAllowed.value) {
            true -> {
                checkOfferSocialTaxi()
            }
            false -> {
                showAlertDialog()
            }
            // Null means the state is not known yet. The state is fetched again and this method
            // runs once more from the callback, so every null result schedules another fetch.
            null -> {
                lifecycleScope.launch {
                    _viewModel.getSocialTaxiState(action = {
                        openSocialTaxi()
                    })
                }
            }
        }
    }

    private fun goToAddPhoneActivity() {
        // The context is cast to AppCompatActivity, so the host has to be one. RC_LIST_SOCIAL_TAXI
        // is the request code for the result.
        AuthActivity.showAuthPhoneAdd(
            ctx = context as AppCompatActivity,
            ActivityRequestHandler.RC_LIST_SOCIAL_TAXI,
            title = R.string.add_phone_number,
            description = R.string.social_taxi_show_add
        )
    }

    private fun checkOfferSocialTaxi() {
        // If the offer was already accepted, the list opens directly. Otherwise the offer dialog
        // is shown and only a confirm opens the list; cancel does nothing.
        if (OfferDialogHelper(requireContext()).isOfferAssign(OfferDialogHelper.Companion.Offers.SOCIAL_TAXI_OFFER)) {
            openSocialTaxiFragment()
        } else {
            OfferDialogHelper(requireContext()).checkUserOffer(
                OfferDialogHelper.Companion.Offers.SOCIAL_TAXI_OFFER,
                object : OfferDialogHelper.Companion.ConfirmOffersButtonClickListener {
                    override fun onCancelClick() {
                    }

                    override fun onConfirmClick() {
                        openSocialTaxiFragment()
                    }
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateView, so binding does not exist yet; the toolbar lookups go
        // through the nullable rootView instead.
        setDefaultToolbar()
        viewToolbar = rootView?.findViewById(R.id.toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the bottom padding follows the system-bar inset, so content clears the navigation
        // bar while the other sides keep their padding. The insets are returned unconsumed, so
        // child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.activityDeptrans) { v, insets ->
            val navInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, navInsets.bottom)

            insets
        }
        binding.goBackButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.newsBtn1.setOnClickListener {
            val intent = Intent(requireActivity(), TransportNewsActivity::class.java)
            startActivity(intent)
        }
        binding.escortBtn2.setOnClickListener {
            EscortActivity.startActivity(requireActivity())
        }
        // Guests and missing users go to authorization with RC_LIST_SOCIAL_TAXI. Everyone else
        // gets the state fetched first if it is still null, and openSocialTaxi then runs from the
        // callback.
        binding.socTaxiBtn.setOnClickListener {
            Analytics.reportEvent("information_social_taxi_button")
            val application = requireContext().applicationContext as MGPApplication
            if (!application.userIsGuestOrNotExist()) {
                if (_viewModel.isSocialTaxiAllowed.value == null) {
                    _viewModel.getSocialTaxiState(action = {
                        openSocialTaxi()
                    })
                } else {
                    openSocialTaxi()
                }
            } else {
                AuthActivity.showAuth(requireActivity(), ActivityRequestHandler.RC_LIST_SOCIAL_TAXI)
            }
        }
        binding.ecooBtn.setOnClickListener {
            Analytics.reportEvent("information_ecoo_button")
            EcooActivity.openEcoo(_userDao.getUser(), (requireActivity() as AppCompatActivity))
        }
        // Each of the seven address buttons is bound to one fixed ServiceCenterInfo entry.
        binding.serviceWindowsAddressNew1.setOnClickListener {
            openServiceCenter(ServiceCenterInfo.Tekstilshiki)
        }
        binding.serviceWindowsAddressNew2.setOnClickListener {
            openServiceCenter(ServiceCenterInfo.Kuntsevskaya)
        }
        binding.serviceWindowsAddressNew3.setOnClickListener {
            openServiceCenter(ServiceCenterInfo.ProspektVernadskogo)
        }
        binding.serviceWindowsAddressNew4.setOnClickListener {
            openServiceCenter(ServiceCenterInfo.Savelovskaya)
        }
        binding.serviceWindowsAddressNew5.setOnClickListener {
            openServiceCenter(ServiceCenterInfo.PetrovskyPark)
        }
        binding.serviceWindowsAddressNew6.setOnClickListener {
            openServiceCenter(ServiceCenterInfo.Sokolniki)
        }
        binding.serviceWindowsAddressNew7.setOnClickListener {
            openServiceCenter(ServiceCenterInfo.Kashirskaya)
        }
        binding.deptransCall1.setOnClickListener {
            // The numbers come from string resources, so changing a number needs no code change.
            Utils.dialNumber(requireContext(), getString(R.string.phoneNumberMTCity))
        }
        binding.deptransCall2.setOnClickListener {
            Utils.dialNumber(requireContext(), getString(R.string.phoneNumberMT))
        }
        binding.deptransWeb1.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://transport.mos.ru")
            startActivity(intent)
        }
        binding.deptransWeb2.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://t.me/DtRoad")
            startActivity(intent)
        }
        binding.qrBtn.setOnClickListener {
            openQRCodeActivity()
        }
        val localActivity = requireActivity()
        // The spacer is shown only when the host is AuthActivity.
        binding.statusBarSpacer.visibility = if (localActivity is AuthActivity) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        binding.activityEscortTopBarTitle.visibility = View.VISIBLE
        // The flag is reset before popping, so it acts once: a later resume does not pop again.
        if (MapHelpersKit.isNeedClearFragmentStack) {
            MapHelpersKit.isNeedClearFragmentStack = false
            parentFragmentManager.popBackStack()
        }

        // A new callback is built on each resume and tied to this fragment's lifecycle; back pops
        // the parent manager's stack.
        onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            onBackPressedCallback!!
        )
        (requireActivity() as? AuthActivity)?.setRedStatusBar(false)
    }

    override fun onPause() {
        // Removing and clearing here stops callbacks from piling up over repeated pause and resume
        // cycles.
        onBackPressedCallback?.remove()
        onBackPressedCallback = null
        super.onPause()
    }

    /**
     * For example, ServiceCenterInfo.Savelovskaya fills the extras lat, lng and the resolved name
     * string before the result is returned.
     */
    private fun openServiceCenter(serviceCenterInfo: ServiceCenterInfo) {
        val resultIntent = Intent()
        resultIntent.putExtra("lat", serviceCenterInfo.lat)
        resultIntent.putExtra("lng", serviceCenterInfo.lng)
        resultIntent.putExtra("name", getString(serviceCenterInfo.nameRes))
        onStartActivity(resultIntent)
    }

    // Hands the chosen service center back to the calling activity and closes it
    private fun onStartActivity(resultIntent: Intent) {
        // The result carries RC_DEPTRANS under the key extraCode. RESULT_OK is set before finish,
        // so it is delivered when the activity closes.
        resultIntent.putExtra("extraCode", ActivityRequestHandler.RC_DEPTRANS)
        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
        requireActivity().finish()
    }

    private fun openQRCodeActivity() {
        // When permission has not been asked yet, or was denied before, the camera permission is
        // requested. When it is disabled, a custom dialog is shown. When it is granted,
        // QRCodeActivity opens at once.
        PermissionsUtils.checkPermission(
            requireContext(),
            Manifest.permission.CAMERA, object :
                PermissionsUtils.PermissionAskListener {
                override fun onPermissionAsk() {
                    requestCameraPermission()
                }

                override fun onPermissionPreviouslyDenied() {
                    requestCameraPermission()
                }

                override fun onPermissionDisabled() {
                    PermissionsUtils.showCustomPermissionDialog(requireActivity())
                }

                override fun onPermissionGranted() {
                    val intent = Intent(requireActivity(), QRCodeActivity::class.java)
                    startActivity(intent)
                }
            })
    }

    private fun requestCameraPermission() {
        // The request code must match the 33 handled in onRequestPermissionsResult, or a grant
        // here would not open the scanner.
        requestPermissions(
            arrayOf(Manifest.permission.CAMERA),
            33
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // Only the first result is checked, since only the camera permission is requested. An
            // empty array, as with a cancelled request, opens nothing.
            33 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(Intent(requireActivity(), QRCodeActivity::class.java))
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    private fun showAlertDialog() {
        // Shown when social taxi is not allowed. Confirm opens the access page in
        // FAQWebViewActivity with a close icon; the cancel button has no handler here.
        DialogBuilder(requireContext()).showDialog(
            description = getString(R.string.social_taxi_not_access),
            confirmButtonText = getString(R.string.social_taxi_how_get_access),
            cancelButtonText = getString(R.string.version_dialog_cancel),
            buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                override fun onConfirmClick() {
                    FAQWebViewActivity.newInstance(
                        requireActivity(),
                        getString(R.string.social_taxi),
                        "https://mosgortrans.ru/about/projects/taxi/",
                        R.drawable.ic_close_gray
                    )
                }
            })
    }

    /**
     * Every lookup is null-safe, so the call does nothing when rootView or either view is missing.
     */
    fun setDefaultToolbar() {
        val toolbar = rootView?.findViewById<Toolbar>(R.id.toolbar)
        toolbar?.findViewById<TextView>(R.id.toolbarTitle)?.text = getString(R.string.deptrans)
        toolbar?.setNavigationIcon(R.drawable.back_ic)
    }
}
