/*
 * Loads and changes a user's profile, achievements, transport messages, route history and account
 * state through ProfileRepository, and exposes the results as read-only LiveData backed by private
 * MutableLiveData. Each request subscribes off the main thread (Schedulers.io for the service
 * logout, Schedulers.single elsewhere) and handles its result on the main thread, and every
 * subscription is registered with scopedByDestroy. Some streams are shared by several calls:
 * achievementDraw and achievementError by the draw and buy calls, and userProfileUpdated by the
 * profile update, avatar deletion and manual status setter. Account deletion is gated: getSmsCode
 * and deleteUser act only after getAggregationSession reports no active sessions.
 */
package ru.garratra.profile.ui.main_profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import retrofit2.HttpException

import ru.garratra.base.core.base.BaseViewModel
import ru.garratra.core.exception.BannedException
import ru.garratra.core.exception.UnauthorizedException
import ru.garratra.core.rx.LiveDataExtensions
import ru.garratra.core_data.api.HttpUserVisibleException
import ru.garratra.data.auth.AuthPhoneResponse
import ru.garratra.feature__profile.data.model.UserEdit
import ru.garratra.data.profile.UserProfileUpdateStatus
import ru.garratra.profile.data.model.AchievementsData.AchievementBalance
import ru.garratra.profile.data.model.AchievementsData.AchievementHistory
import ru.garratra.profile.data.model.AchievementsData.AchievementList
import ru.garratra.profile.data.model.AchievementsData.AchievementLogin
import ru.garratra.profile.data.model.AchievementsData.AchievementNotificationItems
import ru.garratra.profile.data.model.AchievementsData.AchievementNotificationMark
import ru.garratra.profile.data.model.AchievementsData.AchievementProducts
import ru.garratra.profile.data.model.AchievementsData.AchievementService
import ru.garratra.profile.data.model.AchievementsData.ServiceDraw
import ru.garratra.profile.data.model.AchievementsLogoutResponse
import ru.garratra.profile.data.model.ProfileData.RouteHistoryBody
import ru.garratra.profile.data.model.RouteHistory
import ru.garratra.profile.data.model.SessionAggregationStatus
import ru.garratra.profile.data.model.TransportMessagesData.TransportMessagesList
import ru.garratra.profile.data.repository.ProfileRepository
import ru.garratra.profile.ui.delete_profile.DeleteProfileMessageHelper

class MainProfileViewModel(private val _repository: ProfileRepository) : BaseViewModel() {

    private val _achievementLogin = MutableLiveData<AchievementLogin>()
    /**
     * Observers read login results only through this wrapper built over _achievementLogin with the
     * 500L argument; writes still go to _achievementLogin.
     */
    private val _throttleAchievementLogin =
        LiveDataExtensions.ThrottleFirstLiveData<AchievementLogin>(_achievementLogin, 500L)
    val achievementLogin: LiveDataExtensions.ThrottleFirstLiveData<AchievementLogin> =
        _throttleAchievementLogin

    private val _achievementLogoutData = MutableLiveData<AchievementsLogoutResponse>()
    val achievementLogoutData: LiveData<AchievementsLogoutResponse> = _achievementLogoutData

    private val _achievementVisible = MutableLiveData<Boolean>()
    val achievementVisible: LiveData<Boolean> = _achievementVisible

    val existAvatar = MutableLiveData<Boolean>()

    private val _achievementBalance = MutableLiveData<AchievementBalance>()
    val achievementBalance: LiveData<AchievementBalance> = _achievementBalance

    private val _achievementList = MutableLiveData<AchievementList>()
    val achievementList: LiveData<AchievementList> = _achievementList

    private val _transportMessagesList = MutableLiveData<TransportMessagesList>()
    val transportMessagesList: LiveData<TransportMessagesList> = _transportMessagesList

    private val _achievementProducts = MutableLiveData<AchievementProducts>()
    val achievementProducts: LiveData<AchievementProducts> = _achievementProducts

    private val _achievementHistory = MutableLiveData<AchievementHistory>()
    val achievementHistory: LiveData<AchievementHistory> = _achievementHistory

    private val _achievementDraw = MutableLiveData<Boolean>()
    /**
     * Exposed with its mutable type. It is true on completion and false on failure of both
     * drawAchievementsBalance and buyAchievementsProducts, so a value alone does not say which
     * call produced it.
     */
    val achievementDraw = _achievementDraw

    private val _achievementError = MutableLiveData<String>()
    val achievementError: LiveData<String> = _achievementError

    private val _profileRouteHistory = MutableLiveData<RouteHistory.RouteHistoryItem>()
    val profileRouteHistory: LiveData<RouteHistory.RouteHistoryItem> = _profileRouteHistory

    /**
     * Nullable because getFullRouteHistory writes null on failure, whereas _profileRouteHistory
     * keeps its last value when a request fails.
     */
    private val _fullRouteHistory = MutableLiveData<RouteHistory.RouteHistoryItem?>()
    val fullRouteHistory: LiveData<RouteHistory.RouteHistoryItem?> = _fullRouteHistory

    private val _achievementNotification = MutableLiveData<List<AchievementNotificationItems>>()
    val achievementNotification: LiveData<List<AchievementNotificationItems>> =
        _achievementNotification

    private val _userProfileUpdated = MutableLiveData<UserProfileUpdateStatus>()
    val userProfileUpdated: LiveData<UserProfileUpdateStatus> = _userProfileUpdated

    private val _sessionAggregationStatus = MutableLiveData<SessionAggregationStatus>()
    val sessionAggregationStatus: LiveData<SessionAggregationStatus> = _sessionAggregationStatus

    /**
     * Carries Throwable.message, which may be null.
     */
    private val _profileDeleteErrorMessage = MutableLiveData<String?>()
    val profileDeleteErrorMessage: LiveData<String?> = _profileDeleteErrorMessage

    private val _metroSession = MutableLiveData<AuthPhoneResponse>()
    val metroSession: LiveData<AuthPhoneResponse> = _metroSession

    private val _deleteUser = MutableLiveData<Boolean>()
    val deleteUser: LiveData<Boolean> = _deleteUser

    fun logoutUserFromServiceAg() {
        // On failure the stream receives null, so observers must treat null as an unsuccessful
        // logout rather than as missing data.
        val disposable = _repository.logoutFromService("ag")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _achievementLogoutData.value = null
                },
                onSuccess = {
                    _achievementLogoutData.value = it
                }
            )
        scopedByDestroy(disposable)
    }

    /**
     * onError runs only for BannedException; any other failure just pushes null to
     * _achievementLogin. On success postValue defers delivery to a later main-thread pass, so
     * onSuccess() runs before observers see the new login value.
     */
    fun getAchievementLogin(onError: () -> Unit = {}, onSuccess: () -> Unit) {
        _repository.getAchievementsLoginUrl("ag")
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = {
                if (it is BannedException) {
                    onError()
                }
                _achievementLogin.value = null
            }, onSuccess = {
                _achievementLogin.postValue(it)
                onSuccess()
            })
            .scopedByDestroy()
    }

    fun getAchievementsBalance(
        onError: () -> Unit = {},
        onSuccess: () -> Unit = {},
        isIgnoreForbidden: Boolean = false,
    ) {
        // Error handling by case: BannedException calls onError and leaves achievementVisible
        // alone; UnauthorizedException calls onSuccess only when isIgnoreForbidden is true and
        // also leaves visibility alone; any other error calls onSuccess under the same flag and
        // sets achievementVisible to false. In every error case the balance becomes null.
        _repository.getAchievementsBalance()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    val isBanned = it is BannedException
                    if (isBanned) {
                        onError.invoke()
                    } else {
                        // The flag is checked for every non-banned error, not only forbidden
                        // responses.
                        if (isIgnoreForbidden) onSuccess.invoke()
                    }
                    if (!isBanned && it !is UnauthorizedException) {
                        _achievementVisible.value = false
                    }
                    _achievementBalance.value = null
                },
                onSuccess = {
                    _achievementBalance.value = it
                    onSuccess()
                }
            ).scopedByDestroy()
    }

    /**
     * onSuccessEmpty fires both on failure and on a page with no items. A failure leaves
     * achievementProducts unchanged, while an empty page is still published.
     */
    fun getAchievementsProducts(page: Int, perPage: Int, onSuccessEmpty: () -> Unit = {}) {

        _repository.getAchievementsProducts(page, perPage)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    onSuccessEmpty()
                },
                onSuccess = {
                    if (it.items.isEmpty()) {
                        onSuccessEmpty()
                    }
                    _achievementProducts.value = it
                }
            ).scopedByDestroy()
    }

    /**
     * Same contract as getAchievementsProducts: the callback covers both errors and empty pages,
     * and only successful pages reach achievementList.
     */
    fun getAchievementsList(page: Int, perPage: Int, onSuccessEmpty: () -> Unit = {}) {

        _repository.getAchievementsList(page, perPage)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    onSuccessEmpty()
                },
                onSuccess = { list ->
                    if (list.items.isEmpty()) {
                        onSuccessEmpty()
                    }
                    _achievementList.value = list
                }
            ).scopedByDestroy()
    }

    fun getTransportMessagesList(page: Int, perPage: Int) {
        // Each source falls back to an empty list on error, so the zip still emits when one or
        // both requests fail. Example: regular ids [1, 2, 3] and favorite ids [2, 5] give [2, 5,
        // 1, 3]. The result copies the regular list, so any other fields come from it, and null
        // item lists count as empty.
        Singles.zip(
            _repository.getTransportMessages(page, perPage)
                .onErrorReturn { TransportMessagesList(emptyList()) },
            _repository.getFavoriteTransportMessages(page, perPage)
                .onErrorReturn { TransportMessagesList(emptyList()) }
        )
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = {
                    val list = it.first
                    val messages = it.second
                    val ids = messages.items?.map { it.id } ?: emptyList()
                    val filteredList = list.items?.filter { ids.contains(it.id).not() }
                    // Favorite messages first, followed by the remaining ones without duplicates
                    _transportMessagesList.value = list.copy(
                        items = (messages.items ?: emptyList()) + (filteredList ?: emptyList())
                    )
                }
            ).scopedByDestroy()
    }

    /**
     * Same contract as getAchievementsProducts. buyAchievementsProducts also calls this with page
     * 1 and 20 items after a purchase, which replaces the value observers hold.
     */
    fun getAchievementsHistory(page: Int, perPage: Int, onSuccessEmpty: () -> Unit = {}) {
        _repository.getAchievementsHistory(page, perPage)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    onSuccessEmpty()
                },
                onSuccess = {
                    if (it.items.isEmpty()) {
                        onSuccessEmpty()
                    }
                    _achievementHistory.value = it
                }
            ).scopedByDestroy()
    }

    /**
     * On failure the message is taken only from an HttpUserVisibleException's error response and
     * is null for any other error. It is set before achievementDraw becomes false, so an
     * achievementDraw observer reacting to false already finds the new message.
     */
    fun drawAchievementsBalance(service: AchievementService) {
        _repository.drawAchievementsBalance(ServiceDraw(service))
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _achievementError.value = (it as? HttpUserVisibleException)?.errorResponse?.message
                    _achievementDraw.value = false
                },
                onComplete = {
                    _achievementDraw.value = true
                }
            ).scopedByDestroy()
    }

    /**
     * After a purchase, the first history page (page 1, 20 items, the history list's page size)
     * is reloaded so the new entry shows. Both outcomes share achievementDraw with
     * drawAchievementsBalance.
     */
    fun buyAchievementsProducts(id: String) {
        // Unlike the draw call, any failure's localizedMessage is published, and achievementDraw
        // is set before achievementError.
        _repository.buyAchievementsProducts(id)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _achievementDraw.value = false
                    _achievementError.value = it.localizedMessage
                },
                onComplete = {
                    _achievementDraw.value = true
                    getAchievementsHistory(1, 20)
                },
            ).scopedByDestroy()
    }

    /**
     * The status depends on the request: a non-null avatar in userEdit gives AvatarUpdated, and
     * otherwise it gives UserDataUpdated. Any failure gives NotUpdated.
     */
    fun updateUserProfile(userEdit: UserEdit) {
        _repository.updateUserProfile(userEdit)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _userProfileUpdated.value = UserProfileUpdateStatus.NotUpdated
                },
                onComplete = {
                    _userProfileUpdated.value = if (userEdit.avatar != null) {
                        UserProfileUpdateStatus.AvatarUpdated
                    } else {
                        UserProfileUpdateStatus.UserDataUpdated
                    }
                }
            ).scopedByDestroy()
    }

    /**
     * Success publishes AvatarUpdated before onSuccess runs, so observers have already received
     * it. Failure publishes NotUpdated and does not call onSuccess.
     */
    fun deleteUserAvatar(onSuccess: () -> Unit) {
        _repository.deleteUserAvatar()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _userProfileUpdated.value = UserProfileUpdateStatus.NotUpdated
                },
                onSuccess = {
                    _userProfileUpdated.value = UserProfileUpdateStatus.AvatarUpdated
                    onSuccess.invoke()
                }
            ).scopedByDestroy()
    }

    /**
     * Lets callers write to the same status stream that updateUserProfile and deleteUserAvatar
     * set, synchronously on the calling thread.
     */
    fun updateStateUserProfile(status: UserProfileUpdateStatus) {
        _userProfileUpdated.value = status
    }

    /**
     * The outcome is ignored. The empty onError still matters, because without it the failure
     * would reach RxJava's global error handler.
     */
    fun userLogout(data: HashMap<String, String>) {
        _repository.userLogout(data)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onComplete = {}
            ).scopedByDestroy()
    }

    /**
     * Failures are swallowed, so profileRouteHistory keeps its previous value. getFullRouteHistory
     * uses the same request but publishes null on failure.
     */
    fun getProfileRouteHistory(request: RouteHistoryBody) {
        _repository.getRouteHistory(request)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = {
                    _profileRouteHistory.value = it
                }
            ).scopedByDestroy()
    }

    /**
     * postValue here means observers receive the list on a later main-thread pass, not inside this
     * callback.
     */
    fun getAchievementsNotification() {
        _repository.getAchievementsNotification()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onSuccess = {
                    _achievementNotification.postValue(it)
                }
            ).scopedByDestroy()
    }

    /**
     * Fire-and-forget: neither result nor error is published.
     */
    fun markAchievementsNotification(achievementNotificationMark: AchievementNotificationMark) {
        _repository.markAchievementsNotification(achievementNotificationMark)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {},
                onComplete = {}
            ).scopedByDestroy()
    }

    fun getFullRouteHistory(request: RouteHistoryBody) {
        _repository.getRouteHistory(request)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    _fullRouteHistory.value = null
                },
                onSuccess = {
                    _fullRouteHistory.value = it
                }
            ).scopedByDestroy()
    }

    /**
     * These hooks come after observeOn, so they run on the main thread and set their status
     * synchronously. doFinally then posts StatusIrrelevant, which lands after observers have seen
     * Error, HasActiveSessions or NoActiveSessions, so the stream falls back to a neutral value
     * after each check. doFinally also runs if the subscription is disposed early.
     */
    fun getAggregationSession(onHasNoSessions: (() -> Unit)? = null) {
        val sessionDisposable = _repository.getAggregationSession()
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                _sessionAggregationStatus.value = SessionAggregationStatus.Error
            }
            .doOnSuccess { response ->
                if (response.data.isNotEmpty()) {
                    _sessionAggregationStatus.value = SessionAggregationStatus.HasActiveSessions
                } else {
                    _sessionAggregationStatus.value = SessionAggregationStatus.NoActiveSessions
                    // The continuation runs only when the response data is empty; an error or any
                    // active session stops the flow here.
                    onHasNoSessions?.invoke()
                }
            }
            .doFinally {
                _sessionAggregationStatus.postValue(SessionAggregationStatus.StatusIrrelevant)
            }
            .subscribeBy(onError = {})
        sessionDisposable.scopedByDestroy()
    }

    /**
     * Requests the SMS code only once no aggregation sessions remain. An HTTP 403 switches the
     * flow to direct deletion: the message type is set to DELETE_USER and deleteUser is called,
     * which repeats the session check before deleting. Any other error exposes its message.
     */
    fun getSmsCode() {
        getAggregationSession {
            _repository.getMetroSmsCode()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        if (it is HttpException && it.code() == 403) {
                            DeleteProfileMessageHelper.setMessageType(DeleteProfileMessageHelper.MessageType.DELETE_USER)
                            deleteUser()
                        } else {
                            _profileDeleteErrorMessage.value = it.message
                        }
                    },
                    onSuccess = {
                        _metroSession.value = AuthPhoneResponse(
                            it.id,
                            _repository.getUserData()?.phone,
                            it.attemptsLeft,
                            it.codeLength,
                            it.retriesIn
                        )
                    }
                ).scopedByDestroy()
        }
    }

    /**
     * Deletes the account only after getAggregationSession reports no active sessions. Completion
     * publishes true to deleteUser, and failure publishes the throwable's message, possibly null,
     * to profileDeleteErrorMessage.
     */
    fun deleteUser() {
        getAggregationSession {
            _repository.deleteUserMe()
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        _profileDeleteErrorMessage.value = it.message
                    },
                    onComplete = {
                        _deleteUser.value = true
                    }
                ).scopedByDestroy()
        }
    }
}
