/*
 * Shows a bottom-sheet card for an aero express. create stores an AeroExpressId in the fragment
 * arguments through Bundler under a TypeToken type, and onViewCreated reads it back with the same
 * type. Without an id it logs an error and leaves the sheet as the base class built it. With an id
 * it inflates the main and button layouts into the sheet's containers and shows a shimmer. After
 * 2000 ms it inflates the short layout and sets a fixed header.
 */
package ru.garratra.feature__main.ui.aero_express

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.reflect.TypeToken
import org.kodein.di.instance
import ru.garratra.base.data.model.AeroExpressId
import ru.garratra.core__android.inflateInto
import ru.garratra.feature__main.R
import ru.garratra.feature__main.common.cards.BaseCardsBottomSheetDialogFragment
import ru.garratra.feature__main.databinding.CommonCardsBottomSheetBinding
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber
import javax.annotation.CheckReturnValue

class MainAeroExpressCardFragment : BaseCardsBottomSheetDialogFragment(
  "aero_express",
  "main_aero_express_click_close",
  "main_aero_express_click_error_repeat",
) {

  companion object {

    /**
     * The id is written into a new Bundle. Readers must use the same TypeToken type that
     * onViewCreated uses to get it back.
     */
    @CheckReturnValue
    fun create(
      id: AeroExpressId,
      bundler: Bundler,
    ): MainAeroExpressCardFragment = MainAeroExpressCardFragment().apply {
      arguments = bundler.intoBundle(
        type = object : TypeToken<AeroExpressId>() {}.type,
        value = id,
        bundle = Bundle(),
      )
    }

  }

  /**
   * This override returns the base class binding unchanged.
   */
  override val bindingBaseCardsBottomSheetDialogFragment: CommonCardsBottomSheetBinding
    get() = super.bindingBaseCardsBottomSheetDialogFragment

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The id is null both when there are no arguments and when Bundler cannot decode them. Either
    // case stops setup at the check below.
    val id = arguments?.let {
      _bundler.fromBundle(
        object : TypeToken<AeroExpressId>() {}.type,
        it,
      ) as AeroExpressId?
    }
    if (id == null) {
      Timber.e("Invalid request")
      return
    }

    inflateInto(R.layout.some_layout, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetMainContainer)
    inflateInto(R.layout.some_layout_buttons, bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetButtonsContainer)
    showShimmer()
    // The short layout and the header are applied 2000 ms after the shimmer appears, on the main
    // thread.
    Handler(Looper.getMainLooper()).postDelayed({
      bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetContainer
      // The ViewStub needs layoutResource set before inflate(). A stub can be inflated only once.
      bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.layoutResource =
        R.layout.some_layout_short
      bindingBaseCardsBottomSheetDialogFragment.commonCardsBottomSheetShortContainer.inflate()
      setupHeader(
        title = "Заголовок карточки аэроэкспресса",
        subtitle = "Тип",
        backgroundColorRes = R.color.main__stop_card___bus_header_color,
        subtitleTextColorRes = R.color.main__water_ship_card___text_color,
      )
    }, 2000)
  }

  /**
   * instance() resolves lazily, so declaring the property after onViewCreated is fine. It is first
   * resolved there.
   */
  private val _bundler: Bundler by instance()

}
