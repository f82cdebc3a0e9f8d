/*
 * Shows a bottom sheet of payment methods passed in as a bundled SingleSelectRequest and reports
 * the user's choice, or a deleted card, back through the fragment result API under the request's
 * code. Callers build the sheet with create and listen with onResult, and both must use a Bundler
 * that can read what the other wrote. Tapping a row emits a SelectPaymentMethod result and closes
 * the sheet. A delete tap asks for confirmation and hands the card to the view model, whose
 * deletedCard stream removes the row and emits a DeletePaymentMethod result while the sheet stays
 * open. A nested ItemTouchHelper callback lets linked-card rows slide left to show a fixed-width
 * strip instead of being swiped away.
 */
package ru.garratra.feature__transport_cards.ui.payment_method

import android.graphics.Canvas
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

import org.kodein.di.instance

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.common.single_select_dialog.SingleSelectRequest
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.base.databinding.CommonSingleSelectDialogBinding
import ru.garratra.core.enumValue
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core.extensions.dimensions.dpToPx
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__transport_cards.R
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethod
import ru.garratra.feature__transport_cards.data.model.payment_method.PaymentMethodResult
import ru.garratra.utils.bundler.Bundler
import ru.garratra.base.R as BaseR

class TransportCardsPaymentMethodFragment :
    CommonBottomSheetDialogFragment(
        "virtual_troika_payment_method_select",
        R.string.transport_cards___payment_method__title,
        "transport_cards_payment_method_click_close"
    ) {
    private val _bundler by instance<Bundler>()

    /**
     * Created on first access from this fragment's own view model store and lifecycle, with the
     * factory taken from getFactoryInstance.
     */
    private val _viewModel: TransportCardsPaymentMethodViewModel by ViewModelLazy(
        TransportCardsPaymentMethodViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle },
    )

    private val _adapter by lazyGet {
        TransportCardsPaymentMethodAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments, or the Bundler returns null for them, the sheet dismisses
        // itself and returns before any list, observer or click stream is set up.
        val request = arguments?.let {
            _bundler
                .fromBundle<SingleSelectRequest<PaymentMethod>>(it)
        } ?: run {
            dismiss()
            return
        }

        val binding = CommonBottomSheetNewBinding.bind(view)
        val rootBinding = CommonSingleSelectDialogBinding
            .inflate(layoutInflater, binding.commonBottomSheetNewContainer, true)

        // Очищаем результат, дабы избежать попадания в фрагмент предыдущего результата.
        clearFragmentResult(request.requestCode)

        rootBinding.commonSingleSelectDialogList.adapter = _adapter

        // The converted width of 100 dp is the furthest a swiped row's content may scroll left.
        val swipeHandler = SimpleItemTouchHelperCallback(
            deleteButtonWidth = requireContext().dpToPx(100F),
        )

        ItemTouchHelper(swipeHandler).attachToRecyclerView(rootBinding.commonSingleSelectDialogList)
        // Only the initial items come from the request; later changes are made against the
        // adapter's currentList.
        _adapter.submitList(request.items)

        _viewModel.onEvent().observe(
            viewLifecycleOwner,
            eventsObserver(binding.commonBottomSheetNewProgress),
        )

        // Убираем удаленную карту из списка и сообщаем о ней через результат фрагмента.
        _viewModel.deletedCard.observe(viewLifecycleOwner) { entity ->
            _adapter.submitList(_adapter.currentList.toPersistentList().builder().apply { remove(entity) }.build())

            // The list was just rebuilt by removing the first element equal to entity, and if none
            // matches it is resubmitted unchanged. This result uses the same key as a selection,
            // so a later result for that key replaces it if the caller has not received it yet.
            setFragmentResult(
                requestKey = request.requestCode,
                result = PaymentMethodResult.DeletePaymentMethod(entity)
                    .let { _bundler.intoBundle(it) }
            )
        }

        // Clicks are throttled off the main thread, then moved back to it because
        // setFragmentResult and dismiss must run there; scopedByDestroy ties the subscription to
        // the fragment's destruction.
        scopedByDestroy(
            _adapter.onItemClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { method ->
                    analyticManager.reportEvent("transport_cards_payment_method_click_item")

                    // The result is set before dismiss, so the caller gets the choice even though
                    // the sheet closes straight away.
                    setFragmentResult(
                        requestKey = request.requestCode,
                        result = PaymentMethodResult.SelectPaymentMethod(method)
                            .let { _bundler.intoBundle(it) }
                    )

                    dismiss()
                }
        )

        // This uses the same pipeline as item clicks, but nothing is deleted here; deletion only
        // starts from the dialog's positive button.
        scopedByDestroy(
            _adapter.onDeleteClick
                .subscribeOn(Schedulers.computation())
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { method ->
                    analyticManager.reportEvent("transport_cards_payment_method_click_delete_card")
                    // deleteCard's outcome arrives later through deletedCard; cancelling closes
                    // the dialog without any other effect.
                    MaterialAlertDialogBuilder(requireContext(), BaseR.style.Application_MaterialAlertDialog)
                        .setTitle(R.string.transport_cards___payment_method__delete_card__title)
                        .setMessage(requireContext().getString(R.string.transport_cards___payment_method__delete_card__message))
                        .setPositiveButton(requireContext().getString(BaseR.string.application___delete)) { _, _ ->
                            _viewModel.deleteCard(method)
                        }
                        .setNegativeButton(BaseR.string.application___cancel) { _, _ ->
                            // ignore
                        }
                        .show()
                }
        )
    }

    /**
     * The row is never really swiped away: the item's content is scrolled within 0 to
     * deleteButtonWidth. currentScrollX is the row's offset when a gesture starts, and the two
     * InActive fields record the offset and dX at the moment of release.
     */
    class SimpleItemTouchHelperCallback(deleteButtonWidth: Int) : ItemTouchHelper.Callback() {
        private val _limitScrollX = deleteButtonWidth
        private var currentScrollX = 0
        private var currentScrollXWhenInActive = 0
        private var initXWhenInActive = 0f
        private var isActive = false

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
        ): Int {
            val itemViewHolderType = viewHolder.itemViewType

            // Only rows whose view type maps to LinkedCard may move, and only leftwards; drag
            // flags are always 0.
            return makeMovementFlags(
                0,
                when (enumValue(TransportCardsPaymentMethodAdapter.ViewType::class, itemViewHolderType)) {
                    TransportCardsPaymentMethodAdapter.ViewType.LinkedCard -> ItemTouchHelper.LEFT
                    else -> 0
                },
            )
        }

        /**
         * This is never reached, because drag flags are 0 and long-press drag is off.
         */
        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            // Мы не реализуем данный метод, поскольку нет реорганизации элементов.
            return true
        }

        override fun onSwiped(
            viewHolder: RecyclerView.ViewHolder,
            direction: Int,
        ) {
            // Мы не реализуем данный метод, поскольку нет "свайп-закрытия".
        }

        override fun isItemViewSwipeEnabled(): Boolean = true

        override fun isLongPressDragEnabled(): Boolean = false

        /**
         * With both threshold and escape velocity at Int.MAX_VALUE, no distance or fling speed
         * counts as a finished swipe, so on release the helper animates dX back to 0 instead of
         * calling onSwiped.
         */
        override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float =
            Int.MAX_VALUE.toFloat()

        override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Int.MAX_VALUE.toFloat()

        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean,
        ) {
            // super is not called, so the item view is not translated by dX; the drawing is done
            // only through scrollTo.
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                val itemView = viewHolder.itemView
                // dX of 0 marks a gesture start, so the offset of a row that is already open is
                // captured and the drag continues from it.
                if (dX == 0f) {
                    currentScrollX = itemView.scrollX
                    isActive = true
                }

                if (isCurrentlyActive) {
                    // A leftward dX is negative. Starting at 0 with dX −150 and a 300 px limit
                    // gives 150. A dX of −400 is clamped to 300. An open row at 300 dragged right
                    // by +350 gives −50, which is clamped to 0.
                    var scrollOffset = currentScrollX + dX.times(-1).toInt()
                    if (scrollOffset > _limitScrollX) {
                        scrollOffset = _limitScrollX
                    } else if (scrollOffset < 0) {
                        scrollOffset = 0
                    }
                    itemView.scrollTo(scrollOffset, 0)
                } else {
                    // The first frame after release records the offset and dX. The scroll is then
                    // scaled by how far dX has returned: released at 150 with dX −150, dX −75
                    // gives 75 and dX 0 gives 0.
                    if (isActive) {
                        isActive = false
                        currentScrollXWhenInActive = itemView.scrollX
                        initXWhenInActive = dX
                    }

                    // A row that reached the full limit is left alone, so it stays open after
                    // release.
                    if (itemView.scrollX < _limitScrollX) {
                        itemView.scrollTo(
                            (currentScrollXWhenInActive * dX / initXWhenInActive).toInt(),
                            0,
                        )
                    }
                }
            }
        }

        /**
         * Once the interaction ends, any offset outside 0 to the limit is clamped back into that
         * range.
         */
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            val itemView = viewHolder.itemView

            if (itemView.scrollX > _limitScrollX) {
                itemView.scrollTo(_limitScrollX, 0)
            } else if (itemView.scrollX < 0) {
                itemView.scrollTo(0, 0)
            }
        }
    }

    companion object {
        @CheckReturnValue
        fun create(
            requestCode: String,
            bundler: Bundler,
            items: PersistentList<PaymentMethod>,
        ): TransportCardsPaymentMethodFragment =
            TransportCardsPaymentMethodFragment().apply {
                // onViewCreated reads these arguments back as SingleSelectRequest<PaymentMethod>,
                // so the items must survive this Bundler round trip.
                arguments = SingleSelectRequest<PaymentMethod>(
                    requestCode = requestCode,
                    items = items,
                )
                    .let { bundler.intoBundle(it) }
            }

        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestCode: String,
            bundler: Bundler,
        ): Observable<PaymentMethodResult> =
            receiver
                .onFragmentResult(requestCode)
                .map {
                    // Decoding errors are rethrown through Exceptions.propagate, and a null decode
                    // becomes a RuntimeException quoting the bundle. Either one ends the returned
                    // Observable with an error, and no further results are delivered.
                    val result = try {
                        bundler.fromBundle<PaymentMethodResult>(it)
                    } catch (e: Throwable) {
                        throw Exceptions.propagate(e)
                    }
                    result
                        ?: throw RuntimeException("Invalid fragment result (bundle: `${it.toString()}`, expected type: `${PaymentMethodResult::class}`).")
                }
    }
}
