/*
 * Shows the result of a social taxi order in a bottom sheet that opens at full height and cannot
 * be dragged or cancelled. create writes the success flag and the order number into the arguments,
 * and onCreate reads them back. onViewCreated then fills the layout for success or failure and
 * wires the buttons. The back press and the main button both go through goBack, which opens the
 * next sheet and then dismisses this one. onResult lets a receiving fragment observe an Int result
 * posted under a request key.
 */
package ru.garratra.ui.social_taxi

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.ActivityUtils
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.router.Router
import ru.garratra.base.utils.PermissionsUtils
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.R
import ru.garratra.feature__main.databinding.OrderResultFragmentBinding
import ru.garratra.main.MainActivity
import ru.garratra.main.data.CardType
import ru.garratra.utils.SharedPreferencesManager
import ru.garratra.utils.bundler.Bundler
import ru.garratra.R as AppR
import ru.garratra.base.R as BaseR

class OrderResultFragment : BaseBottomSheetDialogFragment(
    screenName = "select_order_social_taxi",
) {

    private val _viewModel : OrderSocialTaxiViewModel by instance("instance")
    private val _bundler : Bundler by instance()
    private val _router : Router by instance()

    /**
     * Set by create and kept outside the arguments. When the sheet is recreated, the activity is
     * used instead.
     */
    private var _mainContext: Context? = null

    var dialog: BottomSheetDialog? = null

    /**
     * The binding reads the fragment's view, so it can only be used after onCreateView has
     * returned a view. The show listener in onCreateDialog runs late enough for that.
     */
    private val binding by viewBinding(OrderResultFragmentBinding::bind)

    /**
     * Both fields are filled by create, and only when a bundler is passed, and are restored from
     * the arguments. Otherwise the failure layout shows, with order number 0.
     */
    private var _isSuccess = false
    private var _orderId = 0

    /**
     * Both request keys combine the target class name with a suffix. They are passed to the create
     * method of whichever sheet goBack opens next.
     */
    private val _requestListSocialTaxiFragment: String =
        "${ListSocialTaxiFragment::class.qualifiedName}:list_social_taxi_fragment"

    private val _requestOrderSocialTaxiFragment: String =
        "${OrderSocialTaxiFragment::class.qualifiedName}:order_social_taxi_fragment"

    override fun onStart() {
        super.onStart()
        // getDialog returns null when the fragment is used without a dialog, which is why the call
        // is guarded.
        val d: Dialog? = super.getDialog()
        if (d != null) {
            d.setCancelable(false) // Disable close for user with `Escape` or's Back click.
        }
    }

    /**
     * The theme property used in onCreateDialog resolves through this override, so the sheet
     * dialog is built with this style.
     */
    override fun getTheme(): Int {
        return com.vk.lists.R.style.Theme_Design_Light
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses are sent to goBack instead of the default cancel. Leaving by back therefore
        // opens the same next sheet as the main button.
        val bottomSheetDialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
              goBack()
            }
        }

        // The sheet container only exists once the dialog is shown, so its height and state are
        // set here. Setting both the root and the container to MATCH_PARENT and then
        // STATE_EXPANDED opens the sheet at full height instead of at peek height.
        bottomSheetDialog.setOnShowListener { di: DialogInterface ->
            val castedDialog = di as BottomSheetDialog //получаем диалог

            val bsdialog = castedDialog
                .findViewById<View>(com.vk.lists.R.id.design_bottom_sheet) //получаем layout

            if (bsdialog != null) {
                binding.rootSocialTaxi.updateLayoutParams {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                bsdialog.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT //выставляем высоту в матч пэрент
                castedDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED // выставляем состояние развернуто
            }
        }

        //пробую запретить перемещение
        bottomSheetDialog.getBehavior().setDraggable(false)
        // With dragging turned off and the collapsed state skipped, the sheet stays expanded until
        // it is dismissed.
        bottomSheetDialog.behavior.skipCollapsed = true

        return bottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fields start from their initial values, so the arguments are their
        // only source. A missing key keeps the current value: false for the flag, 0 for the order
        // number.
        arguments?.let {
            _isSuccess = it.getBoolean(KEY_IS_SUCCESS, _isSuccess)
            _orderId = it.getInt(KEY_ORDER_ID, _orderId)
        }
        if (_mainContext == null) _mainContext = requireActivity()

        with(ActivityUtils) { requireActivity().changeStatusBarColor(0, true) }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The result of super is discarded. The inflated order_result_fragment layout becomes the
        // view that binding wraps.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.order_result_fragment, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // _isSuccess, restored in onCreate, decides which layout variant is shown and whether the
        // phone listener is installed.
        setResultState(_isSuccess)
        setListeners()
    }

    private fun setListeners() {
        with(binding) {
            closeResultOrderIcon.setOnClickListener {
                (requireActivity() as MainActivity)._viewModel.showCard(CardType.Dashboard)
                dismiss()
            }

            myOrdersButton.setOnClickListener {
                goBack()
            }

            writeSupportButton.setOnClickListener {
                _router.showChatBot(requireActivity())
            }
        }
    }

    /**
     * Each branch shows the next sheet on this fragment's manager before this sheet is dismissed.
     * When _mainContext is null, nothing new opens and only the dismiss happens.
     */
    private fun goBack() {
        if (_isSuccess) {
            //если успешно очищаем данные по соц такси

            SharedPreferencesManager.clearSocialTaxiInfo(requireContext())

            //переходим на список заказов
            _mainContext?.let { mainContext ->
                ListSocialTaxiFragment.create(
                    _requestListSocialTaxiFragment,
                    _bundler,
                    mainContext
                ).show(requireFragmentManager(), null)
            }
        } else {
            // This reopens the order form so the request can be sent again. It matches the repeat
            // label that setResultState puts on the button in the failure case.
            _mainContext?.let { mainContext ->
                OrderSocialTaxiFragment.create(
                    _requestOrderSocialTaxiFragment,
                    null,
                    null,
                    false,
                    true,
                    _bundler,
                    mainContext
                ).show(requireFragmentManager(), null)
            }
        }

        // The dismiss runs in both branches, so this sheet always closes after the next one has
        // been requested.
        dismiss()
    }

    //отображение информации на основе результата - будет ли отправлен или ошибся
    private fun setResultState(isSuccess: Boolean) {
        with(binding) {
            if (isSuccess) {
                resultIcon.setImageResource(R.drawable.ic_confirm_order_80x80)
                // The order number fills the placeholder in the success string. Example: an order
                // number of 0 (never set) is shown as 0.
                resultDescription.text = getString(AppR.string.success_send_request, _orderId)
                containerResultInformation
                    .setBackgroundResource(R.drawable.green_stroke_corner_24)
                resultInformation.text = getString(AppR.string.success_order_information)
                firstDivider.visibility = View.VISIBLE
                // The phone text is rendered from HTML. The call intent later dials whatever this
                // rendered text contains.
                phoneTitle.text = HtmlCompat.fromHtml(getString(AppR.string.phone_for_contacts), HtmlCompat.FROM_HTML_MODE_COMPACT)
                phoneTitle.visibility = View.VISIBLE
                writeSupportButton.visibility = View.GONE
                myOrdersButton.text = getString(AppR.string.my_orders)
                // The click-to-call listener is installed only on success. In the failure case the
                // phone title is hidden and gets no listener.
                setCallPhoneListener()
            } else {
                resultIcon.setImageResource(R.drawable.ic_error_order_80x80)
                resultDescription.text = getString(AppR.string.error_send_request)
                containerResultInformation
                    .setBackgroundResource(R.drawable.orange_stroke_corner_24)
                resultInformation.text = getString(R.string.error_order_information)
                firstDivider.visibility = View.GONE
                phoneTitle.visibility = View.GONE
                writeSupportButton.visibility = View.VISIBLE
                myOrdersButton.text = getString(BaseR.string.application___repeat)
            }
        }
    }

    // установка click listener проверяем, что бы сначала проверялись и обрабатывались разрешения
    private fun setCallPhoneListener() {
        // This callback is called from PermissionsUtils after the CALL_PHONE check. ACTION_CALL
        // places the call directly and needs that permission.
        val permissionsCallback = object : PermissionsUtils.PermissionsCallback {
            override fun isPermissionsGranted() {
                //действие - переход к набору номера
                val intent =
                    Intent(Intent.ACTION_CALL, Uri.parse("tel:" + binding.phoneTitle.text))
                startActivity(intent)
            }

            override fun isPermissionsDenied() {

            }
        }

        with(binding) {
            // Every click repeats the permission request. The call starts only through
            // isPermissionsGranted.
            phoneTitle.setOnClickListener {
                val permissions = arrayOf<String>(
                    Manifest.permission.CALL_PHONE,
                )
                PermissionsUtils.requestPermissions(
                    requireActivity(),
                    permissions,
                    2,
                    permissionsCallback,
                )
            }
        }
    }

    companion object {

        /**
         * create writes these keys into the arguments and onCreate reads them back. Renaming one
         * of them loses the stored value after recreation.
         */
        private const val KEY_IS_SUCCESS = "order_result_is_success"
        private const val KEY_ORDER_ID = "order_result_order_id"

        /**
         * isSuccess and orderId are stored only when bundler is not null. The arguments carry
         * requestKey, isSuccess and orderId.
         */
        @CheckReturnValue
        fun create(
            requestKey : String,
            bundler : Bundler?,
            isSuccess : Boolean,
            orderId: Int?,
            mainContext: Context,
        ): OrderResultFragment {
            // _mainContext is set on every call, while the result values are kept only inside the
            // bundler branch.
            return OrderResultFragment().apply {
                _mainContext = mainContext
                bundler?.let {
                    _isSuccess = isSuccess
                    // A null orderId leaves _orderId at 0. Example: create(key, b, true, null,
                    // ctx) shows the success text with order number 0.
                    if (orderId != null)
                        _orderId = orderId
                    // The arguments are replaced by the bundle that holds the request key, and the
                    // two result keys are then added to that same bundle.
                    arguments = it.intoBundle<String>(requestKey)
                    arguments?.putBoolean(KEY_IS_SUCCESS, _isSuccess)
                    arguments?.putInt(KEY_ORDER_ID, _orderId)
                }
            }
        }

        /**
         * Each result bundle posted under requestKey is decoded to an Int by the bundler.
         */
        @CheckReturnValue
        fun onResult(
            receiver : Fragment,
            requestKey : String,
            bundler : Bundler,
        ) : Observable<Int> = receiver
            .onFragmentResult(requestKey)
            .map {
                val result = try {
                    bundler.fromBundle<Int>(it)
                } catch (e: Throwable) {
                    // Exceptions.propagate rethrows RuntimeExceptions and Errors unchanged and
                    // wraps other throwables in a RuntimeException. Either way the failure reaches
                    // the Observable as an error.
                    throw Exceptions.propagate(e)
                }
                // A null decode result also ends the stream with an error that names the bundle.
                result
                    ?: throw RuntimeException("Invalid fragment result (bundle: `$it`, expected type: `${Int::class}`).")
            }
    }
}
