/*
 * Shows a bottom sheet that lists route directions, lets the user pick one and returns the choice
 * to the fragment that opened it as a fragment result. The caller builds the sheet with create,
 * which packs the request key, the directions and the current choice into the arguments through
 * Bundler. The caller then listens with onResult under the same key. onViewCreated unpacks that
 * request and fills the adapter with one row per direction, marking the current one. On a row
 * click it posts the chosen Direction under the request key and dismisses the sheet.
 */
package ru.garratra.feature__main.ui.route

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.Exceptions
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import kotlinx.collections.immutable.PersistentList

import org.kodein.di.instance

import ru.garratra.base.common.new_design.CommonBottomSheetDialogFragment
import ru.garratra.base.databinding.CommonBottomSheetNewBinding
import ru.garratra.core.create
import ru.garratra.core.lazyGet
import ru.garratra.core.rx.throttleUserInput
import ru.garratra.core__android.inflateInto
import ru.garratra.core__android.onFragmentResult
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.route.Direction
import ru.garratra.feature__main.data.model.route.DirectionsRequest
import ru.garratra.utils.bundler.Bundler

import timber.log.Timber

class MainRouteCardDirectionFragment :
  CommonBottomSheetDialogFragment(
    "route_direction",
    R.string.main__route_card___direction,
    "main_route_directions_click_close",
  ) {

  companion object {

    @CheckReturnValue
    fun create(
      requestKey: String,
      directions: PersistentList<Direction>,
      selectedDirection: Direction,
      bundler: Bundler,
    ) =
      MainRouteCardDirectionFragment().apply {
        // The whole request travels as one serialized DirectionsRequest, so onViewCreated must
        // decode it with the same TypeToken type used here.
        arguments = bundler.intoBundle(
          object : TypeToken<DirectionsRequest>() {}.type,
          DirectionsRequest(
            requestKey = requestKey,
            directions = directions,
            selectedDirection = selectedDirection,
          ),
          Bundle(),
        )
      }

    /**
     * Maps each result bundle for requestKey to a Direction. Both a decoding failure and a null
     * result become errors on the returned Observable, so subscribers need an onError path.
     */
    @CheckReturnValue
    fun Fragment.onResult(requestKey: String, bundler: Bundler): Observable<Direction> =
      onFragmentResult(requestKey).map { bundle ->
        val direction = try {
          bundler.fromBundle(object : TypeToken<Direction>() {}.type, bundle) as Direction?
        } catch (e: Throwable) {
          // Exceptions.propagate rethrows runtime exceptions and errors unchanged and wraps
          // checked ones, so any failure leaves map as an unchecked throw.
          throw Exceptions.propagate(e)
        }
        direction
          ?: throw RuntimeException(
            "Invalid fragment result (bundle: `$bundle`, expected type: `${Direction::class}`).",
          )
      }
  }

  /**
   * One adapter serves the sheet; its click stream is subscribed once in onViewCreated.
   */
  private val _directionsAdapter by lazyGet { MainRouteCardDirectionsAdapter() }

  private val _bundler by instance<Bundler>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val request = arguments?.let {
      _bundler.fromBundle(object : TypeToken<DirectionsRequest>() {}.type, it) as DirectionsRequest?
    }
    // With no arguments or a null decode, the sheet logs and closes before any layout is inflated
    // or any list is shown.
    if (request == null) {
      Timber.e("Invalid request")
      dismiss()
      return
    }

    inflateInto(
      R.layout.main__route_card___directions,
      CommonBottomSheetNewBinding.bind(view).commonBottomSheetNewContainer,
    )

    view.findViewById<RecyclerView>(R.id.main__route_card___directions__list).adapter = _directionsAdapter
    var items: PersistentList<MainRouteCardDirectionsAdapter.Item> = request.directions.create()
    // Directions keep their given order, and only a direction equal to selectedDirection gets
    // isSelected. With duplicate directions, every equal entry is marked.
    for (direction in request.directions) {
      items = items.add(
        MainRouteCardDirectionsAdapter.Item(
          direction = direction,
          isSelected = request.selectedDirection == direction,
        ),
      )
    }
    _directionsAdapter.submitList(items)

    // Clicks are throttled and handled on the main thread. The result is set before dismiss, and
    // it is encoded as a Direction so that onResult can decode it with the matching TypeToken.
    _directionsAdapter.onItemClick
      .throttleUserInput()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onNext = { direction ->
          analyticManager.reportEvent("main_route_directions_click_select")
          setFragmentResult(
            requestKey = request.requestKey,
            result = _bundler.intoBundle(object : TypeToken<Direction>() {}.type, direction, Bundle()),
          )
          dismiss()
        },
      )
      .scopedByDestroy()
  }
}
