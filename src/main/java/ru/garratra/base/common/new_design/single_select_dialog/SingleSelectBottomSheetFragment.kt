/*
 * Shows a bottom sheet list of items from a request that subclasses read through getRequest, marks
 * one as selected, and hands the final choice back through the fragment result API. onViewCreated
 * inflates the list into the base sheet's container, clears any stale result for the request code
 * and subscribes to item clicks, which store the choice and resubmit the list. On cancel or
 * dismiss, sendResult pairs the request's original selection with the new one.
 */
package ru.garratra.base.common.new_design.single_select_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.kodein.di.instance
import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.common.new_design.single_select_dialog.model.SingleSelectResult
import ru.garratra.base.common.single_select_dialog.SingleSelectRequest
import ru.garratra.base.databinding.CommonSingleSelectDialogBinding
import ru.garratra.core.EqualityComparator
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.BindingUtils
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.utils.bundler.Bundler

abstract class SingleSelectBottomSheetFragment<Item : Any>(
    protected val title: Int,
    screenName: String,
    dismissEventName: String,
    private val _selectEventName: String,
    private val _itemAdapter: InputItemAdapter<Item>,
    private val _idComparator: EqualityComparator<Item>,
    private val _contentComparator: EqualityComparator<Item>
) : CommonBottomSheetDialogFragment(
    screenName,
    title,
    dismissEventName
) {
    private var binding by onDestroyNullable<CommonSingleSelectDialogBinding>()

    private val _bundler by instance<Bundler>()
    private val _adapter by lazyGet { SingleSelectAdapter(
        _itemAdapter,
        _idComparator,
        _contentComparator
    ) }

    /**
     * Stays null until the user taps an item, and while it is null no result is sent.
     */
    private var _selectedItem: Item? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val request = getRequest(_bundler)
        // With no request there is nothing to show, so the sheet closes at once.
        if (request == null) {
            dismiss()
            return
        }
        binding = BindingUtils.createBinding(
            context = requireContext(),
            parent = requireNotNull(commonBottomSheetNewBinding?.commonBottomSheetNewContainer),
            inflater = CommonSingleSelectDialogBinding::inflate,
            attachToRoot = true
        )
        // Drops any result stored earlier under this request code, so a listener does not get an
        // old selection.
        clearFragmentResult(request.requestCode)
        binding.commonSingleSelectDialogList.adapter = _adapter
        setItems(request.items, request.selectedItem)
        // Clicks are handled on the main thread because the handler resubmits the adapter's list.
        _adapter.onItemClick
            .subscribeOn(Schedulers.computation())
            .throttleUserInput()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                analyticManager.reportEvent(_selectEventName)
                _selectedItem = it
                setItems(request.items, it)
            }
            .scopedByDestroy()
    }

    private fun setItems(items: List<Item>, selectedItem: Item?) {
        // Each item is flagged by equality with selectedItem, so only items equal to it show as
        // selected, and a null selection marks none.
        _adapter.submitList(items.map { SingleSelectAdapter.SubItem(it, selectedItem == it) })
    }

    abstract fun getRequest(bundler: Bundler): SingleSelectRequest<Item>?

    abstract fun putItemIntoBundle(item: SingleSelectResult<Item>, bundler: Bundler): Bundle

    private fun sendResult() {
        val request = getRequest(_bundler)
        val selectedItem = _selectedItem
        // Runs from both onCancel and onDismiss, and sends nothing when the sheet closes without a
        // tap.
        if (request != null && selectedItem != null) {
            setFragmentResult(
                request.requestCode,
                putItemIntoBundle(SingleSelectResult(request.selectedItem, selectedItem), _bundler)
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        sendResult()
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        sendResult()
        super.onDismiss(dialog)
    }
}
