/*
 * Shows a bottom sheet listing the carsharing receipts handed to it, and opens a tapped receipt's
 * page in WebViewActivity. create serialises the list into the fragment arguments with Bundler and
 * a TypeToken. onViewCreated reads it back with the same type and fills the adapter, or dismisses
 * the sheet if there are no arguments. The close and receipt-click subscriptions are made in
 * onResume and passed to scopedByPause.
 */
package ru.garratra.profile.carsharing.redesign.profile.ui.bills

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.base.data.model.active_rent.carsharing.CarsharingReceipt
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onThrottledClick
import ru.garratra.databinding.CarsharingBillsListBottomSheetBinding
import ru.garratra.ui.webview.WebViewActivity
import ru.garratra.utils.bundler.Bundler

class CarsharingBillsListBottomSheetFragment : BaseBottomSheetDialogFragment(screenName = "") {
    init {
        setStyle(DialogFragment.STYLE_NORMAL, 2132082743)
    }

    private val binding: CarsharingBillsListBottomSheetBinding by viewBinding(
        CarsharingBillsListBottomSheetBinding::bind,
        R.id.carsharingBillsListBottomSheetContainer
    )

    private val _billsAdapter by lazyGet { CarsharingBillsListAdapter() }
    private val _bundler: Bundler by instance()

    /**
     * Setting skipCollapsed with STATE_EXPANDED opens the sheet fully and hides it when dragged
     * down, with no half-collapsed step. The cast assumes the base dialog is a BottomSheetDialog
     * and throws if it is not.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        (this as BottomSheetDialog).behavior.skipCollapsed = true
        (this as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Whatever view super creates is discarded. The binding delegate looks up its container id in
     * this inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.carsharing__bills_list__bottom_sheet, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The TypeToken must describe the same List<CarsharingReceipt> type that create wrote,
        // because generic types are erased at runtime.
        val billsList = arguments?.let {
            _bundler.fromBundle<List<CarsharingReceipt>>(object : TypeToken<List<CarsharingReceipt>>() {}.type, it)
        }
        if (billsList == null) dismiss()
        else with(binding) {
            carsharingBillsListRv.run {
                // The adapter is attached before the list is submitted. An empty but present list
                // still shows the sheet, just with no rows.
                adapter = _billsAdapter
                _billsAdapter.submitList(billsList)
            }
        }
    }

    /**
     * Each resume builds new subscriptions, and scopedByPause is given each one.
     */
    override fun onResume() {
        super.onResume()

        binding.carsharingBillsListCloseIcon.onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { dismiss() })
            .scopedByPause()

        with(_billsAdapter) {
            // Taps pass through throttleUserInput before reaching the main thread. A receipt with
            // a null url opens a fixed fallback address instead.
            onBillClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { bill ->
                    WebViewActivity.newInstance(
                        requireActivity(),
                        "",
                        bill.url ?: "https://www.google.com/"
                    )
                })
                .scopedByPause()
        }
    }

    companion object {
        @CheckReturnValue
        fun create(billsList: List<CarsharingReceipt>, bundler: Bundler): CarsharingBillsListBottomSheetFragment =
            CarsharingBillsListBottomSheetFragment().apply {
                val bundle = Bundle()
                arguments = bundler.intoBundle(
                    object : TypeToken<List<CarsharingReceipt>>() {}.type,
                    billsList,
                    bundle
                )
            }
    }
}
