/*
 * Shows a bottom sheet listing route directions and returns the one the user picks. create packs
 * the request key, the candidate directions and the current selection into the arguments through
 * Bundler. onViewCreated decodes them, fills the directions adapter with one row per direction,
 * and on a tap stores the chosen Direction as a fragment result under that key, then dismisses.
 * The caller reads it through onResult with the same key, and encoding and decoding must use
 * matching TypeToken types.
 */
package ru.garratra.feature__main.ui.stop_schedule

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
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
import ru.garratra.feature__main.data.model.schedule.Direction
import ru.garratra.feature__main.data.model.schedule.DirectionsRequest
import ru.garratra.utils.bundler.Bundler
import timber.log.Timber

/**
 * Дочерний фрагмент для карточки маршрута, отвечает за выбор направления.
 */
internal class MainScheduleCardDirectionFragment : CommonBottomSheetDialogFragment(
    "route_direction",
    R.string.main__route_card___direction,
    "main_route_directions_click_close"
) {

    // <editor-fold desc="Companion">

    companion object {

        /**
         * Выполняет инициализацию фрагмента.
         *
         * @param requestKey уникальный ключ запроса для результата фрагмента
         * @param directions список направлений пригодных для выбора
         * @param selectedDirection выбранное направление
         * @return объект фрагмента пригодный для запуска
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            directions: PersistentList<Direction>,
            selectedDirection: Direction,
            bundler: Bundler,
        ): MainScheduleCardDirectionFragment = MainScheduleCardDirectionFragment().apply {
            // The DirectionsRequest token used here must match the one onViewCreated uses to read
            // the arguments back.
            arguments = bundler.intoBundle(
                object : TypeToken<DirectionsRequest>() {}.type,
                DirectionsRequest(
                    requestKey = requestKey,
                    directions = directions,
                    selectedDirection = selectedDirection,
                ),
                Bundle()
            )
        }

        /**
         * Возвращает поток выбранного направления.
         *
         * @param receiver компонент, который инициализировал результат фрагмента
         * @param requestKey уникальный ключ запроса для результата фрагмента
         * @return поток с выбранным направлением
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<Direction> =
            receiver.onFragmentResult(requestKey).map { bundle ->
                val direction = try {
                    // This decodes with the same Direction token that the selection handler passes
                    // to intoBundle.
                    bundler.fromBundle(object : TypeToken<Direction>() {}.type, bundle) as Direction?
                } catch (e: Throwable) {
                    // Exceptions.propagate rethrows runtime exceptions and errors unchanged and
                    // wraps checked ones in a RuntimeException. Either way, a decoding failure
                    // reaches subscribers as onError and ends the stream.
                    throw Exceptions.propagate(e)
                }
                // A bundle that decodes to null also ends the stream with an error, and the
                // message includes the bundle.
                return@map direction
                    ?: throw RuntimeException(
                        "Invalid fragment result (bundle: `$bundle`, expected type: `${Direction::class}`)."
                    )
            }
    }

    // </editor-fold>

    // <editor-fold desc="Internal">

    private val _directionsAdapter: MainScheduleCardDirectionsAdapter by lazyGet {
        MainScheduleCardDirectionsAdapter()
    }

    /**
     * Injected through Kodein, this reads the request from the arguments and encodes the chosen
     * direction.
     */
    private val _bundler : Bundler by instance()

    // </editor-fold>

    // <editor-fold desc="Lifecycle">

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(view) {
        super.onViewCreated(view, savedInstanceState)

        val request = arguments?.let {
            _bundler.fromBundle(object : TypeToken<DirectionsRequest>() {}.type, it) as DirectionsRequest?
        }
        // Missing arguments, or a request that decodes to null, leave nothing to show. The sheet
        // then logs, closes and skips the rest of setup.
        if (request == null) {
            Timber.e("Invalid request")
            dismiss()
            return
        } else {
            // Clears any result already stored under this key, so an earlier sheet's leftover
            // selection is not delivered as if it were new.
            clearFragmentResult(request.requestKey)
        }

        // + content
        inflateInto(
            R.layout.main__route_card___directions,
            CommonBottomSheetNewBinding.bind(view).commonBottomSheetNewContainer
        )

        // + list
        findViewById<RecyclerView>(R.id.main__route_card___directions__list).run {
            // + adapter
            adapter = _directionsAdapter
            // - adapter
        }
        // - list

        // + content
        var items: PersistentList<MainScheduleCardDirectionsAdapter.Item> = request.directions.create()
        // Rows keep the order of request.directions, and a row is selected when it equals
        // selectedDirection. For example, directions [A, B] with selection B give (A, false), (B,
        // true). Each add returns a new persistent list, hence the reassignment.
        for (direction in request.directions) {
            items = items.add(
                MainScheduleCardDirectionsAdapter.Item(
                    direction = direction,
                    isSelected = request.selectedDirection == direction
                )
            )
        }
        _directionsAdapter.submitList(items)
        // - content

        // + actions
        scopedByDestroy(
            _directionsAdapter
                .onItemClick
                .throttleUserInput()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { direction ->
                    analyticManager.reportEvent("main_route_directions_click_select")
                    // The result is set before dismiss, so the direction is already stored under
                    // requestKey when the sheet closes.
                    setFragmentResult(
                        requestKey = request.requestKey,
                        result = _bundler.intoBundle(
                            object : TypeToken<Direction>() {}.type,
                            direction,
                            Bundle()
                        )
                    )
                    dismiss()
                }
        )
        // - actions
    }

    // </editor-fold>

}
