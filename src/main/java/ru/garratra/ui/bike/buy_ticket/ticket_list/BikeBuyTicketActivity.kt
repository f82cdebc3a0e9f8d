/*
 * Shows a list of bike contracts that is loaded before the screen opens, and lets the user pick
 * one or redeem a promo code. The companion's newInstance fetches the contracts, then starts this
 * activity with them as an extra and can also start a tutorial. onCreate fills the list from that
 * extra. The promo code is entered in a fragment that BottomCustomView adds and removes, and the
 * fragment reports back through CustomFragmentInterface. After a promo success or a paid result,
 * the view model reloads its data, and the LiveData observers registered in setListeners refresh
 * the list or close the screen.
 */
package ru.garratra.ui.bike.buy_ticket.ticket_list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.afollestad.recyclical.datasource.DataSource
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.garratra.MGPApplication
import ru.garratra.R
import ru.garratra.data.bike.BikeContractItem
import ru.garratra.databinding.ActivityBikeBuyTicketBinding
import ru.garratra.main.helpers.ActivityRequestHandler
import ru.garratra.ui.bike.BaseBikeActivity
import ru.garratra.ui.bike.BikeUtils
import ru.garratra.ui.bike.buy_ticket.ticket_info.BikeTicketInfoActivity
import ru.garratra.ui.bike.buy_ticket.ticket_promo.PromoCodeFragment
import ru.garratra.utils.Analytics
import ru.garratra.utils.BottomCustomView
import ru.garratra.utils.DialogBuilder
import ru.garratra.utils.Utils
import ru.garratra.utils.dihelpers.DiDependencyResolver

class BikeBuyTicketActivity : BaseBikeActivity() {

    companion object {
        const val BIKE_CONTRACT_LIST = "BIKE_CONTRACT_LIST"
        const val IS_NEXT_SCREEN = "IS_NEXT_SCREEN"
        @JvmStatic
        fun newInstance(ctx: Activity, runNextScreen: Boolean = true) {
            val ui = DiDependencyResolver.getUiManager(ctx)
            ui.setLoaderVisible(true)

            (ctx.application as MGPApplication)
                    .defaultRequestService
                    .bikeContracts()
                    .enqueue(object : Callback<ArrayList<BikeContractItem>> {
                        override fun onResponse(call: Call<ArrayList<BikeContractItem>>, response: Response<ArrayList<BikeContractItem>>) {
                            ui.setLoaderVisible(false)
                            if (response.isSuccessful) {
                                response.body()?.let {
                                    ctx.startActivity(Intent(ctx, BikeBuyTicketActivity::class.java).apply {
                                        putExtra(BIKE_CONTRACT_LIST, it)
                                        putExtra(IS_NEXT_SCREEN, runNextScreen)
                                    })
                                    if (runNextScreen) {
                                        BikeUtils.startTutorialActivity(ctx)
                                    }
                                }
                            } else {
                                ui.setLoaderVisible(false)
                                Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                            }
                        }

                        // A network failure ends the same way as an unsuccessful HTTP status:
                        // loader hidden, generic error toast.
                        override fun onFailure(call: Call<ArrayList<BikeContractItem>>, t: Throwable) {
                            ui.setLoaderVisible(false)
                            Toast.makeText(ctx, R.string.error_occurred, Toast.LENGTH_SHORT).show()
                        }
                    })
        }
    }

    private lateinit var binding: ActivityBikeBuyTicketBinding
    private var bottomCustomView: BottomCustomView? = null
    /**
     * Backs the RecyclerView. set() replaces the whole contents, both from the intent extra and
     * from later view model updates.
     */
    private val bikeContractData = dataSourceTypedOf<BikeContractItem>()
    /**
     * Nullable and created in onCreate, so every use goes through ?. and does nothing before then.
     */
    internal var bikeBuyTicketViewModel : BikeBuyTicketViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBikeBuyTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setBikeToolbar(ru.garratra.R.string.velobike_buy_title)
        // bottomCustomViewActionInterface and promoCodeFragment are property initializers that run
        // at construction, so both exist by the time onCreate passes them on here.
        bottomCustomView = BottomCustomView((bottomCustomViewActionInterface))
        bikeBuyTicketViewModel = BikeBuyTicketViewModel(application)

        // Must follow the view model creation above; otherwise the ?. observers in setListeners
        // would never be registered.
        setListeners()
        dataUpdate()
    }

    private fun dataUpdate() {

        binding.bikeTicketRV.setup {
            withDataSource(bikeContractData)

            withItem<BikeContractItem, BikeContractsViewHolder>(R.layout.view_bike_contracts_item) {

                onBind(::BikeContractsViewHolder) { _, item ->
                    // The row's layout binds its texts from this variable
                    itemBinding.bikeContractItem = item
                    itemBinding.bikeContractName.text = item.name
                    // A missing work_to_date is formatted as 0 rather than skipped.
                    itemBinding.bikeContractWorkTime.text =
                            getString(
                                    R.string.velobike_user_create_valid_until,
                                    BikeUtils.getWorkTimeString(item.work_to_date ?: 0)
                            )
                    itemBinding.bikeContractCost.text = getString(R.string.str_rub, item.cost)
                    // Tapping a row reports the tariff choice and opens the info screen for that
                    // contract's id.
                    itemBinding.bikeContractCardView.setOnClickListener {
                        Analytics.reportEvent("velobike_tariff_selected")
                        BikeTicketInfoActivity.newInstance(this@BikeBuyTicketActivity, item.id)
                    }
                }
            }
        }
        // If the extra is absent the list stays empty until the view model posts a contract list.
        val bikeContractList = intent.extras?.getParcelableArrayList<BikeContractItem>(BIKE_CONTRACT_LIST)?.toList()
        bikeContractList?.run {
            bikeContractData.set(this)
        }
    }

    /**
     * One fragment instance is created with the activity and reused for every open of the bottom
     * view.
     */
    private val promoCodeFragment = PromoCodeFragment.newInstance(object : CustomFragmentInterface {
        override fun successAction(code: String) {
            Analytics.reportEvent("velobike_promocode_success")
            Utils.hideKeyboard(this@BikeBuyTicketActivity)
            bottomCustomView?.removeCustomView()
            DialogBuilder(this@BikeBuyTicketActivity).showDialog(
                    getString(R.string.velobike_promo_success_title),
                    getString(R.string.velobike_promo_success_description, code),
                    getString(R.string.str_close),
                    visibleCancelButton = false,
                    buttonDialogClickListener = object : DialogBuilder.ButtonDialogClickListener {
                        // The progress bar shown here is hidden again by the bikeContractList
                        // observer once the reload arrives.
                        override fun onConfirmClick() {
                            binding.progressContainer.progressBar.visibility = View.VISIBLE
                            bikeBuyTicketViewModel?.getContractList()
                        }

                        override fun onCancelClick() {
                        }
                    }
            )
        }

        // Shows a close-only dialog with the rejected code and triggers no reload.
        override fun errorAction(code: String) {
            Utils.hideKeyboard(this@BikeBuyTicketActivity)

            bottomCustomView?.removeCustomView()
            DialogBuilder(this@BikeBuyTicketActivity).showDialog(
                    getString(R.string.permission_error_title),
                    getString(R.string.velobike_promo_code_not_found, code),
                    cancelButtonText = getString(R.string.str_close)
            )

        }

        override fun closeAction() {
            Utils.hideKeyboard(this@BikeBuyTicketActivity)

            bottomCustomView?.removeCustomView()

        }
    })

    private val bottomCustomViewActionInterface = object : BottomCustomView.BottomCustomViewAction {
        override fun addFragment() {
            // The isAdded check keeps a second tap on the promo button from adding the same
            // fragment twice. commitAllowingStateLoss lets the add go through even after state has
            // been saved.
            if (!promoCodeFragment.isAdded) {
                this@BikeBuyTicketActivity.supportFragmentManager.beginTransaction().run {
                    add(R.id.bottomEditContainer, promoCodeFragment)

                    commitAllowingStateLoss()
                }
            }
        }

        override fun removeFragment() {
            this@BikeBuyTicketActivity.supportFragmentManager.beginTransaction()
                    .remove(promoCodeFragment).commit()
        }
    }

    private fun setListeners() {
        binding.ticketLaterButton.setOnClickListener {
            BikeUtils.showProfileActivity(this)
            finish()
        }
        binding.promoCodeButton.setOnClickListener {
            bottomCustomView?.createBottomView(this, binding.bikeTicketsContainer)
        }
        // A non-null user info closes this screen, then goes on to the active rental check only if
        // IS_NEXT_SCREEN was true. getBoolean gives false for a missing key, and null extras give
        // null, so both skip the check. A null value instead hides the progress bar and shows the
        // error toast.
        bikeBuyTicketViewModel?.bikeFullUserInfo?.observe(this) { fullUserInfo ->
            fullUserInfo?.let {
                finish()
                val runNextScreen = intent.extras?.getBoolean(IS_NEXT_SCREEN)
                if (runNextScreen == true) {
                    BikeUtils.getActiveRental(this@BikeBuyTicketActivity, fullUserInfo)
                }
            } ?: run {
                binding.progressContainer.progressBar.visibility = View.GONE
                Toast.makeText(this, R.string.error_occurred, Toast.LENGTH_SHORT).show()
            }
        }
        bikeBuyTicketViewModel?.bikeContractList?.observe(this) {bikeContractList->
            binding.progressContainer.progressBar.visibility = View.GONE
            // A null list is treated as empty, which clears the rows.
            bikeContractData.set(bikeContractList.orEmpty())
        }
    }

    override fun onBackPressed() {
        // Back falls through to the default only when removeCustomView returns false. If
        // bottomCustomView is null, null == false is also false, so back is consumed.
        if (bottomCustomView?.removeCustomView() == false) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful paid result reloads anything. Both requests run: the contract observer
        // hides the progress bar, and the user info observer closes the screen.
        if (resultCode == Activity.RESULT_OK && requestCode == ActivityRequestHandler.RC_ACTIVE_BIKE_PAID) {
            binding.progressContainer.progressBar.visibility = View.VISIBLE
            bikeBuyTicketViewModel?.getFullUserInfo()
            bikeBuyTicketViewModel?.getContractList()

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Callbacks from PromoCodeFragment. Each implementation here hides the keyboard and removes
     * the bottom view before anything else.
     */
    interface CustomFragmentInterface {
        fun successAction(code: String)
        fun errorAction(code: String)
        fun closeAction()
    }
}
