package ru.garratra.feature__main.ui.building_transport_route.single_route

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResult
import androidx.lifecycle.lifecycleScope

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.button.MaterialButton

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import javax.annotation.CheckReturnValue

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

import org.kodein.di.instance

import ru.garratra.base.core.base.BaseBottomSheetDialogFragment
import ru.garratra.core.time.Seconds
import ru.garratra.core__android.getParams
import ru.garratra.core__android.gone
import ru.garratra.core__android.inflateBy
import ru.garratra.core__android.onFragmentResult
import ru.garratra.core__android.onThrottledClick
import ru.garratra.core__android.setFragmentResult
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.feature__main.R
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateData
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateRequest
import ru.garratra.feature__main.data.model.build_transport_route.single_route.RouteExitEstimateStartBody
import ru.garratra.feature__main.data.model.journey.JourneySession
import ru.garratra.feature__main.data.repository.JourneyRepository
import ru.garratra.feature__main.data.repository.RouteRepository
import ru.garratra.feature__main.databinding.MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding
import ru.garratra.utils.bundler.Bundler
import ru.garratra.utils.bundler.intoBundle
import ru.garratra.feature__main.utils.launchSafe

/**
 * Диалогового окна (bottomSheet) - Оценка точки выхода
 * Описание:
 * На основе данных из [RouteExitEstimateData] создаём вью.
 * В [_selectedTimeMin] записываем выбранное время.
 *
 * Работа с входной информацией:
 * [onViewCreated] распределяет данные запроса по [_enabledSelectedTime], [_routeId].
 *
 * Работа с кнопками:
 * [setupUIFromData] обрабатывает нажатие на кнопки времени.
 *
 * Запуск сессии:
 * [onResume]
 *  1) Если уведомления отключены - показываем предупреждение.
 *  2) Иначе запускаем сессию.
 */
class ExitEstimateDialogFragment : BaseBottomSheetDialogFragment(
        screenName = "exit_estimate"
    )
{
    companion object {
        /**
         * Result sent to the caller. Every field has a default, so each path fills only the fields
         * it knows.
         */
        data class ExitEstimateDialogFragmentOnResult(
            val startRouteExitEstimateResult: JourneySession? = null,
            val routeId: String? = null,
            val routeTime: Seconds? = null,
            val departAt: Long? = null,
            val notificationStopExit: Boolean = false
        )

        /**
         * A null routeExitEstimateData makes the dialog show the no-data layout without time
         * buttons.
         */
        @CheckReturnValue
        fun create(
            requestKey: String,
            bundler: Bundler,
            routeExitEstimateData: RouteExitEstimateData?,
            routeId: String
        ): ExitEstimateDialogFragment =
            ExitEstimateDialogFragment()
                .apply {
                    /**
                     * The request code is stored in the arguments and read back when the result is
                     * set.
                     */
                    arguments = bundler.intoBundle(
                        RouteExitEstimateRequest(
                            requestCode = requestKey,
                            routeExitEstimateData = routeExitEstimateData,
                            routeId = routeId,
                        )
                    )
                }

        /**
         * The receiver must pass the same requestKey that was given to create to get this dialog's
         * results.
         */
        @CheckReturnValue
        fun onResult(
            receiver: Fragment,
            requestKey: String,
            bundler: Bundler
        ): Observable<ExitEstimateDialogFragmentOnResult> =
            receiver.onFragmentResult<ExitEstimateDialogFragmentOnResult>(requestKey, bundler)
    }

    /**
     * Resolved from the DI container when first accessed.
     */
    internal val _journeyRepository: JourneyRepository by instance()
    internal val _routeRepository: RouteRepository by instance()

    internal val _bundler: Bundler by instance()

    /**
     * Bound to the view returned by onCreateView, so it is usable only while that view exists.
     */
    val binding: MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding
            by viewBinding(MainBuildingSingleTransportRouteCardExitEstimateBottomDialogBinding::bind)

    /**
     * Поисковый идентификатор маршрута
     */
    private var _routeId: String? = null

    /**
     * Активирована выборка времени
     */
    internal var _enabledSelectedTime: Boolean = false

    /**
     * Время в минутах выбранное пользователем
     */
    internal var _selectedTimeMin: Int? = null

    private var exitEstimateJob: Job? = null

    private var _routeExitEstimateData: RouteExitEstimateData? = null

    private var _startedWithoutNotification: Boolean = false

    override fun getTheme(): Int = ru.garratra.base.R.style.Application_BottomSheetNavigationLight

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The result of the super call is discarded. The view comes from inflateBy below.
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflateBy(
            layoutId = R.layout.main__building_single_transport_route_card___exit_estimate_bottom_dialog,
            parent = container
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        //Получаем входные данные из Request
        (getParams<RouteExitEstimateRequest>(_bundler)
            ?: kotlin.run {
                // Если не удалось получить данные запроса, то закрываем диалог
                dismiss()

                // Leaves onViewCreated right after dismiss, so nothing below runs when the
                // arguments cannot be read.
                return
            })
            ?.also { routeExitEstimateRequest ->
                // Сбрасываем предыдущий результат по ключу запроса
                clearFragmentResult(
                    requestKey = routeExitEstimateRequest.requestCode
                )

                // Добавляем данные из Request
                _routeId = routeExitEstimateRequest.routeId
            }
            ?.routeExitEstimateData
            ?.also { routeExitEstimateData ->
                _enabledSelectedTime = true

                // Fetches fresh estimate data only when data came with the request. The buttons
                // are built right away from the passed data, and the fetch result rebuilds them,
                // because setupUIFromData clears the list first.
                _routeId?.also { routeId ->
                    getRouteExitEstimate(routeId)
                }

                setupUIFromData(routeExitEstimateData)
            }
            ?: kotlin.run {
                // Если данных оценки нет, то настраиваем view без них
                setupUIWithoutData()
            }
    }

    /**
     * Отображаем кнопки в соответвтии с временными значениями
     *   За основу берутся параметры: [RouteExitEstimateData.min], [RouteExitEstimateData.max], [RouteExitEstimateData.step]
     * Описание:
     *   Группируем кнопки в массив, тем самым обрабатывая событие выбора времени.
     *   Сначала очищаем предыдущий список вью [R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__time_item_list].
     *   Для каждой кнопки задаётся обработчик нажатия.
     */
    internal fun setupUIFromData(routeExitEstimateData: RouteExitEstimateData) {
        _routeExitEstimateData = routeExitEstimateData

        // массив кнопок для кнопок times
        val buttonList = mutableListOf<MaterialButton>()

        // очистка предыдущего списка
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList
            .removeAllViews()

        (routeExitEstimateData.min..routeExitEstimateData.max)
            .step(routeExitEstimateData.step)
            .forEach { timeMin ->
                val buttonView = inflateBy(
                    layoutId = R.layout.main__building_single_transport_route_card___exit_estimate_bottom_dialog__time_item,
                    parent = binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList
                )
                // The button times come from min..max with the given step, including both ends
                // when they fit. For example, min 5, max 22, step 5 gives 5, 10, 15 and 20. The
                // step must be positive or Kotlin's step throws. If min is greater than max, no
                // buttons are made.
                val button = buttonView
                    .findViewById<MaterialButton>(
                        R.id.main__building_single_transport_route_card___exit_estimate_bottom_dialog__time_item
                    )
                .also { materialButton ->
                        materialButton.text = "$timeMin мин"
                        materialButton.isEnabled = timeMin != _selectedTimeMin
                    }

                // добавлям кнопку в общий массив кнопок
                buttonList += button

                // метод - прослушиваем нажатие на кнопку
                // если кнопка нажата, то снова разрешаем нажатие на все кнопки,
                // запрещаем нажатие данной кнопке,
                // записываем время текущей кнопки в _selectedTimeMin
                button.onThrottledClick
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = {
                            buttonList.map {
                                // Re-enables every button from this build, then disables only the
                                // tapped one. The single disabled button marks the current choice,
                                // and the submit button becomes usable only after a choice.
                                it.isEnabled = true
                            }

                            binding
                                .mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit
                                .isEnabled = true

                            // отключаем выбранную кнопку
                            it.view.isEnabled = false

                            //записываем выбранное время
                            _selectedTimeMin = timeMin
                        }
                    )
                    .scopedByPause()

                // добавляем кнопку в список вью
                binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogTimeItemList
                    .addView(buttonView)
            }
    }

    /**
     * Делаем скорректировку view в случае отсутвия данных
     */
    internal fun setupUIWithoutData() {
        // Hides the divider, subtitle and scroll area that only make sense alongside time buttons.
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDivider.gone()
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubtitle.gone()
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogScroll.gone()
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification.gone()
        // With no data there is no time to pick, so submit is enabled at once.
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit.isEnabled = true

        // The description and the submit label switch to the texts for the no-data case.
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogDescription.text =
                getString(R.string.main__building_single_transport_route_card___exit_estimate_bottom_dialog__25min)

        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit.text =
                getString(R.string.main__building_single_transport_route_card___exit_estimate_bottom_dialog__no_reminder)
    }

    /**
     * These listeners are set up in onResume rather than onViewCreated, so they are attached again
     * each time the dialog resumes.
     */
    override fun onResume() {
        super.onResume()

        _routeExitEstimateData?.also { setupUIFromData(it) }

        // Функция сворачивания окна - слушаем кнопку закрытия
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogClose
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    dismiss()
                }
            )
            .scopedByPause()

        // Кнопка подтверждения: проверяем уведомления и запускаем сессию
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmit
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    // Проверяем разрешения на уведоблении
                    val isNotificationEnabled = NotificationManagerCompat
                        .from(requireContext())
                        .areNotificationsEnabled()

                    if (!isNotificationEnabled) {
                        // Если нотификация запрещена, то выводим сообщение с указанием уведомления
                        SingleRouteAlertDialogHelper.showNotificationAlert(requireContext())
                    } else {
                        // Если нотификация активна, запускаем сессию
                        _routeId
                            ?.also { routeId ->
                                startSession(routeId)
                            }
                    }
                }
            )
            .scopedByPause()

        // This button is hidden when no estimate data was passed, so this path is used only with
        // data.
        binding.mainBuildingSingleTransportRouteCardExitEstimateBottomDialogSubmitWithoutNotification
            .onThrottledClick
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    _routeId
                        ?.also { routeId ->
                            startSessionWithoutNotification(routeId)
                        }
                }
            )
            .scopedByPause()
    }

    /**
     * Запускаем сессию journey маршрута с уведомлением о точке выхода.
     * Описание:
     *  1) вызов функции [JourneyRepository.startRouteExitEstimate] с входным значением [routeId]
     *   1.a) Если запрос прошел успешно, то возвращаем результат и закрываем диалог
     *   1.b) Если при запросе произошла ошибка, то описываем её с помощью [checkErrorType]
     */
    internal fun startSession(routeId: String) {
        // The trailing lambda handles errors from the block.
        _startedWithoutNotification = false
        lifecycleScope.launchSafe("startSession", block = {
            _journeyRepository
                .startRouteExitEstimate(
                    routeId = routeId,
                    routeExitEstimateStartBody = RouteExitEstimateStartBody(_selectedTimeMin.takeIf { _enabledSelectedTime })
                )
                .getOrThrow()
                .also {
                    // The request code is read again from the arguments. If it is missing, no
                    // result is delivered, but the dialog still closes.
                    getParams<RouteExitEstimateRequest>(_bundler)
                        ?.requestCode
                        ?.also { requestCode ->
                            setFragmentResult(
                                resultKey = requestCode,
                                result = ExitEstimateDialogFragmentOnResult(
                                    startRouteExitEstimateResult = it,
                                    routeId = routeId,
                                    notificationStopExit = true
                                ),
                                bundler = _bundler
                            )
                        }

                    // Dismisses only after the result is set, so the receiver gets the session
                    // before the dialog goes away.
                    dismiss()
                }
        }) { throwable ->
            throwable.checkErrorType()
        }
    }

    /**
     * Отменяем пересекающуюся сессию и заново запускаем сессию маршрута
     */
    private fun cancelSession(
        sessionId: String,
        routeId: String
    ) {
        // After cancelling the overlapping session, the retry goes through the start path the
        // user chose, so the notification flag matches that choice. An error from the cancel call
        // is swallowed, and each start function handles its own errors.
        lifecycleScope.launchSafe("cancelSession", block = {
            _journeyRepository.stopJourneySession(sessionId)
            if (_startedWithoutNotification) startSessionWithoutNotification(routeId) else startSession(routeId)
        }) {}
    }

    /**
     * Получаем оценку точки выхода для маршрута [routeId].
     * Описание:
     *  1) отменяем предыдущий запрос
     *  2) при успешном ответе перестраиваем кнопки времени
     *  3) при ошибке описываем её с помощью [checkErrorType] и закрываем диалог
     */
    private fun getRouteExitEstimate(routeId: String) {
        // Cancels any earlier fetch so that an older response cannot rebuild the buttons after a
        // newer one.
        exitEstimateJob?.cancel()

        exitEstimateJob =
                lifecycleScope.launchSafe("getRouteExitEstimate", block = {
                    _routeRepository.getRouteExitEstimate(routeId)
                        .getOrThrow()
                        ?.also { routeExitEstimateData ->
                            setupUIFromData(routeExitEstimateData)
                        }
                }) { throwable ->
                    throwable.checkErrorType()

                    // A failed fetch shows the error from checkErrorType and then closes this
                    // dialog.
                    dismiss()
                }
    }

    /**
     * Запускаем сессию journey маршрута без уведомления о точке выхода.
     * Описание:
     *  1) вызов функции [JourneyRepository.startRouteExitEstimate] с входным значением [routeId]
     *   1.a) Если запрос прошел успешно, то возвращаем результат и закрываем диалог
     *   1.b) Если при запросе произошла ошибка, то описываем её с помощью [checkErrorType]
     */
    private fun startSessionWithoutNotification(routeId: String) {
        // Same flow as startSession, with the stop-exit notification turned off.
        _startedWithoutNotification = true
        lifecycleScope.launchSafe("startSessionWithoutNotification", block = {
            _journeyRepository
                .startRouteExitEstimateWithoutBody(routeId = routeId)
                .getOrThrow()
                .also {
                    // Same delivery as in startSession, but with notificationStopExit false.
                    getParams<RouteExitEstimateRequest>(_bundler)
                        ?.requestCode
                        ?.also { requestCode ->
                            setFragmentResult(
                                resultKey = requestCode,
                                result = ExitEstimateDialogFragmentOnResult(
                                    startRouteExitEstimateResult = it,
                                    routeId = routeId,
                                    notificationStopExit = false
                                ),
                                bundler = _bundler
                            )
                        }

                    // Dismisses only after the result is set, matching startSession.
                    dismiss()
                }
        }){ throwable ->
            throwable.checkErrorType()
        }
    }

    /**
     *  1) проверяем является ли выкинутая ошибка [HttpUserVisibleException]
     *      1.a) если код ошибки "plannedJourneyIntersects", то предлагаем вернуть пересекающуюся сессию
     *           или отменить её
     *      1.b) иначе отображаем общую ошибку
     *  2) остальные ошибки отображаем как общую ошибку
     */
    internal fun checkErrorType(exception: Throwable) = exception.checkErrorType()

    private fun Throwable.checkErrorType() {
        // HttpUserVisibleException is handled by its code. Any other throwable, except
        // cancellation, shows the common error.
        when (this) {
            //преобразуем в стандартную ошибку и работаем с ней
            is HttpUserVisibleException -> {
                // A null errorResponse falls through to the common error, with a null message.
                when (errorResponse?.code) {
                    "plannedJourneyIntersects" -> {
                        //Если запланированная поездка пересекается с существующей,
                        //то получаем id пересекающейся сессии
                        val exceptionId = errorResponse?.params
                            ?.findLast {
                                // Takes the last "overlapId" entry if the key repeats. The value
                                // is null when the key is absent.
                                it.key == "overlapId"
                            }
                            ?.value

                        // "complete" hands the overlap id back to the caller and closes the
                        // dialog. "cancel" cancels that session and restarts this route.
                        SingleRouteAlertDialogHelper.showErrorExitEstimatePlannedJourneyIntersects(
                            requireContext(),
                            toRouteAction = {
                                //Если получили result, то выходим из ветки с результатом сессии
                                getParams<RouteExitEstimateRequest>(_bundler)
                                    ?.requestCode
                                    ?.also { requestCode ->
                                        exceptionId
                                            ?.also {
                                                // The overlapping session id travels in the routeId
                                                // field, and the other fields keep their defaults.
                                                // Without an overlap id no result is set, but the
                                                // dialog is still dismissed.
                                                setFragmentResult(
                                                    resultKey = requestCode,
                                                    result = ExitEstimateDialogFragmentOnResult(
                                                        routeId = exceptionId
                                                    ),
                                                    bundler = _bundler
                                                )
                                            }
                                    }
                                dismiss()
                            },
                            cancelRouteAction = {
                                //Если получили маршрут, то отменяем сессию
                                _routeId
                                    ?.also { routeId ->
                                        exceptionId
                                            ?.also { sessionId ->
                                                cancelSession(sessionId, routeId)
                                            }
                                    }
                            })
                    }

                    else -> {
                        // The dialog closes when the error alert's callback runs.
                        SingleRouteAlertDialogHelper.showCommonError(
                            context = requireContext(),
                            message = errorResponse?.message
                        ) {
                            dismiss()
                        }
                    }
                }
            }

            is CancellationException -> Unit

            else -> {
                SingleRouteAlertDialogHelper.showCommonError(
                    context = requireContext(),
                    message = null
                ) {
                    dismiss()
                }
            }
        }
    }
}
