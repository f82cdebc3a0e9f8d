/*
 * Shows a bottom-sheet list of Aeroexpress tariffs, lets the user pick one and hands the chosen
 * position back to the navigation bottom sheet. newInstance stores the tariff list in the
 * arguments through Bundler, and onViewCreated reads it back with the same TypeToken. The items
 * are copied into listOfTariffsItems, which then backs the selectable data source. A row click
 * rewrites the isTariffSelected flags on those shared objects and pushes the list into the data
 * source again. The select button looks up the flagged item's index in that same list and passes
 * it to setReturnData.
 */
package ru.garratra.ui.aeroexpress.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.recyclical.datasource.emptySelectableDataSourceTyped
import com.afollestad.recyclical.setup
import com.afollestad.recyclical.withItem
import com.google.android.material.textview.MaterialTextView
import com.google.gson.reflect.TypeToken

import org.kodein.di.instance

import ru.garratra.R
import ru.garratra.base.core.base.BaseFragment
import ru.garratra.base.core.base.doWithNavigationBottomSheet
import ru.garratra.core__android.onDestroyNullable
import ru.garratra.databinding.FragmentAeroexpressTicketTariffPickerBinding
import ru.garratra.ui.aeroexpress.data.model.vo.AeroexpressTariffItemVO
import ru.garratra.ui.aeroexpress.ui.bottomsheets.AeroExpressNavigationBottomSheetDialogFragment
import ru.garratra.utils.bundler.Bundler

class AeroexpressTariffPickerFragment : BaseFragment(
    screenName = "cppk_tariff_picker"
) {
    /**
     * Assigned in onCreateView; the listeners and bind callbacks below all read it, so they rely
     * on the view having been inflated.
     */
    private var binding: FragmentAeroexpressTicketTariffPickerBinding by onDestroyNullable()

    private val _bundler by instance<Bundler>()

    /**
     * Selection is kept in each item's isTariffSelected flag, not in the data source, so the list
     * below is the single place the state lives.
     */
    private val tariffsDataSource = emptySelectableDataSourceTyped<AeroexpressTariffItemVO>()
    private val listOfTariffsItems = mutableListOf<AeroexpressTariffItemVO>()

    companion object {
        @JvmStatic
        fun newInstance(
            tariffList: List<AeroexpressTariffItemVO>,
            bundler: Bundler
        ) = AeroexpressTariffPickerFragment().apply {
            // The TypeToken type must match the one used in onViewCreated, or fromBundle cannot
            // rebuild the list.
            arguments = bundler.intoBundle(
                object : TypeToken<List<AeroexpressTariffItemVO>>() {}.type,
                tariffList,
                Bundle()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentAeroexpressTicketTariffPickerBinding.inflate(
            inflater, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Null when the fragment has no arguments, which skips all list setup below.
        val tariffListArg = arguments?.let { bundle ->
            _bundler.fromBundle(
                object : TypeToken<List<AeroexpressTariffItemVO>>() {}.type,
                bundle
            ) as List<AeroexpressTariffItemVO>?
        }

        // Listeners are attached even when the list is missing or empty; in that case the
        // RecyclerView is never set up.
        setListeners()

        tariffListArg?.let { tariffList ->
            if (tariffList.isNotEmpty()) {

                // Заполняем список объектов для дальнейшей работы с данными
                listOfTariffsItems.clear()
                // The clear above matters because this field outlives the view, so a second
                // onViewCreated would otherwise append duplicates.
                tariffList.forEach { tariffItem ->
                    listOfTariffsItems.add(
                        element = tariffItem
                    )
                }

                // Устанавливаем для дата сорса список объектов
                tariffsDataSource.set(listOfTariffsItems)

                // Если как минимум 1 тариф выбран - то разблокируем кнопку
                if (listOfTariffsItems.find { it.isTariffSelected } != null) {
                    // Without a preselected tariff the button keeps its layout state until a row
                    // is clicked.
                    binding.aeroTariffPickerSelectButton.isEnabled = true
                }

                // Запускаем инициализацию RecyclerView
                setupRv()
            }
        }
    }

    private fun setupRv() {
        binding.aeroTariffPickerRv.setup {

            // Устанавливаем для RV источник данных и менеджер разметки
            withDataSource(tariffsDataSource)
            withLayoutManager(
                LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
            )
            withItem<AeroexpressTariffItemVO, TariffItemViewHolder>(R.layout.aeroexpress__tariff_picker__item) {

                // Устанавливаем содержимое холдера
                onBind(::TariffItemViewHolder) { _, item ->

                    tariffNameTv.text = item.tariffName
                    // toInt drops the fraction, so a price of 349.99 is shown as "349 ₽".
                    tariffPriceTv.text = "${item.tariffPrice.toInt()} ₽"

                    // Both branches set an icon because holders are reused; without the else
                    // branch a recycled row could keep a stale checked mark.
                    if (item.isTariffSelected) {
                        tariffCheckIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.cppk__checked_icon
                            )
                        )
                    } else {
                        tariffCheckIv.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.cppk__unchecked_icon
                            )
                        )
                    }
                }

                // При нажатии
                onClick {

                    // Any row click enables the button, since a click always leaves at least the
                    // clicked item selected.
                    binding.aeroTariffPickerSelectButton.isEnabled = true

                    // Compares with ==, so with three tariffs and a click on the second the flags
                    // become false, true, false; any item equal to the clicked one is flagged too.
                    listOfTariffsItems.forEach { tariffItem ->
                        tariffItem.isTariffSelected = tariffItem == item
                    }

                    // Setting the same list again makes the data source redraw, so rows rebind
                    // with the new icons.
                    tariffsDataSource.set(listOfTariffsItems)
                }
            }
        }
    }

    private fun setListeners() {
        // Кнопка закрытия экрана
        binding.aeroTariffPickerCloseCardIcon.setOnClickListener {
            // Closes only when the host sheet is AeroExpressNavigationBottomSheetDialogFragment;
            // for any other host the cast gives null and nothing happens.
            doWithNavigationBottomSheet {
                (this as? AeroExpressNavigationBottomSheetDialogFragment)?.closeBottomSheet()
            }
        }

        // Кнопка выбора тарифа
        binding.aeroTariffPickerSelectButton.setOnClickListener {

            // Получаем выбранный тариф из списка
            val selectedItem = listOfTariffsItems.find {
                // When no item is flagged this yields null, and indexOf then returns -1, which is
                // what setReturnData receives.
                it.isTariffSelected
            }

            // Индекс полученного тарифа
            val selectedIndex = listOfTariffsItems.indexOf(selectedItem)

            // Возвращаем индекс тарифа
            doWithNavigationBottomSheet {
                (this as? AeroExpressNavigationBottomSheetDialogFragment)?.setReturnData(
                    selectedIndex
                )
            }
        }
    }

    /**
     * Looks up the row's three views once when the holder is built, so onBind only assigns text
     * and icons.
     */
    class TariffItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tariffNameTv: MaterialTextView = itemView.findViewById(R.id.aero__tariff_picker__item__tariff_name)
        val tariffPriceTv: MaterialTextView = itemView.findViewById(R.id.aero__tariff_picker__item__tariff_price)
        val tariffCheckIv: ImageView = itemView.findViewById(R.id.aero__tariff_picker__item__selector_icon)
    }
}
