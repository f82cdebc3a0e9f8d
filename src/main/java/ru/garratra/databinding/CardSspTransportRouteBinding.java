/*
 * Wraps the card_ssp_transport_route layout, whose root is a TransportRouteCard, and exposes only
 * that root through getRoot(). The inflate overloads build the tree and hand it to bind, which
 * checks and casts the root without looking up any child views.
 */
package ru.garratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.garratra.R;
import ru.garratra.card.view.ts.TransportRouteCard;

/**
 * Привязка представлений разметки карточки маршрута транспорта.
 */
public final class CardSspTransportRouteBinding implements ViewBinding {
    @NonNull
    private final TransportRouteCard rootView;

    private CardSspTransportRouteBinding(@NonNull TransportRouteCard rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TransportRouteCard getRoot() {
        return rootView;
    }

    @NonNull
    public static CardSspTransportRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSspTransportRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot stays false so the inflated root, not parent, reaches bind; a null parent
        // with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.card_ssp_transport_route, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardSspTransportRouteBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so this check turns a null argument
        // into an exception naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        return new CardSspTransportRouteBinding((TransportRouteCard) rootView);
    }
}
