/*
 * Turns dashboard actions into updates of the screen state. Every action coming from
 * actionsSubject goes through one switchMap, so a new action disposes whatever stream the previous
 * action still had running. Loading builds the main state in a coroutine. The other actions change
 * the current MainState only when the state already has that type. The internal suspend loaders
 * wrap repository calls in Result. getFilteredTransportCards and shouldShowTransportCards share
 * the areTransportCardsAvailable flag, so the filter must run before the check for the same load.
 * onResume pushes a reload signal to whoever observes reloadState.
 */
package ru.garratra.feature__main.ui.dashboard

import androidx.lifecycle.viewModelScope
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.processors.PublishProcessor
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.base.data.repository.ApplicationRepository
import ru.garratra.core.create
import ru.garratra.core.rx.invoke
import ru.garratra.feature__main.data.model.dashboard.DashboardResult
import ru.garratra.feature__main.data.model.dashboard.Story
import ru.garratra.feature__main.data.model.dashboard.TransportCard
import ru.garratra.feature__main.data.model.dashboard.TransportCardType
import ru.garratra.feature__main.data.model.dashboard.TransportMessagesData
import ru.garratra.feature__main.data.model.dashboard.UserServices
import ru.garratra.feature__main.data.model.stop.StopShort
import ru.garratra.feature__main.data.repository.MainRepository
import ru.garratra.feature__main.data.repository.NearPlacesRepository
import ru.garratra.feature__main.data.repository.StoriesRepository
import ru.garratra.feature__main.data.repository.TicketRepository
import ru.garratra.feature__main.data.repository.TransportRepository
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardAction.AddNewTransportCard
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardAction.BackToMainState
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardAction.Loading
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardAction.SetupHeader
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardAction.ShowMoreUserServices
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardAction.ShowStopDetails
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardAction.Update
import ru.garratra.feature__main.ui.dashboard.MainDashboardCardState.MainState

/**
 * Starts in Idle. Most actions are ignored until a Loading action has replaced Idle with a
 * MainState.
 */
class MainDashboardCardViewModel(
    private val _repository: MainRepository,
    private val _nearPlacesRepository: NearPlacesRepository,
    private val _storiesRepository: StoriesRepository,
    private val _ticketRepository: TicketRepository,
    private val _transportRepository: TransportRepository,
    private val _applicationRepository: ApplicationRepository,
) : BaseStateViewModel<MainDashboardCardState, MainDashboardCardAction>(
    initialState = MainDashboardCardState.Idle
) {

    /**
     * Holds the coroutine of the latest Loading action, so an older, slower build cannot overwrite
     * the state from a newer one.
     */
    private var loadingJob: Job? = null

    // Сигнал для перезагрузки данных, отправляется в onResume
    private val _reloadState: PublishProcessor<Unit> = PublishProcessor.create()
    /**
     * hide() lets subscribers only listen, not emit. A PublishProcessor does not replay, so only
     * subscribers present at the time of a signal receive it.
     */
    val reloadState: Flowable<Unit> = _reloadState.hide()

    /**
     * Starts true. A failed card load sets it to false, and shouldShowTransportCards reads it and
     * resets it to true.
     */
    private var areTransportCardsAvailable: Boolean = true

    /**
     * Read once at construction, so it does not follow later changes to authorization.
     */
    val isAuthorizedUser: Boolean = _repository.isAuthorized()

    /**
     * Because of switchMap, an Update that is still waiting for cached stories is dropped if, for
     * example, ShowStopDetails arrives first. The getter builds a new chain each time it is read.
     */
    override val actions: Flowable<Unit> get() = actionsSubject.switchMap { action ->
        when (action) {
            is Loading -> {
                // Cancelling first means two quick Loading actions leave only the second coroutine
                // to assign the state.
                loadingJob?.cancel()
                // viewModelScope is cancelled when the view model is cleared, so a build in flight
                // never writes the state after that.
                loadingJob = viewModelScope.launch { mutableState.value = buildMainState(action) }
                // Emits at once. The state arrives later from the coroutine, not from this stream.
                Flowable.just(Unit)
            }
            is SetupHeader -> mutableState.value
                .let { Flowable.just(it) }
                .ofType(MainState::class.java)
                .map { state -> mutableState.value = state.setupHeader() }
            is AddNewTransportCard -> _applicationRepository.isVirtualTroikaFeatureEnabled()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { _ ->
                    mutableState.value
                        .let { it as? MainState }
                        ?.also { state -> mutableState.value = state.addTransportCard(false) }
                    // On error the card is added with the feature treated as disabled.
                    // Single.never() then keeps flatMapPublisher from running a second time, and
                    // the stream stays open until the next action replaces it.
                    Single.never()
                }
                .flatMapPublisher { isVirtualTroikaFeatureEnabled ->
                    Flowable.just(mutableState.value)
                        .ofType(MainState::class.java)
                        .map { state ->
                            mutableState.value = state.addTransportCard(isVirtualTroikaFeatureEnabled)
                        }
                }
            is ShowStopDetails -> mutableState.value
                .let { Flowable.just(it) }
                .ofType(MainState::class.java)
                .map { state -> mutableState.value = state.goToAnotherCardState(action.dashboardResult) }
            is ShowMoreUserServices -> mutableState.value
                .let { Flowable.just(it) }
                .ofType(MainState::class.java)
                .map { state -> mutableState.value = state.goToAnotherCardState(DashboardResult.ShowUserServices(state.userServices)) }
            is BackToMainState -> Flowable.fromCallable { mutableState.value = action.mainState }
            is Update -> mutableState.value
                .let { Flowable.just(it) }
                .ofType(MainState::class.java)
                .flatMap { state ->
                    _repository.getCachedStories()
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapPublisher { cachedStories ->
                            // Идентификаторы уже просмотренных историй
                            var viewedStoryIds = cachedStories.create<String>()
                            // Gathers the ids of all cached stories. add returns a new collection,
                            // which is why the result is reassigned.
                            for (story in cachedStories) {
                                // If a cached id appears twice, it adds nothing new to the set.
                                viewedStoryIds = viewedStoryIds.add(story.data.id)
                            }
                            // Marks matching stories as viewed and sorts by that flag, so unviewed
                            // stories (false) come first. The stable sort keeps the original order
                            // inside each group. Example: A, B, C with B cached becomes A, C, B,
                            // with B flagged.
                            val stories = state.stories
                                .map { story ->
                                    if (viewedStoryIds.contains(story.data.id)) story.copy(story.data, true) else story
                                }
                                .sortedBy { story -> viewedStoryIds.contains(story.data.id) }
                                .toPersistentList()
                            // Only stories change. Every other field of the MainState read at the
                            // start of this action is kept.
                            val newState = state.copy(stories = stories)
                            // The state is assigned when the stream is subscribed, on the main
                            // thread because of the observeOn above.
                            Flowable.fromCallable { mutableState.value = newState }
                        }
                }
        }
    }

    // Функция отмечает недоступность транспортных карт при ошибке загрузки и возвращает только карты типов Troika и Virtual
    internal fun getFilteredTransportCards(
        transportCardsRawResult: Result<PersistentList<TransportCard>>,
    ): PersistentList<TransportCard> = transportCardsRawResult
        .getOrElse {
            // Records the failure. The empty list then passes through the filter and yields no
            // cards.
            areTransportCardsAvailable = false
            // A successful but empty result leaves the flag untouched, which keeps "no cards"
            // apart from "load failed".
            persistentListOf()
        }
        .filter { it.card.type == TransportCardType.Troika || it.card.type == TransportCardType.Virtual }
        .let { it.toPersistentList() }

    // Функция проверяет, пришел ли ответ с сервера, определяющий, введены ли транспортные карты
    internal fun shouldShowTransportCards(): Boolean {
        // Read-and-reset: a second call returns true unless another failure happens in between.
        val shouldShowTransportCards = areTransportCardsAvailable

        areTransportCardsAvailable = true

        return shouldShowTransportCards
    }

    /**
     * These loaders hand back the repository's Result as is and leave the success and failure
     * cases to the caller.
     */
    internal suspend fun loadStops(): Result<PersistentList<StopShort>> = _nearPlacesRepository.getNearStops()
    internal suspend fun getScootersAvailability(): Result<Boolean> = _nearPlacesRepository.getNearScootersAvailability()
    internal suspend fun getBicyclesAvailability(): Result<Boolean> = _nearPlacesRepository.getNearBikesAvailability()
    internal suspend fun loadUserServices(): Result<UserServices> = _repository.getUserServices()
    internal suspend fun loadStories(): Result<PersistentList<Story>> = _repository.getStories()
    internal suspend fun loadTransportMessages(): Result<PersistentList<TransportMessagesData.TransportMessage>> = _transportRepository.getAllTransportMessages(1, 10)
    internal suspend fun loadTransportCards(): Result<PersistentList<TransportCard>> = _ticketRepository.getTransportCards()

    // Наблюдатель должен сработать при каждом возвращении на экран
    override fun onResume() {
        // Lets the base class handle resume before the reload signal goes out.
        super.onResume()
        // Called through the imported invoke operator on the processor, so each return to the
        // screen emits one reload signal.
        _reloadState()
    }
}
