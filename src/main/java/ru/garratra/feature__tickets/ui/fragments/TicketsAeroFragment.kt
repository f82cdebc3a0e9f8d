/*
 * Shows the details of one ticket whose id arrives in the fragment arguments: it asks the view
 * model for the ticket, fills text fields and a schedule list when the data arrives, and renders
 * the ticket's QR code once the image view has a size. Shimmer placeholders cover the content and
 * the QR area until their data is ready. The view model flag `isDataObserved` means the request is
 * made only once across view recreations, while the `ticketInfo` observer is attached on every
 * `onViewCreated`. When the parent is `TicketsMainFragment`, `onResume` also listens to the
 * parent's slider and switches the bottom sheet to the selected ticket. The ticket id is written
 * and read through `Bundler` with the same `TypeToken<String>`, so every read must use that type.
 */
package ru.garratra.feature__tickets.ui.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.textview.MaterialTextView
import com.google.gson.reflect.TypeToken
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.EnumMap

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList

import org.kodein.di.instance

import ru.garratra.base.R as BaseR
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.router.Router
import ru.garratra.core.create
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.di.getFactoryInstance
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.gone
import ru.garratra.core__android.invisible
import ru.garratra.core__android.isShimmerAnimated
import ru.garratra.core__android.visible
import ru.garratra.core__android.view_model.ViewModelLazy
import ru.garratra.feature__tickets.R
import ru.garratra.feature__tickets.data.model.vo.AeroTicketDetailsVO
import ru.garratra.feature__tickets.data.model.vo.TicketRvCardModelVO
import ru.garratra.feature__tickets.databinding.FragmentAeroBinding
import ru.garratra.feature__tickets.ui.adapters.CppkAeroScheduleAdapter
import ru.garratra.feature__tickets.ui.viewmodels.TicketAeroViewModel
import ru.garratra.utils.bundler.Bundler

class TicketsAeroFragment : BaseFragment(screenName = "aeroexpress_bottom_sheet_open") {

    companion object {

        @JvmStatic
        fun newInstance(ticketId: String, bundler: Bundler): TicketsAeroFragment {
            return TicketsAeroFragment().apply {
                // The id is stored with a `String` type token, and `onResume` and `onViewCreated`
                // read it back with the same token. Changing the type here without changing both
                // reads breaks the lookup.
                arguments = bundler.intoBundle(object : TypeToken<String>() {}.type, ticketId, Bundle())
            }
        }
    }

    /**
     * Built from this fragment's own `viewModelStore` and a DI factory, so the instance, including
     * its loaded and observed flags, outlives view recreation.
     */
    private val _viewModel by ViewModelLazy(
        TicketAeroViewModel::class,
        { viewModelStore },
        { getFactoryInstance(this) },
        { lifecycle }
    )
    private val _bundler by instance<Bundler>()
    private val _router by instance<Router>()

    /**
     * The binding attaches to the view inflated in `onCreateView`, so it can only be used while
     * that view exists.
     */
    private val bindingTicketsAeroFragment by viewBinding(FragmentAeroBinding::bind)

    override fun onResume() {
        super.onResume()
        // Подписка на выбор билета в слайдере родительского ticketsMainFragment
        val parent = requireParentFragment()
        // With any other parent there is no slider subscription, and the header size is left
        // alone.
        if (parent is TicketsMainFragment) {
            parent.setHeaderSize(false)
            // Selections are throttled and handled on the main thread. `scopedByPause` ends the
            // subscription at pause, so each `onResume` adds exactly one active subscription
            // rather than stacking them.
            parent.sliderLayoutManager.onItemSelectedPosition
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { position ->
                        val ticket = parent.getTicketByPosition(position) ?: return@subscribeBy
                        when (ticket.type) {
                            TicketRvCardModelVO.TicketType.AERO -> {
                                // Если id текущего билета совпадает с билетом в bottomSheetAero ничего не делаем
                                // Если bottomSheetAero открыт на другом билете - обновляем информацию
                                val currentTicketId: String? = arguments?.let {
                                    // This reads the id this sheet was opened with, from the same
                                    // arguments bundle as `onViewCreated`.
                                    _bundler.fromBundle(object : TypeToken<String>() {}.type, it)
                                }
                                // For example, if the sheet shows ticket "A" and the slider lands
                                // on "A", nothing happens; landing on "B" calls
                                // `openAeroBottomSheet("B")`. If the arguments are missing, the id
                                // is null, so every aero selection reopens the sheet.
                                if (ticket.id != currentTicketId) {
                                    parent.openAeroBottomSheet(ticket.id)
                                }
                            }
                            // A CPPK ticket always opens the other sheet, with no id comparison.
                            TicketRvCardModelVO.TicketType.CPPK -> parent.openCppkBottomSheet(ticket.id)
                        }
                    }
                ).scopedByPause()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The result of `super` is ignored; the view always comes from `fragment_aero`.
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflateBy(R.layout.fragment_aero, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Обработка информации по ID билета из аргументов
        val ticketId: String? = arguments?.let {
            _bundler.fromBundle(object : TypeToken<String>() {}.type, it)
        }
        // Without an id, the fragment pops the back stack and returns before `initUI` or the event
        // observer run, so no request is made.
        if (ticketId == null) {
            parentFragmentManager.popBackStack()
            return
        }

        initUI(ticketId)

        // Because the observer is tied to `viewLifecycleOwner`, it is removed when the view is
        // destroyed and added again for the next view.
        _viewModel.onEvent().observe(
            viewLifecycleOwner,
            eventsObserver()
        )
    }

    // Выполняем actions для отображения экрана с данными
    private fun initUI(ticketId: String) {
        // Загрузка/подписка на данные только если данные еще не загружены, в иных случаях
        // работаем с текущими данными аэроэкспресса
        if (!_viewModel.isDataObserved) {
            // On the first load only, the shimmers show and the content container hides. On later
            // view recreations this step is skipped, and the existing `ticketInfo` value fills the
            // screen.
            setShimmersVisibility(isVisible = true)
            setLoadedDataContainerVisibility(isVisible = false)

            // An empty id sends no request but is still marked as observed, so the shimmers stay
            // until `ticketInfo` emits a non-null value.
            if (ticketId.isNotEmpty()) _viewModel.getTicketInfoById(ticketId)
            _viewModel.setDataObserved() // Помечаем как отработанный, чтобы не запрашивать данные при каждом пересоздании
        }

        // Отображение данных
        _viewModel.ticketInfo.observe(viewLifecycleOwner) { ticketDetails ->
            ticketDetails ?: return@observe

            // A null emission is ignored above, so the shimmers are swapped for content only when
            // real details arrive.
            setShimmersVisibility(isVisible = false)
            setLoadedDataContainerVisibility(isVisible = true)
            fillScreenWithData(ticketDetails)

            // Выбираем адаптер для отображения таймлайна
            bindingTicketsAeroFragment.ticketsAeroTicketDetailsScheduleTimesRv.adapter =
                _scheduleAdapterNew

            // The timetable keeps its order. Each entry is appended after the starting list that
            // `timetable.create()` returns.
            val timetable = ticketDetails.timetable.toPersistentList()
            var scheduleItems: PersistentList<CppkAeroScheduleAdapter.Item> = timetable.create()
            for (scheduleItem in timetable) {
                // An entry becomes detailed if any of `deviationMinsText`, `remainMins` or
                // `timeCancelledText` is non-null; for example, only `remainMins` set still gives
                // `DetailedScheduleItem`. If all three are null, only `arriveTime` is shown as
                // `SimpleScheduleItem`.
                scheduleItems = scheduleItems.add(
                    if (
                        listOf(
                            scheduleItem.deviationMinsText,
                            scheduleItem.remainMins,
                            scheduleItem.timeCancelledText
                        ).any { it != null }
                    ) {
                        CppkAeroScheduleAdapter.Item.DetailedScheduleItem(scheduleItem)
                    } else {
                        CppkAeroScheduleAdapter.Item.SimpleScheduleItem(scheduleItem.arriveTime)
                    }
                )
            }
            _scheduleAdapterNew.submitList(scheduleItems.toMutableList())
            // This is reported to the view model only after the screen and the schedule list have
            // been filled.
            _viewModel.setTicketInfoReceived()
        }
    }

    private fun fillScreenWithData(ticketDetailsVO: AeroTicketDetailsVO) {
        bindingTicketsAeroFragment.apply {
            ticketsAeroTicketDetailsDepartureAtTv.text = ticketDetailsVO.departureDate
            ticketsAeroTicketDetailsTariffNameTv.text = ticketDetailsVO.tariffName
            ticketsAeroTicketDetailsPriceTv.text = ticketDetailsVO.price
            ticketsAeroTicketDetailsPaymentCardPanTv.text =
                ticketDetailsVO.paymentVariantOrCardPan
            ticketsAeroTicketDetailsPurchaseDateTv.text = ticketDetailsVO.purchaseDate

            // Генерируем qr-код, когда у view уже есть размеры
            ticketsAeroTicketQrImage.let {
                // A view that is laid out with no pending layout already has a real width and
                // height, which `getQrBitmap` uses as the matrix size. Otherwise generation waits
                // for the next layout pass.
                if (it.isLaidOut && !it.isLayoutRequested) {
                    generateQrCode(
                        placeholderIv = ticketsAeroTicketQrImage,
                        qrValue = ticketDetailsVO.qrValueToEncode
                    )
                } else {
                    it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // The listener removes itself first, so each fill produces one QR
                            // render rather than one per later layout change.
                            v.removeOnLayoutChangeListener(this)
                            generateQrCode(
                                placeholderIv = ticketsAeroTicketQrImage,
                                qrValue = ticketDetailsVO.qrValueToEncode
                            )
                        }
                    })
                }
            }

            // обработчик баннера поддержки
            ticketsAeroTicketDetailsNeedHelpBanner.setOnClickListener {
                // The router gets the host activity, so a click while the fragment is detached
                // would throw from `requireActivity`.
                _router.showChatBot(requireActivity())
            }

            // Рендеринг статуса активации аэроэкспресса
            when (ticketDetailsVO.ticketActivationStatusEnum) {
                AeroTicketDetailsVO.ActivationStatus.ACTIVE ->
                    ticketsAeroTicketActivatedStatusContainer.visible()
                AeroTicketDetailsVO.ActivationStatus.EXPIRED ->
                    ticketsAeroTicketActivatedStatusContainer.gone()
            }
            ticketsAeroTicketStatusName.text = ticketDetailsVO.ticketActivationStatusName
        }
    }

    private fun setLoadedDataContainerVisibility(isVisible: Boolean) {
        // `GONE` removes the container from layout while the shimmers take its place.
        bindingTicketsAeroFragment.ticketsAeroMainContainer.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setShimmersVisibility(isVisible: Boolean) {
        bindingTicketsAeroFragment.apply {
            // Both activation shimmers start or stop animating together with the shimmer
            // container's visibility.
            ticketsAeroTicketShimmerActivationContainerShimmer1.isShimmerAnimated = isVisible
            ticketsAeroTicketShimmerActivationContainerShimmer2.isShimmerAnimated = isVisible
            if (isVisible) {
                ticketsAeroShimmerContainer.visible()
            } else {
                ticketsAeroShimmerContainer.gone()
            }
        }
    }

    //Обработка генерации qr-кода

    // Генерация QR-кода
    private fun generateQrCode(placeholderIv: ImageView, qrValue: String) {
        // Показываем шиммер на слое кода
        switchQrShimmerVisibility(isShimmerVisible = true)

        // Получаем qr на фоновом потоке
        Flowable.fromCallable {
            // `getQrBitmap` runs on an io thread and reads the view size there. A null bitmap is
            // wrapped so it can pass through the stream, and the subscriber then leaves the QR
            // shimmer showing.
            BitmapContainer(
                bitmap = getQrBitmap(
                    qrValue = qrValue,
                    ivWidth = placeholderIv.width,
                    ivHeight = placeholderIv.height
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { showMessage(BaseR.string.application___error__common) },
                onNext = {
                    // Ничего не делаем, если qr-code = null
                    val qr = it.bitmap ?: return@subscribeBy
                    setAeroQr(placeholderIv, qr)
                }
            ).scopedByStop()
    }
    // Метод генерации QR
    private fun getQrBitmap(qrValue: String, ivWidth: Int, ivHeight: Int): Bitmap? {
        // Хинты для кодирования строки в битовую матрицу
        val hints = EnumMap<EncodeHintType, Any?>(EncodeHintType::class.java).apply {
            this[EncodeHintType.CHARACTER_SET] = "UTF-8" //текст состоит из букв и символов
            this[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.M //уровень коррекции ошибок
            this[EncodeHintType.MARGIN] = 1  //поля (0 - нет полей)
        }
        var bitmap: Bitmap? = null
        try {
            // The matrix is requested at the image view's pixel size; for example, a 300 by 300
            // view asks for a 300 by 300 matrix. The loops below use the size the matrix actually
            // reports.
            val bitMatrix = MultiFormatWriter().encode(
                /* contents = */ qrValue,
                /* format = */ BarcodeFormat.QR_CODE,
                /* width = */ ivWidth,
                /* height = */ ivHeight,
                /* hints = */ hints
            )
            val width = bitMatrix.width
            val height = bitMatrix.height
            // Pixels are stored row by row: `index` is the row (y) and `index1` the column (x).
            // With width 300, the point x = 5, y = 2 lands at 2 * 300 + 5 = 605.
            val intArray = IntArray(width * height)
            // Цикл генерации Bitmap
            for (index in 0 until height) {
                for (index1 in 0 until width) {
                    // Set modules become 0 and clear ones become white; RGB_565 ignores alpha, so
                    // 0 draws as black.
                    intArray[index * width + index1] = if (bitMatrix.get(index1, index)) {
                        0 // в RGB_565 альфа не учитывается, пиксель чёрный
                    } else {
                        Color.WHITE
                    }
                }
            }
            // `stride` equals `width` because each row in `intArray` is exactly one matrix row
            // long.
            bitmap = Bitmap.createBitmap(
                /* colors = */ intArray,
                /* offset = */ 0,
                /* stride = */ width,
                /* width = */ width,
                /* height = */ height,
                /* config = */ Bitmap.Config.RGB_565
            )
        } catch (exception: WriterException) {
            // Only `WriterException` is caught here. The toast is posted to the UI thread because
            // this runs on an io thread, and only while an activity is attached. The bitmap stays
            // null. Other exceptions reach the subscriber's `onError`.
            val hostActivity = activity
            hostActivity?.runOnUiThread {
                Toast.makeText(
                    /* context = */ hostActivity,
                    /* text = */ "Unsupported format",
                    /* duration = */ Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Returns null when encoding failed, and the caller then skips showing the QR.
        return bitmap
    }

    // Показываем qr-code, передавая в него полученный bitmap
    private fun setAeroQr(placeholderIv: ImageView, bitmap: Bitmap) {
        // The bitmap is set before the shimmer is removed, so the container never becomes visible
        // empty.
        placeholderIv.setImageBitmap(bitmap)
        switchQrShimmerVisibility(isShimmerVisible = false)
    }

    // Переключаем видимость шиммера и qr-code
    private fun switchQrShimmerVisibility(isShimmerVisible: Boolean) {
        bindingTicketsAeroFragment.apply {
            // Убираем qr и показываем шиммер
            if (isShimmerVisible) {
                // While the shimmer runs, the QR container is switched by `invisible()`, but the
                // shimmer itself by `gone()`, so the two swap differently.
                ticketsAeroTicketQrContainer.invisible()
            } else {
                ticketsAeroTicketQrContainer.visible()
            }

            ticketsAeroTicketQrContainerShimmer.isShimmerAnimated = isShimmerVisible
            if (isShimmerVisible) {
                ticketsAeroTicketQrContainerShimmer.visible()
            } else {
                ticketsAeroTicketQrContainerShimmer.gone()
            }
        }
    }

    // ViewHolder простого элемента расписания
    private class ScheduleGeneralItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val scheduleTimeTv =
            itemView.findViewById<MaterialTextView>(R.id.tickets__general__schedule_time_item__tv)

    }

    // ViewHolder детального элемента расписания
    private class ScheduleGeneralDetailedItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val scheduleTimeTv =
            itemView.findViewById<MaterialTextView>(R.id.tickets__general_detailed__schedule_time_item__main__tv)

        val scheduleHintTv =
            itemView.findViewById<MaterialTextView>(R.id.tickets__general_detailed__schedule_time_item__hint__tv)
    }

    /**
     * Created on first access through `lazyGet` and kept for the fragment instance, so a recreated
     * view reuses the same adapter and `submitList` replaces its contents.
     */
    private val _scheduleAdapterNew by lazyGet {
        CppkAeroScheduleAdapter()
    }

    // Обёртка, позволяющая передать nullable bitmap через Flowable
    data class BitmapContainer(
        val bitmap: Bitmap?
    )
}
