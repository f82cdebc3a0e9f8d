/*
 * Wraps a one-argument Kotlin function as a LiveData Observer and passes each changed value
 * straight to that function. Equality and hash code both come from the wrapped function, so two
 * adapters around the same function compare equal and hash alike.
 */
package ru.garratra.map.card.carsharing.ui;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

final class CarsharingCardViewObserverAdapter implements Observer, FunctionAdapter {

    private final Function1 function;

    CarsharingCardViewObserverAdapter(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        // Any other object that is both an Observer and a FunctionAdapter matches when its
        // delegate equals this one's, whatever its class.
        return (other instanceof Observer) && (other instanceof FunctionAdapter) && Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }
}
