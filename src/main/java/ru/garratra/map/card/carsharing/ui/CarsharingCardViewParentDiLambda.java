/*
 * Zero-argument function that returns the parent DI container held in a Lazy, so the container is
 * resolved when the Lazy is first read, not when this object is built.
 */
package ru.garratra.map.card.carsharing.ui;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.kodein.di.DI;

public final class CarsharingCardViewParentDiLambda extends Lambda implements Function0 {
    private final Lazy parentDI;

    public CarsharingCardViewParentDiLambda(Lazy parentDI) {
        super(0);
        this.parentDI = parentDI;
    }

    @Override
    public final DI invoke() {
        return (DI) this.parentDI.getValue();
    }
}
