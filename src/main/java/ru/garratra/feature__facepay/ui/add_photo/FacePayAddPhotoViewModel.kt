/*
 * Turns incoming actions into screen state changes. Repeated actions in a row are dropped, and
 * each new action cancels the work of the previous one. InitSession fetches link data from the
 * repository and moves to SessionStarted, or to LoadingFailed on any error. FinishSession moves
 * straight to SessionFinished. Request results are applied to the state on the main thread.
 */
package ru.garratra.feature__facepay.ui.add_photo

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.rx2.rxSingle
import ru.garratra.base.core.base.BaseStateViewModel
import ru.garratra.feature__facepay.data.repository.FacePayRepository

class FacePayAddPhotoViewModel(private val _repository: FacePayRepository) :
    BaseStateViewModel<FacePayAddPhotoState, FacePayAddPhotoAction>(FacePayAddPhotoState.Idle) {

    /**
     * The actions are singletons, so a second InitSession right after the first is ignored until a
     * FinishSession comes between them.
     */
    override val actions: Flowable<Unit> =
        actionsSubject
            .distinctUntilChanged()
            .switchMap { action ->
                when (action) {
                    is FacePayAddPhotoAction.InitSession ->
                        // запросить url для сессии загрузки фотографий
                        rxSingle {
                            _repository.getLinkPhotoUrl()
                        }
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMapPublisher { data ->
                                Flowable.fromCallable {
                                    mutableState.value = FacePayAddPhotoState.SessionStarted(data)
                                }
                            }
                            .onErrorResumeNext(
                                Flowable.fromCallable {
                                    // Also catches errors thrown while writing SessionStarted.
                                    mutableState.value = FacePayAddPhotoState.LoadingFailed
                                }
                            )
                            .doFinally { compositeDisposable.clear() }
                    is FacePayAddPhotoAction.FinishSession ->
                        // завершить загрузку фотографий
                        Flowable.fromCallable {
                            mutableState.value = FacePayAddPhotoState.SessionFinished
                        }
                }
            }
}
