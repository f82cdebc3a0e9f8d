/*
 * Configuration block for a DI builder that extends the container returned by the parent-DI
 * function and applies the given Copy setting. The parent function is invoked each time this block
 * runs.
 */
package ru.garratra.map.card.carsharing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.Copy;
import org.kodein.di.DI;

public final class CarsharingCardViewSubDiConfigLambda extends Lambda implements Function1 {
    private final Function0 parentDI;
    private final Copy copy;

    public CarsharingCardViewSubDiConfigLambda(Function0 parentDI, Copy copy) {
        super(1);
        this.parentDI = parentDI;
        this.copy = copy;
    }

    @Override
    public Object invoke(Object builder) {
        // The generic entry casts its argument to DI.MainBuilder and returns Unit.
        invoke((DI.MainBuilder) builder);
        return Unit.INSTANCE;
    }

    public final void invoke(DI.MainBuilder builder) {
        Intrinsics.checkNotNullParameter(builder, "$this$lazy");
        // Extends the parent container, keeping the default of no overrides
        builder.extend((DI) this.parentDI.invoke(), false, this.copy);
    }
}
