/*
 * Bound reference of arity one to a card view's onEvent, usable wherever a Function1 over events
 * is expected; each call goes to that receiver.
 */
package ru.garratra.map.card.carsharing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import ru.garratra.base.core.base.BaseEvent;

final class CarsharingCardViewOnEventReference extends FunctionReferenceImpl implements Function1 {
    CarsharingCardViewOnEventReference(Object cardView) {
        super(1, cardView, CarsharingCardView.class, "onEvent", "onEvent(Lru/garratra/base/core/base/BaseEvent;)V", 0);
    }

    @Override
    public Object invoke(Object p1) {
        // The generic entry casts its argument to BaseEvent, so an argument of any other type
        // fails with ClassCastException; it returns Unit.
        invoke((BaseEvent) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(BaseEvent p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((CarsharingCardView) this.receiver).onEvent(p0);
    }
}
