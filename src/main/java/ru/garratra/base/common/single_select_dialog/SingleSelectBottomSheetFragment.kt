/*
 * Shows a list of items in a bottom sheet and returns the one the user taps as a fragment result.
 * Subclasses decode the request from the Bundler and encode the chosen item into a Bundle. The
 * base class adds the list to the sheet's container, fills the adapter from the request, and on
 * each click that passes throttling it reports the select event, sets the result and dismisses.
 */
package ru.garratra.base.common.single_select_dialog

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import org.kodein.di.instance

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonSingleSelectDialogBinding
import ru.garratra.core.EqualityComparator
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.utils.bundler.Bundler

abstract class SingleSelectBottomSheetFragment<Item : Any>(
    @StringRes
    title: Int,
    screenName: String,
    dismissEventName: String,
    private val _selectEventName: String,
    private val _itemAdapter: InputItemAdapter<Item>,
    private val _idComparator: EqualityComparator<in Item>,
    private val _contentComparator: EqualityComparator<in Item>,
) : CommonBottomSheetDialogFragment(
    screenName,
    title,
    dismissEventName
) {

    protected val title = title

    private var binding: CommonSingleSelectDialogBinding by onDestroyNullable()
    private val _bundler by instance<Bundler>()
    private val _adapter by lazyGet {
        SingleSelectAdapter(_itemAdapter,_idComparator,_contentComparator)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = getRequest(_bundler)
        // With no request there is nothing to list or reply to, so the sheet closes before any
        // binding is created.
        if (request == null) {
            dismiss()
            return
        }
        binding = BindingUtils.createBinding(
            context = requireContext(),
            parent = commonBottomSheetNewBinding!!.commonBottomSheetNewContainer,
            inflater = CommonSingleSelectDialogBinding::inflate,
            attachToRoot = true
        )

        // Drops any result still pending under this code, so a listener cannot receive a stale
        // choice.
        clearFragmentResult(request.requestCode)

        binding.commonSingleSelectDialogList.adapter = _adapter
        @Suppress("UNCHECKED_CAST")
        _adapter.submitList(request.items as List<Item>)

        // Throttling keeps rapid taps from setting the result or calling dismiss more than once,
        // and the result is set on the main thread.
        _adapter.onItemClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy { item ->
                analyticManager.reportEvent(_selectEventName)
                setFragmentResult(request.requestCode, putItemIntoBundle(item, _bundler))
                dismiss()
            }.scopedByDestroy()
    }

    /**
     * Returning null makes onViewCreated dismiss the sheet.
     */
    abstract fun getRequest(bundler: Bundler): SingleSelectRequest<Item>?
    abstract fun putItemIntoBundle(item: Item, bundler: Bundler): Bundle

}
