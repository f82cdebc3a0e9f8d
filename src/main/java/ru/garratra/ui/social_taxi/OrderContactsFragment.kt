package ru.garratra.ui.social_taxi

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Observable
import javax.annotation.CheckReturnValue
import org.kodein.di.instance
import ru.garratra.ActivityUtils
import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.db.UserDao
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.databinding.OrderContactsFragmentBinding
import ru.garratra.utils.SharedPreferencesManager
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.reportEvent

class OrderContactsFragment : BaseBottomSheetDialogFragment(screenName = "select_order_social_taxi"),
    TextWatcher {

    companion object {
        const val MAX_MESSAGE_LENGTH = 1000
        @CheckReturnValue
        fun create(
            requestKey: String,
            bundler: Bundler?,
            linkViewModel: OrderSocialTaxiViewModel,
            mainContext: Context
        ): OrderContactsFragment = OrderContactsFragment().also {
            it._mainContext = mainContext

            if (bundler == null) return@also

            it._viewModel = linkViewModel
            bundler.intoBundle(StringTypeToken().type, requestKey, Bundle()).also { bundle ->
                it.arguments = bundle
            }
        }

        @CheckReturnValue
        fun onResult(receiver: Fragment, requestKey: String, bundler: Bundler): Observable<Int> {
            return receiver.onFragmentResult(requestKey).map(OnFragmentResultFunction(bundler))
        }
    }

    private val _requestOrderSocialTaxiFragment = OrderSocialTaxiFragment::class.qualifiedName + ":order_social_taxi_fragment"

    var _mainContext: Context? = null
    var _viewModel: OrderSocialTaxiViewModel? = null
    var dialog: BottomSheetDialog? = null

    private val _userDao: UserDao by instance()

    private val _bundler: Bundler by instance()

    override fun onStart() {
        super.onStart()
        getDialog()?.apply { setCancelable(false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        with(ActivityUtils) { requireActivity().changeStatusBarColor(Color.TRANSPARENT, true) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                goBack()
            }
        }
        dialog.setOnShowListener { di ->
            val dialog = di as BottomSheetDialog

            dialog.findViewById<View>(com.vk.lists.R.id.design_bottom_sheet)?.run {
                binding.rootSocialTaxi.run { layoutParams = layoutParams.apply { height = WindowManager.LayoutParams.MATCH_PARENT } }
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        dialog.behavior.isDraggable = false
        dialog.behavior.skipCollapsed = true
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.order_contacts_fragment, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setListeners()
        setUi()
    }

    private fun setUi() {
        val socialTaxiContactsInfo = SharedPreferencesManager.getSocialTaxiContactInfo(requireContext())
        if (!socialTaxiContactsInfo.first.isNullOrBlank())
            binding.fioInput.setText(socialTaxiContactsInfo.first)
        if (!socialTaxiContactsInfo.second.isNullOrBlank())
            binding.commentsForOrderInput.setText(socialTaxiContactsInfo.second)
        binding.countSymbolsCommetaries.text = resources.getString(R.string.social_taxi_comment_remain, 0, MAX_MESSAGE_LENGTH)
        _userDao.getUser()?.phone?.let { binding.numberInput.hint = "+" + it }
            ?: run { getString(R.string.number_unknown) }
    }

    private fun goBack() {
        _viewModel?.accessSendOrderSwitcher?.postValue(mutableListOf(true, true))
        dismiss()
        _mainContext?.let {
            OrderSocialTaxiFragment.create(
                _requestOrderSocialTaxiFragment,
                null,
                _viewModel,
                isRestoredState = true,
                bundler = _bundler,
                mainContext = it
            ).show(requireFragmentManager(), null)
        }
    }

    private fun setListeners() {
        binding.goNextButton.isEnabled = false
        // Strips a leading dash or space and collapses doubled dashes and spaces in the name
        binding.fioInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                SharedPreferencesManager
                    .setSocialTaxiContactInfo(
                        requireContext(),
                        binding.fioInput.text.toString(),
                        binding.commentsForOrderInput.text.toString()
                    )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val str = s.toString()
                if (str.isNotEmpty() && (str[0] == '-'|| str[0] == ' ')) {
                    binding.fioInput.setText(str.substring(1))
                    binding.fioInput.setSelection(0)
                }
                if (str.contains("--")) {
                    val newText = str.replace("--", "-")
                    binding.fioInput.setText(newText)
                    binding.fioInput.setSelection(newText.length)
                }
                if (str.contains("  ")) {
                    val newText = str.replace("  ", " ")
                    binding.fioInput.setText(newText)
                    binding.fioInput.setSelection(newText.length)
                }
                binding.goNextButton.isEnabled = str.isNotBlank()
            }

        })
        binding.commentsForOrderInput.setOnTouchListener { v, event ->
            if (binding.commentsForOrderInput.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
            }
            if (event.action == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        binding.commentsForOrderInput.addTextChangedListener(this)
        binding.orderContactsToolbar.setNavigationOnClickListener {
            goBack()
        }
        binding.fioInput.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {}

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

        }
        binding.fioInput.isLongClickable = false
        binding.fioInput.setTextIsSelectable(false)

        binding.goNextButton.setOnClickListener {
            reportEvent("social_taxi_application_step2_next_button")
            binding.goNextButton.isEnabled = false
            _viewModel?.postSocialTaxiOrder(
                binding.fioInput.text.toString().trimEnd(*charArrayOf()).trim().trimEnd(*charArrayOf()).trim(*charArrayOf()),
                binding.numberInput.hint.toString().removePrefix("+"),
                _viewModel?.dateAndTimeTripTimestamp?.value ?: 0,
                5 * (_viewModel?.waitingTimePickerInfo?.value ?: 0),
                _viewModel?.babyChair?.value ?: false,
                _viewModel?.ramp?.value ?: false,
                binding.commentsForOrderInput.text.toString(),
                _viewModel?.changedAddresses?.value ?: emptyList(),
                {
                    binding.goNextButton.isEnabled = true
                    dismiss()
                    _mainContext?.let { ctx ->
                        OrderResultFragment.create(
                            "orderResultFragment",
                            _bundler,
                            true,
                            it,
                            ctx
                        ).show(requireFragmentManager(), null)
                    }
                },
                {
                    binding.goNextButton.isEnabled = true
                    dismiss()
                    _mainContext?.let { ctx ->
                        OrderResultFragment.create(
                            "orderResultFragment",
                            _bundler,
                            false,
                            null,
                            ctx
                        ).show(requireFragmentManager(), null)
                    }
                }
            )
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) {
        binding.countSymbolsCommetaries.text = resources.getString(
            R.string.social_taxi_comment_remain,
            s.length,
            MAX_MESSAGE_LENGTH - s.length
        )
        SharedPreferencesManager.setSocialTaxiContactInfo(
            requireContext(),
            binding.fioInput.text.toString(),
            binding.commentsForOrderInput.text.toString()
        )
    }

    override fun getTheme(): Int {
        return com.vk.lists.R.style.Theme_Design_Light
    }

    private val binding by viewBinding(OrderContactsFragmentBinding::bind)

    override fun onDestroy() {
        SharedPreferencesManager
            .setSocialTaxiContactInfo(
                requireContext(),
                binding.fioInput.text.toString(),
                binding.commentsForOrderInput.text.toString()
            )
        super.onDestroy()
    }
}
