/*
 * Adapts an ActiveRentManager instance into a (FinishedJourneyId) -> Unit callback. Its
 * FunctionReferenceImpl metadata (arity 1, owner, name, signature) matches the connection variant
 * exactly.
 */
package ru.garratra.main.helpers

import kotlin.jvm.internal.FunctionReferenceImpl
import ru.garratra.base.data.model.FinishedJourneyId

// Bound reference to ActiveRentManager.onWayServiceFinishAction
internal class ActiveRentManagerForegroundFinishReference(target: Any?) :
    (FinishedJourneyId) -> Unit, FunctionReferenceImpl(
        1,
        target,
        ActiveRentManager::class.java,
        "onWayServiceFinishAction",
        "onWayServiceFinishAction(Lru/garratra/base/data/model/FinishedJourneyId;)V",
        0,
        ) {
    /**
     * Casts the stored receiver on each call; passing any other target type throws
     * ClassCastException here.
     */
    override fun invoke(finishedJourneyId: FinishedJourneyId) {
        (receiver as ActiveRentManager).onWayServiceFinishAction(finishedJourneyId)
    }
}
